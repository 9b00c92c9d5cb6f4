package com.fentator.ciggame.other;

/**
 * Holds one game status for the whole app in a static field, shared by every caller.
 */
public class Statuses {

    public enum Status {

        LOSE,
        PLAYING,
        RESTART,
        PAUSE,
        MENU;
    }

    /**
     * The game starts in PLAYING, not MENU.
     */
    private static Status status = Status.PLAYING;

    /**
     * All members are static, so an instance has no state of its own.
     */
    public Statuses() {}

    public static void play() {
        status = Status.PLAYING; // change status to playing
    }

    public static void lose() {
        status = Status.LOSE; // change status to lose
    }

    public static void restart() {
        status = Status.RESTART; // change status to restart
    }

    public static void menu() {
        status = Status.MENU; // change status to menu
    }

    public static void pause() {
        status = Status.PAUSE; // change status to pause
    }

    /**
     * This returns whichever status was set last; the setters follow no fixed order.
     */
    public static Status getStatus() {

        return status; // return current status
    }
}
