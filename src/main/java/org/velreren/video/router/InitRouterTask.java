/*
 * Runnable that builds the router table by calling RouterTableInitializer.initOnce on whichever
 * thread runs it.
 */
package org.velreren.video.router;

import router.RouterTableInitializer;

/**
 * Task to initialize router
 */
public final class InitRouterTask implements Runnable {
    @Override
    public final void run() {
        RouterTableInitializer.initOnce();
    }
}
