/*
 * Serves the game's platform calls on the desktop, mostly by writing one line, tagged
 * "ActionResolver", to libGDX's log. Only openUri reaches a real service. The listener setters and
 * the ad and list calls do nothing. Both queries answer false. The dialog methods log their title
 * or message but never call their DialogResultListener, so no dialog result ever reaches the
 * caller here.
 */
package com.ralranex.game.wordsearchid.desktop;

import com.badlogic.gdx.Gdx;
import com.ralranex.game.wordsearchid.interfaces.ActionResolver;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.QuitOnlineGameListener;
import com.ralranex.game.wordsearchid.interfaces.RealTimeGameListener;
import com.ralranex.game.wordsearchid.interfaces.StartOnlineGameListener;
import com.ralranex.game.wordsearchid.managers.GameManager;

/**
 * Desktop side of ActionResolver. The services and dialogs that only Android has are logged, and
 * there is no interstitial, so Back on the menu quits.
 */
public class ActionResolverDesktop implements ActionResolver {

    private static final String TAG = "ActionResolver";

    /**
     * Goes through Gdx.app, so it works only after the libGDX application has started.
     */
    private void log(String message) {
        Gdx.app.log(TAG, message);
    }

    @Override
    public void showToast(CharSequence text, int duration) {
        // The text shows through its toString(). The duration is ignored, since nothing is
        // displayed.
        log("toast: " + text);
    }

    @Override
    public void getLeaderboardGPGS() {
        log("leaderboard needs the Android app");
    }

    @Override
    public void getAchievementsGPGS() {
        log("achievements need the Android app");
    }

    @Override
    public void submitTotalWordsFoundGPGS(int score) {
        log("total words found: " + score);
    }

    @Override
    public void submitBattleWonGPGS(int score) {
        log("battles won: " + score);
    }

    @Override
    public void unlockAchievementGPGS(int value) {
        log("achievement: " + value);
    }

    @Override
    public void submitScoreGPGS(int score) {
        log("score: " + score);
    }

    @Override
    public void loginGPGS() {
        log("sign-in needs the Android app");
    }

    @Override
    public void takeScreenshot() {
        log("screenshot");
    }

    @Override
    public void openUri(String url) {
        // This is the only call here with a real effect: libGDX asks the operating system to open
        // the address, normally in the default browser.
        Gdx.net.openURI(url);
    }

    @Override
    public void tweet(String msg) {
        log("tweet: " + msg);
    }

    @Override
    public void showInterstitial(int source) {
        log("interstitial " + source + ": none on the desktop");
    }

    /**
     * The desktop has no banner, so hideAd and showAd are both empty.
     */
    @Override
    public void hideAd() {
    }

    @Override
    public void showAd() {
    }

    @Override
    public boolean showAppBrainInterstitial() {
        // Answers false on every call, which the caller reads as no ad shown.
        return false;
    }

    @Override
    public void showTipsDialog(GameManager gameMng, String tips) {
        log("tips: " + tips);
    }

    @Override
    public void LogEvent(String category, String action, String label, Long value) {
        // value is a boxed Long, so a null value prints as "null" instead of failing in the
        // concatenation.
        log("event: " + category + ", " + action + ", " + label + ", " + value);
    }

    @Override
    public boolean getSignedInGPGS() {
        // Reports signed out on every call.
        return false;
    }

    @Override
    public void showAlertBox(DialogResultListener dialogListener, String alertBoxTitle, String alertBoxMessage, String alertBoxButtonText) {
        // dialogListener is never called, so no button choice comes back from this alert.
        log("alert: " + alertBoxTitle + ": " + alertBoxMessage);
    }

    /**
     * Nothing is stored, because no online match runs here to quit from.
     */
    @Override
    public void setQuitOnlineMatch(QuitOnlineGameListener listener) {
    }

    @Override
    public void broadcastRematch() {
        log("rematch needs the Android app");
    }

    @Override
    public void quitOnlineMatch() {
        log("no online match on the desktop");
    }

    /**
     * Nothing is stored, because no opponent's finds can arrive on the desktop.
     */
    @Override
    public void setRealTimeGameListener(RealTimeGameListener listener) {
    }

    @Override
    public void broadcastWordFound() {
        log("word found: no online match on the desktop");
    }

    @Override
    public void startOnlineMatch(StartOnlineGameListener listener) {
        // The listener is not kept and is never called back, so an online match never begins.
        log("online battles need the Android app");
    }

    @Override
    public void showExitDialog(DialogResultListener dialogListener) {
        log("exit dialog needs the Android app");
    }

    @Override
    public void showTryAgainDialog(DialogResultListener dialogListener) {
        log("try-again dialog needs the Android app");
    }

    @Override
    public void showRealTimeDialog(DialogResultListener dialogListener) {
        log("real-time dialog needs the Android app");
    }

    /**
     * Empty on the desktop.
     */
    @Override
    public void showMyList() {
    }

    @Override
    public void showNextDialog(DialogResultListener dialogListener, String title, boolean result) {
        log("next dialog needs the Android app");
    }

    @Override
    public void showGameoverDialog(DialogResultListener dialogListener, String message, String tweetMsg) {
        log("game-over dialog needs the Android app");
    }

    @Override
    public void showOnlineGameoverDialog(DialogResultListener dialogListener, String message, String title) {
        log("online game-over dialog needs the Android app");
    }
}
