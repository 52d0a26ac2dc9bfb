/*
 * Callback that receives which button the user chose in a dialog.
 */
package com.ralranex.game.wordsearchid.interfaces;

public interface DialogResultListener {

    public enum RESULT {
        POSITIVE, NEGATIVE, NEUTRAL;
    }

    public void postAction(RESULT result);
}
