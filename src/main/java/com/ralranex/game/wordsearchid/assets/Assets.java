/*
 * Loads the game's shared skin, atlas regions, fonts, sounds and music into static fields that the
 * rest of the game reads directly. loadAll is the entry point: it first disposes whatever an
 * earlier load created, then rebuilds each group in turn. Images are looked up in one atlas that
 * getAtlas builds lazily and caches, and the skin is cached in the same way. Because every field
 * is static, a second loadAll replaces the objects that all screens see.
 */
package com.ralranex.game.wordsearchid.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;

public class Assets extends AbstractAssets implements IAssets {

    /**
     * Static and public, so every screen shares one instance; each value is null until loadAll (or
     * the matching load method) has run.
     */
    public static BitmapFont font_arial;
    public static BitmapFont font_arial_narrow;
    public static Sound bubble_click;
    public static Sound bubble_found;
    public static Music bg_sound;
    private static final String FILE_IMAGE_ATLAS = "gfx/atlas.pack";
    public static TextureAtlas imageAtlas;
    public static TextureRegion img_bg_light;
    public static TextureRegion img_bg_dark;
    public static TextureRegion img_btn_play;
    public static TextureRegion img_pixel;
    public static TextureRegion img_timer;
    public static TextureRegion img_category;
    public static TextureRegion img_logo;
    public static TextureRegion img_toggle_off;
    public static TextureRegion img_toggle_on;
    public static TextureRegion img_leaderboard;
    public static TextureRegion img_achievement;
    private static final String FILE_UI_SKIN = "skin/uiskin.json";
    public static Skin skin;
    public static BitmapFont font;

    /**
     * Builds a new Texture on each call and does not keep it here, so the caller owns it and must
     * dispose it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Builds the atlas on first call only; later calls return the same instance until
     * releaseResources clears it.
     */
    public static TextureAtlas getAtlas() {
        if (imageAtlas == null)
            imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));
        return imageAtlas;
    }

    /**
     * Disposes what a previous load made and drops the skin and atlas references, so the next
     * loadSkin and getAtlas build fresh objects instead of reusing the old ones.
     */
    private static void releaseResources() {
        for (Disposable d : new Disposable[] {skin, imageAtlas, font, font_arial, font_arial_narrow, bubble_click, bubble_found, bg_sound})
            if (d != null)
                d.dispose();
        skin = null;
        imageAtlas = null;
    }

    @Override
    public void loadAll() {
        // Releasing first means a repeated loadAll disposes the previous GPU and audio objects
        // before replacing them, and it clears the skin and atlas caches so the loads below build
        // new ones.
        releaseResources();
        loadSkin();
        loadImages();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
    }

    @Override
    public void loadSkin() {
        // Guard keeps a skin loaded outside loadAll from being rebuilt; inside loadAll the field
        // was just set to null, so it always reloads there.
        if (skin == null) {
            FileHandle skinFile = Gdx.files.internal(FILE_UI_SKIN);
            skin = new Skin(skinFile);

        }
    }

    @Override
    public void loadTextureAtlas() {

    }

    @Override
    public void loadImages() {
        // The first findRegion call also builds the atlas through getAtlas; libGDX returns null
        // for a region name missing from the pack, so a renamed image leaves its field null.
        img_bg_light = getAtlas().findRegion("game_bg_light");
        img_bg_dark = getAtlas().findRegion("game_bg_dark");
        img_btn_play = getAtlas().findRegion("bttn-new-game");
        img_pixel = getAtlas().findRegion("pixel");
        img_timer = getAtlas().findRegion("timer");
        img_category = getAtlas().findRegion("category");
        img_logo = getAtlas().findRegion("logo");
        img_toggle_off = getAtlas().findRegion("toggle-off");
        img_toggle_on = getAtlas().findRegion("toggle-on");
        img_leaderboard = getAtlas().findRegion("leaderboard");
        img_achievement = getAtlas().findRegion("achievement");
    }

    @Override
    public void loadFonts() {
        // Only the descriptor is given, so libGDX locates the page image that the .fnt file names.
        font = new BitmapFont(Gdx.files.internal("font/default.fnt"), false);
        // Linear filtering smooths the glyphs when text is drawn scaled instead of at its native
        // pixel size.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_arial = new BitmapFont(Gdx.files.internal("font/arial.fnt"), Gdx.files.internal("font/arial.png"), false);
        font_arial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_arial_narrow = new BitmapFont(Gdx.files.internal("font/arial-narrow.fnt"), Gdx.files.internal("font/arial-narrow.png"), false);
        font_arial_narrow.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void loadAnimations() {

    }

    @Override
    public void loadSoundsAndMusics() {
        // Sounds are decoded fully into memory for short effects, while Music streams from the
        // file, which suits the long background track.
        bubble_click = Gdx.audio.newSound(Gdx.files.internal("mfx/bubble.mp3"));
        bubble_found = Gdx.audio.newSound(Gdx.files.internal("mfx/found.ogg"));
        bg_sound = Gdx.audio.newMusic(Gdx.files.internal("mfx/music_fx.ogg"));
    }
}
