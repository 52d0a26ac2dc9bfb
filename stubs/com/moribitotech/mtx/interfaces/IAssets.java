// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.interfaces;

/** The loading steps of a game's asset holder; loadAll runs the others. */
public interface IAssets {
    void loadAll();

    void loadSkin();

    void loadTextureAtlas();

    void loadImages();

    void loadFonts();

    void loadAnimations();

    void loadSoundsAndMusics();
}
