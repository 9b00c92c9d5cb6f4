/*
 * Integer codes 1, 2 and 3 for the same three kinds as EnemyType.
 */
package com.fentator.ciggame.enums;

public class EnemyTypeCodes {

    public static final int SIMPLE = 1;

    public static final int QUICKLY = 2;

    public static final int SLOWLY = 3;
}
