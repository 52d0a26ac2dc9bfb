/*
 * Shows the screen's elapsed seconds as hh:mm:ss beside a timer icon sized to the text height. act
 * re-reads GameScreen.getSecondsTime() every frame, and getTime() re-reads it once more. Setting
 * isStop freezes the label from then on.
 */
package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralranex.game.wordsearchid.assets.Assets;
import com.ralranex.game.wordsearchid.screens.GameScreen;

/** The timer icon and the screen's clock as hh:mm:ss. */
public class TimerActor extends Table {

    /** Once true, the shown and returned time no longer change. */
    public boolean isStop;

    private final GameScreen screen;
    private final Label label;

    public TimerActor(GameScreen screen, Color color) {
        this.screen = screen;
        label = new Label(format(screen.getSecondsTime()), new LabelStyle(Assets.font_arial, color));
        add(new Image(Assets.img_timer)).size(label.getPrefHeight()).padRight(4);
        add(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        refresh();
    }

    /** The shown time, e.g. "00:01:05". */
    public String getTime() {
        // Refreshes first so the returned text is current even between frames.
        refresh();
        return label.getText().toString();
    }

    private void refresh() {
        if (!isStop)
            label.setText(format(screen.getSecondsTime()));
    }

    private static String format(long seconds) {
        // For example, 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so
        // "01:02:05". Hours are not wrapped, so 100 hours prints as "100".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
