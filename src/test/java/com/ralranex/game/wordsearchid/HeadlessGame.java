/*
 * Runs WordSearchId on libGDX's headless backend. Each frame() runs posted runnables and then one
 * render with a fixed delta of 1/30 s, so game time moves only as fast as tests step it. The
 * constructor builds the backend and then replaces Gdx.gl, Gdx.graphics and Gdx.audio before
 * start() creates the game. The game therefore sees a 480x800 screen, GL that passes shader
 * checks, and recording audio. Resolver calls and exit requests land in fields that tests read.
 */
package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.ralranex.game.wordsearchid.desktop.ActionResolverDesktop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs WordSearchId on libGDX's headless backend, as a 480x800 desktop (or Android) start joins
 * it, 30 frames a game second.
 */
public class HeadlessGame extends GameDriver {

    /** The desktop resolver, recording what the game asks of it. */
    public static class RecordingResolver extends ActionResolverDesktop {
        /**
         * Entries pair the method with its arguments, such as "openUri " followed by the URL.
         */
        public final List<String> calls = new ArrayList<String>();

        @Override
        public void openUri(String url) {
            calls.add("openUri " + url);
        }

        @Override
        public void LogEvent(String category, String action, String label, Long value) {
            // Only category and label are kept and action and value are dropped, giving for
            // example "LogEvent Gameover ANIMALS".
            calls.add("LogEvent " + category + " " + label);
        }

        @Override
        public void submitScoreGPGS(int score) {
            calls.add("submitScoreGPGS " + score);
        }

        @Override
        public void getLeaderboardGPGS() {
            calls.add("getLeaderboardGPGS");
        }
    }

    public final RecordingResolver resolver = new RecordingResolver();
    /**
     * The game is built with the recording resolver at field initialisation, but create() runs
     * only in start().
     */
    public final WordSearchId game = new WordSearchId(resolver);
    public boolean exited;
    private final HeadlessApplication app;

    public HeadlessGame(final ApplicationType type) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // With -1 the backend's own thread does not render, so frames happen only through frame()
        // on the test thread.
        config.updatesPerSecond = -1;
        // Wraps an empty listener, so the backend supplies only Gdx.app, preferences, the
        // ApplicationType the test chose, and an exit() that records the request without stopping
        // anything.
        app = new HeadlessApplication(new ApplicationAdapter() {}, config) {
            @Override
            public ApplicationType getType() {
                return type;
            }

            @Override
            public void exit() {
                exited = true;
            }
        };
        // Assigned after the backend is built, so these replace the graphics and audio it
        // installed.
        Gdx.gl = Gdx.gl20 = Fakes.gl20();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }

            @Override
            public float getDeltaTime() {
                // Fixed delta, so 30 frames equal one game second.
                return 1 / 30f;
            }
        };
        Gdx.audio = Fakes.audio();
    }

    /** Forgets every saved preference, as on a new install. */
    public static void clearPreferences() {
        // Headless preferences are files under ~/.prefs.
        File[] files = new File(System.getProperty("user.home"), ".prefs").listFiles();
        // listFiles gives null when the folder does not exist yet, and the loop is skipped.
        if (files != null)
            for (File f : files)
                f.delete();
    }

    public HeadlessGame start() {
        game.create();
        game.resize(480, 800);
        return this;
    }

    @Override
    public WordSearchId game() {
        return game;
    }

    @Override
    public void frame() {
        // Runnables posted during the last frame or by touch handlers run before this render.
        app.executeRunnables();
        game.render();
    }

    public void seconds(float seconds) {
        // Rounds to whole frames at 30 a second: 0.3 s is 9 frames and 1.1 s is 33.
        frames(Math.round(seconds * 30));
    }

}
