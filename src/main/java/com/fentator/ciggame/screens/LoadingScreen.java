/*
 * Shows a logo, a loading label and a percentage while the asset manager in AllAssets loads. Each
 * render draws the stage, writes the progress and then drives the manager one step; the first time
 * the manager reports completion, it asks the game to build its screens, and it does so only once.
 * A separate callback, onCreateScreens, waits on a timer thread for progress to reach 1 and then
 * posts the switch to the menu back to the render thread. The stage and both generated fonts
 * belong to this screen and are freed in hide.
 */
package com.fentator.ciggame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.interfaces.ScreensCreatedListener;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.utils.FontHelperM;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingScreen extends ChildScreen implements Screen, ScreensCreatedListener {
    // region Camera
    private final static int VIEWPORT_WIDTH = 480;
    private final static int VIEWPORT_HEIGHT = 800;
    private OrthographicCamera camera;
    /**
     * The height of world that is actually visible in the window, in world units. The layout uses
     * it instead of the fixed 800.
     */
    private float cameraHeightOfView;
    // endregion

    private float tmpFntFactor = 2f;
    // region Actors
    private Stage stage;
    private TextureActor textLoad;
    private Label lpLoadingDone;
    private Label lpProgress;
    private TextureActor bg;
    // endregion

    private boolean isScreensCreated;


    public LoadingScreen(SpriteBatch batch, MyGdxGame mainInstance) {
        setMainInstance(mainInstance);

        // Guards render so that initScreens runs once, rather than on every frame after loading
        // finishes.
        isScreensCreated = false;

        AllAssets.getInstance().loadAllTexturesAsset();
        AllAssets.getInstance().loadLoadingScreensTextures();

        // Scaling.fill covers the whole window with the 480x800 world, so one axis may be cropped;
        // the camera setup below compensates vertically.
        Viewport viewport = new ScalingViewport(Scaling.fill, VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        stage = new Stage(viewport, batch);

        // Must run before any actor is placed, because the vertical positions come from
        // cameraHeightOfView.
        fixCamera();

        textLoad = new TextureActor(AllAssets.getInstance().loadLogoT);
        textLoad.setProportionalSize(300, true);
        textLoad.setPosition(viewport.getWorldWidth() / 2, cameraHeightOfView / 2, Align.center);

        // region Loading label
        BitmapFont font = FontHelperM.generateFontFullChars("fonts/helveticaneuecyr-thin.otf", (int) (40 * tmpFntFactor));
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        lpLoadingDone = new Label("", labelStyle);
        // Positions are fractions of the visible height. With 600 visible units, this label sits
        // at 87 and the progress line below it at about 49.
        lpLoadingDone.setPosition(viewport.getWorldWidth() / 2, cameraHeightOfView * 0.145f);
        lpLoadingDone.setText("Loading...");
        // The fonts are generated at 40 * 2 = 80 px and drawn at scale 1/2, which gives text 40
        // units high with twice the glyph detail.
        lpLoadingDone.setFontScale(1f / tmpFntFactor);
        lpLoadingDone.setAlignment(Align.center);
        // endregion
        // region Loading progress
        BitmapFont font2 = FontHelperM.generateFontFullChars("fonts/helveticaneuecyr-thin.otf", (int) (40 * tmpFntFactor));
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(font2, Color.WHITE);
        lpProgress = new Label("", labelStyle2);
        lpProgress.setPosition(viewport.getWorldWidth() / 2, cameraHeightOfView * 0.082f);
        lpProgress.setText("");
        lpProgress.setFontScale(1f / tmpFntFactor);
        lpProgress.setAlignment(Align.center);
        // endregion

        bg = new TextureActor(AllAssets.getInstance().loadBgT);
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);

        // region ADD TO STAGE
        stage.addActor(bg);
        stage.addActor(textLoad);
        stage.addActor(lpLoadingDone);
        stage.addActor(lpProgress);
        // endregion
    }

    /**
     * Shifts the camera so that world y 0 sits at the window's bottom edge, and records how much
     * world height is visible. Example: a 480x600 window gets a 480x800 viewport at screenY -100.
     * That is one pixel per unit, so cameraY is 400 - 100 = 300 and the visible height is 700 +
     * -100 = 600. The last update passes false so the camera keeps this position.
     */
    private void fixCamera() {
        camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        stage.getViewport().setCamera(camera);

        float pixelsInWorldUnit = stage.getViewport().getScreenHeight() / (float) VIEWPORT_HEIGHT;
        float cameraY = (VIEWPORT_HEIGHT / 2f) + (stage.getViewport().getScreenY() / pixelsInWorldUnit);
        camera.position.set(VIEWPORT_WIDTH / 2f, cameraY, 0);
        camera.update();

        float cameraFieldOfViewInPixels = stage.getViewport().getTopGutterY() + stage.getViewport().getBottomGutterHeight();
        cameraHeightOfView = cameraFieldOfViewInPixels / pixelsInWorldUnit;
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The grey set here is used by the next frame's glClear, because this frame has already
        // been cleared.
        Gdx.gl.glClearColor(0.655f, 0.655f, 0.655f, 1);

        // Passing false on every frame keeps the shifted camera position instead of re-centring
        // it.
        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);

        try {
            stage.act(delta);

            stage.draw();
        } catch (Exception e) {
            Gdx.app.error(LoadingScreen.class.getSimpleName(), "frame failed", e);
            if (stage.getBatch().isDrawing()) {
                stage.getBatch().end();
            }
        }

        // region Change progress
        lpProgress.setText((int) (AllAssets.getInstance().manager.getProgress() * 100) + "%");
        // endregion
        // region Assets Loading Progress
        AllAssets.getInstance().connectAssets();
        // The percentage above is truncated, so a progress of 0.999 shows 99%. update() advances
        // loading and returns true once all queued assets are done; connectAssets runs before it
        // on every frame.
        if (AllAssets.getInstance().manager.update() && !isScreensCreated) {
            mainInstance.initScreens();
            isScreensCreated = true;
        }
        // endregion
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);

        // Repositions against the stage's world height of 800, which puts the labels at 116 and
        // about 66.
        lpLoadingDone.setPosition(stage.getWidth() / 2, stage.getHeight() * 0.145f);
        lpProgress.setPosition(stage.getWidth() / 2, stage.getHeight() * 0.082f);
    }

    @Override
    public void show() {
        ScreenInfo.loading();
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        // The stage and its fonts are disposed when hidden, so this screen cannot be shown again
        // after it has been left.
        stage.dispose();
        lpLoadingDone.getStyle().font.dispose();
        lpProgress.getStyle().font.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void onCreateScreens() {
        // Polls every 1 ms on a java.util.Timer thread until progress reaches 1, then hands the
        // switch to the menu to the render thread and ends the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Gdx.app.log("TIMER", "RUN");
                // Waits until progress equals exactly 1.
                if (AllAssets.getInstance().manager.getProgress() == 1) {
                    // The screen change is posted to the render thread rather than made on the
                    // timer thread, so startGame runs at the start of a later frame.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            startGame();
                        }
                    });
                    // Cancelling inside the task stops any further runs, so the switch is posted
                    // only once.
                    timer.cancel();
                }
            }
        }, 1, 1);
    }

    private void startGame() {
        mainInstance.showMenuScreen();
    }


    // region PRIVATE CLASSES
    class StartGameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            startGame();
        }
    }
    // endregion
}
