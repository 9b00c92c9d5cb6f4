/*
 * Shows a series of tutorial images in a slider on its own scene2d stage and returns to the menu
 * screen when the slider asks to close. The constructor builds the stage, hands eighteen tutorial
 * textures to the slider in order, then puts the slider on the stage. show routes input to the
 * stage and notifies the slider. resize updates the viewport first, then the slider, then the
 * background, so each later step sees the new stage size. Every frame clears the screen and then
 * acts and draws the stage.
 */
package com.fentator.ciggame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.utils.slider.ImageSliderListener;
import com.fentator.ciggame.utils.slider.ImageSliderM;

public class TutorialScreen extends ChildScreen implements Screen, ImageSliderListener {
    private Stage stage;
    private ImageSliderM imageSliderM;
    private TextureActor bg;

    /**
     * Slider callback: this screen passes itself to ImageSliderM as the listener, so a close
     * request from the slider goes back to the menu screen.
     */
    @Override
    public void onPreferToClose() {
        mainInstance.showMenuScreen();
    }

    public TutorialScreen(SpriteBatch batch, MyGdxGame mainInstance) {
        setMainInstance(mainInstance);
        // ExtendViewport keeps at least 1080x1920 world units visible and widens one axis to match
        // the screen's aspect ratio instead of adding black bars.
        Viewport viewport = new ExtendViewport(1080, 1920);
        stage = new Stage(viewport, batch);
        imageSliderM = new ImageSliderM(stage, this);
        // The textures are handed to the slider in the order of these calls, from tutorial1T to
        // tutorial18T.
        imageSliderM.addImage(AllAssets.getInstance().tutorial1T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial2T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial3T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial4T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial5T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial6T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial7T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial8T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial9T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial10T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial11T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial12T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial13T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial14T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial15T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial16T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial17T);
        imageSliderM.addImage(AllAssets.getInstance().tutorial18T);
        bg = new TextureActor(AllAssets.getInstance().tutorialBg);
        // This call comes after every image has been added, so the slider goes onto the stage with
        // its full set of pages.
        imageSliderM.addToStage();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The grey set here only takes effect at the next glClear, so each frame is cleared with
        // the color set during the frame before.
        Gdx.gl.glClearColor(0.655f, 0.655f, 0.655f, 1);
        try {
            stage.act(delta);
            stage.draw();
        } catch (Exception e) {
            Gdx.app.error(TutorialScreen.class.getSimpleName(), "frame failed", e);
            if (stage.getBatch().isDrawing()) {
                stage.getBatch().end();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Uses the current window size from Gdx.graphics rather than the parameters. The final
        // true re-centres the camera on the new world area.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        imageSliderM.onResize();
        bg.setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    public void show() {
        ScreenInfo.tutorial();
        // The input processor is reassigned each time this screen is shown, because other screens
        // set their own.
        Gdx.input.setInputProcessor(stage);
        imageSliderM.onShow();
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
        // A Stage built with an external batch does not dispose that batch, so the SpriteBatch
        // passed in the constructor stays usable by its owner.
        stage.dispose();
    }

    /**
     * Click listener that does the same as onPreferToClose: it switches to the menu screen.
     */
    class GoToMenuListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            mainInstance.showMenuScreen();
        }
    }
}
