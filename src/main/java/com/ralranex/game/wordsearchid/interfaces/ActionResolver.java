/*
 * Lists the platform services that the shared game code calls into: toasts, leaderboards and
 * achievements, ads, analytics events, native dialogs, sharing and the online match lifecycle.
 * Dialog methods report the user's choice back through a DialogResultListener, and online play
 * registers listener callbacks for starting, quitting and word-found events.
 */
package com.ralranex.game.wordsearchid.interfaces;

import com.ralranex.game.wordsearchid.managers.GameManager;

public interface ActionResolver {

    public void showToast(final CharSequence text, final int duration);

    public void getLeaderboardGPGS();

    public void getAchievementsGPGS();

    public void submitTotalWordsFoundGPGS(int score);

    public void submitBattleWonGPGS(int score);
    
    public void unlockAchievementGPGS(int value);

    public void submitScoreGPGS(int score);

    public void loginGPGS();

    public void takeScreenshot();

    public void openUri(String url);

    public void tweet(String msg);

    public void showInterstitial(final int source);
    public void hideAd();
    public void showAd();
    public boolean showAppBrainInterstitial();
    public void showTipsDialog(GameManager gameMng, String tips);

    public  void LogEvent(
            String category,
            String action,
            String label,
            Long value );

    public boolean getSignedInGPGS();

    /**
     * The listener's postAction receives POSITIVE, NEGATIVE or NEUTRAL once the user answers;
     * GameManager is one such listener.
     */
    public void showAlertBox(final DialogResultListener dialogListener, final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText);

    public void setQuitOnlineMatch(final QuitOnlineGameListener listener);

    public void broadcastRematch();

    public void quitOnlineMatch();

    /**
     * GameManager implements RealTimeGameListener, so registering it lets a remote word-found
     * event refresh the local score display.
     */
    public void setRealTimeGameListener( final RealTimeGameListener listener );

    /**
     * Sends this player's word-found event to the other side of an online match.
     */
    public void broadcastWordFound();

    public void startOnlineMatch(final StartOnlineGameListener listener);

    public void showExitDialog(final DialogResultListener dialogListener);

    public void showTryAgainDialog(final DialogResultListener dialogListener);

    public void showRealTimeDialog(final DialogResultListener dialogListener);

    public void showMyList();

    public void showNextDialog(final DialogResultListener dialogListener, String title, boolean result);

    public void showGameoverDialog(final DialogResultListener dialogListener, String message, String tweetMsg);

    public void showOnlineGameoverDialog(final DialogResultListener dialogListener, String message, String title);
}
