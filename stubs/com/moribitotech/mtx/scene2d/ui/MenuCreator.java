// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuCreator {

    /** A toggle button drawing toggleOn/toggleOff by its state and its text in the font. */
    public static ButtonToggle createCustomToggleButton(BitmapFont font, TextureRegion toggleOn,
            TextureRegion toggleOff, boolean DIPActive) {
        return new ButtonToggle(font, toggleOn, toggleOff, DIPActive);
    }
}
