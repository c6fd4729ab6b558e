/*
 * Wraps one of two deferred actions so it can be handed to an executor: kind 0 runs HCSDK
 * initialization with a config and a Context, and any other kind delivers a payload packet to a
 * packet listener. target and argument are cast according to kind, so a caller must pair them to
 * match, or run() fails with ClassCastException.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;

import com.iqiyi.hcim.connector.PacketListener;
import com.iqiyi.hcim.connector.PayloadPacket;
import com.iqiyi.hcim.manager.HcimLog;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HCSDK.runInit((HCConfig) this.target, (Context) this.argument);
                return;
            default:
                PacketListener listener = (PacketListener) this.target;
                PayloadPacket packet = (PayloadPacket) this.argument;
                // An exception thrown by the listener is logged and swallowed here, so it does not
                // leave run() on the executing thread.
                try {
                    listener.onArcaneReceive(packet);
                } catch (Exception e) {
                    HcimLog.warn("NexusReader", "onArcaneReceive", e);
                }
                return;
        }
    }

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }
}
