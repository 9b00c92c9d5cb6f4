/*
 * Ties each of three enemy kinds to a starting speed read from the shared constants.
 */
package com.fentator.ciggame.enums;

import static com.fentator.ciggame.utils.Constants.ENEMY_QUICKLY_START_SPEED;
import static com.fentator.ciggame.utils.Constants.ENEMY_SIMPLE_START_SPEED;
import static com.fentator.ciggame.utils.Constants.ENEMY_SLOWLY_START_SPEED;

public enum EnemyType {

    SIMPLE(ENEMY_SIMPLE_START_SPEED),

    QUICKLY(ENEMY_QUICKLY_START_SPEED),

    SLOWLY(ENEMY_SLOWLY_START_SPEED);

    private float startSpeed;

    EnemyType(float startSpeed) {
        this.startSpeed = startSpeed;
    }

    public float getStartSpeed() {
        return startSpeed;
    }

    /**
     * Enum constants are shared instances, so this changes the start speed for every later reader
     * of that kind.
     */
    public void setStartSpeed(float startSpeed) {
        this.startSpeed = startSpeed;
    }
}
