package com.fentator.ciggame;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.IntArray;
import com.fentator.ciggame.actors.Background;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.actors.Racer;
import com.fentator.ciggame.actors.simple.LabelPoints;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.stages.GameStage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.GameHost;

/**
 * What a player sees and does in a game: the stage's actors, a tap on New game, and play until a
 * car meets the racer.
 */
public final class Play {

    /**
     * Actors come back in stage order, which the label getters below depend on.
     */
    public static <T> List<T> actors(Stage stage, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
        }
        return found;
    }

    /**
     * Where each car and each copy of the road stands now.
     */
    public static Map<Actor, Float> positions(Stage stage) {
        Map<Actor, Float> positions = new HashMap<>();
        for (Actor actor : stage.getActors()) {
            if (actor instanceof Enemy || actor instanceof Background) {
                positions.put(actor, actor.getY());
            }
        }
        return positions;
    }

    public static GameStage newGame(GameHost host) throws Exception {
        host.tap(host.find(AllAssets.getInstance().menuNewGameBtn));
        // The game stage is reached through the game screen, whichever screen is showing.
        return host.game().getGameScreen().getStage();
    }

    public static Racer racer(Stage stage) {
        return actors(stage, Racer.class).get(0);
    }

    public static LabelPoints scoreLabel(Stage stage) {
        return actors(stage, LabelPoints.class).get(0);
    }

    public static LabelPoints jumpsLabel(Stage stage) {
        return actors(stage, LabelPoints.class).get(1);
    }

    /**
     * How many times the explosion sound has been played since it was loaded.
     */
    public static int explosionsPlayed() throws ReflectiveOperationException {
        Sound explosion = AllAssets.getInstance().explosionSound;
        // The backend Sound keeps one stream id per play in its private streamIds list, read here
        // by reflection.
        Field streamIds = explosion.getClass().getDeclaredField("streamIds");
        streamIds.setAccessible(true);
        return ((IntArray) streamIds.get(explosion)).size;
    }

    /**
     * Draws frames until a car has met the racer; the game is lost one frame later.
     */
    public static void playUntilHit(GameHost host, Stage stage) throws Exception {
        // Gives up, failing, after 20000 frames without a hit.
        assertTrue(host.framesUntil(() -> racer(stage).isHit(), 20000));
    }

    /**
     * Plays until a car has left the road, starting again after each lost game.
     */
    public static void playUntilScored(GameHost host, Stage stage) throws Exception {
        // Stops at the first point scored, or fails after 20000 frames.
        for (int i = 0; i < 20000 && scoreLabel(stage).getPoints() == 0; i++) {
            host.frame();
            if (Statuses.getStatus() == Statuses.Status.LOSE) {
                host.tap(host.find(AllAssets.getInstance().playAgainBtnT));
            }
        }
        assertTrue(scoreLabel(stage).getPoints() > 0);
    }

    public static void playUntilLost(GameHost host, Stage stage) throws Exception {
        playUntilHit(host, stage);
        // A hit must turn into a loss within ten frames.
        assertTrue(host.framesUntil(() -> Statuses.getStatus() == Statuses.Status.LOSE, 10));
    }
}
