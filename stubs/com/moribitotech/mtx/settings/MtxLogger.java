// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.settings;

/**
 * The framework's logging switch. This stand-in writes no log lines of its own, so the switch
 * has nothing to turn off; the game's own Gdx.app.log calls are not affected.
 */
public class MtxLogger {

    public static void setLogs(boolean active) {
    }
}
