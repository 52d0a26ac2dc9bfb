// Stands in for the interstitial ad services (AppBrain's and the one behind showInterstitial):
// one per application, it counts the requests and never has an ad to show.
package com.appbrain;

import android.content.Context;

public class InterstitialAds {
    private static InterstitialAds instance;

    private final Context application;
    private int requests;

    private InterstitialAds(Context application) {
        this.application = application;
    }

    public static synchronized InterstitialAds getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new InterstitialAds(application);
        }
        return instance;
    }

    /** Answers whether an ad was shown: never, as no ad is ever loaded. */
    public synchronized boolean show() {
        requests++;
        return false;
    }

    public synchronized int getRequestCount() {
        return requests;
    }
}
