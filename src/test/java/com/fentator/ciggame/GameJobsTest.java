/*
 * Drives whole games through a headless host that taps the screen and advances frames, checking
 * steering, jumps, car spawning and scoring, the crash sequence, replay and sharing. Each test
 * starts from the menu and opens a new game through Play. It then reads state from the stage's
 * actors, the shared Statuses and the saved preferences. Most effects show only after further
 * frames are drawn, so taps are followed by frames before anything is asserted.
 */
package com.fentator.ciggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fentator.ciggame.actors.Background;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.actors.Explosion;
import com.fentator.ciggame.actors.Racer;
import com.fentator.ciggame.actors.simple.LabelPoints;
import com.fentator.ciggame.android.R;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.stages.GameStage;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @Test
    public void tapsInTheLowerThirdsSteerOneStepAndNeverOffTheRoad() throws Exception {
        GameHost host = GameHost.startInMenu();
        Racer racer = Play.racer(Play.newGame(host));
        float startX = racer.getX();
        // Taps at x 80 step left and taps at x 400 step right, 60 each. The third left tap and the
        // last right tap change nothing, so the offsets run -60, -120, -120, then back up through
        // -60, 0, 60 to 120 and stay at 120.
        float[] expected = {-60, -120, -120, -60, 0, 60, 120, 120};
        float[] tapX = {80, 80, 80, 400, 400, 400, 400, 400};
        for (int i = 0; i < tapX.length; i++) {
            host.tap(tapX[i], 700);
            // Twelve frames are drawn before the position is read, so the move has completed.
            host.frames(12);
            assertEquals(startX + expected[i], racer.getX(), 0.01f);
            // After every step the racer's box must lie between x 81.6 and 398.4.
            assertTrue(racer.getX() >= 81.6f && racer.getRight() <= 398.4f);
        }
        // A tap in the middle at the same height and a tap higher up the screen must not steer, so
        // the racer keeps its last offset of 120.
        host.tap(240, 700);
        host.tap(400, 300);
        host.frames(12);
        assertEquals(startX + 120, racer.getX(), 0.01f);
    }

    @Test
    public void aTapOnTheRacerUsesAJumpAndACarBelowItDoesNotHitIt() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        Racer racer = Play.racer(stage);
        host.tap(racer);
        assertTrue(racer.isJumping());
        // The first tap uses the one starting jump, so both the count and the jumps label drop to
        // 0. After landing, a second tap with no jumps left does nothing.
        assertEquals(0, racer.getJumpsCount());
        assertEquals("0", Play.jumpsLabel(stage).getText().toString());
        assertTrue(host.framesUntil(() -> !racer.isJumping(), 120));
        host.tap(racer);
        assertFalse(racer.isJumping());
        assertEquals("0", Play.jumpsLabel(stage).getText().toString());

        Enemy car = null;
        // Plays on, tapping Play again after each crash, until a car is in the racer's lane with
        // its bottom 20 to 50 pixels above the racer's top while at least one jump is in hand. The
        // search is capped at 20000 frames.
        for (int i = 0; i < 20000 && car == null; i++) {
            host.frame();
            if (racer.isHit()) {
                host.tap(host.find(AllAssets.getInstance().playAgainBtnT));
            }
            for (Enemy e : Play.actors(stage, Enemy.class)) {
                Rectangle box = e.getRectArea();
                boolean inLine = box.x < racer.getRight() && box.x + box.width > racer.getX();
                if (inLine && box.y > racer.getTop() + 20 && box.y < racer.getTop() + 50 && racer.getJumpsCount() > 0) {
                    car = e;
                }
            }
        }
        assertNotNull(car);
        int jumps = racer.getJumpsCount();
        host.tap(racer);
        assertTrue(racer.isJumping());
        // The jump costs one, and the label shows the count minus one.
        assertEquals(String.valueOf(jumps - 1), Play.jumpsLabel(stage).getText().toString());
        final Enemy under = car;
        // Waits until the car's box overlaps the racer's while the racer is still in the air. One
        // frame later no hit is recorded and the game is still playing.
        assertTrue(host.framesUntil(() -> under.getRectArea().overlaps(racer.getRectArea()), 60));
        assertTrue(racer.isJumping());
        host.frame();
        assertFalse(racer.isHit());
        assertEquals(Statuses.Status.PLAYING, Statuses.getStatus());
    }

    @Test
    public void carsComeAsTheLimitRisesInFreeLinesAndEachCarLeavingTheRoadScores() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        List<Enemy> before = new ArrayList<>();
        float clock = 0;
        int left = 0;
        int seen = 0;
        // Runs until three cars have left the road in one game. A loss clears the tracking and the
        // clock, so the count restarts with the new game.
        for (int i = 0; i < 30000 && left < 3; i++) {
            host.frame();
            clock += Gdx.graphics.getDeltaTime();
            if (Statuses.getStatus() == Statuses.Status.LOSE) {
                host.tap(host.find(AllAssets.getInstance().playAgainBtnT));
                before.clear();
                clock = 0;
                left = 0;
                continue;
            }
            List<Enemy> now = Play.actors(stage, Enemy.class);
            // The game's clock, one frame ahead for the frame that started the game.
            float seconds = clock + 0.05f;
            // The allowed number of cars rises with game time: none before 3 s, one until 7 s, two
            // until 12 s, three until 18 s, then four. For example, at 10 s at most two cars may
            // be on the road.
            int limit = seconds < 3 ? 0 : seconds < 7 ? 1 : seconds < 12 ? 2 : seconds < 18 ? 3 : 4;
            assertTrue(now.size() + " cars at " + seconds + " s", now.size() <= limit);
            for (Enemy e : before) {
                if (!now.contains(e)) {
                    // A car that disappeared must have its top at or below 0, and each such car
                    // counts as one point.
                    assertTrue(e.getTop() <= 0);
                    left++;
                }
            }
            for (Enemy e : now) {
                if (!before.contains(e)) {
                    seen++;
                    // A newly seen car may share a lane only with cars whose top is already at or
                    // below 133.33. So a new car never appears in a lane while another car there
                    // is still above that height.
                    for (Enemy other : now) {
                        assertTrue(other == e || other.getEnemyLineOnRoad() != e.getEnemyLineOnRoad()
                                || other.getTop() <= 133.33333f);
                    }
                }
            }
            // Score and label must both equal the number of cars that left in the current game.
            assertEquals(left, Play.scoreLabel(stage).getPoints());
            assertEquals(String.valueOf(left), Play.scoreLabel(stage).getText().toString());
            before = now;
        }
        assertEquals(3, left);
        assertTrue(seen > 3);

        // A timed increase reaches the label in the game's own frames, not on the timer's thread.
        Statuses.pause();
        LabelPoints score = Play.scoreLabel(stage);
        int points = score.getPoints();
        score.increasePointsByWithTimer(3, 0.003f);
        // Three steps of 0.003 s would all be due well within this 100 ms sleep. An unchanged
        // score shows that the steps are applied only as frames run.
        Thread.sleep(100);
        assertEquals(points, score.getPoints());
        assertTrue(host.framesUntil(() -> score.getPoints() == points + 3, 60));
        assertEquals(String.valueOf(points + 3), score.getText().toString());
    }

    @Test
    public void aCrashExplodesVibratesStopsEverythingAndEndsTheGameWithTheScoreSaved() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        Play.playUntilHit(host, stage);

        assertEquals(1, Play.actors(stage, Explosion.class).size());
        Vibrator vibrator = (Vibrator) host.launcher.getSystemService(Context.VIBRATOR_SERVICE);
        // The crash vibrates for 250 ms, plays the explosion sound once, and sets every car's
        // speed to zero.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, Play.explosionsPlayed());
        for (Enemy e : Play.actors(stage, Enemy.class)) {
            assertEquals(0f, e.getSpeed(), 0f);
        }
        Map<Actor, Float> positions = Play.positions(stage);
        // Three more frames reach the lose state. During them, no car or road copy present at the
        // hit may move.
        host.frames(3);
        assertEquals(Statuses.Status.LOSE, Statuses.getStatus());
        Map<Actor, Float> after = Play.positions(stage);
        // A car may still come onto the road in the frame between the hit and the loss.
        after.keySet().retainAll(positions.keySet());
        assertEquals(positions, after);

        int score = Play.scoreLabel(stage).getPoints();
        assertNotNull(host.find(AllAssets.getInstance().gameOverTitle));
        // The third points label shows the final score. That score is now the first saved record
        // and is passed as the best score in the leaderboard intent.
        assertEquals(String.valueOf(score), Play.actors(stage, LabelPoints.class).get(2).getText().toString());
        assertEquals(score, new PrefsData().getRecords()[0]);
        host.launcher.onViewRecordsGpsClick(score);
        Intent leaderboard = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(score, leaderboard.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void playAgainStartsAFreshGame() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        Play.playUntilLost(host, stage);
        host.tap(host.find(AllAssets.getInstance().playAgainBtnT));

        // Play again resets the game: status is playing, score is 0, jumps are 1, there are no
        // cars, the game-over title is gone and the hit is cleared.
        assertEquals(Statuses.Status.PLAYING, Statuses.getStatus());
        assertEquals("0", Play.scoreLabel(stage).getText().toString());
        assertEquals("1", Play.jumpsLabel(stage).getText().toString());
        assertTrue(Play.actors(stage, Enemy.class).isEmpty());
        assertNull(host.find(AllAssets.getInstance().gameOverTitle));
        assertFalse(Play.racer(stage).isHit());
        Background road = Play.actors(stage, Background.class).get(0);
        float y = road.getY();
        host.frame();
        // In the first frame of the new game the road moves down by 3, its starting step.
        assertEquals(y - 3f, road.getY(), 0.001f);
    }

    @Test
    public void theShareButtonSendsTheBestRecordBetweenTheShareStrings() throws Exception {
        GameHost host = GameHost.startInMenu();
        // A saved 42 exists before play, so the shared value is the larger of 42 and this game's
        // score.
        new PrefsData().updateRecords(42);
        GameStage stage = Play.newGame(host);
        Play.playUntilLost(host, stage);
        host.tap(host.find(AllAssets.getInstance().shareBtnT));

        Intent share = shadowOf(host.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        int best = Math.max(42, Play.scoreLabel(stage).getPoints());
        // The shared text is the first share string, a space, the best record, a space, then the
        // second share string.
        assertEquals(host.launcher.getString(R.string.share_text_part_1) + " " + best + " "
                + host.launcher.getString(R.string.share_text_part_2), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
