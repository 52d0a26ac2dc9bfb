/*
 * Lays out a one-row table: the category image, then the title in Arial in the given colour.
 */
package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.screens.GameScreen;

/** The category icon and the puzzle's title. */
public class CategoryActor extends Table {

    public CategoryActor(GameScreen screen, String title, Color color) {
        Label label = new Label(title, new LabelStyle(Assets.font_arial, color));
        // The icon is squared to the label's preferred height, so it grows or shrinks with the
        // font and lines up with the text.
        add(new Image(Assets.img_category)).size(label.getPrefHeight()).padRight(4);
        add(label);
    }
}
