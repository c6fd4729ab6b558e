package com.iqiyi.webcontainer.webview;

import android.content.Context;

import java.util.Random;

/**
 * The values the JS collector (CommonJSCollectorNew) reports with a page's timing, and its
 * per-URL decisions: whether the collector script is injected and whether the page was served
 * from a cache. QYJSCollectorParamsBuilder supplies the app's own.
 */
public abstract class IJSCollectorParamsBuilder {

    public abstract String getNetWorkType(Context context);

    public abstract String getQiyiId(Context context);

    public abstract String getUserId();

    public abstract String getVersionName(Context context);

    public abstract boolean needJSCollector(Context context, String url, Random rand);

    public abstract boolean isHitCache(String url);
}
