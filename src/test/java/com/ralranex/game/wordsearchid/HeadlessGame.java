package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.ralranex.game.wordsearchid.desktop.ActionResolverDesktop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs WordSearchId on libGDX's headless backend, as a 480x800 desktop (or Android) start joins
 * it, and drives it frame by frame from the test's thread, 30 frames a game second.
 */
public class HeadlessGame {

    /** The desktop resolver, recording what the game asks of it. */
    public static class RecordingResolver extends ActionResolverDesktop {
        public final List<String> calls = new ArrayList<String>();

        @Override
        public void openUri(String url) {
            calls.add("openUri " + url);
        }

        @Override
        public void LogEvent(String category, String action, String label, Long value) {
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
    public final WordSearchId game = new WordSearchId(resolver);
    public boolean exited;
    private final HeadlessApplication app;

    public HeadlessGame(final ApplicationType type) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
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
                return 1 / 30f;
            }
        };
        Gdx.audio = Fakes.audio();
    }

    /** Forgets every saved preference, as on a new install. */
    public static void clearPreferences() {
        File[] files = new File(System.getProperty("user.home"), ".prefs").listFiles();
        if (files != null)
            for (File f : files)
                f.delete();
    }

    public HeadlessGame start() {
        game.create();
        game.resize(480, 800);
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            app.executeRunnables();
            game.render();
        }
    }

    public void seconds(float seconds) {
        frames(Math.round(seconds * 30));
    }

    /** Lets real time pass, for the tasks of libGDX's Timer. */
    public void realMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frames(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public AbstractScreen screen() {
        return (AbstractScreen) game.getScreen();
    }

    public Stage stage() {
        return screen().getStage();
    }

    public <T extends Actor> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor))
            found.add(type.cast(actor));
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(child, type, found);
    }

    public TextButton button(String text) {
        for (TextButton b : find(TextButton.class))
            if (b.getText().toString().equals(text))
                return b;
        return null;
    }

    public boolean shows(String text) {
        for (Label l : find(Label.class))
            if (l.getText().toString().equals(text))
                return true;
        return false;
    }

    /** A touch at the actor's centre, in screen coordinates as the player's finger gives them. */
    public void click(Actor actor) {
        Vector2 p = screenPoint(actor);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchUp((int) p.x, (int) p.y, 0, 0);
        frames(1);
    }

    public void drag(Actor from, Actor to) {
        Vector2 a = screenPoint(from), b = screenPoint(to);
        stage().touchDown((int) a.x, (int) a.y, 0, 0);
        stage().touchDragged((int) ((a.x + b.x) / 2), (int) ((a.y + b.y) / 2), 0);
        stage().touchDragged((int) b.x, (int) b.y, 0);
        stage().touchUp((int) b.x, (int) b.y, 0, 0);
        frames(1);
    }

    private Vector2 screenPoint(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage().stageToScreenCoordinates(p);
    }
}
