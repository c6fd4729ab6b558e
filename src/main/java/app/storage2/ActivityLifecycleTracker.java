/*
 * Counts activities as they are created and destroyed. Once the count reaches zero, every
 * DataEntry in MmkvFactory.dataMap is told that all activities are gone. Each time an activity
 * resumes while StorageHelper.needCheck is set and MMKV is ready, the free storage space is
 * checked again.
 */
package app.storage2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dataentry.DataEntry;
import debug.DebugLog;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Rises in onActivityCreated and falls in onActivityDestroyed, so it holds how many activities
     * currently exist.
     */
    public int activityCount;

    @Override
    public void onActivityStopped(Activity activity) {
        // empty
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // empty
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // empty
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // needCheck is set when free space falls into the low band, so from then on the space is
        // re-checked on every resume.
        if (StorageHelper.needCheck && StorageHelper.isMmkvReady()) {
            StorageHelper.checkStorageSpace();
            DebugLog.verboseArgs("MMKV", "mmkv need check = ", StorageHelper.needCheck,
                    "; writeable = " + StorageHelper.writeable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // empty
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The test is at or below zero, so a destroy seen without a matching create still notifies
        // the entries.
        if (--activityCount <= 0) {
            for (DataEntry entry : MmkvFactory.dataMap.values()) {
                entry.onAllActivitiesDestroyed();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
    }
}
