/*
 * Callback interface invoked after a set of screens has been created.
 */
package com.elnerix.ciggame.interfaces;

public interface ScreensCreatedListener{
    void onCreateScreens();
}
