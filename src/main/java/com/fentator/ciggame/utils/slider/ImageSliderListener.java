package com.fentator.ciggame.utils.slider;

// Notified by the image slider when the user swipes past the last image
public interface ImageSliderListener {
    /**
     * Called from touchUp when the last image has been dragged so that its right edge is at or
     * left of the stage's middle.
     */
    void onPreferToClose();
}
