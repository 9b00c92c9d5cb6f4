/*
 * Spawns, retires and collision-checks road enemies once per onAct call while the game is PLAYING,
 * and reports each event to an optional EnemyListener. Each call may add one enemy in a random
 * free line, then drops enemies that have passed below the screen, then tests the rest against the
 * racer. The live count is capped by currentMaxEnemiesCount, which callers raise one step at a
 * time up to MAX_ENEMIES_COUNT_LIMIT, and new enemies receive the accumulated additionalSpeed.
 * restartActions clears the enemies and resets these counters.
 */
package com.fentator.ciggame.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.actors.Racer;
import com.fentator.ciggame.enums.EnemyLineOnRoad;
import com.fentator.ciggame.other.Statuses;

import java.util.Iterator;

import static com.fentator.ciggame.utils.ActorUtils.actorInBounds;
import static com.fentator.ciggame.utils.RandomUtils.getRandomEnemyLineOnRoad;
import static com.fentator.ciggame.utils.RandomUtils.getRandomEnemyPlaceInLine;
import static com.fentator.ciggame.utils.RandomUtils.getRandomEnemyType;
import static com.fentator.ciggame.utils.RectangleUtils.intersect;

public class EnemyManager {

    private EnemyListener enemyListener;

    public static final int MAX_ENEMIES_COUNT_LIMIT = 4;
    /**
     * Starts at 0, so addEnemy creates nothing until increaseMaxEnemiesCount has run at least
     * once.
     */
    private int currentMaxEnemiesCount = 0;

    private Stage stage;

    private Array<Enemy> enemies;

    private Racer racer;

    private int livedRoadEnemiesCount;

    private float additionalSpeed;


    public EnemyManager(Stage stage, Racer racer) {
        this.stage = stage;
        this.enemies = new Array<Enemy>();
        this.racer = racer;
        livedRoadEnemiesCount = 0;
        additionalSpeed = 0f;
        currentMaxEnemiesCount = 0;
    }

    public void addEnemy() {
        // Adds at most one enemy per call; if the random line is taken, this frame simply skips
        // spawning instead of trying another line.
        if (enemies.size != currentMaxEnemiesCount) {
            EnemyLineOnRoad randomLine = getRandomEnemyLineOnRoad();
            if (isLineFree(randomLine)) {
                Enemy enemy = new Enemy(getRandomEnemyType(), randomLine, getRandomEnemyPlaceInLine(), additionalSpeed);
                enemies.add(enemy);
                stage.addActor(enemy);

                if (enemyListener != null) {
                    enemyListener.onEnemyAdded(enemy);
                }
            }
        }
    }

    public void onAct() {
        if (Statuses.getStatus().equals(Statuses.Status.PLAYING)) {
            addEnemy();

            // Removes through the iterator, so the enemy after a removed one is still checked.
            for (Iterator<Enemy> iterator = enemies.iterator(); iterator.hasNext(); ) {
                Enemy e = iterator.next();
                if (!actorInBounds(e)) {
                    iterator.remove();
                    e.remove();

                    // Counts every enemy that leaves through the bottom; the running total goes to
                    // the listener.
                    livedRoadEnemiesCount += 1;
                    if (enemyListener != null) {
                        enemyListener.onEnemyLiveRoad(livedRoadEnemiesCount);
                    }
                }

            }

            // Runs after removal, so enemies dropped this frame are never tested.
            checkCollisionWithRacer(racer);
        }
    }

    // A line is free when no enemy in it still has its top above this height
    private boolean isLineFree(EnemyLineOnRoad lineOnRoad) {
        for (Enemy e : enemies) {
            // Only enemies in the same line block it: one with its top at 140 keeps the line busy,
            // one at 130 frees it.
            if (e.getEnemyLineOnRoad().equals(lineOnRoad) && e.getTop() > 133.33333f) {
                return false;
            }
        }
        return true;
    }

    public void checkCollisionWithRacer(Racer racer) {
        // A jumping racer skips all tests; otherwise every overlapping enemy reports on its own,
        // so two overlaps give two callbacks in one frame, each with a new intersection rectangle.
        if (!racer.isJumping()) {
            for (Enemy e : enemies) {
                if (e.getRectArea().overlaps(racer.getRectArea())) {

                    Rectangle intersectionRectangle = new Rectangle();
                    intersect(e.getRectArea(), racer.getRectArea(), intersectionRectangle);

                    if (enemyListener != null) {
                        enemyListener.onCollisionWithRacer(racer, e, intersectionRectangle);
                    }
                }
            }
        }
    }

    public void setEnemyListener(EnemyListener enemyListener) {
        this.enemyListener = enemyListener;
    }

    public Array<Enemy> getEnemies() {
        return enemies;
    }

    public void increaseAdditionalSpeed(float increaseDelta) {
        additionalSpeed += increaseDelta;
    }

    /**
     * Speeds up enemies already on the road, while increaseAdditionalSpeed only affects those
     * created later.
     */
    public void increaseCurrentSpeedForAll(float increaseDelta) {
        for (int i = 0; i < enemies.size; i++) {
            enemies.get(i).increaseSpeed(increaseDelta);
        }
    }

    public void increaseMaxEnemiesCount() {
        if (currentMaxEnemiesCount < MAX_ENEMIES_COUNT_LIMIT) {
            currentMaxEnemiesCount += 1;
        }
    }

    public void restartActions() {
        for (int i = 0; i < enemies.size; i++) {
            // Each enemy leaves the stage before the list is cleared; otherwise its actor would
            // stay on the stage with no manager tracking it.
            enemies.get(i).remove();
        }
        this.enemies.clear();
        livedRoadEnemiesCount = 0;

        currentMaxEnemiesCount = 0;

        additionalSpeed = 0f;
    }

    public interface EnemyListener {
        public void onEnemyAdded(Enemy enemy);

        public void onEnemyLiveRoad(int livedRoadEnemiesCount);

        public void onCollisionWithRacer(Racer racer, Enemy enemy, Rectangle rectArea);
    }
}
