package com.fentator.ciggame.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fentator.ciggame.other.AllAssets;

import static com.fentator.ciggame.utils.Constants.APP_HEIGHT;
import static com.fentator.ciggame.utils.Constants.APP_WIDTH;

public class Background extends TextureActor {
    private final TextureRegion textureRegion;

    public Background() {
        textureRegion = new TextureRegion(AllAssets.getInstance().gameScreenBgT);
        setToDraw(textureRegion);
        // The fixed app size covers the whole play area, independent of the actual screen size.
        setSize(APP_WIDTH, APP_HEIGHT);
    }
}
