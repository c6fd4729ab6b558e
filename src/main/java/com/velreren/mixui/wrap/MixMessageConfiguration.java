package com.velreren.mixui.wrap;

import android.content.res.Configuration;

/**
 * Posted on the event bus when an unwrapped mix page's configuration changes on a tablet or
 * foldable (MixWrappedActivity / MixWrappedActivityWithQimo.onConfigurationChanged); floating views
 * such as the cast icon re-place themselves on it.
 */
public final class MixMessageConfiguration {
    public final Configuration configuration;

    public MixMessageConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
