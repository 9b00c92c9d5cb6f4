/*
 * Scrolls two background actors down the stage while the game status is PLAYING, with bg2 starting
 * one screen height above bg1. Once bg1's top reaches y = 0, both snap back to their start spots,
 * so the pair repeats endlessly. Speed can be raised step by step, set directly, or reset with
 * restartActions.
 */
package com.fentator.ciggame.utils;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentator.ciggame.actors.Background;
import com.fentator.ciggame.other.Statuses;

import static com.fentator.ciggame.utils.Constants.APP_HEIGHT;
import static com.fentator.ciggame.utils.Constants.BACKGROUND_START_SPEED;

public class BackgroundController {

    private float speed = BACKGROUND_START_SPEED;

    private Background bg1;
    private Background bg2;

    public BackgroundController(Stage stage) {
        bg1 = new Background();
        bg2 = new Background();

        stage.addActor(bg1);
        stage.addActor(bg2);

        restoreBg();
    }

    private void restoreBg() {
        bg1.setPosition(0f, 0f);
        bg2.setPosition(0f, APP_HEIGHT);
    }

    public void onAct() {
        if (Statuses.getStatus().equals(Statuses.Status.PLAYING)) {
            // Moves by speed pixels per onAct call, not scaled by frame time: 3 px per call at the
            // start speed.
            bg1.moveBy(0, -speed);
            bg2.moveBy(0, -speed);

            if (bg1.getTop() <= 0f) {
                restoreBg();
            }
        }
    }

    public void increaseSpeed(float increaseDelta) {
        speed += increaseDelta;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void restartActions() {
        speed = BACKGROUND_START_SPEED;
        restoreBg();
    }

}
