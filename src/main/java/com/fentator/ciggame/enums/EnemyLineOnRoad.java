/*
 * Maps each of three road lanes to a horizontal position taken from the shared constants, so code
 * that picks a lane can read where an enemy is placed.
 */
package com.fentator.ciggame.enums;

import static com.fentator.ciggame.utils.Constants.ROAD_FIRST_LINE_X;
import static com.fentator.ciggame.utils.Constants.ROAD_SECOND_LINE_X;
import static com.fentator.ciggame.utils.Constants.ROAD_THIRD_LINE_X;

public enum EnemyLineOnRoad {

    LEFT(ROAD_FIRST_LINE_X),

    CENTER(ROAD_SECOND_LINE_X),

    RIGHT(ROAD_THIRD_LINE_X);

    private float positionOnRoad;

    EnemyLineOnRoad(float positionOnRoad) {
        this.positionOnRoad = positionOnRoad;
    }

    public float getPositionOnRoad() {
        return positionOnRoad;
    }
}
