// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;

/** An image-only button: a touchable region of the given size; callers add its listeners. */
public class ButtonLight extends EmptyActorLight {

    public ButtonLight(float width, float height, TextureRegion textureRegion, boolean DIPActive) {
        super(width, height, DIPActive);
        setTextureRegion(textureRegion, true);
    }
}
