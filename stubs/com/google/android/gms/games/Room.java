// Stands in for a Google Play Games services real-time room of two players: it carries this
// player's messages to the Opponent (played by a test or a run) and delivers the opponent's
// messages and departure to the Listener on the main looper, as the real service calls back
// on the UI thread.
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Room {
    public interface Listener {
        void onConnected();

        void onMessageReceived(String message);

        void onPeerLeft();
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final Opponent opponent = new Opponent();
    private boolean connected;
    private boolean left;

    Room(Listener listener) {
        this.listener = listener;
        deliver(() -> {
            synchronized (this) {
                connected = true;
            }
            listener.onConnected();
        }, false);
    }

    /** Sends to the opponent; nothing goes once either side has left. */
    public synchronized void sendMessage(String message) {
        if (connected && !left && !opponent.left) {
            opponent.received.add(message);
        }
    }

    /** This player leaves: no further callbacks. */
    public synchronized void leave() {
        left = true;
    }

    public Opponent getOpponent() {
        return opponent;
    }

    private void deliver(Runnable callback, boolean needsConnection) {
        mainThread.post(() -> {
            synchronized (this) {
                if (left || (needsConnection && !connected)) {
                    return;
                }
            }
            callback.run();
        });
    }

    /** The other player's side of the room. */
    public class Opponent {
        private final List<String> received = new ArrayList<>();
        private boolean left;

        /** What this player sent, oldest first. */
        public List<String> getReceivedMessages() {
            synchronized (Room.this) {
                return new ArrayList<>(received);
            }
        }

        /** Whether this player has left the room. */
        public boolean hasPlayerLeft() {
            synchronized (Room.this) {
                return Room.this.left;
            }
        }

        public void sendMessage(String message) {
            deliver(() -> listener.onMessageReceived(message), true);
        }

        public void leave() {
            synchronized (Room.this) {
                left = true;
            }
            deliver(listener::onPeerLeft, true);
        }
    }
}
