/*
 * Checks the menu's flows as a player meets them: each menu button opening its screen, the sound
 * toggle and what it does to music and the explosion sound, the records list, the leaderboard
 * button online and offline, and the tutorial slider. Each test starts a host in the main menu and
 * acts only through taps, drags, back presses and frames. It then reads the current screen, the
 * textures drawn and the saved preferences.
 */
package com.fentator.ciggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.actors.simple.LabelPoints;
import com.fentator.ciggame.android.R;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.screens.ScreenInfo;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.stages.GameStage;
import com.fentator.ciggame.utils.slider.SliderElement;
import com.fentator.ciggame.utils.slider.SliderElementSymbol;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Buttons are looked up by the texture they draw, taken from this shared asset store.
     */
    private final AllAssets assets = AllAssets.getInstance();

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        GameHost host = GameHost.startInMenu();
        assertNotNull(host.find(assets.menuTitle));
        host.tap(host.find(assets.menuHowToPlayBtn));
        assertEquals(ScreenInfo.CurrentScreen.TUTORIAL, ScreenInfo.getCurrentScreen());
        // Back returns to the menu, and one frame is drawn so the menu stage is in place before
        // the next button lookup.
        host.launcher.onBackPressed();
        host.frame();
        host.tap(host.find(assets.menuResultsBtn));
        assertEquals(ScreenInfo.CurrentScreen.RECORDS, ScreenInfo.getCurrentScreen());
        host.launcher.onBackPressed();
        host.frame();
        host.tap(host.find(assets.menuNewGameBtn));
        assertEquals(ScreenInfo.CurrentScreen.GAME, ScreenInfo.getCurrentScreen());
    }

    @Test
    public void theSoundButtonFlipsItsFrameAndTheSavedSettingThatMusicAndExplosionObey() throws Exception {
        GameHost host = GameHost.startInMenu();
        TextureActor sound = host.find(assets.soundBtn);
        // The sound button draws the region at x 0 of its texture when sound is on and the region
        // at x 163 when it is off. The tap also saves sound as disabled.
        assertEquals(0, sound.getToDraw().getRegionX());
        host.tap(sound);
        assertEquals(163, sound.getToDraw().getRegionX());
        assertFalse(new PrefsData().isSoundEnabled());

        GameStage stage = Play.newGame(host);
        // With sound off, five frames of a new game start no music and a crash plays no explosion.
        host.frames(5);
        assertFalse(assets.mainMusic.isPlaying());
        Play.playUntilLost(host, stage);
        assertEquals(0, Play.explosionsPlayed());

        host.launcher.onBackPressed();
        host.frame();
        host.tap(sound);
        assertEquals(0, sound.getToDraw().getRegionX());
        assertTrue(new PrefsData().isSoundEnabled());
        stage = Play.newGame(host);
        host.frames(5);
        assertTrue(assets.mainMusic.isPlaying());
        Play.playUntilLost(host, stage);
        host.frame();
        // With sound on, music plays during the game and has stopped once the game is lost, and
        // the crash plays the explosion once.
        assertFalse(assets.mainMusic.isPlaying());
        assertEquals(1, Play.explosionsPlayed());
    }

    @Test
    public void bestResultsShowsTheSavedScoresHighToLow() throws Exception {
        GameHost host = GameHost.startInMenu();
        PrefsData prefs = new PrefsData();
        // Scores saved out of order are listed high to low, and unused places among the five rows
        // show dashes.
        prefs.updateRecords(30);
        prefs.updateRecords(50);
        prefs.updateRecords(40);
        host.tap(host.find(assets.menuResultsBtn));

        assertEquals(ScreenInfo.CurrentScreen.RECORDS, ScreenInfo.getCurrentScreen());
        String[] expected = {"1. 50", "2. 40", "3. 30", "4. ---", "5. ---"};
        List<LabelPoints> rows = Play.actors(host.stage(), LabelPoints.class);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], rows.get(i).getText().toString());
        }
    }

    @Test
    public void theLeaderboardButtonOpensTheLeaderboardOnlineAndAnAlertOffline() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.tap(host.find(assets.menuResultsBtn));
        host.tap(host.find(assets.leaderboardsBtn));
        // Online, the button starts the leaderboard activity for the game's leaderboard id with
        // request code 10.
        ShadowActivity.IntentForResult leaderboard = shadowOf(host.launcher).getNextStartedActivityForResult();
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, leaderboard.intent.getAction());
        assertEquals(host.launcher.getString(R.string.leaderboard_best_results),
                leaderboard.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(10, leaderboard.requestCode);

        ConnectivityManager connectivity = (ConnectivityManager) host.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the button starts nothing and instead shows an alert with the
        // no-connection title and message. Its OK button closes the alert.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.tap(host.find(assets.leaderboardsBtn));
        assertNull(shadowOf(host.launcher).getNextStartedActivityForResult());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(host.launcher.getString(R.string.no_internet_connection_title), shadowOf(alert).getTitle().toString());
        assertEquals(host.launcher.getString(R.string.no_internet_connection_msg), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frame();
        assertFalse(alert.isShowing());
    }

    @Test
    public void theTutorialSlidesWithOneSelectedIndicatorAndClosesAfterTheLastSlide() throws Exception {
        GameHost host = GameHost.startInMenu();
        host.tap(host.find(assets.menuHowToPlayBtn));
        List<SliderElement> slides = Play.actors(host.stage(), SliderElement.class);
        List<SliderElementSymbol> symbols = Play.actors(host.stage(), SliderElementSymbol.class);
        assertEquals(18, slides.size());
        assertEquals(18, symbols.size());
        // For each of the 18 slides, only the indicator of the current slide draws the selected
        // texture. A drag and 20 frames move to the next slide, and the drag after the last slide
        // returns to the main menu.
        for (int current = 0; current < 18; current++) {
            for (int i = 0; i < 18; i++) {
                assertEquals(i == current ? assets.elementSelected : assets.elementUnselected,
                        symbols.get(i).getToDraw().getTexture());
            }
            assertTrue(slides.get(current).isSelected());
            host.drag(400, 100, 400, 5);
            host.frames(20);
        }
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());
    }
}
