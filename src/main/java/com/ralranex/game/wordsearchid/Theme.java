/*
 * Supplies a theme's background region and its letter and word colors.
 */
package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Theme {

    public TextureRegion getBackground();

    public Color getLetterColor();

    public Color getWordColor();

    public void install(TextureRegion bg, Color lColor, Color wColor);

}
