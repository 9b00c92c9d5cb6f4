package com.fentator.ciggame.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fentator.ciggame.other.AllAssets;

public class Background extends TextureActor {
    private final TextureRegion textureRegion;

    public Background() {
        textureRegion = new TextureRegion(AllAssets.getInstance().gameScreenBgT);
        setToDraw(textureRegion);
        // Fixed 480x800 size covers the whole play area, independent of the actual screen size.
        setSize(480, 800);
    }
}
