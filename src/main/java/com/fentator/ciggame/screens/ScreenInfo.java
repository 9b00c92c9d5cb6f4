/*
 * Keeps the active screen in static state. Screens call the matching setter from show, and
 * getCurrentScreen lets other code check it. The static block starts the value at LOADING, so any
 * read made before a screen is shown returns LOADING.
 */
package com.fentator.ciggame.screens;

public class ScreenInfo {
    private static CurrentScreen currentScreen;

    static {
        currentScreen = CurrentScreen.LOADING;
    }

    public static void loading() {
        currentScreen = CurrentScreen.LOADING;
    }

    public static void game() {
        currentScreen = CurrentScreen.GAME;
    }

    public static void mainMenu() {
        currentScreen = CurrentScreen.MAIN_MENU;
    }

    public static void tutorial() {
        currentScreen = CurrentScreen.TUTORIAL;
    }

    public static void records() {
        currentScreen = CurrentScreen.RECORDS;
    }

    public static CurrentScreen getCurrentScreen() {
        return currentScreen;
    }

    public enum CurrentScreen {
        LOADING,
        GAME,
        MAIN_MENU,
        TUTORIAL,
        RECORDS
    }
}
