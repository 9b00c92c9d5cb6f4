package com.fentator.ciggame.enums;

/**
 * Each lane holds the x coordinate on the road for that lane, e.g. LEFT sits at 89.6 and the lanes
 * are 104 units apart.
 */
public enum EnemyLineOnRoad {

    LEFT(89.6f),

    CENTER(193.6f),

    RIGHT(297.6f);

    private float positionOnRoad;

    EnemyLineOnRoad(float positionOnRoad) {
        this.positionOnRoad = positionOnRoad;
    }

    public float getPositionOnRoad() {
        return positionOnRoad;
    }
}
