/*
 * Keeps an application context and a mutable session id per instance, plus one tag set shared
 * statically across all instances.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics;

import android.content.Context;

import java.util.HashSet;

public final class StatisticsHolder {
    public final Context appContext;
    public String sessionId;
    public static final HashSet<String> pendingTags = new HashSet<>();

    public StatisticsHolder(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }
}
