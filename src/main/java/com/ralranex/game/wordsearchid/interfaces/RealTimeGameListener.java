/*
 * Callback fired when a word is found in a real-time match.
 */
package com.ralranex.game.wordsearchid.interfaces;

public interface RealTimeGameListener {
    public void onWordFound();
}
