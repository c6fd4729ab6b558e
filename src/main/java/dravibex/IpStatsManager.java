/*
 * Process-wide singleton created on the first getInstance call. Double-checked locking builds just
 * one instance, and the constructor leaves context null.
 */
package dravibex;

import android.content.Context;

import java.util.HashSet;

public final class IpStatsManager {
    public static IpStatsManager instance;

    public Context context;

    public IpStatsManager() {
        new HashSet<>();
    }

    public static IpStatsManager getInstance() {
        if (instance == null) {
            synchronized (IpStatsManager.class) {
                if (instance == null) {
                    instance = new IpStatsManager();
                }
            }
        }
        return instance;
    }
}
