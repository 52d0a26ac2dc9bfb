// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * A libGDX Game whose create() runs setUpAppSettings, setUpAssets and setUpLoadingScreen, in that
 * order, and which switches screens with a transition.
 */
public abstract class AbstractGame extends Game {

    private IAndroidObject androidObject;
    private AbstractAssets assets;
    private final MusicManager musicManager = new MusicManager();
    /** A screen change waiting for the end of the current frame. */
    private Runnable pendingChange;

    public abstract void setUpAppSettings();

    public abstract void setUpAssets();

    public abstract void setUpLoadingScreen();

    @Override
    public void create() {
        setUpAppSettings();
        setUpAssets();
        setUpLoadingScreen();
    }

    /** Runs the frame, then the screen change a transition has made ready, if any. */
    @Override
    public void render() {
        super.render();
        Runnable change = pendingChange;
        if (change != null) {
            pendingChange = null;
            change.run();
        }
    }

    /**
     * Plays currentAction on the current screen's stage, then shows next, adds nextAction to
     * next's stage and, if disposeCurrent, disposes current. Either action may be null (no
     * effect). The change itself happens at the end of a frame, never while a screen renders, so
     * a screen may call this from its own render or listeners and keeps rendering until then.
     */
    public void setScreenWithTransition(final AbstractScreen current, Action currentAction,
            final AbstractScreen next, final Action nextAction, final boolean disposeCurrent) {
        final Runnable change = () -> {
            setScreen(next);
            if (nextAction != null) {
                next.getStage().addAction(nextAction);
            }
            if (disposeCurrent && current != null && current != next) {
                current.dispose();
            }
        };
        if (current != null && currentAction != null) {
            current.getStage().addAction(Actions.sequence(currentAction, Actions.run(() -> pendingChange = change)));
        } else {
            pendingChange = change;
        }
    }

    public void setAndroidObject(IAndroidObject androidObject) {
        this.androidObject = androidObject;
    }

    public void setAssets(AbstractAssets assets) {
        this.assets = assets;
    }

    public AbstractAssets getAssets() {
        return assets;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }
}
