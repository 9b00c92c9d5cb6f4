/*
 * Static actor tests.
 */
package com.fentator.ciggame.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentator.ciggame.actors.Enemy;

public class ActorUtils {

    /**
     * True while the actor's top edge is above y = 0; EnemyManager removes an enemy once this
     * turns false.
     */
    public static boolean actorInBounds(Actor actor) {
        return actor.getY() + actor.getHeight() > 0;
    }

    public static boolean actorIsEnemy(Actor actor) {
        return actor instanceof Enemy;
    }

}
