/*
 * Runnable that publishes chosen image paths through EventBus2 as a TypedEvent tagged
 * "pp_common_2" with the config's sourceId. Null entries are dropped and the rest are copied into
 * a mutable list. The config's isFromMixWrapActivity flag is passed as the second argument to
 * post.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import livedata.EventBus2;
import livedata.TypedEvent;

public final class SelectedPhotosPublisher implements Runnable {

    public final SystemImageSelectActivity activity;
    public final String[] paths;

    public SelectedPhotosPublisher(SystemImageSelectActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final void run() {
        // For example, paths {"a", null, "b"} produce the event data [a, b]; getConfig is read
        // twice, once here and once for post.
        TypedEvent<List<String>> imageEvent = new TypedEvent<>(
                "pp_common_2",
                activity.getConfig().sourceId,
                CollectionsKt.toMutableList((Collection<String>) ArraysKt.filterNotNull(paths))
        );
        EventBus2.post(imageEvent, activity.getConfig().isFromMixWrapActivity);
    }
}
