/*
 * Update step handed to DLController.loadLib; when executed, it starts a PumaPoolThread only for
 * client type one with the player pool switch on.
 */
package org.teldetix.video.facade;

import app.config2.ClientConfig;
import org.velreren.android.coreplayer.bigcore.update.UpdateStep;
import app.fingerprint.PlayerSwitches;

public final class LibUpdateCallback extends UpdateStep {
    
    @Override
    public final void execute() {
        if (ClientConfig.getInstance().isTypeOne() && PlayerSwitches.shouldUsePlayerPool()) {
            new PumaPoolThread("PumaPlayerSynchronizedPool").start();
        }
    }
}
