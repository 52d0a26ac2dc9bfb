// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;

/**
 * A two-state button: it draws toggleOn or toggleOff by its state, and its text over it in the
 * font, tinted by the actor's colour (white by default). Callers add the listener that flips it.
 */
public class ButtonToggle extends EmptyActorLight {

    private final BitmapFont font;
    private final TextureRegion toggleOn;
    private final TextureRegion toggleOff;
    private final Color fontColorBefore = new Color();
    private boolean toggleActive;
    private String text;
    private boolean textCentered;
    private float textPosX;
    private float textPosY;

    /** Sized like toggleOff (times the world size ratio when DIPActive); starts off. */
    public ButtonToggle(BitmapFont font, TextureRegion toggleOn, TextureRegion toggleOff, boolean DIPActive) {
        super(toggleOff.getRegionWidth(), toggleOff.getRegionHeight(), DIPActive);
        this.font = font;
        this.toggleOn = toggleOn;
        this.toggleOff = toggleOff;
        setToggleActive(false);
    }

    public void setToggleActive(boolean active) {
        toggleActive = active;
        setTextureRegion(active ? toggleOn : toggleOff, true);
    }

    public boolean isToggleActive() {
        return toggleActive;
    }

    /** Flips the state. */
    public void setToggleSwitch() {
        setToggleActive(!toggleActive);
    }

    /**
     * centered: the text is centred across the button's width and text x is an offset from
     * there; otherwise text x is its left edge.
     */
    public void setText(String text, boolean centered) {
        this.text = text;
        this.textCentered = centered;
    }

    /** Text position relative to the button's bottom-left corner; y is the top of the text. */
    public void setTextPosXY(float x, float y) {
        textPosX = x;
        textPosY = y;
    }

    /** The font the text is drawn with (scaled by callers; it may be shared with other widgets). */
    public BitmapFont getBitMapFont() {
        return font;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (text != null) {
            Color c = getColor();
            fontColorBefore.set(font.getColor());
            font.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            font.draw(batch, text, getX() + textPosX, getY() + textPosY, getWidth(),
                    textCentered ? Align.center : Align.left, false);
            font.setColor(fontColorBefore);
        }
    }
}
