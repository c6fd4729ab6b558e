/*
 * Keeps a long bit mask of enabled components. toggleComponent ORs a flag in or masks it out, and
 * subclasses turn the mask into a result in build.
 */
package com.iqiyi.videoview.viewconfig;

public abstract class ConfigBuilder {
    protected long mConfig = 0;

    public void toggleComponent(boolean show, long component) {
        if (show) {
            mConfig |= component;
        } else {
            mConfig &= ~component;
        }
    }

    public abstract long build();
}
