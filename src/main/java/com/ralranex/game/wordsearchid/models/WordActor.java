package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.wordsearchid.assets.Assets;

/** A word to find, shown in the word list or alone in the one-word modes. */
public class WordActor extends Label {

    public boolean found;
    /** Where Grid.fill() hid the word. */
    public Grid.Line grid;

    public WordActor(String word) {
        super(word, new LabelStyle(Assets.font_arial, Color.WHITE));
        setAlignment(Align.center);
    }

    public void setColor(float r, float g, float b) {
        setColor(r, g, b, getColor().a);
    }
}
