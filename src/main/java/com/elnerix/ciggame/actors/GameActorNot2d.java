/*
 * Abstract scene2d Actor base with a helper that scales world units to screen units.
 */
package com.elnerix.ciggame.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class GameActorNot2d extends Actor{

    public GameActorNot2d() {

    }

    protected float transformToScreen(float m) {
        // For example, 2.5 becomes 80.0.
        return m * 32.0F;
    }
}
