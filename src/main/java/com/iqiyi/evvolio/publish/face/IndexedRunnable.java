/*
 * Runnable whose type picks the action: type 0 casts target to a face result handler and gives it
 * an empty list, while any other type casts target to ColdSplashLoader and calls parseLocalConfig.
 */
package com.iqiyi.evvolio.publish.face;

import kotlin.collections.CollectionsKt;

import com.norvabex.ads.splash.ColdSplashLoader;

public final class IndexedRunnable implements Runnable {
    public final int type;
    public final Object target;

    public IndexedRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((FaceResultHandler) target).invoke(CollectionsKt.emptyList());
                return;
            default:
                ((ColdSplashLoader) target).parseLocalConfig();
                return;
        }
    }
}
