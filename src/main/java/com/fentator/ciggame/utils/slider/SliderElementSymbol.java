/*
 * Switches the indicator's drawn image between the selected and unselected textures held by the
 * shared asset store, wrapping each in a new full-texture region.
 */
package com.fentator.ciggame.utils.slider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.other.AllAssets;

// Position indicator of one slider image
public class SliderElementSymbol extends TextureActor {

    public void setSelected(boolean selected) {
        if (selected) {
            setToDraw(new TextureRegion(AllAssets.getInstance().elementSelected));
        } else {
            setToDraw(new TextureRegion(AllAssets.getInstance().elementUnselected));
        }
    }
}
