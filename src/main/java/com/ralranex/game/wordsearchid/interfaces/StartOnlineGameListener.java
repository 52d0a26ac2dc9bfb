/*
 * Callback run to start an online match once it is ready.
 */
package com.ralranex.game.wordsearchid.interfaces;

public interface StartOnlineGameListener {
    public void startOnlineMatch();
}
