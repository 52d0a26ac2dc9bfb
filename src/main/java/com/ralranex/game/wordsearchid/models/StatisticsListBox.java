/*
 * Splits the given array: stats[0] becomes a fixed header and the rest become the list items.
 * drawItem is overridden so the closed box always paints the header, whatever item is selected.
 */
package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import java.util.Arrays;

/** A box that always shows stats[0], the header, and lists the other entries when tapped. */
public class StatisticsListBox extends SelectBox<String> {

    private final String header;

    public StatisticsListBox(String[] stats, SelectBoxStyle style) {
        super(style);
        header = stats[0];
        // An array of length 1 gives an empty list, and an empty array throws at stats[0].
        setItems(Arrays.copyOfRange(stats, 1, stats.length));
    }

    @Override
    protected GlyphLayout drawItem(Batch batch, BitmapFont font, String item, float x, float y, float width) {
        return super.drawItem(batch, font, header, x, y, width);
    }
}
