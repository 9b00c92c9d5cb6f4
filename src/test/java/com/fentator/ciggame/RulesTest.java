/*
 * Tests game rules by calling the game's classes directly rather than through taps: the five-best
 * records table, the enemy manager's limit and lane rules, the racer's jump and move guards, and
 * the effects of counting cars that leave the road. Some tests pause the shared game status while
 * calling methods by hand. They set it back to playing before a frame or act must take effect.
 */
package com.fentator.ciggame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.fentator.ciggame.actors.Background;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.actors.Racer;
import com.fentator.ciggame.enums.EnemyLineOnRoad;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.stages.GameStage;
import com.fentator.ciggame.utils.EnemyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void recordsKeepTheFiveBestInOrder() throws Exception {
        GameHost.start();
        PrefsData prefs = new PrefsData();
        for (int score : new int[]{10, 30, 20, 50, 40}) {
            prefs.updateRecords(score);
        }
        // Five scores come back sorted high to low. A score of 35 pushes out 10, and 5 is below
        // all five kept scores, so nothing changes. Fresh PrefsData objects read the same values,
        // so the records are saved.
        assertArrayEquals(new int[]{50, 40, 30, 20, 10}, prefs.getRecords());
        prefs.updateRecords(35);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, new PrefsData().getRecords());
        prefs.updateRecords(5);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, new PrefsData().getRecords());
    }

    @Test
    public void enemyManagerAddsCarsOnlyUpToItsLimitAndOnlyInFreeLines() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        Statuses.pause();
        EnemyManager manager = new EnemyManager(stage, Play.racer(stage));
        for (int i = 0; i < 50; i++) {
            manager.addEnemy();
        }
        // With its limit still at zero, the manager adds no cars however often it is asked.
        assertEquals(0, manager.getEnemies().size);
        for (int i = 0; i < 6; i++) {
            // Six raises lift the limit to at least four, yet 300 tries place only three cars, one
            // in each of three lanes.
            manager.increaseMaxEnemiesCount();
        }
        for (int i = 0; i < 300; i++) {
            manager.addEnemy();
        }
        Set<EnemyLineOnRoad> lines = new HashSet<>();
        for (Enemy e : manager.getEnemies()) {
            lines.add(e.getEnemyLineOnRoad());
        }
        assertEquals(3, manager.getEnemies().size);
        assertEquals(3, lines.size());

        Enemy low = manager.getEnemies().get(0);
        // Lowering one car so its top is at 133.33 frees its lane, and the next car is placed in
        // that same lane.
        low.setY(133.33333f - low.getHeight());
        for (int i = 0; i < 300; i++) {
            manager.addEnemy();
        }
        assertEquals(4, manager.getEnemies().size);
        assertEquals(low.getEnemyLineOnRoad(), manager.getEnemies().get(3).getEnemyLineOnRoad());

        // A car wholly below the road is removed from the manager on its next act while playing.
        low.setY(-low.getHeight());
        Statuses.play();
        manager.onAct();
        assertEquals(3, manager.getEnemies().size);
        assertFalse(manager.getEnemies().contains(low, true));
    }

    @Test
    public void racerNeitherJumpsWithoutJumpsNorMovesOrJumpsOnceHit() throws Exception {
        GameHost.startInMenu();
        Racer racer = new Racer();
        racer.decreaseJumpsCount();
        racer.decreaseJumpsCount();
        // Two decreases leave 0 jumps, so jump does nothing. After a hit, jump and both moves
        // neither start a jump nor queue any action.
        assertEquals(0, racer.getJumpsCount());
        racer.jump();
        assertFalse(racer.isJumping());
        racer.increaseJumpsCount();
        racer.hitM();
        racer.jump();
        racer.moveToLeft();
        racer.moveToRight();
        assertFalse(racer.isJumping());
        assertEquals(0, racer.getActions().size);
        racer.restartActions();
        // restartActions clears the hit and resets the count, so the jump works and leaves
        // START_JUMPS_COUNT minus one.
        racer.jump();
        assertTrue(racer.isJumping());
        assertEquals(Racer.START_JUMPS_COUNT - 1, racer.getJumpsCount());
    }

    @Test
    public void everyFifthCarAddsAJumpAndEveryTenthSpeedsUpUntilTheLimit() throws Exception {
        GameHost host = GameHost.startInMenu();
        GameStage stage = Play.newGame(host);
        assertTrue(host.framesUntil(() -> !Play.actors(stage, Enemy.class).isEmpty(), 1000));
        Statuses.pause();
        Enemy car = Play.actors(stage, Enemy.class).get(0);
        float carSpeed = car.getSpeed();
        Racer racer = Play.racer(stage);
        int jumps = racer.getJumpsCount();

        for (int count = 1; count <= 300; count++) {
            // Counting cars 1 to 300 adds a jump at every fifth car, 60 in all. It raises car
            // speed by 5.5 in total, and the road's step per act rises from 3 to 8.5.
            stage.onEnemyLiveRoad(count);
        }
        assertEquals(jumps + 60, racer.getJumpsCount());
        assertEquals(String.valueOf(jumps + 60), Play.jumpsLabel(stage).getText().toString());
        assertEquals(carSpeed + 5.5f, car.getSpeed(), 0.001f);

        Statuses.play();
        Background road = Play.actors(stage, Background.class).get(0);
        float y = road.getY();
        stage.act(Gdx.graphics.getDeltaTime());
        // The road wraps over 800 pixels, so the move is taken modulo 800 to cover an act in which
        // the copy jumped back up.
        assertEquals(8.5f, (y - road.getY() + 800) % 800, 0.001f);
    }
}
