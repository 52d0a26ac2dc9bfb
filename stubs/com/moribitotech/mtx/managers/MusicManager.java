// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.managers;

/** The game's audio managers; this game uses only the sound effects one. */
public class MusicManager {

    private final AudioManager audioManager = new AudioManager();

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
