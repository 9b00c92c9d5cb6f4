/*
 * Three tags for classifying game objects: ground, runner and enemy.
 */
package com.elnerix.ciggame.enums;

public enum UserDataType {
    GROUND,
    RUNNER,
    ENEMY;
}
