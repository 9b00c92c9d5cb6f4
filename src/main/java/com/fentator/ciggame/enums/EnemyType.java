package com.fentator.ciggame.enums;

/**
 * The start speed is mutable and shared by every enemy of a type, since enum constants are single
 * instances.
 */
public enum EnemyType {

    SIMPLE(4.5f),

    QUICKLY(5.5f),

    SLOWLY(3.5f);

    private float startSpeed;

    EnemyType(float startSpeed) {
        this.startSpeed = startSpeed;
    }

    public float getStartSpeed() {
        return startSpeed;
    }

    public void setStartSpeed(float startSpeed) {
        this.startSpeed = startSpeed;
    }
}
