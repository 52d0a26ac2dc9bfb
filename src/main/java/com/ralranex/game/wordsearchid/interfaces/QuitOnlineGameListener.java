/*
 * Callback run when an online match is being quit.
 */
package com.ralranex.game.wordsearchid.interfaces;

public interface QuitOnlineGameListener {
    public void quitOnlineMatch();
}
