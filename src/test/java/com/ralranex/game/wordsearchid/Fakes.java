/*
 * Builds java.lang.reflect.Proxy implementations of GL20, GL10 and Audio so the game runs with no
 * GPU or sound device. Calls without special handling get defaultValue's false, 0, empty string or
 * null. The GL20 proxy hands out handle 1 and reports compile and link success. Music and sounds
 * made by the Audio proxy are themselves proxies that append "kind method" strings to the shared
 * audioCalls list, which tests clear and inspect.
 */
package com.ralranex.game.wordsearchid;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the GPU's and the sound card's part in tests: a GL that compiles and links every shader,
 * and an audio device that records what the game asks of it ("music play", "sound play", ...).
 */
public class Fakes {

    /**
     * One static list shared by every recorder in the JVM and never cleared here; tests clear it
     * between steps.
     */
    public static final List<String> audioCalls = new ArrayList<String>();

    public static GL20 gl20() {
        // All shaders and programs get the same non-zero handle, 1.
        return (GL20) Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
                return 1;
            // args[1] is the queried parameter and args[2] the out buffer; only compile and link
            // status get 1 written at index 0, and other queries leave the buffer as it was.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
                ((IntBuffer) args[2]).put(0, 1);
            return defaultValue(method.getReturnType());
        });
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    /** An Audio whose sounds and music record their calls in audioCalls. */
    public static Audio audio() {
        // Each newMusic or newSound call returns a fresh recorder, but all recorders log to
        // audioCalls.
        return (Audio) Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {Audio.class}, (proxy, method, args) -> {
            if (method.getName().equals("newMusic"))
                return recorder(Music.class, "music");
            if (method.getName().equals("newSound"))
                return recorder(Sound.class, "sound");
            return defaultValue(method.getReturnType());
        });
    }

    private static Object recorder(Class<?> type, String kind) {
        return Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Logs before answering, so Music.play() adds "music play" and Sound.dispose() adds
            // "sound dispose".
            audioCalls.add(kind + " " + method.getName());
            return defaultValue(method.getReturnType());
        });
    }

    /**
     * boolean, String, float, long and int get a fixed value; reference return types other than
     * String get null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class)
            return false;
        if (type == String.class)
            return "";
        if (type == float.class)
            return 0f;
        if (type == long.class)
            return 0L;
        if (type == int.class)
            return 0;
        return null;
    }
}
