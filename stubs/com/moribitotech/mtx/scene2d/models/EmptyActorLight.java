// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.scene2d.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * An actor that draws one texture region with its colour, alpha, origin, scale and rotation.
 * DIPActive: the given size is multiplied by AppSettings.getWorldSizeRatio().
 */
public class EmptyActorLight extends Actor {

    private TextureRegion textureRegion;

    public EmptyActorLight(float width, float height, boolean DIPActive) {
        float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1f;
        setSize(width * ratio, height * ratio);
    }

    /** keepSize: draw the region stretched over the actor's size; false: take the region's size. */
    public void setTextureRegion(TextureRegion textureRegion, boolean keepSize) {
        this.textureRegion = textureRegion;
        if (!keepSize) {
            setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (textureRegion != null) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
    }
}
