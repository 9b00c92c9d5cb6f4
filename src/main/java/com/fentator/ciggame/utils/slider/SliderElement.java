/*
 * Slider image actor that also carries the state ImageSliderM sets during layout and snapping:
 * resting position, selection flag and centering offset.
 */
package com.fentator.ciggame.utils.slider;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.fentator.ciggame.actors.TextureActor;

// One image of the slider
public class SliderElement extends TextureActor {
    /**
     * Only x is used: the resting x that drags are measured from and snaps update.
     */
    public Vector2 basePos = new Vector2(0, 0);
    private boolean isSelected;

    // horizontal offset that centers the image within its slot
    private float additionalX;

    public SliderElement(Texture toDraw) {
        super(toDraw);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getAdditionalX() {
        return additionalX;
    }

    public void setAdditionalX(float additionalX) {
        this.additionalX = additionalX;
    }
}
