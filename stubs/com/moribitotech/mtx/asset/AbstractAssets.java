// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.moribitotech.mtx.interfaces.IAssets;

/**
 * Base of a game's asset holder. It owns a libGDX AssetManager for assets queued to load in the
 * background; a game that loads everything itself leaves it empty, and then update() answers
 * true at once.
 */
public abstract class AbstractAssets implements IAssets {

    private final AssetManager assetManager = new AssetManager();

    public AssetManager getAssetManager() {
        return assetManager;
    }
}
