/*
 * A Group that fills its bounds with the current theme's background, tinted by its own colour and
 * alpha, and then draws its children on top. The theme is read once, in the constructor, so a
 * later theme change shows only on a new World.
 */
package com.ralranex.game.wordsearchid.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.managers.GameManager;

/**
 * The game's base layer: it draws the theme's background over its bounds, under the grid layer
 * that GameManager adds to it.
 */
public class World extends Group {

    private final TextureRegion background;

    public World(GameManager gameManager, float posX, float posY, float worldWidth, float worldHeight) {
        setBounds(posX, posY, worldWidth, worldHeight);
        background = WordSearchId.getTheme(WordSearchId.getThemeId()).getBackground();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A theme with no background skips the texture, but the children are still drawn.
        if (background != null) {
            float old = batch.getPackedColor();
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(background, getX(), getY(), getWidth(), getHeight());
            // Restores the batch colour so that the children and later actors are not tinted.
            batch.setPackedColor(old);
        }
        super.draw(batch, parentAlpha);
    }
}
