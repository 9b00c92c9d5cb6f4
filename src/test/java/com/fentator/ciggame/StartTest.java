/*
 * Follows a cold start from the launcher: the loading screen with its logo and text, the
 * percentage label rising as assets load, every public asset field filled, and the switch to the
 * main menu. Loading frames run until the game screen exists, and then one normal frame makes the
 * hand-over.
 */
package com.fentator.ciggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.screens.LoadingScreen;
import com.fentator.ciggame.screens.MenuScreen;
import com.fentator.ciggame.screens.ScreenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoadingProgressThenLoadsEveryAssetAndOpensTheMenu() throws Exception {
        GameHost host = GameHost.start();
        MyGdxGame game = host.game();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        assertEquals(ScreenInfo.CurrentScreen.LOADING, ScreenInfo.getCurrentScreen());

        Stage loadingStage = host.stage();
        assertNotNull(host.find(AllAssets.getInstance().loadLogoT));
        Label progress = null;
        boolean loadingText = false;
        for (Actor actor : loadingStage.getActors()) {
            if (actor instanceof Label) {
                // One label must read Loading..., and the last label found is taken as the
                // progress label.
                loadingText |= ((Label) actor).getText().toString().equals("Loading...");
                progress = (Label) actor;
            }
        }
        assertTrue(loadingText);

        List<Integer> percentages = new ArrayList<>();
        for (int i = 0; i < 20000 && game.getGameScreen() == null; i++) {
            host.loadingFrame();
            String text = progress.getText().toString();
            // The progress text ends in a percent sign, which is stripped before parsing, and
            // repeats of the last value are dropped so only changes are kept.
            int percent = Integer.parseInt(text.substring(0, text.length() - 1));
            if (percentages.isEmpty() || percentages.get(percentages.size() - 1) != percent) {
                percentages.add(percent);
            }
        }
        // The loading screen hands over to the menu in the game's next frame, not on its timer.
        Thread.sleep(50);
        // After the sleep the loading screen is still current, and only the following frame opens
        // the menu.
        assertTrue(game.getScreen() instanceof LoadingScreen);
        host.frame();

        // The progress must show at least three distinct values, the first below 50, each higher
        // than the one before.
        assertTrue(percentages.toString(), percentages.size() > 2 && percentages.get(0) < 50);
        for (int i = 1; i < percentages.size(); i++) {
            assertTrue(percentages.toString(), percentages.get(i) > percentages.get(i - 1));
        }
        // Every public instance field of the asset store, and every element of any array field,
        // must be non-null after loading.
        for (Field field : AllAssets.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                Object asset = field.get(AllAssets.getInstance());
                assertNotNull(field.getName(), asset);
                for (int i = 0; asset.getClass().isArray() && i < Array.getLength(asset); i++) {
                    assertNotNull(field.getName() + i, Array.get(asset, i));
                }
            }
        }
        assertNotNull(game.getGameScreen());
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
