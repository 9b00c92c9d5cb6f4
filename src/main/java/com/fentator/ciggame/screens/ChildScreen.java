/*
 * Base for screens that stores the game instance subclasses use to switch screens.
 */
package com.fentator.ciggame.screens;

import com.fentator.ciggame.MyGdxGame;

public abstract class ChildScreen {

    protected MyGdxGame mainInstance;

    protected void setMainInstance(MyGdxGame mainInstance) {
        this.mainInstance = mainInstance;
    }

}
