/*
 * Callback invoked when a timer reaches its timeout.
 */
package com.ralranex.game.wordsearchid.interfaces;

public interface TimeoutListener {
    public void TimeOut();
}
