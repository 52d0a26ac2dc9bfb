/*
 * Android implementation of the game's ActionResolver. Dialog and toast requests are posted to a
 * Handler so they run on the Android thread that built this object instead of the render thread
 * that calls them, and each dialog reports its choice back through
 * DialogResultListener.postAction. Game-service, ad and online-match calls are forwarded by
 * casting the stored Context to WordSearchIdGame, so the context given must be that activity.
 * Those forwarding calls, openUri, tweet and LogEvent run directly on the caller's thread. Several
 * methods are empty or return a fixed value.
 */
package com.ralranex.game.wordsearchid.android.backend;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralranex.game.wordsearchid.WordSearchIdGame;
import com.ralranex.game.wordsearchid.interfaces.ActionResolver;
import com.ralranex.game.wordsearchid.interfaces.DialogResultListener;
import com.ralranex.game.wordsearchid.interfaces.QuitOnlineGameListener;
import com.ralranex.game.wordsearchid.interfaces.RealTimeGameListener;
import com.ralranex.game.wordsearchid.interfaces.StartOnlineGameListener;
import com.ralranex.game.wordsearchid.managers.GameManager;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;

import java.util.List;

public class ActionResolverAndroid implements ActionResolver {
	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so this object must be
	 * created on the UI thread for posted dialogs to run there.
	 */
	final Handler uiThread;
	/**
	 * Used both as the Android context for dialogs and intents and as the WordSearchIdGame target
	 * of the casts below.
	 */
	Context appContext;

	public ActionResolverAndroid(Context context) {

        uiThread = new Handler();
        appContext = context;

    }

    @Override
    public void showAlertBox(final DialogResultListener resultListener, final String alertBoxTitle, final String alertBoxMessage,
                             final String alertBoxButtonText) {

        // Posted because Android views may only be built on the UI thread. The listener is
        // therefore called on the UI thread, not the game's render thread.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle(alertBoxTitle);
                // Non-cancelable, so back or outside taps do nothing and the listener always
                // receives one of the two results.
                builder.setMessage(alertBoxMessage)
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int id) {

                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                        dialog.cancel();
                                        resultListener.postAction(DialogResultListener.RESULT.NEGATIVE);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public void openUri(String uri) {

         // Runs on the calling thread without posting. ACTION_VIEW lets Android pick the app for
         // the URI; startActivity throws ActivityNotFoundException when no app handles it.
         Uri myUri = Uri.parse(uri);
         Intent intent = new Intent(Intent.ACTION_VIEW,myUri);
         appContext.startActivity(intent);


    }

    @Override
    public void showMyList(

    ) {

    }

    @Override
    public void showToast(final CharSequence toastMessage, final int toastDuration) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
               Toast.makeText(appContext, toastMessage, toastDuration).show();
            }
        });
    }

    @Override
    public void showExitDialog(final DialogResultListener resultListener) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle("Confirm Exit");
        builder.setMessage("Are you sure you want to exit the game ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int id) {

                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                dialog.cancel();
                                resultListener.postAction(DialogResultListener.RESULT.NEGATIVE);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
            }
        });

    }

    @Override
    public void showGameoverDialog(final DialogResultListener resultListener, final String message, final String tweetMsg) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Congratulations!");
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Menu",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // POSITIVE means "back to the menu", the same meaning the
                                        // try-again dialog's Back button uses.
                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                })
                        .setNegativeButton("Tweet",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                        dialog.cancel();
                                        // The tweet is sent on the UI thread, and the listener
                                        // then gets POSITIVE, so Tweet and Menu look the same to
                                        // the caller.
                                        tweet(tweetMsg);
                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                })
                        .setNeutralButton("Restart",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                        dialog.cancel();
                                        // NEUTRAL means restart, matching Try Again in
                                        // showTryAgainDialog.
                                        resultListener.postAction(DialogResultListener.RESULT.NEUTRAL);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });


    }

    /**
     * Sends the text to the first installed share target whose activity class name contains
     * "twitter". If none matches, the loop ends and nothing happens.
     */
    @Override
    public void tweet(final String msg) {

        String appName = "twitter";

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

        PackageManager pm = appContext.getPackageManager();
        // Lists every activity that accepts plain-text ACTION_SEND, the same kind of intent that
        // is later sent.
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if (app.activityInfo.name.contains(appName)) {

                android.content.pm.ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // Setting the component sends the intent straight to the matched activity instead
                // of showing a chooser.
                shareIntent.setComponent(name);
                appContext.startActivity(shareIntent);
                break;
            }
        }
    }

    @Override
    public void takeScreenshot(

    ) {
    }

    @Override
    public void showInterstitial(final int source) {
        // Posted so the activity's interstitial is shown from the UI thread.
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                ((WordSearchIdGame)appContext).showInterstitial(source);
            }
        });
    }

    @Override
    public void LogEvent(final String category, final String action, final String label, final Long value) {

        // Get tracker.
        EasyTracker t = EasyTracker.getInstance(appContext);

        // Build and send an Event.
        t.send(MapBuilder.createEvent(category, action, label, value).build());

    }


    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    @Override
    public void loginGPGS() {

    }

    /**
     * Forwarded as is to the activity without posting, like the other GPGS calls below.
     */
    @Override
    public void submitScoreGPGS(final int score) {
    ((WordSearchIdGame) appContext).submitScoreGPGS(score);
    }

    @Override
    public void unlockAchievementGPGS(final int value) {
        ((WordSearchIdGame) appContext).unlockAchievementGPGS(value);
    }

    @Override
    public void getLeaderboardGPGS() {
        ((WordSearchIdGame) appContext).getLeaderboardGPGS();
    }

    @Override
    public void getAchievementsGPGS() {
        ((WordSearchIdGame) appContext).getAchievementGPGS();
    }

    @Override
    public void showNextDialog(DialogResultListener resultListener, String score, boolean lefthanded) {

    }

    @Override
    public void submitTotalWordsFoundGPGS(final int score) {
        ((WordSearchIdGame) appContext).submitTotalWordsFoundGPGS(score);
    }

    @Override
	public void showAd(){

	}
	
	@Override
	public void hideAd(){
		
	}

    @Override
    public void showRealTimeDialog(final DialogResultListener resultListener) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Online Blitz Battle!");
                // The message is empty, so only the title and the two buttons show; Quick Match
                // reports POSITIVE and Invite Friend reports NEGATIVE.
                builder.setMessage("")
                        .setCancelable(false)
                        .setPositiveButton("Quick Match",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                })
                        .setNegativeButton("Invite Friend",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                        dialog.cancel();
                                        resultListener.postAction(DialogResultListener.RESULT.NEGATIVE);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public void startOnlineMatch(StartOnlineGameListener listener) {
        ((WordSearchIdGame) appContext).initiateOnlineGame(listener);
    }

    @Override
    public void quitOnlineMatch() {
        ((WordSearchIdGame) appContext).quitOnlineGame();
    }

    @Override
    public void broadcastWordFound() {
            ((WordSearchIdGame)appContext).broadcastWordFound();
    }

    @Override
    public void setRealTimeGameListener(RealTimeGameListener rtgListener) {
        ((WordSearchIdGame)appContext).rtgListener=rtgListener;
    }

    @Override
    public void showOnlineGameoverDialog(final DialogResultListener resultListener,final String message,final String title) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle(title);
                // Only a Menu button exists, so the listener can only receive POSITIVE.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Menu",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                })
                ;
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public void setQuitOnlineMatch(QuitOnlineGameListener listener) {

        ((WordSearchIdGame)appContext).quitOnlineGameListener=listener;

    }


    @Override
    public void submitBattleWonGPGS(final int score) {
        ((WordSearchIdGame)appContext).submitBattleWonGPGS(score);
    }

    @Override
    public void broadcastRematch() {
        ((WordSearchIdGame)appContext).broadcastRestart();
    }

    @Override
    public boolean showAppBrainInterstitial() {
        // Returns the activity's result directly, called on the caller's thread.
        return  ((WordSearchIdGame)appContext).showAppBrainInterstitial();
    }

    @Override
    public void showTipsDialog(final GameManager gameManager, final String message) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Tips");
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Clearing the preference first keeps the tip from showing
                                        // on later runs. The game then resumes, and the screen's
                                        // timer restarts from zero so the time spent reading is
                                        // not counted.
                                        SettingsManager.setBooleanPrefValue("time-attack-tip", false);
                                        gameManager.setGameState(GameState.GAME_RUNNING);
                                        gameManager.getScreen().setSecondsTime(0);

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public void showTryAgainDialog(final DialogResultListener resultListener) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Time Out!");
                builder.setMessage("Oppsss, you're not fast enough. Please try again!")
                        .setCancelable(false)
                        .setPositiveButton("Try Again",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Try Again maps to NEUTRAL (restart) and Back to POSITIVE
                                        // (menu), the same mapping as the game-over dialog.
                                        resultListener.postAction(DialogResultListener.RESULT.NEUTRAL);
                                    }
                                })
                        .setNegativeButton("Back",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog,
                                                        final int id) {
                                        dialog.cancel();
                                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }




}
