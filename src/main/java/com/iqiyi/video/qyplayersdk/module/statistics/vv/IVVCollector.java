package com.iqiyi.video.qyplayersdk.module.statistics.vv;

import android.util.SparseArray;

/** Adds the page's own values to a VV pingback, keyed by VV parameter index. */
public interface IVVCollector {

    /** The extra VV values for the given values of parameters 46 and 83; null for none. */
    SparseArray<String> collectVV(String vv46, String vv83);
}
