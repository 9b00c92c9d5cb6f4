/*
 * Runs the play screen: each show builds a fresh GameStage, marks the current screen as game,
 * routes input to the stage, sets the play status and then starts a new game. Every frame clears
 * the screen, advances the stage unless the shared status is PAUSE, then draws it and updates its
 * sound.
 */
package com.fentator.ciggame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.stages.GameStage;

public class GameScreen extends ChildScreen implements Screen {

    private GameStage stage;
    private SpriteBatch batch;
    private MyGdxGame mainInstance;

    public GameScreen(SpriteBatch batch, MyGdxGame mainInstance) {
        this.batch = batch;
        this.mainInstance = mainInstance;
        setMainInstance(mainInstance);
    }


    @Override
    public void show() {
        stage = new GameStage(batch, mainInstance);
        ScreenInfo.game();
        Gdx.input.setInputProcessor(stage);

        Statuses.play();

        stage.onNewGameStarted();

    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        try {
            // While paused, the stage is still drawn and its sound updated; only the actors stop
            // advancing.
            if (!Statuses.getStatus().equals(Statuses.Status.PAUSE)) {
                stage.act(delta);
            }

            stage.draw();
            stage.updateSound();
        } catch (Exception e) {
            Gdx.app.error(GameScreen.class.getSimpleName(), "frame failed", e);
            // Ends a batch left open by a failed draw, because the next frame's begin would
            // otherwise throw on a batch that is already drawing.
            if (stage.getBatch().isDrawing()) {
                stage.getBatch().end();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }


    public GameStage getStage() {
        return stage;
    }
}
