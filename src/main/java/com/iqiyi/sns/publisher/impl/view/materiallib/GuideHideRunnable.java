/*
 * Runnable that calls dismissGuide(false) on the MaterialLibGuideHelper it holds, so that call can
 * be scheduled as a task.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

public final class GuideHideRunnable implements Runnable {
    public final MaterialLibGuideHelper helper;

    public GuideHideRunnable(MaterialLibGuideHelper materialLibGuideHelper) {
        this.helper = materialLibGuideHelper;
    }

    @Override
    public final void run() {
        this.helper.dismissGuide(false);
    }
}
