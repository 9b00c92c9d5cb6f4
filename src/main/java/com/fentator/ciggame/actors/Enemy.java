/*
 * A falling obstacle that picks a random texture for its type and starts at a horizontal slot
 * given by its road line plus its place in that line. It moves down by its speed on every draw
 * while the game status is PLAYING. Its speed is the type's start speed plus an extra amount
 * passed in, and can later be set or raised. Collision checks get a shrunken hit box from
 * getRectArea rather than the full drawn bounds.
 */
package com.fentator.ciggame.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.fentator.ciggame.enums.EnemyLineOnRoad;
import com.fentator.ciggame.enums.EnemyPlaceInLine;
import com.fentator.ciggame.enums.EnemyType;
import com.fentator.ciggame.other.Statuses;
import com.fentator.ciggame.utils.RandomUtils;

import static com.fentator.ciggame.utils.Constants.ENEMY_SIMPLE_WIDTH;
import static com.fentator.ciggame.utils.Constants.ENEMY_START_Y;

public class Enemy extends TextureActor {
    private EnemyType enemyType;
    private EnemyLineOnRoad enemyLineOnRoad;
    private EnemyPlaceInLine enemyPlaceInLine;

    private float speed;

    public Enemy(EnemyType enemyType, EnemyLineOnRoad enemyLineOnRoad, EnemyPlaceInLine enemyPlaceInLine,
                 float additionalSpeed) {
        this.enemyType = enemyType;
        this.enemyLineOnRoad = enemyLineOnRoad;
        this.enemyPlaceInLine = enemyPlaceInLine;
        TextureRegion textureRegion = new TextureRegion(RandomUtils.getRandomEnemyTexture(enemyType));
        // For example, a start speed of 5 with an additional 2 gives 7 units of movement per drawn
        // frame.
        speed = enemyType.getStartSpeed() + additionalSpeed;
        // Enemies spawn at the top edge of the play area, then move down.
        setPosition(enemyLineOnRoad.getPositionOnRoad() + enemyPlaceInLine.getPositionInLine(), ENEMY_START_Y);
        setToDraw(textureRegion);

        // Height follows the texture's aspect ratio, so the random texture must be set first.
        setProportionalSize(ENEMY_SIMPLE_WIDTH, true);
    }

    /**
     * Only the stored line changes; the x position set in the constructor is not moved.
     */
    public void setEnemyLineOnRoad(EnemyLineOnRoad enemyLineOnRoad) {
        this.enemyLineOnRoad = enemyLineOnRoad;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Movement happens inside draw, so it is per rendered frame rather than scaled by delta
        // time, and it stops whenever the status is anything but PLAYING.
        if (Statuses.getStatus().equals(Statuses.Status.PLAYING)) {
            moveBy(0, -speed);
        }
    }

    /**
     * The same inherited Rectangle is refilled and returned on each call, so a caller holding it
     * across another call sees the new values.
     */
    @Override
    public Rectangle getRectArea() {
        float width = getWidth();
        float height = getHeight();
        float x = getX();
        float y = getY();

        // shrink the hit box by a quarter on each side
        float spaceX = getWidth() * 0.25f;
        float spaceY = getHeight() * 0.25f;
        x += spaceX;
        y += spaceY;
        // For a 100 by 200 enemy at (0, 0) the box becomes (25, 50) with size 50 by 100: half of
        // each side, centred in the sprite.
        width -= spaceX * 2;
        height -= spaceY * 2;

        rectArea.set(x, y, width, height);
        return rectArea;
    }

    public float getSpeed() {
        return speed;
    }

    public EnemyType getEnemyType() {
        return enemyType;
    }

    public EnemyLineOnRoad getEnemyLineOnRoad() {
        return enemyLineOnRoad;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void increaseSpeed(float increaseDelta) {
        speed += increaseDelta;
    }
}
