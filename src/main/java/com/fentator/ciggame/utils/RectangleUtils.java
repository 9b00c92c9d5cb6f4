package com.fentator.ciggame.utils;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class RectangleUtils {

    /**
     * Writes the overlap of the first two rectangles into the third.
     */
    public static void intersect(Rectangle rectangle1, Rectangle rectangle2, Rectangle intersection) {
        // When the first two do not overlap, the third rectangle is left as it was.
        Intersector.intersectRectangles(rectangle1, rectangle2, intersection);
    }
}
