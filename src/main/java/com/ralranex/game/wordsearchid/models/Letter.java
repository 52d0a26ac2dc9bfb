package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** One cell of the board; col and row index Grid (row 0 is the top row). */
public class Letter extends Label {

    public final int col;
    public final int row;

    public Letter(String text, LabelStyle style, int col, int row) {
        super(text, style);
        this.col = col;
        this.row = row;
    }
}
