/*
 * A sprite-sheet explosion that plays its frames once, advancing by the frame time on each draw
 * and holding the last frame after that. addFadeAction queues a half-second wait followed by a
 * fade to full transparency. restartActions clears queued actions, restores opacity and rewinds
 * the animation, so the same instance can be shown again.
 */
package com.fentator.ciggame.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fentator.ciggame.other.AllAssets;

import static com.fentator.ciggame.utils.Constants.EXPLOSION_ANIMATION_FRAMES_COUNT;
import static com.fentator.ciggame.utils.Constants.EXPLOSION_ANIMATION_SIDE_PX;
import static com.fentator.ciggame.utils.Constants.EXPLOSION_SIDE_SIZE;

public class Explosion extends TextureActor {
    /**
     * Each frame is shown for a tenth of a second, so, for instance, 8 frames would play in 0.8
     * seconds.
     */
    private static final float ONE_FRAME_DURATION = 0.1f;
    private static final float FADE_ANIMATION_DURATION = 10f;

    private Animation<TextureRegion> explosionAnimation;
    private float stateTime;

    public Explosion() {
        AllAssets allAssets = AllAssets.getInstance();

        // The sheet is read as square frames laid side by side starting at x 0.
        TextureRegion[] animatedImages = new TextureRegion[EXPLOSION_ANIMATION_FRAMES_COUNT];
        for (int i = 0; i < EXPLOSION_ANIMATION_FRAMES_COUNT; i++) {
            animatedImages[i] = new TextureRegion(allAssets.explosionAnimationT, i * EXPLOSION_ANIMATION_SIDE_PX, 0,
                    EXPLOSION_ANIMATION_SIDE_PX, EXPLOSION_ANIMATION_SIDE_PX);
        }
        explosionAnimation = new Animation(ONE_FRAME_DURATION, animatedImages);

        stateTime = 0;
        setSize(EXPLOSION_SIDE_SIZE, EXPLOSION_SIDE_SIZE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        stateTime += Gdx.graphics.getDeltaTime();
        // Looping is off, so once stateTime passes the end of the last frame, getKeyFrame keeps
        // returning that final frame.
        setToDraw(explosionAnimation.getKeyFrame(stateTime, false));
        super.draw(batch, parentAlpha);
    }

    /**
     * The fade does not remove the actor; it only brings alpha to 0 over FADE_ANIMATION_DURATION
     * after the delay.
     */
    public void addFadeAction() {
        SequenceAction sequenceAction = new SequenceAction();

        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(0.5f);
        sequenceAction.addAction(delayAction);

        AlphaAction alphaAction = new AlphaAction();
        alphaAction.setAlpha(0);
        alphaAction.setDuration(FADE_ANIMATION_DURATION);
        sequenceAction.addAction(alphaAction);
        addAction(sequenceAction);
    }

    public void restartActions() {
        clearActions();
        // Alpha is reset by hand because clearing actions leaves the colour at whatever value an
        // interrupted fade had reached.
        getColor().a = 1;
        stateTime = 0;
    }
}
