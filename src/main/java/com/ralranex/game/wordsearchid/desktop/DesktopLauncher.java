/*
 * Starts the game in a desktop window on the LWJGL3 backend, giving WordSearchId the desktop
 * resolver so its platform calls are logged.
 */
package com.ralranex.game.wordsearchid.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ralranex.game.wordsearchid.WordSearchId;

/**
 * Starts the game in a 480x800 desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Search ID");
        config.setWindowedMode(480, 800);
        // The Lwjgl3Application constructor runs the game loop and returns only when the window
        // closes.
        new Lwjgl3Application(new WordSearchId(new ActionResolverDesktop()), config);
    }
}
