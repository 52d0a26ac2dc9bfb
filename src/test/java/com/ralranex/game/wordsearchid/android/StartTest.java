package com.ralranex.game.wordsearchid.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.ralranex.game.wordsearchid.AndroidGame;
import com.ralranex.game.wordsearchid.android.backend.ActionResolverAndroid;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentStartsTheGameOnTheAndroidResolver() {
        AndroidGame game = new AndroidGame();
        assertSame(game.activity, Gdx.app);
        assertTrue(game.game().getActionResolver() instanceof ActionResolverAndroid);
        game.realMillis(2500);
        assertTrue(game.game().getScreen() instanceof MainMenuScreen);
    }
}
