/*
 * The player's car steps left or right by a fixed distance within the road borders. While it has
 * jumps left, it can jump, switching to a taller jumping texture on the way up. Flags guard each
 * move: a sideways step is refused while another one runs, a jump is refused while already
 * jumping, and both are refused once hitM has marked the racer as hit. A jump runs a rise-and-fall
 * move in parallel with a scale-up-and-back sequence. restartActions returns position, size, jump
 * count and flags to their start values.
 */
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

import static com.fentator.ciggame.utils.Constants.RACER_DRIVING_WIDTH;
import static com.fentator.ciggame.utils.Constants.RACER_HEIGHT;
import static com.fentator.ciggame.utils.Constants.RACER_JUMPING_SCALE_BACK;
import static com.fentator.ciggame.utils.Constants.RACER_JUMPING_SCALE_TOWARD;
import static com.fentator.ciggame.utils.Constants.RACER_JUMPING_TIME;
import static com.fentator.ciggame.utils.Constants.RACER_JUMPING_Y_DISTANCE;
import static com.fentator.ciggame.utils.Constants.RACER_START_X;
import static com.fentator.ciggame.utils.Constants.RACER_START_Y;
import static com.fentator.ciggame.utils.Constants.RACER_X_MOVE_DISTANCE;
import static com.fentator.ciggame.utils.Constants.RACER_X_MOVE_TIME;
import static com.fentator.ciggame.utils.Constants.ROAD_BORDER_LEFT;
import static com.fentator.ciggame.utils.Constants.ROAD_BORDER_RIGHT;

public class Racer extends TextureActor {
    /**
     * Number of jumps available at the start and again after each restart.
     */
    public static final int START_JUMPS_COUNT = 1;

    /**
     * Set while a sideways MoveByAction runs and cleared by the action queued after it, so
     * sideways steps never overlap.
     */
    private boolean movingByX = false;
    private boolean jumping;
    /**
     * Once true, no step or jump starts until restartActions clears it.
     */
    private boolean hit;

    private TextureRegion jumpingTexture;
    private TextureRegion drivingTexture;

    private int jumpsCount;

    public Racer() {
        jumpingTexture = new TextureRegion(AllAssets.getInstance().racerJumpingT);
        drivingTexture = new TextureRegion(AllAssets.getInstance().racerDrivingT);

        setToDraw(drivingTexture);

        setPosition(RACER_START_X, RACER_START_Y);
        setProportionalSize(RACER_DRIVING_WIDTH, true);

        jumpsCount = START_JUMPS_COUNT;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The texture is chosen after drawing, so a change in the jumping flag shows from the next
        // frame.
        super.draw(batch, parentAlpha);

        if (jumping) {
            setToDraw(jumpingTexture);
        } else {
            setToDraw(drivingTexture);
        }
    }

    /**
     * Called at the peak of a jump to switch back to the driving look.
     */
    public void landed() {
        this.jumping = false;
        setToDraw(drivingTexture);
    }

    public void hitM() {
        hit = true;
    }

    public void moveToRight() {
        if (!movingByX && !hit) {
            // A step must keep the right edge at or below the road's right border.
            float rightRacerBorder = getX(Align.center) + RACER_DRIVING_WIDTH / 2;

            if (rightRacerBorder + RACER_X_MOVE_DISTANCE > ROAD_BORDER_RIGHT) {
                return;
            }

            movingByX = true;

            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setAmountX(RACER_X_MOVE_DISTANCE);
            moveByAction.setDuration(RACER_X_MOVE_TIME);
            // Runs after the move finishes and returns true so the sequence completes, which
            // reopens sideways input.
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
            float leftRacerBorder = getX(Align.center) - RACER_DRIVING_WIDTH / 2;

            // Mirror of the right-side check: the left edge must stay at or above the road's left
            // border after a step.
            if (leftRacerBorder - RACER_X_MOVE_DISTANCE < ROAD_BORDER_LEFT) {
                return;
            }

            movingByX = true;

            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setAmountX(-RACER_X_MOVE_DISTANCE);
            moveByAction.setDuration(RACER_X_MOVE_TIME);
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
        // A jump is spent here, before any animation, so the count drops even though the jump has
        // only just begun.
        if (jumpsCount > 0 && !jumping && !hit) {
            decreaseJumpsCount();

            // The pre-jump width is kept so the peak action can shift x back by exactly the same
            // amount.
            final float xBeforeJump = getX();
            final float widthBeforeJump = getWidth();

            jumping = true;

            setToDraw(jumpingTexture);
            // The jumping texture is sized by height, then x is shifted left by half the width
            // gain so the racer stays centred.
            setProportionalSize(RACER_HEIGHT, false);
            // If the driving width is 60 and the jumping width becomes 80, x moves left by 10.
            setPosition(xBeforeJump - (getWidth() - widthBeforeJump) / 2, getY());

            addJumpingActions(widthBeforeJump);
        }
    }

    private void addJumpingActions(final float widthBeforeJump) {
        // The centre origin makes the scale actions grow and shrink the racer around its middle,
        // and the maximum z-index draws it above its siblings during the jump.
        setOrigin(Align.center);
        setZIndex(Integer.MAX_VALUE);

        MoveByAction moveToward = new MoveByAction();
        moveToward.setDuration(RACER_JUMPING_TIME);
        moveToward.setAmountY(RACER_JUMPING_Y_DISTANCE);

        // At the peak this restores the driving texture and width, undoing the
        // centring shift, then the racer descends.
        Action changeTextureRegionAction = new Action() {
            @Override
            public boolean act(float delta) {
                landed();
                // getWidth here is still the jumping width, so this shift has to run before the
                // resize on the next line.
                setX(getX() + (getWidth() - widthBeforeJump) / 2);
                setProportionalSize(RACER_DRIVING_WIDTH, true);
                return true;
            }
        };

        MoveByAction moveBack = new MoveByAction();
        moveBack.setDuration(RACER_JUMPING_TIME);
        moveBack.setAmountY(-RACER_JUMPING_Y_DISTANCE);
        // The full move is rise, peak swap, then fall, which lasts twice RACER_JUMPING_TIME.
        SequenceAction sequenceMove
                = new SequenceAction(moveToward, changeTextureRegionAction, moveBack);

        // The two scale steps together last as long as the rise, half the whole move, so the scale
        // is back to 1 at the peak.
        ScaleToAction scaleToward = new ScaleToAction();
        scaleToward.setDuration(RACER_JUMPING_TIME / 2);
        scaleToward.setScale(RACER_JUMPING_SCALE_TOWARD);
        ScaleToAction scaleBack = new ScaleToAction();
        scaleBack.setDuration(RACER_JUMPING_TIME / 2);
        scaleBack.setScale(RACER_JUMPING_SCALE_BACK);
        SequenceAction sequenceScale = new SequenceAction(scaleToward, scaleBack);

        // Both sequences start together, and the scale sequence ends at the peak, so the descent
        // happens at the scale set by RACER_JUMPING_SCALE_BACK.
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
     * The count never drops below zero.
     */
    public void decreaseJumpsCount() {
        if (jumpsCount > 0) {
            jumpsCount--;
        }
    }

    /**
     * There is no upper limit on banked jumps.
     */
    public void increaseJumpsCount() {
        jumpsCount++;
    }

    public int getJumpsCount() {
        return jumpsCount;
    }

    /**
     * Position, size, jump count and all three flags go back to their start values so a new round
     * starts from a clean racer state.
     */
    public void restartActions() {
        setPosition(RACER_START_X, RACER_START_Y);
        setProportionalSize(RACER_DRIVING_WIDTH, true);

        jumpsCount = START_JUMPS_COUNT;

        movingByX = false;
        jumping = false;
        hit = false;
    }
}
