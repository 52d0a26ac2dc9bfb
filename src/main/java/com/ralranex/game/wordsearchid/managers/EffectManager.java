/*
 * Small reusable scene2d animations: a quick scale pulse for buttons, and a bounce that slides a
 * label to the horizontal centre of the screen.
 */
package com.ralranex.game.wordsearchid.managers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;

public class EffectManager {

    private static final float GENERAL_BUTTON_SCALE = 1.1f;
    private static final float GENERAL_BUTTON_EFFECT_DURATION = 0.1f;

    public static void runGeneralButtonEffect(Actor btn) {
        // Clearing pending actions first stops rapid repeated taps from stacking scale effects on
        // top of each other.
        btn.clearActions();
        EffectCreator.create_SC_BTO(btn, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_EFFECT_DURATION, null, false);
    }
    
    public static void runWordEntryEffect(Actor label) {
        // Centres the label horizontally, e.g. a 200-wide label on a 480-wide screen moves to x =
        // 140, while y keeps its current value so only horizontal motion is animated.
        float x = (AppSettings.SCREEN_W - label.getWidth())/2;
        float y = label.getY();
        label.clearActions();
        label.addAction(Actions.moveTo(x, y, 0.5f, Interpolation.bounceOut));
    }
}
