/*
 * Draws a countdown bar that takes its preferred size from its parent and shrinks from full width
 * to zero. act subtracts each frame's delta only while the screen's GameManager reports
 * GAME_RUNNING, so any other state freezes the bar. When the time reaches zero, the bar latches
 * timedOut and calls the listener. reload refills the bar and re-arms that call.
 */
package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.moribitotech.mtx.game.GameState;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.interfaces.TimeoutListener;
import com.ralranex.game.wordsearchid.screens.GameScreen;

/**
 * The time-attack bar: as wide and high as its parent, it empties over 10 seconds while the game
 * runs and then calls the listener's TimeOut() once.
 */
public class LoadingActor extends Widget {

    private static final float SECONDS = 10f;
    private static final Color FILL = new Color(0.95f, 0.45f, 0.1f, 1f);

    private final GameScreen screen;
    private final TimeoutListener listener;
    private float left = SECONDS;
    private boolean timedOut;

    public LoadingActor(GameScreen screen, TimeoutListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    /** Refills the bar. */
    public void reload() {
        left = SECONDS;
        timedOut = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // gameManager is still null while the board is being built inside its constructor.
        if (timedOut || screen.gameManager == null || screen.gameManager.getGameState() != GameState.GAME_RUNNING)
            return;
        left -= delta;
        // Clamping to 0 keeps the drawn fill from going negative. The timedOut flag stops
        // TimeOut() from firing again on later frames until reload().
        if (left <= 0) {
            left = 0;
            timedOut = true;
            listener.TimeOut();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Runs any pending layout before the width and height are read for drawing.
        validate();
        float old = batch.getPackedColor();
        float alpha = getColor().a * parentAlpha;
        batch.setColor(FILL.r, FILL.g, FILL.b, 0.25f * alpha);
        batch.draw(Assets.img_pixel, getX(), getY(), getWidth(), getHeight());
        batch.setColor(FILL.r, FILL.g, FILL.b, alpha);
        // The fill width is proportional to the time left: 4 seconds of 10 on a 300-wide bar draws
        // 120.
        batch.draw(Assets.img_pixel, getX(), getY(), getWidth() * left / SECONDS, getHeight());
        batch.setPackedColor(old);
    }

    @Override
    public float getPrefWidth() {
        // Zero while the bar has no parent; otherwise it follows the parent's current width, and
        // getPrefHeight does the same with the height.
        return getParent() == null ? 0 : getParent().getWidth();
    }

    @Override
    public float getPrefHeight() {
        return getParent() == null ? 0 : getParent().getHeight();
    }
}
