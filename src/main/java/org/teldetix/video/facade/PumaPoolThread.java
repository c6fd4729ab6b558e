/*
 * Background thread that loads codec info and then initializes the player pool, in that order.
 */
package org.teldetix.video.facade;

import player.core.PlayerHelper;
import player.callback3.PumaPlayerPool;

public final class PumaPoolThread
        extends Thread {
    public PumaPoolThread(String name) {
        super(name);
    }
    
    @Override
    public final void run() {
        // Does nothing here, since no Runnable was passed to the constructor.
        super.run();
        PlayerHelper.loadCodecInfo();
        PumaPlayerPool.initPool();
    }
}
