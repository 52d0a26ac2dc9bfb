/*
 * Launches the real game in Robolectric and follows it from the Android side. The tests check how
 * the activity is wired, play a full single-player puzzle whose results reach the Play Games and
 * analytics stubs, exit with two back presses, and open the leaderboard from the menu. Each test
 * starts a new AndroidGame and first waits for the main menu.
 */
package com.ralranex.game.wordsearchid.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.appbrain.InterstitialAds;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.PlayGames;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.wordsearchid.AndroidGame;
import com.ralranex.game.wordsearchid.WordSearchIdGame;
import com.ralranex.game.wordsearchid.android.backend.ActionResolverAndroid;
import com.ralranex.game.wordsearchid.models.SelectBoxScrollable;
import com.ralranex.game.wordsearchid.models.WordActor;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;
import com.ralranex.game.wordsearchid.world.WorldGridLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AndroidGame game = new AndroidGame();

    private void menu() {
        assertTrue(game.until(() -> game.screen() instanceof MainMenuScreen));
    }

    /** The menu's image buttons: Play is 300 wide, the leaderboard sits on the right. */
    private ButtonLight button(boolean play) {
        for (ButtonLight b : game.find(ButtonLight.class))
            if (play ? b.getWidth() == 300 : b.getX() > 240)
                return b;
        return null;
    }

    @Test
    public void launcherIntentStartsTheGameOnTheAndroidResolver() {
        assertSame(game.activity, Gdx.app);
        assertTrue(game.game().getActionResolver() instanceof ActionResolverAndroid);
        menu();
    }

    @Test
    public void finishedPuzzleSubmitsScoreAchievementAndTotalToPlayGames() {
        menu();
        SelectBoxScrollable box = game.find(SelectBoxScrollable.class).get(0);
        // Picks the category at index 2, then closes the list and lets 300 ms of real time pass
        // before Play is clicked.
        box.setSelectedIndex(2);
        box.hideScrollPane();
        game.realMillis(300);
        game.click(button(true));
        assertTrue(game.until(() -> game.screen() instanceof GameScreen));
        // A snapshot taken so the drags go over a fixed list while the game reacts to each find.
        List<WordActor> words = new ArrayList<WordActor>(WorldGridLayer.words);
        for (WordActor w : words)
            game.drag(w);
        // A Tweet button means the game-over dialog is up and the submissions below have been
        // made.
        assertTrue(game.until(() -> game.button("Tweet") != null));
        assertNotNull(game.button("Restart"));
        PlayGames pg = PlayGames.getInstance(game.activity);
        assertEquals(1, pg.getSubmittedScores(WordSearchIdGame.LEADERBOARD_BEST_TIME).size());
        // The words-found leaderboard gets the number of words on the board, and the achievement
        // id uses that same number after ACHIEVEMENT_PREFIX.
        assertEquals(List.of((long) words.size()), pg.getSubmittedScores(WordSearchIdGame.LEADERBOARD_WORDS_FOUND));
        assertTrue(pg.getUnlockedAchievements().contains(WordSearchIdGame.ACHIEVEMENT_PREFIX + words.size()));
        assertEquals("Gameover", EasyTracker.getInstance(game.activity).getSentHits().get(0).get("&ec"));
    }

    @Test
    public void backOnTheMenuExitsAfterASecondWhenNoAdIsShown() {
        menu();
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        // One back press is a down event and an up event sent to the libGDX view, followed by two
        // frames so the game can handle it.
        Runnable back = () -> {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            game.frames(2);
        };
        back.run();
        assertFalse(game.activity.isFinishing());
        // The first press leaves the activity running; the wait lets the screen's seconds timer
        // reach 1 before the second press.
        assertTrue(game.until(() -> game.screen().getSecondsTime() >= 1));
        back.run();
        assertTrue(game.activity.isFinishing());
        // Across both presses the interstitial was requested only once, and since the stub never
        // shows an ad the second press finishes the activity.
        assertEquals(1, InterstitialAds.getInstance(game.activity).getRequestCount());
    }

    @Test
    public void leaderboardButtonOpensTheLeaderboardScreen() {
        menu();
        game.click(button(false));
        AndroidGame.idle();
        // The leaderboard opens through startActivityForResult, so the test reads the result queue
        // rather than the plain started-activity queue.
        assertEquals(PlayGames.ACTION_SHOW_LEADERBOARDS,
                shadowOf(game.activity).getNextStartedActivityForResult().intent.getAction());
    }
}
