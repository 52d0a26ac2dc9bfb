package com.ralranex.game.wordsearchid.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralranex.game.wordsearchid.assets.Assets;

/**
 * A translucent bar over a straight line of letters. It must be a child of an actor that also
 * holds the letters (directly or not), since it is placed in its parent's coordinates.
 */
public class HighlightActor extends Actor {

    private static final float ALPHA = 0.5f;

    public boolean isUsed;
    public float r, g, b;

    public HighlightActor() {
        Color c = new Color().fromHsv(MathUtils.random(360f), 0.75f, 1f);
        r = c.r;
        g = c.g;
        b = c.b;
        setVisible(false);
    }

    /**
     * Places the bar from start to end when they share a row, a column or a 45-degree diagonal and
     * answers true; otherwise answers false and leaves the bar as it was.
     */
    public boolean drawHighlighter(Letter start, Letter end) {
        int dc = end.col - start.col;
        int dr = end.row - start.row;
        if (dc != 0 && dr != 0 && Math.abs(dc) != Math.abs(dr))
            return false;
        Vector2 a = start.localToActorCoordinates(getParent(), new Vector2(start.getWidth() / 2, start.getHeight() / 2));
        Vector2 e = end.localToActorCoordinates(getParent(), new Vector2(end.getWidth() / 2, end.getHeight() / 2));
        float thickness = start.getHeight() * 0.8f;
        float length = a.dst(e) + thickness;
        setSize(length, thickness);
        setOrigin(length / 2, thickness / 2);
        setPosition((a.x + e.x) / 2 - length / 2, (a.y + e.y) / 2 - thickness / 2);
        setRotation(Math.round(Math.toDegrees(Math.atan2(e.y - a.y, e.x - a.x))));
        setVisible(true);
        return true;
    }

    public void reset() {
        setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float old = batch.getPackedColor();
        batch.setColor(r, g, b, ALPHA * getColor().a * parentAlpha);
        batch.draw(Assets.img_pixel, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        batch.setPackedColor(old);
    }
}
