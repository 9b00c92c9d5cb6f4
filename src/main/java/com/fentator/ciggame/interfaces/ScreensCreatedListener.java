package com.fentator.ciggame.interfaces;

/**
 * The interface, that provide listening
 * screens creation.
 */

public interface ScreensCreatedListener {

    /**
     * Called once the game screens have been created.
     */
    void onCreateScreens();
}
