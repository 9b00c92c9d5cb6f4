/*
 * Drives AndroidLauncher under Robolectric through GameHost, which draws frames and sends taps. It
 * checks the launcher's Android duties: the back key across game, pause dialog and menus; Play
 * Games sign-in and leaderboard; toasts; and Google+ sharing. Game state is read through the
 * static Statuses and ScreenInfo getters and saved records through PrefsData. Private launcher
 * fields are reached by reflection. Each test starts its own host, and within a test the steps
 * must run in order, since each depends on the state the previous one left.
 */
package com.fentator.ciggame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Toast;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentator.ciggame.Play;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.screens.ScreenInfo;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.stages.GameStage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    /**
     * Its textures identify menu buttons, because host.find matches an actor by the identity of
     * the texture it draws.
     */
    private final AllAssets assets = AllAssets.getInstance();

    @Test
    public void backPausesAGameAndElsewhereReturnsToTheMenuOrFinishes() throws Exception {
        GameHost host = GameHost.startInMenu();
        AndroidLauncher launcher = host.launcher;
        GameStage stage = Play.newGame(host);
        Play.playUntilScored(host, stage);
        // Waits up to 1000 frames for an enemy, so that the pause check below has a moving actor
        // to freeze.
        host.framesUntil(() -> !Play.actors(stage, Enemy.class).isEmpty(), 1000);

        launcher.onBackPressed();
        assertEquals(Statuses.Status.PAUSE, Statuses.getStatus());
        // Actor positions are taken before ten frames and compared after; equal maps mean nothing
        // moved while paused.
        Map<Actor, Float> positions = Play.positions(stage);
        host.frames(10);
        assertEquals(positions, Play.positions(stage));
        AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.pause_dialog_title), shadowOf(pause).getTitle().toString());
        // The negative button resumes play. A frame is drawn before the status is read.
        pause.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.frame();
        assertEquals(Statuses.Status.PLAYING, Statuses.getStatus());

        launcher.onBackPressed();
        // Cancelling the pause dialog, as the back key or a tap outside does, must also resume.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        host.frame();
        assertEquals(Statuses.Status.PLAYING, Statuses.getStatus());

        launcher.onBackPressed();
        // The score is read before the positive button ends the game; the first saved record must
        // then equal it.
        int score = Play.scoreLabel(stage).getPoints();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frame();
        assertEquals(score, new PrefsData().getRecords()[0]);
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());

        host.tap(host.find(assets.menuResultsBtn));
        launcher.onBackPressed();
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());
        // The next find searches the stage that is the current input processor, so a frame is
        // drawn first.
        host.frame();
        host.tap(host.find(assets.menuHowToPlayBtn));
        launcher.onBackPressed();
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());
        host.frame();
        GameStage lost = Play.newGame(host);
        Play.playUntilLost(host, lost);
        // Back on the screen after a lost game leads to the menu rather than a pause dialog.
        launcher.onBackPressed();
        assertEquals(ScreenInfo.CurrentScreen.MAIN_MENU, ScreenInfo.getCurrentScreen());

        // Only on the main menu does back finish the activity.
        assertFalse(launcher.isFinishing());
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void playGamesSignInFollowsTheLifecycleAndResolvesFailures() throws Exception {
        GameHost host = GameHost.start();
        AndroidLauncher launcher = host.launcher;
        GoogleApiClientMyHelper helper = field(launcher, "googleApiClientMyHelper");
        GoogleApiClient client = field(helper, "mGoogleApiClient");
        // GameHost.start connects the client because Robolectric's default active network is
        // connected.
        assertTrue(client.isConnected());
        launcher.onSendRecordGps(7);
        host.controller.stop();
        assertFalse(client.isConnected());
        // This score is sent while disconnected. The final check expects 7, so this score must not
        // reach the leaderboard, even though it is higher.
        launcher.onSendRecordGps(9);

        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The saved NetworkInfo is restored later, so that a reconnect can succeed again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PendingIntent signIn = PendingIntent.getActivity(launcher, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        ConnectionResult needsSignIn = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn);
        launcher.onConnectionFailed(needsSignIn);
        ShadowActivity.IntentSenderRequest first = shadowOf(launcher).getLastIntentSenderRequest();
        // 1001 is the request code the launcher resolves with, and the same code is fed back
        // through onActivityResult.
        assertEquals(1001, first.requestCode);
        assertEquals(signIn.getIntentSender(), first.intentSender);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        launcher.onActivityResult(1001, Activity.RESULT_OK, null);
        assertTrue(client.isConnected());

        client.disconnect();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launcher.onConnectionFailed(needsSignIn);
        // With no network, this failure must not start a second resolution, so the last request is
        // still the first one.
        assertSame(first, shadowOf(launcher).getLastIntentSenderRequest());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        launcher.onConnectionFailed(needsSignIn);
        // Once the network is back, the same failure starts a new resolution.
        assertNotSame(first, shadowOf(launcher).getLastIntentSenderRequest());
        launcher.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        // A cancelled resolution must leave the client disconnected.
        assertFalse(client.isConnected());

        launcher.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
        // Idling the main looper runs any work the launcher posted to it before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        launcher.onConnectionSuspended(1);
        // With the network present, a suspension must end with the client connected again.
        assertTrue(client.isConnected());
        launcher.onViewRecordsGpsClick(0);
        Intent leaderboard = shadowOf(launcher).getNextStartedActivity();
        // The leaderboard's best score is 7, the only score submitted while connected.
        assertEquals(7, leaderboard.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void showToastMShowsAShortToastFromAnyThread() throws Exception {
        AndroidLauncher launcher = GameHost.start().launcher;
        launcher.showToastM("on the main thread");
        assertEquals("on the main thread", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // The second toast comes from a non-main thread. It can only be read after join and after
        // idling the main looper.
        Thread game = new Thread(() -> launcher.showToastM("from the game thread"));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from the game thread", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postPointsGooglePlusStartsTheShareIntentWithTheScore() throws Exception {
        AndroidLauncher launcher = GameHost.start().launcher;
        GoogleApiClientMyHelper helper = field(launcher, "googleApiClientMyHelper");
        helper.postPointsGooglePlus(42);
        ShadowActivity.IntentForResult post = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, post.intent.getAction());
        assertEquals("text/plain", post.intent.getType());
        // The spaces around 42 make the match require the number as a separate word, so text such
        // as 142 or 420 would fail.
        assertTrue(post.intent.getStringExtra(Intent.EXTRA_TEXT).contains(" 42 "));
        assertEquals(0, post.requestCode);
    }
}
