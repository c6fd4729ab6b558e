/*
 * Keeps a TallaRa record per window id in a static map, holding ad visibility and play state. Each
 * record is created on first request with the ad hidden and both playState and lastState set to 4.
 */
package player.stats;

import android.annotation.SuppressLint;

import java.util.HashMap;

import debug.DebugLog;

public final class TallaRa {

    /**
     * Class-level synchronization means only one record is created per window id; the id is also
     * stored inside the record, and repeated calls return the same object.
     */
    public final static synchronized TallaRa getOrCreate(int windowId) {
        if (statsById.get(windowId) == null) {
            TallaRa stats = new TallaRa();
            stats.adShowing = false;
            stats.playState = 4;
            stats.lastState = 4;
            stats.windowId = windowId;
            statsById.put(windowId, stats);
        }

        return statsById.get(windowId);
    }

    public final void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
        // Every change of the flag is written to the debug log.
        DebugLog.debugFormat("CurrentADTallaRa", "setAdShowing " , adShowing);
    }

    @SuppressLint("UseSparseArrays")
    public final static HashMap<Integer, TallaRa> statsById = new HashMap<Integer, TallaRa>();
    public int windowId;
    public long updateTime;
    public boolean adShowing;
    public int playState;
    public int lastState;

}
