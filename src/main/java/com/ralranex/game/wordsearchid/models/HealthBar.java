/*
 * Draws two bars side by side in one actor, each filled in proportion to its count and with the
 * number centred on it. setCount stores both counts and arms the flash timer of the side named by
 * myFind. act counts both timers down each frame, and draw paints a bar's fill white while its
 * timer is above zero. The batch colour and the font colour are saved and restored around each
 * bar, so later actors draw unaffected.
 */
package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.settings.AppSettings;
import com.ralranex.game.wordsearchid.assets.Assets;

/**
 * The online battle's two bars, mine on the left and the opponent's on the right, each out of 9
 * with its number. The side that changed last flashes briefly.
 */
public class HealthBar extends Actor {

    private static final int MAX = 9;
    private static final float FLASH_SECONDS = 0.4f;
    private static final Color MINE = new Color(0.2f, 0.6f, 1f, 1f);
    private static final Color THEIRS = new Color(1f, 0.3f, 0.3f, 1f);

    private int mine = MAX;
    private int theirs = MAX;
    private float flashMine;
    private float flashTheirs;
    private final Color fontColorBefore = new Color();

    public HealthBar() {
        // The size scales with the world size ratio, for example 160x20 at a ratio of 1.
        setSize(160 * AppSettings.getWorldSizeRatio(), 20 * AppSettings.getWorldSizeRatio());
    }

    /** myFind: true when my find changed the count, false when the opponent's did. */
    public void setCount(int mine, int theirs, boolean myFind) {
        this.mine = mine;
        this.theirs = theirs;
        // A new change restarts that side's flash at the full duration, even if it was still
        // running.
        if (myFind)
            flashMine = FLASH_SECONDS;
        else
            flashTheirs = FLASH_SECONDS;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Clamped at zero so a timer never goes negative between changes.
        flashMine = Math.max(0, flashMine - delta);
        flashTheirs = Math.max(0, flashTheirs - delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each bar is 2 less than half the width, which leaves a 4-unit gap. With a width of 160,
        // both bars are 78 wide, at x and at x+82.
        float half = getWidth() / 2 - 2;
        drawBar(batch, parentAlpha, getX(), half, mine, MINE, flashMine > 0);
        drawBar(batch, parentAlpha, getX() + getWidth() - half, half, theirs, THEIRS, flashTheirs > 0);
    }

    private void drawBar(Batch batch, float parentAlpha, float x, float width, int count, Color color, boolean flash) {
        float alpha = getColor().a * parentAlpha;
        float old = batch.getPackedColor();
        batch.setColor(color.r, color.g, color.b, 0.3f * alpha);
        batch.draw(Assets.img_pixel, x, getY(), width, getHeight());
        if (flash)
            batch.setColor(1, 1, 1, alpha);
        else
            batch.setColor(color.r, color.g, color.b, alpha);
        // The fill width is proportional to the count: 6 of 9 on a 78-wide bar fills 52.
        batch.draw(Assets.img_pixel, x, getY(), width * count / MAX, getHeight());
        batch.setPackedColor(old);

        BitmapFont font = Assets.font_arial;
        // The Arial font is a shared static, so its colour is restored after drawing. The Color
        // field is reused so no object is allocated each frame.
        fontColorBefore.set(font.getColor());
        font.setColor(0.1f, 0.1f, 0.1f, alpha);
        // Placing the baseline at half the bar height plus half the cap height centres the digits
        // vertically.
        font.draw(batch, String.valueOf(count), x, getY() + (getHeight() + font.getCapHeight()) / 2, width, Align.center, false);
        font.setColor(fontColorBefore);
    }
}
