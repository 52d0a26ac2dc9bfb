package com.ralranex.game.wordsearchid;

import android.os.Bundle;

import com.appbrain.InterstitialAds;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Room;
import com.ralranex.game.wordsearchid.android.backend.ActionResolverAndroid;
import com.ralranex.game.wordsearchid.interfaces.QuitOnlineGameListener;
import com.ralranex.game.wordsearchid.interfaces.RealTimeGameListener;
import com.ralranex.game.wordsearchid.interfaces.StartOnlineGameListener;

/**
 * The Android start. ActionResolverAndroid calls the methods below, most of them from libGDX's
 * thread; the game's listeners are always called back on libGDX's thread.
 */
public class WordSearchIdGame extends AndroidApplication {
    public static final String LEADERBOARD_BEST_TIME = "leaderboard_best_time";
    public static final String LEADERBOARD_WORDS_FOUND = "leaderboard_words_found";
    public static final String LEADERBOARD_BATTLES_WON = "leaderboard_battles_won";
    /** Followed by the number of words of the finished puzzle. */
    public static final String ACHIEVEMENT_PREFIX = "achievement_words_";
    public static final String MESSAGE_WORD_FOUND = "word-found";
    public static final String MESSAGE_RESTART = "restart";
    static final int REQUEST_LEADERBOARDS = 1;
    static final int REQUEST_ACHIEVEMENTS = 2;

    public RealTimeGameListener rtgListener;
    public QuitOnlineGameListener quitOnlineGameListener;

    private volatile Room room;
    private StartOnlineGameListener startListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // Built here, on the UI thread, so its Handler posts dialogs to the UI thread.
        initialize(new WordSearchId(new ActionResolverAndroid(this)), config);
    }

    /** The source (0 quit, 1 finished puzzle) does not matter: the ad service has no ad. */
    public void showInterstitial(int source) {
        InterstitialAds.getInstance(this).show();
    }

    /** False when no ad was shown, so Back on the menu exits. */
    public boolean showAppBrainInterstitial() {
        return InterstitialAds.getInstance(this).show();
    }

    /** The puzzle's time in milliseconds. */
    public void submitScoreGPGS(int score) {
        PlayGames.getInstance(this).submitScore(LEADERBOARD_BEST_TIME, score);
    }

    public void unlockAchievementGPGS(int value) {
        PlayGames.getInstance(this).unlockAchievement(ACHIEVEMENT_PREFIX + value);
    }

    public void submitTotalWordsFoundGPGS(int score) {
        PlayGames.getInstance(this).submitScore(LEADERBOARD_WORDS_FOUND, score);
    }

    public void submitBattleWonGPGS(int score) {
        PlayGames.getInstance(this).submitScore(LEADERBOARD_BATTLES_WON, score);
    }

    public void getLeaderboardGPGS() {
        runOnUiThread(() -> startActivityForResult(PlayGames.getInstance(this).getLeaderboardsIntent(), REQUEST_LEADERBOARDS));
    }

    public void getAchievementGPGS() {
        runOnUiThread(() -> startActivityForResult(PlayGames.getInstance(this).getAchievementsIntent(), REQUEST_ACHIEVEMENTS));
    }

    public void initiateOnlineGame(final StartOnlineGameListener listener) {
        startListener = listener;
        room = PlayGames.getInstance(this).startQuickMatch(new Room.Listener() {
            @Override
            public void onConnected() {
                postRunnable(listener::startOnlineMatch);
            }

            @Override
            public void onMessageReceived(String message) {
                // A rematch request opens a new board in the same room.
                if (MESSAGE_RESTART.equals(message)) {
                    postRunnable(listener::startOnlineMatch);
                } else if (MESSAGE_WORD_FOUND.equals(message)) {
                    postRunnable(() -> {
                        if (rtgListener != null) {
                            rtgListener.onWordFound();
                        }
                    });
                }
            }

            @Override
            public void onPeerLeft() {
                quitOnlineGame();
            }
        });
    }

    public void broadcastWordFound() {
        send(MESSAGE_WORD_FOUND);
    }

    public void broadcastRestart() {
        send(MESSAGE_RESTART);
        postRunnable(startListener::startOnlineMatch);
    }

    /** Leaves the match and takes the game to the menu; does nothing once the match has ended. */
    public void quitOnlineGame() {
        Room current = room;
        if (current == null) {
            return;
        }
        room = null;
        current.leave();
        postRunnable(() -> {
            if (quitOnlineGameListener != null) {
                quitOnlineGameListener.quitOnlineMatch();
            }
        });
    }

    private void send(String message) {
        Room current = room;
        if (current != null) {
            current.sendMessage(message);
        }
    }
}
