// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

/** Plays sound effects when the saved sound setting allows it. */
public class AudioManager {

    public void playSound(Sound sound, float volume) {
        if (SettingsManager.isSoundOn()) {
            sound.play(volume);
        }
    }
}
