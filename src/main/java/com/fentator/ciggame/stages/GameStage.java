/*
 * Runs one play session on a scene2d stage: a racer, enemies driven by EnemyManager, a scrolling
 * background, score and jump counters, and a game-over overlay. The constructor sets up the camera
 * before building the world, because label and touch-area positions depend on the values it
 * derives. It creates the EnemyManager only after addRacer has made the racer. Each act call
 * advances the actors, then the enemy manager and the background. EnemyManager callbacks add
 * points, raise speed, and handle collisions. The play-again button resets every part and re-arms
 * the timed growth of the enemy limit. Music follows the shared Statuses value through
 * updateSound.
 */
package com.fentator.ciggame.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.fentator.ciggame.MyGdxGame;
import com.fentator.ciggame.actors.Enemy;
import com.fentator.ciggame.actors.Explosion;
import com.fentator.ciggame.actors.Racer;
import com.fentator.ciggame.actors.TextureActor;
import com.fentator.ciggame.actors.simple.LabelPoints;
import com.fentator.ciggame.other.AllAssets;
import com.fentator.ciggame.other.Sounds;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.screens.prefs.PrefsData;
import com.fentator.ciggame.utils.BackgroundController;
import com.fentator.ciggame.utils.EnemyManager;
import com.fentator.ciggame.utils.PressVisualListener;

import static com.fentator.ciggame.utils.Constants.BACKGROUND_SPEED_LIMIT;
import static com.fentator.ciggame.utils.Constants.BACKGROUND_START_SPEED;
import static com.fentator.ciggame.utils.Constants.ENEMIES_COUNT_FOR_ADD_JUMP;
import static com.fentator.ciggame.utils.Constants.ENEMIES_COUNT_FOR_SPEED_UP;
import static com.fentator.ciggame.utils.Constants.GAME_OVER_TITLE_WIDTH;
import static com.fentator.ciggame.utils.Constants.LABELS_HEIGHT;
import static com.fentator.ciggame.utils.Constants.LABELS_MARGIN_HORIZONTAL;
import static com.fentator.ciggame.utils.Constants.LABELS_MARGIN_VERTICAL;
import static com.fentator.ciggame.utils.Constants.LABELS_Z_INDEX;
import static com.fentator.ciggame.utils.Constants.PLAY_AGAIN_BTN_WIDTH;
import static com.fentator.ciggame.utils.Constants.SHARE_BTN_HEIGHT;
import static com.fentator.ciggame.utils.Constants.SPEED_INCREASE_DELTA;

public class GameStage extends Stage implements EnemyManager.EnemyListener {
    /**
     * World size in units; Scaling.fill scales it to cover the whole screen and keeps the aspect
     * ratio, cropping whatever overflows.
     */
    private static final int VIEWPORT_WIDTH = 480;
    private static final int VIEWPORT_HEIGHT = 800;

    private MyGdxGame mainInstance;
    /**
     * Vertical screen offset of the viewport converted to world units. It shifts the camera centre
     * and the bottom touch areas by the same amount.
     */
    private float cameraMoveDelta;
    private Vector3 touchPoint;

    private EnemyManager enemyManager;
    private Explosion explosion;
    private BackgroundController backgroundController;

    private TextureActor gameOverLowLayer;
    private TextureActor gameOverTitle;
    private TextureActor textScore;
    private TextureActor gameOverScoreText;
    private LabelPoints labelPointsJumps;
    private LabelPoints labelPointsScore;
    private TextureActor textJump;
    private LabelPoints labelGameOverPoints;
    private TextureActor shareBtn;
    private TextureActor playAgainBtn;
    /**
     * Total speed added since the session began. onEnemyLiveRoad compares it with the limit, and
     * restartActions sets it back to 0.
     */
    private float increasedSpeed = 0;

    private OrthographicCamera camera;
    private Racer racer;

    private FPSLogger fpsLogger;

    private Sounds sounds;

    /**
     * Visible height in world units, derived in fixCamera. addLabels and initGameOverActors use it
     * to place actors near the top.
     */
    private float cameraHeightOfView;

    private Rectangle screenLeftDriveSide, screenRightDriveSide;

    public GameStage(SpriteBatch spriteBatch, MyGdxGame mainInstance) {
        super(new ScalingViewport(Scaling.fill,
                VIEWPORT_WIDTH, VIEWPORT_HEIGHT), spriteBatch);
        this.mainInstance = mainInstance;
        // Order matters. addLabels and initGameOverActors read cameraHeightOfView, and
        // setupTouchControlAreas reads cameraMoveDelta, so fixCamera must run first. addRacer must
        // run before EnemyManager gets the racer.
        fixCamera();
        setUpWorld();
        setupTouchControlAreas();

        enemyManager = new EnemyManager(this, racer);
        enemyManager.setEnemyListener(this);

        sounds = new Sounds(mainInstance);
        fpsLogger = new FPSLogger();
        setDebugAll(false);
    }

    private void fixCamera() {
        camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        // Replaces the viewport's camera with a new 480x800 one. The fields below are derived from
        // the viewport's current screen bounds.
        getViewport().setCamera(camera);
        // Pixels per world unit: a 1600-pixel screen height gives 1600 / 800 = 2.
        float pixelsInWorldUnit = getViewport().getScreenHeight() / (float) VIEWPORT_HEIGHT;
        // With screenY = 100 pixels and 2 pixels per unit, the camera moves up 50 units.
        cameraMoveDelta = (getViewport().getScreenY()) / pixelsInWorldUnit;
        // VIEWPORT_HEIGHT / 2 is integer division (400). With a delta of 50, the camera centre
        // sits at y = 450.
        float cameraY = VIEWPORT_HEIGHT / 2 + cameraMoveDelta;
        camera.position.set(VIEWPORT_WIDTH / 2, cameraY, 0);
        camera.update();
        // Top gutter Y (screenY + screenHeight) plus bottom gutter height (screenY) equals
        // screenHeight + 2 * screenY. In world units that is 800 + 2 * cameraMoveDelta, so 900 for
        // a delta of 50.
        float cameraFieldOfViewInPixels = getViewport().getTopGutterY() + getViewport().getBottomGutterHeight();
        cameraHeightOfView = (cameraFieldOfViewInPixels) / pixelsInWorldUnit;
    }

    private void setUpWorld() {
        // addNumericLabels places its counters from the textScore and textJump words made in
        // addLabels and reads the racer's jump count, so it must follow both addLabels and
        // addRacer.
        addBackground();
        addRacer();
        addLabels();
        addNumericLabels();
        initExplosion();
        initGameOverActors();
    }

    private void addBackground() {
        backgroundController = new BackgroundController(this);
    }

    private void addLabels() {
        textJump = new TextureActor(AllAssets.getInstance().wordJumpT);
        textJump.setProportionalSize(LABELS_HEIGHT, false);
        // Top-right corner: x stops one margin short of the stage's right edge, and y leaves one
        // margin below cameraHeightOfView.
        textJump.setPosition(getWidth() - textJump.getWidth() - LABELS_MARGIN_HORIZONTAL,
                cameraHeightOfView - textJump.getHeight() - LABELS_MARGIN_VERTICAL);
        textJump.setZIndex(LABELS_Z_INDEX);
        addActor(textJump);
        textScore = new TextureActor(AllAssets.getInstance().wordScoreT);
        textScore.setProportionalSize(LABELS_HEIGHT, false);
        // The score word takes its y from textJump's height, so both words line up only while
        // their heights match.
        textScore.setPosition(LABELS_MARGIN_HORIZONTAL, cameraHeightOfView - textJump.getHeight() - LABELS_MARGIN_VERTICAL);
        textScore.setZIndex(LABELS_Z_INDEX);
        addActor(textScore);
    }

    private void addRacer() {
        racer = new Racer();
        // Tapping the racer triggers a jump through RacerOnClickListener.
        racer.addListener(new RacerOnClickListener());
        addActor(racer);
    }

    private void initExplosion() {
        // One explosion actor is reused for the whole game. It is added on a hit and removed again
        // by removeGameOverActors.
        explosion = new Explosion();
    }

    private void initGameOverActors() {
        gameOverLowLayer = new TextureActor(AllAssets.getInstance().gameOverLowLayer);
        // Full-stage overlay at 45% opacity that dims the game behind the game-over actors.
        gameOverLowLayer.setSize(getWidth(), getHeight());
        gameOverLowLayer.setPosition(0, 0);
        gameOverLowLayer.getColor().a = 0.45f;
        gameOverTitle = new TextureActor(AllAssets.getInstance().gameOverTitle);
        gameOverTitle.setProportionalSize(GAME_OVER_TITLE_WIDTH, true);
        // Title centred horizontally at three quarters of the visible height, for example y = 675
        // when cameraHeightOfView is 900.
        gameOverTitle.setPosition(getWidth() / 2, cameraHeightOfView / 4 * 3, Align.center);
        gameOverScoreText = new TextureActor(AllAssets.getInstance().gameOverScoreText);
        gameOverScoreText.setProportionalSize(300, true);
        // The score text is centred one of its own heights below the title's bottom edge.
        gameOverScoreText.setPosition(getWidth() / 2,
                gameOverTitle.getY() - gameOverScoreText.getHeight(), Align.center);

        //ресурсы для подсчитывания очков при проигрыше
        BitmapFont bmpFont = new BitmapFont(Gdx.files.internal("fonts/numbers_game_over.fnt"),
                Gdx.files.internal("fonts/numbers_game_over.png"), false, false);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bmpFont, Color.WHITE);
        labelGameOverPoints = new LabelPoints("", labelStyle);
        // layout() runs after the font scale is set, so the glyph layout height that shareBtn's
        // position reads below matches the scaled font.
        labelGameOverPoints.setFontScale(0.225f);
        labelGameOverPoints.layout();
        labelGameOverPoints.setPosition(getWidth() / 2,
                gameOverScoreText.getY() - 20, Align.center);

        shareBtn = new TextureActor(AllAssets.getInstance().shareBtnT);
        shareBtn.setProportionalSize(SHARE_BTN_HEIGHT, false);
        // The button's centre sits below the label by the label's glyph height plus half the
        // button's height.
        shareBtn.setPosition(getWidth() / 2,
                labelGameOverPoints.getY() - labelGameOverPoints.getGlyphLayout().height -
                        shareBtn.getHeight() / 2, Align.center);
        shareBtn.addListener(new PressVisualListener());
        shareBtn.addListener(new ShareBtnClickListener());
        // Centre origin, so any scaling of the button pivots around its middle.
        shareBtn.setOrigin(Align.center);
        playAgainBtn = new TextureActor(AllAssets.getInstance().playAgainBtnT);
        playAgainBtn.setProportionalSize(PLAY_AGAIN_BTN_WIDTH, true);
        playAgainBtn.setPosition(getWidth() / 2, shareBtn.getY() - playAgainBtn.getHeight() / 2,
                Align.center);
        playAgainBtn.addListener(new PressVisualListener());
        playAgainBtn.addListener(new PlayAgainBtnClickListener());
        playAgainBtn.setOrigin(Align.center);
    }

    private void setupTouchControlAreas() {
        touchPoint = new Vector3();
        float viewportHeight = getCamera().viewportHeight;
        float viewportWidth = getCamera().viewportWidth;
        // The bottom third of each side acts as a drive zone. At 480x800 the left zone covers x 0
        // to 160 and the right zone x 320 to 480, each about 266.7 units tall and raised by
        // cameraMoveDelta.
        screenLeftDriveSide = new Rectangle(0, 0 + cameraMoveDelta, viewportWidth / 3, viewportHeight / 3);
        screenRightDriveSide = new Rectangle(viewportWidth / 3 * 2, 0 + cameraMoveDelta, viewportWidth / 3, viewportHeight / 3);
        // The stage takes input as soon as it is built.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void act(float delta) {
        // Actors act first, then the enemy manager and the background run their own per-frame
        // updates.
        super.act(delta);
        enemyManager.onAct();
        backgroundController.onAct();
        // FPSLogger writes the frame rate at most once per second.
        fpsLogger.log();
    }

    public void updateSound() {
        // Starts, stops or pauses the main music to match the current status; any other status
        // leaves the music as it is.
        Statuses.Status status = Statuses.getStatus();
        if (status.equals(Statuses.Status.PLAYING)) {
            sounds.startPlayMainMusic();
        } else if (status.equals(Statuses.Status.LOSE)) {
            sounds.stopPlayMainMusic();
        } else if (status.equals(Statuses.Status.PAUSE)) {
            sounds.pausePlayMainMusic();
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Converts the touch into world coordinates in touchPoint. The right zone is checked
        // first; the two zones do not overlap.
        translateScreenToWorldCoordinates(x, y);
        if (rightSideTouched(touchPoint.x, touchPoint.y)) {
            racer.moveToRight();
        } else if (leftSideTouched(touchPoint.x, touchPoint.y)) {
            racer.moveToLeft();
        }
        // The touch still goes to the stage's actors, so a tap on the racer inside a drive zone
        // both moves it and reaches its click listener.
        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return super.touchUp(screenX, screenY, pointer, button);
    }

    private boolean rightSideTouched(float x, float y) {
        return screenRightDriveSide.contains(x, y);
    }

    private boolean leftSideTouched(float x, float y) {
        return screenLeftDriveSide.contains(x, y);
    }

    private void translateScreenToWorldCoordinates(int x, int y) {
        // unproject writes its result into the reused touchPoint vector, overwriting the last
        // touch.
        getCamera().unproject(touchPoint.set(x, y, 0));
    }

    @Override
    public void onCollisionWithRacer(Racer racer, final Enemy enemy, Rectangle intersectionRectangle) {
        // A collision while the racer is already marked as hit only sets the lose status. The
        // first collision marks the racer, stops the game and shows the overlay.
        if (racer.isHit()) {
            Statuses.lose();
        } else {
            racer.hitM();
            // Vibrates for 250 ms.
            Gdx.input.vibrate(250);
            sounds.playExplosion();

            // Drops whatever actions the racer was running, so it stops in place.
            racer.clearActions();

            Vector2 v = new Vector2();
            // The explosion is centred on the overlap: a 40x20 intersection at (100, 200) gives a
            // centre of (120, 210).
            intersectionRectangle.getCenter(v);
            addActor(explosion);
            explosion.setPosition(v.x, v.y, Align.center);
            // A z index beyond the child count is clamped to the last slot, so the explosion draws
            // above all other actors.
            explosion.setZIndex(Integer.MAX_VALUE);
            explosion.addFadeAction();

            //остановить всех врагов
            for (int i = 0; i < enemyManager.getEnemies().size; i++) {
                Enemy e = enemyManager.getEnemies().get(i);
                e.setSpeed(0f);
            }
            //остановить передвижение фона
            backgroundController.setSpeed(0f);

            // The overlay is shown first, then the score is saved to the local top five and sent
            // to the platform listener.
            addGameOverActors();
            saveRecord();
            mainInstance.getAndroidListener().onSendRecordGps(labelPointsScore.getPoints());
        }
    }

    @Override
    public void onEnemyLiveRoad(int livedRoadEnemiesCount) {
        labelPointsScore.increasePointsBy(1);
        // A jump is added on every multiple of ENEMIES_COUNT_FOR_ADD_JUMP enemies that have left
        // the road.
        if (livedRoadEnemiesCount % ENEMIES_COUNT_FOR_ADD_JUMP == 0) {
            racer.increaseJumpsCount();
            labelPointsJumps.setPoints(racer.getJumpsCount());
        }
        if (livedRoadEnemiesCount % ENEMIES_COUNT_FOR_SPEED_UP == 0) {
            // The check runs before the increase, so the last step can take the total up to one
            // SPEED_INCREASE_DELTA past BACKGROUND_SPEED_LIMIT. After that, every later speed-up
            // is skipped.
            if (increasedSpeed + BACKGROUND_START_SPEED >= BACKGROUND_SPEED_LIMIT) return;
            // Moving enemies, future enemies and the background all gain the same delta, so their
            // speeds stay matched.
            enemyManager.increaseCurrentSpeedForAll(SPEED_INCREASE_DELTA);
            enemyManager.increaseAdditionalSpeed(SPEED_INCREASE_DELTA);
            backgroundController.increaseSpeed(SPEED_INCREASE_DELTA);
            increasedSpeed += SPEED_INCREASE_DELTA;
            Gdx.app.log(GameStage.class.getSimpleName(), "bg speed: " + (increasedSpeed + BACKGROUND_START_SPEED));
        }
    }

    @Override
    public void onEnemyAdded(Enemy enemy) {
        // Each new enemy is placed above the counters, so the labels are moved one index above it
        // to keep drawing on top.
        int labelsZIndex = enemy.getZIndex() + 1;
        textJump.setZIndex(labelsZIndex);
        textScore.setZIndex(labelsZIndex);
        labelPointsScore.setZIndex(labelsZIndex);
        labelPointsJumps.setZIndex(labelsZIndex);
    }

    //******************************* игровые счетчики ****************************************
    private void addNumericLabels() {
        // Both counters share this font; dispose frees it through labelPointsScore.
        BitmapFont bmpFont = new BitmapFont(Gdx.files.internal("fonts/numbers_export.fnt"),
                Gdx.files.internal("fonts/numbers_export.png"), false, false);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bmpFont, Color.WHITE);

        labelPointsScore = new LabelPoints("", labelStyle);
        labelPointsScore.setPoints(0);
        // The score counter starts 20 units below the score word at the left margin.
        labelPointsScore.setPosition(LABELS_MARGIN_HORIZONTAL, textScore.getY() - 20);
        labelPointsScore.setFontScale(0.2f);
        labelPointsScore.setAlignment(Align.left);
        addActor(labelPointsScore);

        labelPointsJumps = new LabelPoints("", labelStyle);
        // The counter starts at the racer's current jump count.
        labelPointsJumps.setPoints(racer.getJumpsCount());
        labelPointsJumps.setAlignment(Align.right);
        labelPointsJumps.setFontScale(0.2f);
        // This label is right-aligned at the horizontal margin from the viewport's edge.
        labelPointsJumps.setPosition(VIEWPORT_WIDTH - labelPointsJumps.getWidth() - LABELS_MARGIN_HORIZONTAL,
                textJump.getY() - 20);
        addActor(labelPointsJumps);
    }

    //**************************** работа с переигровкой одной сессии ********************************

    private void restartActions() {
        // Resets every part of the session, removes the overlay, zeroes the counters, stops the
        // music and re-arms the enemy-limit schedule.
        racer.restartActions();
        backgroundController.restartActions();
        enemyManager.restartActions();
        explosion.restartActions();
        removeGameOverActors();
        // With the added speed back at 0, the speed cap check starts again from
        // BACKGROUND_START_SPEED.
        increasedSpeed = 0;

        labelPointsScore.setPoints(0);
        labelPointsJumps.setPoints(racer.getJumpsCount());

        sounds.stopMainMusic();
        onNewGameStarted();
    }

    private void removeGameOverActors() {
        explosion.remove();
        gameOverLowLayer.remove();
        gameOverTitle.remove();
        gameOverScoreText.remove();
        labelGameOverPoints.remove();
        shareBtn.remove();
        playAgainBtn.remove();
        // The scale is reset and the button's actions are cleared, so it shows at normal size at
        // the next game over.
        playAgainBtn.setScale(1);
        playAgainBtn.clearActions();
    }

    private void addGameOverActors() {
        addActor(gameOverLowLayer);
        addActor(gameOverTitle);
        addActor(gameOverScoreText);
        addActor(labelGameOverPoints);
        addActor(shareBtn);
        addActor(playAgainBtn);
        // The final score is copied into the overlay label when the overlay is shown.
        labelGameOverPoints.setPoints(labelPointsScore.getPoints());
        labelGameOverPoints.setAlignment(Align.center);
    }

    public void onNewGameStarted() {
        // Clears the root's actions, so a schedule left from the previous session does not run
        // alongside the new one.
        getRoot().clearActions();
        SequenceAction sequenceAction = new SequenceAction();
        // The delays are 3, 4, 5 and 6 seconds, so the enemy limit rises at 3, 7, 12 and 18
        // seconds after the start.
        for (int i = 0; i < 4; i++) {
            DelayAction delayAction = new DelayAction();
            delayAction.setDuration(3 + i);
            Action increaseMaxEnemiesCount = new Action() {
                @Override
                public boolean act(float delta) {
                    enemyManager.increaseMaxEnemiesCount();
                    // Returning true ends this action after a single run, so the sequence moves on
                    // to the next delay.
                    return true;
                }
            };
            sequenceAction.addAction(delayAction);
            sequenceAction.addAction(increaseMaxEnemiesCount);
        }
        addAction(sequenceAction);
    }

    public void saveRecord() {
        // A new PrefsData opens the preferences store on first use, reads the table, inserts the
        // score and flushes.
        PrefsData prefs = new PrefsData();
        prefs.updateRecords(labelPointsScore.getPoints());
    }

    @Override
    public void dispose() {
        // The score and jumps labels share one font, the game-over label has the other.
        labelPointsScore.getStyle().font.dispose();
        labelGameOverPoints.getStyle().font.dispose();
        // Stage.dispose disposes the batch only if the stage created it, so the SpriteBatch passed
        // in stays with its owner.
        super.dispose();
    }

    //************************************** слушатели *********************************************
    private class RacerOnClickListener extends ClickListener {
        /**
         * A tap on the racer makes it jump and then refreshes the jumps counter from the racer.
         */
        @Override
        public void clicked(InputEvent event, float x, float y) {
            racer.jump();
            labelPointsJumps.setPoints(racer.getJumpsCount());
            super.clicked(event, x, y);
        }
    }

    private class ShareBtnClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The share request is handed to the platform listener held by the main game.
            mainInstance.getAndroidListener().onShareBtnClick();
        }
    }

    private class PlayAgainBtnClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Resets the session before setting the playing status.
            restartActions();
            Statuses.play();
        }
    }

}
