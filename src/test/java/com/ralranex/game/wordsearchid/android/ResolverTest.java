/*
 * Checks that the Android ActionResolver reaches Android and the stub services. Dialog buttons
 * come back as RESULT values through a listener, while toasts and started Intents are read from
 * Robolectric shadows. Analytics hits, scores, achievements and ad requests are read from what the
 * stub services recorded. Each test builds a new AndroidGame, and the stubs give one instance per
 * application context, so the recorded lists start empty.
 */
package com.ralranex.game.wordsearchid.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.appbrain.InterstitialAds;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.PlayGames;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.ralranex.game.wordsearchid.AndroidGame;
import com.ralranex.game.wordsearchid.WordSearchId;
import com.ralranex.game.wordsearchid.WordSearchIdGame;
import com.ralranex.game.wordsearchid.interfaces.ActionResolver;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener.RESULT;
import com.ralranex.game.wordsearchid.screens.GameScreen;
import com.ralranex.game.wordsearchid.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ResolverTest {

    private final AndroidGame game = new AndroidGame();
    private final ActionResolver resolver = game.game().getActionResolver();
    /**
     * Holds the last result the listener heard. press() sets it to null first, so a dialog that
     * reports nothing comes back as null.
     */
    private RESULT result;
    private final DialogResultListener listener = r -> result = r;

    /** Shows the dialog, presses the button and answers what the listener heard. */
    private RESULT press(Consumer<DialogResultListener> show, int button) {
        result = null;
        show.accept(listener);
        // Runs pending main-looper work so that anything the resolver posted has happened before
        // the dialog is fetched; the idle after the click does the same before the result is read.
        AndroidGame.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        AndroidGame.idle();
        return result;
    }

    /**
     * Each call takes the next started activity off Robolectric's queue, so it answers null once
     * nothing more was started.
     */
    private Intent started() {
        return shadowOf(game.activity).getNextStartedActivity();
    }

    @Test
    public void dialogsReportTheButtonPressedToTheirListener() {
        int yes = AlertDialog.BUTTON_POSITIVE, no = AlertDialog.BUTTON_NEGATIVE, neutral = AlertDialog.BUTTON_NEUTRAL;
        assertEquals(RESULT.POSITIVE, press(l -> resolver.showAlertBox(l, "t", "m", "b"), yes));
        assertEquals(RESULT.NEGATIVE, press(l -> resolver.showAlertBox(l, "t", "m", "b"), no));
        assertEquals(RESULT.POSITIVE, press(resolver::showExitDialog, yes));
        assertEquals(RESULT.NEGATIVE, press(resolver::showExitDialog, no));
        // The game-over dialog reports POSITIVE for both its positive and its negative button, and
        // NEUTRAL for the neutral one. The negative press also tries to tweet.
        assertEquals(RESULT.POSITIVE, press(l -> resolver.showGameoverDialog(l, "m", "tweet"), yes));
        assertEquals(RESULT.NEUTRAL, press(l -> resolver.showGameoverDialog(l, "m", "tweet"), neutral));
        assertEquals(RESULT.POSITIVE, press(l -> resolver.showGameoverDialog(l, "m", "tweet"), no));
        assertNull("no twitter app: Tweet shares nothing", started());
        assertEquals(RESULT.POSITIVE, press(resolver::showRealTimeDialog, yes));
        assertEquals(RESULT.NEGATIVE, press(resolver::showRealTimeDialog, no));
        // The try-again dialog reverses the usual mapping: positive reports NEUTRAL and negative
        // reports POSITIVE.
        assertEquals(RESULT.NEUTRAL, press(resolver::showTryAgainDialog, yes));
        assertEquals(RESULT.POSITIVE, press(resolver::showTryAgainDialog, no));
        assertEquals(RESULT.POSITIVE, press(l -> resolver.showOnlineGameoverDialog(l, "m", "t"), yes));

        // The tips dialog needs a real GameScreen, so the test waits for the menu, which means the
        // game has finished loading before one is built.
        assertTrue(game.until(() -> game.screen() instanceof MainMenuScreen));
        WordSearchId.MODE = WordSearchId.GAME_MODE.NORMAL;
        GameScreen screen = new GameScreen(game.game(), "Game Screen");
        // The screen is set up paused with 42 seconds on the clock. Confirming the tip must save
        // time-attack-tip as false, set the game running again and reset the time to 0.
        screen.gameManager.setGameState(GameState.GAME_PAUSED);
        screen.setSecondsTime(42);
        press(l -> resolver.showTipsDialog(screen.gameManager, "tip"), yes);
        assertFalse(SettingsManager.getBooleanPrefValue("time-attack-tip", true));
        assertEquals(GameState.GAME_RUNNING, screen.gameManager.getGameState());
        assertEquals(0, screen.getSecondsTime());
    }

    @Test
    public void toastAndStoreLinkReachAndroid() {
        resolver.showToast("Saved", 0);
        // The toast only shows after the main looper has run.
        AndroidGame.idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        resolver.openUri("market://details?id=com.ralranex.game.wordsearchid");
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralranex.game.wordsearchid", store.getDataString());
    }

    @Test
    public void tweetGoesToTheInstalledTwitterShareTarget() throws Exception {
        ComponentName other = new ComponentName("com.mail", "com.mail.ShareActivity");
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.composer.twitterShareActivity");
        // Both components get the same ACTION_SEND text/plain filter, so tweet has to pick
        // Twitter's activity by its component and not simply take the first match.
        for (ComponentName c : new ComponentName[] {other, twitter}) {
            shadowOf(game.activity.getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(game.activity.getPackageManager()).addIntentFilterForActivity(c, filter);
        }
        resolver.tweet("my best time");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(twitter, share.getComponent());
        assertEquals("my best time", share.getStringExtra(Intent.EXTRA_TEXT));
        // Only one activity is started; the other share target is not launched as well.
        assertNull(started());
    }

    @Test
    public void analyticsScoresAchievementsAndScreensReachTheServices() {
        // The event's long value is sent as the string "95" under "&ev", as MapBuilder.createEvent
        // writes it.
        resolver.LogEvent("Gameover", "Dark", "HEWAN", 95L);
        Map<String, String> hit = EasyTracker.getInstance(game.activity).getSentHits().get(0);
        assertEquals(Map.of("&t", "event", "&ec", "Gameover", "&ea", "Dark", "&el", "HEWAN", "&ev", "95"), hit);

        resolver.submitScoreGPGS(95000);
        resolver.submitTotalWordsFoundGPGS(120);
        resolver.submitBattleWonGPGS(3);
        // The achievement id is ACHIEVEMENT_PREFIX followed by the number, which gives
        // ACHIEVEMENT_PREFIX + 12 here.
        resolver.unlockAchievementGPGS(12);
        PlayGames pg = PlayGames.getInstance(game.activity);
        assertEquals(95000L, (long) pg.getSubmittedScores(WordSearchIdGame.LEADERBOARD_BEST_TIME).get(0));
        assertEquals(120L, (long) pg.getSubmittedScores(WordSearchIdGame.LEADERBOARD_WORDS_FOUND).get(0));
        assertEquals(3L, (long) pg.getSubmittedScores(WordSearchIdGame.LEADERBOARD_BATTLES_WON).get(0));
        assertTrue(pg.getUnlockedAchievements().contains(WordSearchIdGame.ACHIEVEMENT_PREFIX + 12));

        // The leaderboard and achievement screens open as Intents once the looper has run.
        resolver.getLeaderboardGPGS();
        AndroidGame.idle();
        assertEquals(PlayGames.ACTION_SHOW_LEADERBOARDS, started().getAction());
        resolver.getAchievementsGPGS();
        AndroidGame.idle();
        assertEquals(PlayGames.ACTION_SHOW_ACHIEVEMENTS, started().getAction());

        // The stub never has an ad, so showAppBrainInterstitial answers false. It and
        // showInterstitial(1) together make two requests.
        resolver.showInterstitial(1);
        AndroidGame.idle();
        assertFalse(resolver.showAppBrainInterstitial());
        assertEquals(2, InterstitialAds.getInstance(game.activity).getRequestCount());
    }
}
