/*
 * Lays out a horizontal swipe gallery: a full-size background, one SliderElement per texture
 * placed one slot apart, and a centered row of indicator symbols. Textures go in through addImage,
 * then addToStage, onResize and onShow; onResize sets the sizes and basePos values that dragging
 * reads, and onShow needs at least one image. Dragging moves all images together from their
 * basePos, and releasing either snaps the image nearest x = 0 into place over 0.25 s or asks the
 * listener to close.
 */
package com.fentator.ciggame.utils.slider;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.other.AllAssets;

import java.util.ArrayList;

// Swipeable full-screen image slider with position indicator symbols
public class ImageSliderM {
    private Stage stage;
    private ImageSliderListener imageSliderListener;
    /**
     * Kept the same length by addImage: symbol i belongs to image i, which onShow and touchUp rely
     * on.
     */
    private ArrayList<SliderElement> sliderElements;
    private ArrayList<SliderElementSymbol> elementSymbols;
    private TextureActor bg;

    public ImageSliderM(Stage stage, ImageSliderListener imageSliderListener) {
        this.stage = stage;
        this.imageSliderListener = imageSliderListener;
        sliderElements = new ArrayList<>();
        elementSymbols = new ArrayList<>();

        bg = new TextureActor(AllAssets.getInstance().tutorialBg);
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0f, 0f);

        // The background gets its own listener so a swipe that starts between images still moves
        // the slider.
        bg.addListener(new MoveListener());
    }

    public void addImage(Texture texture) {
        SliderElement sliderElement = new SliderElement(texture);
        sliderElements.add(sliderElement);

        sliderElement.addListener(new MoveListener());

        SliderElementSymbol elementSymbol = new SliderElementSymbol();
        elementSymbols.add(elementSymbol);
    }

    public void addToStage() {
        stage.addActor(bg);

        int i;

        for (i = 0; i < sliderElements.size(); i++) {
            stage.addActor(sliderElements.get(i));
        }

        for (i = 0; i < elementSymbols.size(); i++) {
            stage.addActor(elementSymbols.get(i));
        }
    }

    public void onShow() {
        for (int i = 0; i < sliderElements.size(); i++) {
            sliderElements.get(i).setSelected(false);
            elementSymbols.get(i).setSelected(false);
        }

        sliderElements.get(0).setSelected(true);
        elementSymbols.get(0).setSelected(true);

        // Restores full opacity to the last image, which dragging can fade; positions are left as
        // they are.
        sliderElements.get(sliderElements.size() - 1).setColor(1, 1, 1, 1);
    }

    public void onResize() {
        // On a 480 by 800 stage, biggerSide is 800 and smallerSide 480, so each image slot is 480
        // px wide plus 12 px spacing.
        float biggerSide = Math.max(stage.getHeight(), stage.getWidth());
        float smallerSide = Math.min(stage.getHeight(), stage.getWidth());
        placeImages(biggerSide, smallerSide);
        placeSymbols(biggerSide, smallerSide);

        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0f, 0f);
    }

    private void placeImages(float biggerSide, float smallerSide) {
        float spacingX = smallerSide * 0.025f;

        for (int i = 0; i < sliderElements.size(); i++) {
            SliderElement sliderElement = sliderElements.get(i);
            Texture actorsT = sliderElement.getToDraw().getTexture();

            float height = biggerSide;
            // On 480 by 800, a 1080 by 1920 texture has ratio 0.5625, giving 450 by 800 and
            // additionalX 15; a 1920 by 1080 one would be 1422 wide, so it shrinks to 480 by 270.
            float widthToHeightFactor = (float) actorsT.getWidth() / actorsT.getHeight();
            float width = height * widthToHeightFactor;

            // too wide: fit to the smaller side, keeping the aspect ratio
            if (width > smallerSide) {
                width = smallerSide;
                height = width / widthToHeightFactor;
            }

            sliderElement.setSize(width, height);
            float additionalX = (smallerSide - sliderElement.getWidth()) / 2;
            sliderElement.setAdditionalX(additionalX);

            // Slot i starts at i * (smallerSide + spacingX), e.g. 492 for the second image;
            // basePos keeps this rest x so drags are measured from it.
            sliderElement.setPosition(i * (smallerSide + spacingX) + additionalX, 0);
            sliderElement.basePos.x = i * (smallerSide + spacingX) + additionalX;
        }

    }

    private void placeSymbols(float biggerSide, float smallerSide) {
        // On 480 by 800 with three symbols: spacing 11.2, side 12, total width 58.4, so they start
        // at x 210.8 and sit at y 32.8.
        float spacingX = stage.getHeight() * 0.014f;

        float elementSymbolSide = biggerSide * 0.015f;
        float wholeWidth = elementSymbols.size() * elementSymbolSide + (elementSymbols.size() - 1) * spacingX;
        float elementSymbolY = biggerSide * 0.041f;

        for (int i = 0; i < elementSymbols.size(); i++) {
            TextureActor elementSymbol = elementSymbols.get(i);

            elementSymbol.setSize(elementSymbolSide, elementSymbolSide);
            elementSymbol.setPosition((smallerSide - wholeWidth) / 2 + i * (spacingX + elementSymbolSide), elementSymbolY);
        }
    }


    private class MoveListener extends ClickListener {
        Vector2 startPoint;
        Vector2 curPoint;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            startPoint = new Vector2(event.getStageX(), event.getStageY());
            curPoint = new Vector2(event.getStageX(), event.getStageY());
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);

            curPoint.set(event.getStageX(), event.getStageY());

            if (event.getListenerActor() != null) {
                SliderElement first = sliderElements.get(0);
                SliderElement last = sliderElements.get(sliderElements.size() - 1);

                // don't drag the first element past the right edge of the stage
                if (first.basePos.x + first.getWidth() + curPoint.x - startPoint.x <= stage.getWidth()) {
                    // The test uses the would-be offset: with the first image resting at 15 and
                    // 450 wide on a 480 stage, rightward drags beyond 15 px are not applied, and
                    // images stay where the last accepted move put them.
                    for (SliderElement sliderElement : sliderElements) {
                        sliderElement.setX(sliderElement.basePos.x + curPoint.x - startPoint.x);
                    }
                }

                if (last.getRight() <= stage.getWidth()) {
                    // Fades the last image as it slides left: its right edge at 240 on a 480 stage
                    // gives alpha 0.5.
                    float factor = last.getRight() / stage.getWidth();
                    last.setColor(1, 1, 1, factor);
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            if (event.getListenerActor() != null) {
                // Picks the image whose x is closest to 0; on a tie the earlier one stays.
                SliderElement biggerEl = sliderElements.get(0);

                for (int i = 0; i < sliderElements.size(); i++) {
                    SliderElement sEl = sliderElements.get(i);
                    if (Math.abs(sEl.getX()) < Math.abs(biggerEl.getX())) {
                        biggerEl = sEl;
                    }
                }

                // Closing needs both the last image nearest and its right edge at or left of
                // mid-stage, e.g. at most 240 on a 480 stage.
                if (biggerEl == sliderElements.get(sliderElements.size() - 1) && biggerEl.getRight() <= stage.getWidth() / 2) {
                    imageSliderListener.onPreferToClose();
                } else {
                    for (int i = 0; i < sliderElements.size(); i++) {
                        SliderElement sliderElement = sliderElements.get(i);

                        MoveByAction moveByAction = new MoveByAction();
                        // Every image gets the same shift, keeping the spacing while the chosen
                        // one lands at additionalX; biggerEl.getX() stays fixed through the loop
                        // because actions only move actors on later act calls.
                        moveByAction.setAmountX(-biggerEl.getX() + biggerEl.getAdditionalX());
                        moveByAction.setDuration(.25f);

                        sliderElement.addAction(moveByAction);

                        // basePos takes the end position at once, so a drag starting during the
                        // 0.25 s animation measures from where the images will settle.
                        sliderElement.basePos.x = sliderElement.getX() - biggerEl.getX() + biggerEl.getAdditionalX();
                    }

                    for (SliderElementSymbol symbol : elementSymbols) {
                        symbol.setSelected(false);
                    }

                    biggerEl.setSelected(true);
                    elementSymbols.get(sliderElements.indexOf(biggerEl)).setSelected(true);

                    sliderElements.get(sliderElements.size() - 1).setColor(1, 1, 1, 1);
                }

            }
        }
    }

}
