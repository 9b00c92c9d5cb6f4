/*
 * Fixed layout, speed and animation values for a 480 by 800 portrait screen, in stage pixels
 * measured from the bottom-left corner.
 */
package com.fentator.ciggame.utils;

public class Constants {

    // Screen
    public static final int APP_WIDTH = 480;
    public static final int APP_HEIGHT = 800;


    // Background
    public static final float BACKGROUND_START_SPEED = 3f;
    /**
     * From the start speed, 22 steps of SPEED_INCREASE_DELTA reach this limit: (8.5 - 3) / 0.25 =
     * 22.
     */
    public static final float BACKGROUND_SPEED_LIMIT = 8.5f;
    public static final float SPEED_INCREASE_DELTA = 0.25f;


    // RACER
    public static final float RACER_DRIVING_WIDTH = 65f;

    public static final float RACER_HEIGHT = 153.4f;

    /**
     * Centers the 65 px racer on the 480 px screen: (480 - 65) / 2 = 207.5.
     */
    public static final float RACER_START_X = 207.5f;
    public static final float RACER_START_Y = 10f;

    public static final float RACER_X_MOVE_DISTANCE = 60f;
    public static final float RACER_X_MOVE_TIME = 0.15f;

    public static final float RACER_JUMPING_TIME = 1.4f;

    public static final float RACER_JUMPING_Y_DISTANCE = 100f;

    public static final float RACER_JUMPING_SCALE_BACK = 1f;
    public static final float RACER_JUMPING_SCALE_TOWARD = 1.25f;


    // LABELS
    public static final int LABELS_Z_INDEX = 10;

    public static final float LABELS_MARGIN_VERTICAL = 10f;
    public static final float LABELS_MARGIN_HORIZONTAL = 20f;
    public static final float LABELS_HEIGHT = 40f;

    public static final float LABELS_POINTS_SCORE_MARGIN_HORIZONTAL = 40f;


    // BUTTONS
    public static final float PLAY_AGAIN_BTN_WIDTH = 300f;

    public static final float GAME_OVER_TITLE_WIDTH = 350f;

    public static final float SHARE_BTN_HEIGHT = 120f;


    // ROAD
    public static final float ROAD_ONE_LINE_WIDTH = 96f;
    public static final float ROAD_DIVIDER_WIDTH = 8f;

    /**
     * The right border mirrors the left across the screen width: 480 - 81.6 = 398.4.
     */
    public static final float ROAD_BORDER_LEFT = 81.6f;
    public static final float ROAD_BORDER_RIGHT = 398.4f;

    /**
     * Each line starts one divider width past the previous edge: 81.6 + 8 = 89.6, then every 96 +
     * 8 = 104 px, giving 193.6 and 297.6.
     */
    public static final float ROAD_FIRST_LINE_X = 89.6f;
    public static final float ROAD_SECOND_LINE_X = 193.6f;
    public static final float ROAD_THIRD_LINE_X = 297.6f;


    // ENEMIES
    public static final float ENEMY_SIMPLE_WIDTH = 65f;

    /**
     * Five spawn columns begin at the left road border and step by ENEMY_SIMPLE_WIDTH: 81.6 + 65 =
     * 146.6, and so on.
     */
    public static final float ENEMY_START_X_1 = 81.6f;
    public static final float ENEMY_START_X_2 = 146.6f;
    public static final float ENEMY_START_X_3 = 211.6f;
    public static final float ENEMY_START_X_4 = 276.6f;
    public static final float ENEMY_START_X_5 = 341.6f;

    /**
     * Equal to the screen height, the top edge of the stage.
     */
    public static final float ENEMY_START_Y = APP_HEIGHT;

    public static final float ENEMY_SIMPLE_START_SPEED = 4.5f;
    /**
     * The quick and slow start speeds sit one unit above and below the simple one.
     */
    public static final float ENEMY_QUICKLY_START_SPEED = 5.5f;
    public static final float ENEMY_SLOWLY_START_SPEED = 3.5f;

    /**
     * RandomUtils.getRandomEnemyStartPosX picks uniformly from this array.
     */
    public static final float[] ENEMY_START_POSITIONS = {ENEMY_START_X_1, ENEMY_START_X_2, ENEMY_START_X_3, ENEMY_START_X_4, ENEMY_START_X_5};


    // LOGIC (ENEMIES COUNT FOR CHANGING STATS)
    public static final int ENEMIES_COUNT_FOR_SPEED_UP = 10;
    public static final int ENEMIES_COUNT_FOR_ADD_JUMP = 5;


    // EXPLOSION
    public static final int EXPLOSION_ANIMATION_FRAMES_COUNT = 5;
    public static final int EXPLOSION_ANIMATION_SIDE_PX = 464;

    public static final int SOUND_FRAME_SIDE_PX = 163;

    public static final float EXPLOSION_SIDE_SIZE = 300f;

}
