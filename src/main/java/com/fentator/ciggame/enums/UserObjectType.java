package com.fentator.ciggame.enums;

/**
 * The enum class, that describe all
 * possible the user object types.
 */

public enum UserObjectType {

    /**
     * The kinds of object a user object can belong to in the game world.
     */
    RACER,

    ENEMY;
}
