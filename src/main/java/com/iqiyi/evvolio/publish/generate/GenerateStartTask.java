/*
 * A Runnable that builds a GenerateOptionsDialog for the given activity, using the activity's
 * current options and two callbacks built from the activity, and shows it.
 */
package com.iqiyi.evvolio.publish.generate;

import androidx.compose.foundation.gestures.h2_2;
import androidx.compose.foundation.lazy.grid.k_2;

public final class GenerateStartTask implements Runnable {
    public final GenerateVideoActivity activity;

    public GenerateStartTask(GenerateVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new GenerateOptionsDialog(activity, activity.options, new k_2(activity, 2), new h2_2(activity, 3)).show();
    }
}
