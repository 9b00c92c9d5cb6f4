package com.fentator.ciggame.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.fentator.ciggame.other.AllAssets;

public class Racer extends TextureActor {
    /**
     * restartActions also resets the counter to this value.
     */
    public static final int START_JUMPS_COUNT = 1;

    private boolean movingByX = false;
    private boolean jumping;
    private boolean hit;

    private TextureRegion jumpingTexture;
    private TextureRegion drivingTexture;

    private int jumpsCount;

    public Racer() {
        jumpingTexture = new TextureRegion(AllAssets.getInstance().racerJumpingT);
        drivingTexture = new TextureRegion(AllAssets.getInstance().racerDrivingT);

        setToDraw(drivingTexture);

        // 207.5 + 65/2 = 240, which centres the 65-wide racer on the 480-wide area.
        setPosition(207.5f, 10);
        setProportionalSize(65, true);

        jumpsCount = START_JUMPS_COUNT;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Texture is swapped after drawing, so a change shows from the next frame.
        if (jumping) {
            setToDraw(jumpingTexture);
        } else {
            setToDraw(drivingTexture);
        }
    }

    public void landed() {
        this.jumping = false;
        setToDraw(drivingTexture);
    }

    public void hitM() {
        hit = true;
    }

    public void moveToRight() {
        if (!movingByX && !hit) {
            // 32.5 is half the 65 driving width; a step is 60 and must keep the right edge at or
            // below 398.4.
            float rightRacerBorder = getX(Align.center) + 32.5f;

            if (rightRacerBorder + 60 > 398.4f) {
                return;
            }

            // Blocks further sideways moves until the completion action clears it, so only one
            // lane change runs at a time.
            movingByX = true;

            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setAmountX(60);
            moveByAction.setDuration(0.15f);
            Action completeAction = new Action() {
                @Override
                public boolean act(float delta) {
                    movingByX = false;
                    return true;
                }
            };

            SequenceAction actions = new SequenceAction(moveByAction, completeAction);
            addAction(actions);
        }
    }

    public void moveToLeft() {
        if (!movingByX && !hit) {
            float leftRacerBorder = getX(Align.center) - 32.5f;

            // Mirror of the right-side check: the left edge must stay at or above 81.6 after a 60
            // step.
            if (leftRacerBorder - 60 < 81.6f) {
                return;
            }

            movingByX = true;

            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setAmountX(-60);
            moveByAction.setDuration(0.15f);
            Action completeAction = new Action() {
                @Override
                public boolean act(float delta) {
                    movingByX = false;
                    return true;
                }
            };

            SequenceAction actions = new SequenceAction(moveByAction, completeAction);
            addAction(actions);
        }
    }

    public void jump() {
        // A jump needs a remaining jump and is refused while airborne or after a hit.
        if (jumpsCount > 0 && !jumping && !hit) {
            decreaseJumpsCount();

            final float xBeforeJump = getX();
            final float widthBeforeJump = getWidth();

            jumping = true;

            setToDraw(jumpingTexture);
            // The jumping texture is sized by height 153.4, then x is shifted left by half the
            // width gain so the racer stays centred.
            setProportionalSize(153.4f, false);
            setPosition(xBeforeJump - (getWidth() - widthBeforeJump) / 2, getY());

            addJumpingActions(widthBeforeJump);
        }
    }

    private void addJumpingActions(final float widthBeforeJump) {
        // Centred origin makes the scale-up grow evenly around the middle; a high z-index draws
        // the racer above the other actors.
        setOrigin(Align.center);
        setZIndex(Integer.MAX_VALUE);

        MoveByAction moveToward = new MoveByAction();
        moveToward.setDuration(1.4f);
        moveToward.setAmountY(100);

        // At the peak (after 1.4s) this restores the driving texture and width, undoing the
        // centring shift, then the racer descends.
        Action changeTextureRegionAction = new Action() {
            @Override
            public boolean act(float delta) {
                landed();
                setX(getX() + (getWidth() - widthBeforeJump) / 2);
                setProportionalSize(65, true);
                return true;
            }
        };

        MoveByAction moveBack = new MoveByAction();
        moveBack.setDuration(1.4f);
        moveBack.setAmountY(-100);
        SequenceAction sequenceMove
                = new SequenceAction(moveToward, changeTextureRegionAction, moveBack);

        // The two 0.7s scale steps span 1.4s, half the 2.8s move, so the scale is back to 1 at the
        // peak.
        ScaleToAction scaleToward = new ScaleToAction();
        scaleToward.setDuration(0.7f);
        scaleToward.setScale(1.25f);
        ScaleToAction scaleBack = new ScaleToAction();
        scaleBack.setDuration(0.7f);
        scaleBack.setScale(1f);
        SequenceAction sequenceScale = new SequenceAction(scaleToward, scaleBack);

        ParallelAction parallelAction = new ParallelAction();
        parallelAction.addAction(sequenceMove);
        parallelAction.addAction(sequenceScale);

        addAction(parallelAction);
    }

    public boolean isHit() {
        return hit;
    }

    public boolean isJumping() {
        return jumping;
    }

    /**
     * Never goes below zero.
     */
    public void decreaseJumpsCount() {
        if (jumpsCount > 0) {
            jumpsCount--;
        }
    }

    public void increaseJumpsCount() {
        jumpsCount++;
    }

    public int getJumpsCount() {
        return jumpsCount;
    }

    /**
     * Does not clear running actions, so a jump or lane move still in progress keeps running after
     * the reset.
     */
    public void restartActions() {
        setPosition(207.5f, 10);
        setProportionalSize(65, true);

        jumpsCount = START_JUMPS_COUNT;

        movingByX = false;
        jumping = false;
        hit = false;
    }
}
