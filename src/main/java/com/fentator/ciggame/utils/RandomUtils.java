/*
 * Supplies the random choices for enemy spawning: a constant of an enum, a texture from the asset
 * array for an enemy type, or a start x from ENEMY_START_POSITIONS. Every pick is uniform over its
 * options, and each enum pick builds a new RandomEnum that reads the constants again.
 */
package com.fentator.ciggame.utils;

import com.badlogic.gdx.graphics.Texture;
import com.fentator.ciggame.enums.EnemyLineOnRoad;
import com.fentator.ciggame.enums.EnemyPlaceInLine;
import com.fentator.ciggame.enums.EnemyType;
import com.fentator.ciggame.other.AllAssets;

import java.util.Random;

import static com.fentator.ciggame.utils.Constants.ENEMY_START_POSITIONS;

public class RandomUtils {

    private static final Random random = new Random();

    public static EnemyType getRandomEnemyType() {
        RandomEnum<EnemyType> randomEnum = new RandomEnum<EnemyType>(EnemyType.class);

        return randomEnum.random();
    }

    public static EnemyLineOnRoad getRandomEnemyLineOnRoad() {
        RandomEnum<EnemyLineOnRoad> randomEnum = new RandomEnum<EnemyLineOnRoad>(EnemyLineOnRoad.class);

        return randomEnum.random();
    }

    public static EnemyPlaceInLine getRandomEnemyPlaceInLine() {
        RandomEnum<EnemyPlaceInLine> randomEnum = new RandomEnum<EnemyPlaceInLine>(EnemyPlaceInLine.class);

        return randomEnum.random();
    }

    public static Texture getRandomEnemyTexture(EnemyType enemyType) {
        Texture[] texturesArr = null;

        switch (enemyType) {
            case SIMPLE: {
                texturesArr = AllAssets.getInstance().simpleCarTextures;
                break;
            }
            case QUICKLY: {
                texturesArr = AllAssets.getInstance().quicklyCarTextures;
                break;
            }
            case SLOWLY: {
                texturesArr = AllAssets.getInstance().slowlyCarTextures;
                break;
            }
        }

        // Picks uniformly within the chosen array; an empty array would make nextInt(0) throw
        // IllegalArgumentException.
        return texturesArr[random.nextInt(texturesArr.length)];
    }

    public static float getRandomEnemyStartPosX() {
        // nextInt(5) yields 0 to 4, so each of the five columns comes up with chance 1/5.
        return ENEMY_START_POSITIONS[random.nextInt(ENEMY_START_POSITIONS.length)];
    }

    /**
     * All instances share RND, separate from the outer random; values holds the constants in
     * declaration order.
     */
    private static class RandomEnum<E extends Enum> {
        private static final Random RND = new Random();
        private final E[] values;

        public RandomEnum(Class<E> token) {
            values = token.getEnumConstants();
        }

        public E random() {
            return values[RND.nextInt(values.length)];
        }
    }

}
