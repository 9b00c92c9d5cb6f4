package com.fentator.ciggame.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontHelperM {

    /**
     * Latin letters, digits and punctuation, then the Cyrillic alphabet in both cases.
     */
    private static final String FULL_CHARS = FreeTypeFontGenerator.DEFAULT_CHARS
            + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";

    /**
     * Builds a bitmap font of the given pixel size from an internal font file.
     */
    public static BitmapFont generateFontFullChars(String path, int size) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        // Only these characters get glyphs; any other character drawn with this font has nothing
        // to show.
        parameter.characters = FULL_CHARS;
        BitmapFont font = generator.generateFont(parameter);
        // The generator is released as soon as the font exists; the returned font holds its own
        // textures.
        generator.dispose();
        return font;
    }
}
