/*
 * A Runnable that picks one of two actions by kind. Kind 0 shows the loading dialog of a
 * GenerateVideoActivity target using a Pair payload, and any other kind passes a String payload to
 * a ReasonCallback target's onSuccess.
 */
package com.iqiyi.evvolio.publish.generate;

import java.io.Serializable;

import kotlin.Pair;

import logout.ReasonCallback;

public final class GenerateDispatchTask implements Runnable {
    /**
     * The target and payload types must match the kind, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public GenerateDispatchTask(int kind, Serializable payload, Object target) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GenerateVideoActivity.showLoadingDialog((GenerateVideoActivity) target, (Pair) payload);
                return;
            default:
                ((ReasonCallback) target).onSuccess((String) payload);
                return;
        }
    }
}
