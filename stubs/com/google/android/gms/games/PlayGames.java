// Stands in for Google Play Games services (leaderboards, achievements, their screens and
// real-time rooms), which can't be had here: one per application, it keeps what it was sent,
// opens its screens as Intents and matches this player with an opponent in a Room. It has no
// sign-in.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayGames {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private static PlayGames instance;

    private final Context application;
    private final Map<String, List<Long>> scores = new HashMap<>();
    private final Set<String> achievements = new LinkedHashSet<>();
    private Room room;

    private PlayGames(Context application) {
        this.application = application;
    }

    public static synchronized PlayGames getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new PlayGames(application);
        }
        return instance;
    }

    public synchronized void submitScore(String leaderboardId, long score) {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    /** The scores submitted to that leaderboard, oldest first. */
    public synchronized List<Long> getSubmittedScores(String leaderboardId) {
        return new ArrayList<>(scores.getOrDefault(leaderboardId, List.of()));
    }

    public synchronized void unlockAchievement(String achievementId) {
        achievements.add(achievementId);
    }

    public synchronized Set<String> getUnlockedAchievements() {
        return new LinkedHashSet<>(achievements);
    }

    public Intent getLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    /** Opens a room with one opponent; the listener hears of the connection on the main looper. */
    public synchronized Room startQuickMatch(Room.Listener listener) {
        room = new Room(listener);
        return room;
    }

    /** The room of the last quick match, or null: the way to the opponent's side. */
    public synchronized Room getRoom() {
        return room;
    }
}
