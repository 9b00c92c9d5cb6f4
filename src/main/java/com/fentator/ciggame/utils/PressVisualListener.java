/*
 * Gives any actor it is attached to a press animation, with a 0.1-second scale to 0.9 on touch
 * down and back to 1 on touch up, while the ClickListener base still tracks the press and click.
 */
package com.fentator.ciggame.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shrinks its actor a little around the actor's origin while pressed and brings it back on
 * release.
 */
public class PressVisualListener extends ClickListener {
    private static final float PRESSED_SCALE = 0.9f;
    private static final float SCALE_DURATION = 0.1f;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.getListenerActor().addAction(Actions.scaleTo(PRESSED_SCALE, PRESSED_SCALE, SCALE_DURATION));
        // The base result decides whether this listener receives the matching touchUp, which is
        // where the scale is restored.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        event.getListenerActor().addAction(Actions.scaleTo(1f, 1f, SCALE_DURATION));
    }
}
