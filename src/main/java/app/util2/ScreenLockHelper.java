/*
 * Keeps an activity's window awake and counts requests per activity, keyed by the activity's hash
 * code, under one shared lock. setScreenLock sends the call to add or clear and reports any
 * exception instead of throwing it. addScreenLock sets FLAG_KEEP_SCREEN_ON (128) and increments
 * the count. clearScreenLock decrements the count, removing the entry at one or below, and clears
 * that flag.
 */
package app.util2;

import android.app.Activity;

import app.zaldaza.ExceptionUtils2;
import logging.ErrorReporter;

import java.util.HashMap;

public final class ScreenLockHelper {
    /**
     * Maps an activity hash code to its number of outstanding add requests; it is only read or
     * changed while holding screenLockLock.
     */
    public static final HashMap<Integer, Integer> screenLockCounts = new HashMap<>();
    public static final Object screenLockLock = new Object();

    /**
     * mask is passed on only as the source id written to the log; it does not choose which window
     * flag changes.
     */
    public static void setScreenLock(Activity activity, int mask, boolean add) {
        try {
            if (add) {
                addScreenLock(mask, activity);
            } else {
                clearScreenLock(mask, activity);
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /** Keeps the screen on and counts the request per activity. */
    public static void addScreenLock(int id, Activity activity) {
        synchronized (screenLockLock) {
            if (activity != null) {
                // Keys are hash codes, not activity references, so the map holds no activity
                // objects.
                int hashcode = activity.hashCode();
                HashMap<Integer, Integer> hashMap = screenLockCounts;
                int value = 0;
                if (hashMap.containsKey(Integer.valueOf(hashcode))) {
                    value = hashMap.get(Integer.valueOf(hashcode)).intValue();
                }
                activity.getWindow().addFlags(128);
                ErrorReporter.log("PLAYER", "ScreenLockHelper", " addFlag source:", Integer.valueOf(id), " key:", Integer.valueOf(hashcode), " value:", Integer.valueOf(value));
                hashMap.put(Integer.valueOf(hashcode), Integer.valueOf(value + 1));
            }
        }
    }

    public static void clearScreenLock(int id, Activity activity) {
        synchronized (screenLockLock) {
            if (activity != null) {
                int hashcode = activity.hashCode();
                HashMap<Integer, Integer> hashMap = screenLockCounts;
                int value = 0;
                if (hashMap.containsKey(Integer.valueOf(hashcode))) {
                    value = hashMap.get(Integer.valueOf(hashcode)).intValue();
                }
                ErrorReporter.log("PLAYER", "ScreenLockHelper", "clearFlag source:", Integer.valueOf(id), " key:", Integer.valueOf(hashcode), " value:", Integer.valueOf(value));
                // Example: a count of 2 becomes 1, while a count of 1 or a missing entry removes
                // the key.
                if (value > 1) {
                    hashMap.put(Integer.valueOf(hashcode), Integer.valueOf(value - 1));
                } else {
                    hashMap.remove(Integer.valueOf(hashcode));
                }
                activity.getWindow().clearFlags(128);
            }
        }
    }
}
