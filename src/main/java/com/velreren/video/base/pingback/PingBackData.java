/*
 * Holds page-level pingback data in public fields and can produce a copy. clone copies the fields
 * shallowly but gives the copy its own clone of each bundle that is present, so putting or
 * removing keys in the copy's bundles leaves the original's bundles unchanged.
 */
package com.velreren.video.base.pingback;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Page-level pingback data: two bundles plus page tag (bstp), title, subtitle (r_area), URL and previous page.
 */
public final class PingBackData implements Cloneable {
    public Bundle extrasBundle;
    public String tag;
    public Bundle paramsBundle;
    public String previousPage;
    public String subtitle;
    public String title;
    public String url;

    public PingBackData() {
        new HashMap();
    }

    @Override
    @Nullable
    public final Object clone() throws CloneNotSupportedException {
        PingBackData pingBackData = null;
        try {
            pingBackData = (PingBackData) super.clone();
            if (this.extrasBundle != null) {
                pingBackData.extrasBundle = (Bundle) this.extrasBundle.clone();
            }
            if (this.paramsBundle != null) {
                pingBackData.paramsBundle = (Bundle) this.paramsBundle.clone();
            }
            pingBackData.getClass();
            return pingBackData;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Reached only if super.clone fails, and in that case null is returned.
            return pingBackData;
        }
    }
}
