package com.fentator.ciggame.interfaces;

/**
 * The interface, that provide
 * communication to android side.
 */

public interface AndroidListener {

    /**
     * Calls made from the game into the android side of the app.
     */
    void showToastM(String text);

    void onViewRecordsGpsClick(int type);

    void onSendRecordGps(int score);

    void onShareBtnClick();
}
