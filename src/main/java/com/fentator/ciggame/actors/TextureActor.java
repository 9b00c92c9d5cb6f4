/*
 * A base actor that draws one texture region stretched to its bounds, applying its colour (alpha
 * included), origin, scale and rotation. Subclasses swap the region through the setToDraw
 * overloads and size themselves with setProportionalSize, which keeps the region's aspect ratio.
 * getRectArea gives the bounds used for collisions and refills one Rectangle on each call.
 */
package com.fentator.ciggame.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextureActor extends Actor {
    /**
     * Stays null with the no-argument constructor until a region is set; draw and
     * setProportionalSize need it set first.
     */
    private TextureRegion toDraw;

    protected Rectangle rectArea;

    public TextureActor() {
        rectArea = new Rectangle();
    }

    public TextureActor(Texture toDraw) {
        this.toDraw = new TextureRegion(toDraw);
        toDraw.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The texture constructors start the actor at full screen size, so callers resize it
        // afterwards.
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        rectArea = new Rectangle();
    }

    public TextureActor(TextureRegion toDraw) {
        this.toDraw = toDraw;
        toDraw.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        rectArea = new Rectangle();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(toDraw, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public void setToDraw(TextureRegion toDraw) {
        this.toDraw = toDraw;
    }

    /**
     * This swaps only the texture inside the existing region, so a region must already be set. The
     * viewport refresh runs only when the actor is on a stage.
     */
    public void setToDraw(Texture toDraw) {
        this.toDraw.setTexture(toDraw);
        if (getStage() != null) {
            getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public void setToDraw(Texture toDraw, int width, int height) {
        this.toDraw = new TextureRegion(toDraw);
        setSize(width, height);
    }

    public TextureRegion getToDraw() {
        return toDraw;
    }

    public Rectangle getRectArea() {
        // getRight minus getX is the plain width, so these bounds ignore scale and rotation.
        float width = getRight() - getX();
        float height = getTop() - getY();
        rectArea.set(getX(), getY(), width, height);
        return rectArea;
    }

    public void setProportionalSize(float side, boolean byWidth) {
        if (byWidth) {
            // For a 200 by 100 region and a side of 50 by width, koef is 0.5 and the size becomes
            // 50 by 25.
            float koef = (float) toDraw.getRegionHeight() / toDraw.getRegionWidth();
            float height = side * koef;
            setSize(side, height);
        } else {
            // By height the ratio flips, so the same region with a side of 50 gives a size of 100
            // by 50.
            float koef = (float) toDraw.getRegionWidth() / toDraw.getRegionHeight();
            float width = side * koef;
            setSize(width, side);
        }
    }
}
