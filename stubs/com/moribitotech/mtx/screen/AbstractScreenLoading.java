// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.screen;

import com.moribitotech.mtx.game.AbstractGame;

/** A screen that builds itself in setUpLoading() and is shown for at least its loading time. */
public abstract class AbstractScreenLoading extends AbstractScreen {

    private float loadingTime;

    public AbstractScreenLoading(AbstractGame game, String screenName) {
        super(game, screenName);
        setUpLoading();
    }

    public abstract void setUpLoading();

    /** The minimum time in seconds; subclasses compare it with getSecondsTime(). */
    public void setLoadingTime(float loadingTime) {
        this.loadingTime = loadingTime;
    }

    public float getLoadingTime() {
        return loadingTime;
    }
}
