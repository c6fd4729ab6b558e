package org.velreren.video.module.danmaku.external.model;

import android.os.Bundle;

/** An event carrying a Bundle (action 1: ad data "ad_detail"; 7/8: the danmaku right panel shown/hidden). */
public class BundleEvent {
    private final int action;
    private final Bundle bundle;

    public BundleEvent(int action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }

    public int getAction() {
        return action;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String toString() {
        return "BundleEvent{action=" + action + ", bundle=" + bundle + "}";
    }
}
