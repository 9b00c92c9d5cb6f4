/*
 * Shows the five best results under a title, with a button that passes the top result to the
 * game's Android listener. The constructor builds a fixed layout once, with numbered rows but no
 * scores. Each show reloads the records from PrefsData and fills the rows, so new results appear
 * without rebuilding anything. Rendering re-applies the viewport on every frame, which is why
 * resize is left empty.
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
import com.fentator.ciggame.actors.simple.LabelPoints;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.utils.PressVisualListener;

import java.util.ArrayList;

public class RecordsScreen extends ChildScreen implements Screen {
    // region Camera
    private final static int VIEWPORT_WIDTH = 480;
    private final static int VIEWPORT_HEIGHT = 800;
    private OrthographicCamera camera;
    private float cameraHeightOfView;
    // endregion

    // region Actors
    private Stage stage;
    private TextureActor bg;
    private TextureActor titleText;
    private ArrayList<LabelPoints> resultsDesk;
    private TextureActor leaderboardsBtn;
    // endregion

    // region Setup desk
    private static final float deskX = 120;
    private static final float deskPaddingY = 70;
    private static final float starPaddingX = 12;
    // endregion

    public RecordsScreen(SpriteBatch batch, MyGdxGame mainInstance) {
        setMainInstance(mainInstance);

        Viewport viewport = new ScalingViewport(Scaling.fill, VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        stage = new Stage(viewport, batch);

        fixCamera();

        bg = new TextureActor(AllAssets.getInstance().menuBg);
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);

        BitmapFont bmpFont = new BitmapFont(Gdx.files.internal("fonts/numbers_game_over.fnt"), Gdx.files.internal("fonts/numbers_game_over.png"), false, false);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bmpFont, Color.WHITE);

        titleText = new TextureActor(AllAssets.getInstance().recordsTitle);
        titleText.setProportionalSize(250, true);
        // The title's centre sits at 90% of the visible height, which is 720 when 800 units are
        // visible.
        titleText.setPosition(stage.getWidth() / 2, cameraHeightOfView * 0.9f, Align.center);

        stage.addActor(bg);
        stage.addActor(titleText);

        // After the centred placement, getY is the title's bottom edge, so the first row starts
        // four title heights below it.
        float deskTopY = titleText.getY() - titleText.getHeight() * 4;

        resultsDesk = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Rows are numbered from 1, so i = 2 gives "3. ". The score is filled in by show.
            LabelPoints lp = new LabelPoints(String.valueOf(i + 1) + ". ", labelStyle);
            lp.setFontScale(.2f);
            lp.layout();
            lp.setPosition(deskX, deskTopY - (deskPaddingY * i));

            resultsDesk.add(lp);
            stage.addActor(lp);
        }

        leaderboardsBtn = new TextureActor(AllAssets.getInstance().leaderboardsBtn);
        leaderboardsBtn.setProportionalSize(300, true);
        Label labelLastInDesk = resultsDesk.get(resultsDesk.size() - 1);
        leaderboardsBtn.setPosition(stage.getWidth() / 2, labelLastInDesk.getY() + leaderboardsBtn.getHeight(), Align.center);

        stage.addActor(leaderboardsBtn);

        leaderboardsBtn.setOrigin(Align.center);
        leaderboardsBtn.addListener(new PressVisualListener());
        leaderboardsBtn.addListener(new LeaderboardsBtnListener());
    }

    /**
     * Moves the camera so that world y 0 meets the window's bottom edge, and stores the visible
     * world height. Example: with a 480x1000 window, fill gives a 600x1000 viewport at screenX -60
     * and screenY 0. That is 1.25 px per unit, so the camera y is 400 and the visible height is
     * 1000 / 1.25 = 800.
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
        // Passing false keeps the camera's shifted position rather than centring it.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        try {
            stage.act(delta);
            stage.draw();
        } catch (Exception e) {
            Gdx.app.error(RecordsScreen.class.getSimpleName(), "frame failed", e);
            // Ends a batch left open by a failed draw, so the next frame's begin does not throw.
            if (stage.getBatch().isDrawing()) {
                stage.getBatch().end();
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        ScreenInfo.records();
        Gdx.input.setInputProcessor(stage);

        // region Load saved results
        PrefsData prefsData = new PrefsData();
        // getRecords must return at least five entries, one per row, or the loop indexes past the
        // end of the array.
        int pointsArr[] = prefsData.getRecords();

        for (int i = 0; i < resultsDesk.size(); i++) {
            LabelPoints lp = resultsDesk.get(i);
            int result = pointsArr[i];

            // A stored 0 means an empty slot, so the row shows "---" instead of a score.
            if (result != 0) {
                lp.setPoints(pointsArr[i]);
                // Clears any "---" left from an earlier showing once the slot has been filled.
                lp.setContextAfter("");
            } else {
                lp.setContextAfter("---");
                lp.showNullPointsResult();
            }
        }
        // endregion
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // All five rows share the one bitmap font made in the constructor.
        resultsDesk.get(0).getStyle().font.dispose();
    }

    // region PRIVATE CLASSES
    private class LeaderboardsBtnListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            PrefsData prefsData = new PrefsData();
            // Reads the records again and sends index 0, the result shown in the first row.
            mainInstance.getAndroidListener().onViewRecordsGpsClick(prefsData.getRecords()[0]);
        }
    }
    // endregion
}
