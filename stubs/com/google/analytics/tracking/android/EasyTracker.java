// Stands in for Google Analytics v3's EasyTracker (no registry serves it): one tracker per
// application that keeps the hits it was sent instead of uploading them.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    private final Context application;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    private EasyTracker(Context application) {
        this.application = application;
    }

    public static synchronized EasyTracker getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new EasyTracker(application);
        }
        return instance;
    }

    public synchronized void send(Map<String, String> params) {
        sentHits.add(new HashMap<>(params));
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
