package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.WordSearchId;

/**
 * A text of a fixed size (its preferred size, so a Table cell keeps it) in the theme's word
 * colour, centred in that box or left-aligned.
 */
public class Text extends Label {

    private final float width;
    private final float height;

    public Text(BitmapFont font, float width, float height, boolean centered) {
        super("", new LabelStyle(font, WordSearchId.getTheme(WordSearchId.getThemeId()).getWordColor()));
        this.width = width;
        this.height = height;
        setAlignment(centered ? Align.center : Align.left);
        setSize(width, height);
    }

    @Override
    public float getPrefWidth() {
        return width;
    }

    @Override
    public float getPrefHeight() {
        return height;
    }
}
