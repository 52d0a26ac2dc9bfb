package com.ralranex.game.wordsearchid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts WordSearchIdGame under Robolectric from the manifest's launcher intent and plays the
 * GPU's part: the test draws each frame through the real AndroidGraphics.
 */
public class AndroidGame extends GameDriver {

    public final WordSearchIdGame activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = Fakes.gl10();

    public AndroidGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ralranex.game.wordsearchid");
        launch.setComponent(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).getComponentInfo().getComponentName());
        activity = Robolectric.buildActivity(WordSearchIdGame.class, launch).setup().get();
        Gdx.gl = Gdx.gl20 = Fakes.gl20();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceChanged(gl10, 480, 800);
    }

    @Override
    public WordSearchId game() {
        return (WordSearchId) activity.getApplicationListener();
    }

    @Override
    public void frame() {
        graphics.onDrawFrame(gl10);
        idle();
    }

    /** Runs what was posted to the UI thread: dialogs, toasts, started activities. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
