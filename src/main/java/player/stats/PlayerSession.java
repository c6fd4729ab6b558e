/*
 * Keeps one PlayerSession per window id in a static map, created on first request, holding
 * playback fields and a list of change listeners. getRate derives a fallback from type when no
 * positive rate has been set.
 */
package player.stats;

import android.annotation.SuppressLint;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerSession {


    @SuppressLint("UseSparseArrays")
    public static final HashMap sessions = new HashMap<Integer, PlayerSession>();
    /**
     * Synchronized on the class, so a session for a given window id is created only once and every
     * later call returns that same object.
     */
    public static final synchronized PlayerSession getOrCreate(int windowId) {
        if (null == sessions.get(windowId)) {
            sessions.put(windowId, new PlayerSession());
        }
        return (PlayerSession) sessions.get(windowId);
    }


    /**
     * A rate of zero or less means unset: type 1 gives 5 and any other type gives 4. For example,
     * rate 0 with type 2 returns 4. The fallback is returned but not written back to the field.
     */
    public final int getRate() {
        int rate = this.rate;
        if (0 >= rate) {
            if (type == 1) {
                rate = 5;
            } else {
                rate = 4;
            }
        }
        return rate;
    }


    public long startTime;
    public PlayerInfo playerInfo;
    public int index;
    public ArrayList tags;
    public int width;
    public int height;
    public int count;
    public float volume;
    public int type;
    public int rate;
    public boolean active;
    /**
     * CopyOnWriteArrayList lets listeners be iterated while others are added or removed without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<SessionListener> listeners;

    public PlayerSession() {
        // startTime begins at -1, while the other numeric fields start at zero.
        startTime = -1;
        listeners = new CopyOnWriteArrayList<SessionListener>();
    }

    public interface SessionListener {
        void onChanged();
    }
}
