/*
 * Builds the main menu once, in the constructor. It contains a background, a title, three stacked
 * buttons that ask the game for the game, tutorial and records screens, and a sound toggle whose
 * frame mirrors the sound setting stored in PrefsData. A camera step first aligns world y 0 with
 * the bottom of the window and measures the visible height, and every vertical position is based
 * on that height. Each frame re-applies the viewport without re-centring, then acts and draws the
 * stage. Hiding the screen undoes any scale or action left on the three buttons.
 */
package com.fentator.ciggame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.utils.PressVisualListener;

import static com.fentator.ciggame.utils.Constants.SOUND_FRAME_SIDE_PX;

public class MenuScreen extends ChildScreen implements Screen {
    // region Camera
    private final static int VIEWPORT_WIDTH = 480;
    private final static int VIEWPORT_HEIGHT = 800;
    private OrthographicCamera camera;
    /**
     * The visible world height. The title, the buttons and the sound toggle are all laid out from
     * it.
     */
    private float cameraHeightOfView;
    // endregion

    // region Actors
    private Stage stage;
    private TextureActor bg;
    private TextureActor title;
    private TextureActor newGameBtn;
    private TextureActor howToPlayBtn;
    private TextureActor resultsBtn;
    private TextureRegion soundOnRegion;
    private TextureRegion soundOffRegion;
    private TextureActor soundBtn;
    // endregion

    private PrefsData prefsData;

    public MenuScreen(Batch batch, MyGdxGame mainInstance) {
        setMainInstance(mainInstance);
        // The click listener reads this object on every toggle, so the frame that is shown follows
        // the stored setting.
        prefsData = new PrefsData();

        Viewport viewport = new ScalingViewport(Scaling.fill, VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        stage = new Stage(viewport, batch);

        // Must come before the layout below, which reads cameraHeightOfView.
        fixCamera();

        bg = new TextureActor(AllAssets.getInstance().menuBg);
        bg.setPosition(0, 0);
        bg.setSize(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);

        title = new TextureActor(AllAssets.getInstance().menuTitle);
        title.setProportionalSize(300, true);
        // The title's centre sits one title height below the top of the visible area.
        title.setPosition(stage.getWidth() / 2, cameraHeightOfView - title.getHeight(), Align.center);

        newGameBtn = new TextureActor(AllAssets.getInstance().menuNewGameBtn);
        newGameBtn.setProportionalSize(200, true);
        // With 800 visible units, the three buttons are centred at 600 - 100 = 500, 300 and 100.
        // These are the middles of the lower three quarters, which leaves the top quarter to the
        // title.
        newGameBtn.setPosition(stage.getWidth() / 2, (cameraHeightOfView / 4) * 3 - (cameraHeightOfView / 8), Align.center);
        newGameBtn.setOrigin(Align.center);
        newGameBtn.addListener(new PressVisualListener());
        newGameBtn.addListener(new PlayBtnListener());

        howToPlayBtn = new TextureActor(AllAssets.getInstance().menuHowToPlayBtn);
        howToPlayBtn.setProportionalSize(200, true);
        howToPlayBtn.setPosition(stage.getWidth() / 2, (cameraHeightOfView / 4) * 2 - (cameraHeightOfView / 8), Align.center);
        howToPlayBtn.setOrigin(Align.center);
        howToPlayBtn.addListener(new PressVisualListener());
        howToPlayBtn.addListener(new HowToPlayBtnListener());

        resultsBtn = new TextureActor(AllAssets.getInstance().menuResultsBtn);
        resultsBtn.setProportionalSize(200, true);
        resultsBtn.setPosition(stage.getWidth() / 2, (cameraHeightOfView / 4) * 1 - (cameraHeightOfView / 8), Align.center);
        resultsBtn.setOrigin(Align.center);
        resultsBtn.addListener(new PressVisualListener());
        resultsBtn.addListener(new ResultsBtnListener());

        // The sound texture holds two square frames side by side: on at x 0, off right of it.
        soundOnRegion = new TextureRegion(AllAssets.getInstance().soundBtn, 0, 0, SOUND_FRAME_SIDE_PX, SOUND_FRAME_SIDE_PX);
        soundOffRegion = new TextureRegion(AllAssets.getInstance().soundBtn, SOUND_FRAME_SIDE_PX, 0,
                SOUND_FRAME_SIDE_PX, SOUND_FRAME_SIDE_PX);
        soundBtn = new TextureActor();
        // The starting frame follows the saved setting, and the click listener keeps the two in
        // step afterwards.
        if (prefsData.isSoundEnabled()) {
            soundBtn.setToDraw(soundOnRegion);
        } else {
            soundBtn.setToDraw(soundOffRegion);
        }
        soundBtn.setSize(60,60);
        // This is the top right corner. With 800 visible units, x = 480 - 60 - 40 = 380 and y =
        // 800 - 60 - 20 = 720.
        soundBtn.setPosition(stage.getWidth() - soundBtn.getWidth() - 40, cameraHeightOfView - soundBtn.getHeight() - 20);
        soundBtn.setOrigin(Align.center);
        soundBtn.addListener(new PressVisualListener());
        soundBtn.addListener(new SoundBtnListener());

        // Actors are drawn in the order they are added, so the background goes first.
        stage.addActor(bg);
        stage.addActor(title);
        stage.addActor(newGameBtn);
        stage.addActor(howToPlayBtn);
        stage.addActor(resultsBtn);
        stage.addActor(soundBtn);

    }

    /**
     * Puts world y 0 at the window's bottom edge and stores the visible world height. Example: a
     * 960x1200 window is covered by a 960x1600 viewport at screenY -200. That is 2 pixels per
     * unit, so the camera y is 400 - 100 = 300 and the visible height is (1400 - 200) / 2 = 600.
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
        // Passing false keeps the camera where it was just placed instead of re-centring it.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }

    @Override
    public void show() {
        ScreenInfo.mainMenu();
        // Re-applied before input is routed here, because the window may have changed while
        // another screen was showing.
        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(.5f, .5f, .5f, 1f);

        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);

        try {
            stage.act(delta);

            stage.draw();

        } catch (Exception e) {
            Gdx.app.error(MenuScreen.class.getSimpleName(), "frame failed", e);
            // Ends a batch left open by a failed draw, so the next frame's begin does not throw.
            if (stage.getBatch().isDrawing()) {
                stage.getBatch().end();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        stage.getViewport().update(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight(), false);
    }

    @Override
    public void hide() {
        onScreenHide();
    }

    @Override
    public void dispose() {

    }

    /**
     * Undoes whatever scale or actions the three menu buttons still carry when the screen
     * switches, so they appear at normal size when the menu returns.
     */
    private void onScreenHide() {
        newGameBtn.setScale(1);
        howToPlayBtn.setScale(1);
        resultsBtn.setScale(1);

        newGameBtn.clearActions();
        howToPlayBtn.clearActions();
        resultsBtn.clearActions();
    }

    // region PRIVATE CLASSES
    private class SoundBtnListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // SAVE
            if (prefsData.isSoundEnabled()) {
                soundBtn.setToDraw(soundOffRegion);
                prefsData.setSoundsEnabled(false);
            } else {
                soundBtn.setToDraw(soundOnRegion);
                prefsData.setSoundsEnabled(true);
            }
        }
    }

    private class ResultsBtnListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            mainInstance.showRecordsScreen();
        }
    }

    private class HowToPlayBtnListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            mainInstance.showTutorialScreen();
        }
    }

    private class PlayBtnListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            mainInstance.showGameScreen();
        }
    }
    // endregion
}
