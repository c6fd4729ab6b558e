/*
 * Handler on the given Looper that runs GatewayChecker.checkGateway for message 1 and ignores
 * other codes; GatewayChecker posts these messages with a delay to repeat its gateway probes.
 */
package net.galvidor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class PolicyHandler extends Handler {
    static final int MSG1_CHECK_GATEWAY = 1;

    public final GatewayChecker manager;

    public PolicyHandler(GatewayChecker manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG1_CHECK_GATEWAY: {
                manager.checkGateway();
            }
        }
    }
}
