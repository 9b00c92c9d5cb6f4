/*
 * Three horizontal offsets within a lane, where CENTER at 15.5 is exactly half of RIGHT at 31.
 */
package com.fentator.ciggame.enums;

public enum EnemyPlaceInLine {

    LEFT(0f),

    CENTER(15.5f),

    RIGHT(31f);

    private float positionInLine;

    EnemyPlaceInLine(float positionInLine) {
        this.positionInLine = positionInLine;
    }

    public float getPositionInLine() {
        return positionInLine;
    }
}
