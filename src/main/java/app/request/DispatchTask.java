/*
 * Runnable that performs one of two deferred actions chosen by kind. Kind 0 delivers payload to a
 * ResultCallback target. Any other kind treats target as a String and payload as a
 * GenericCallback, and starts qrIsTokenLogin2 with a DelayedVerifyCallback wrapping both. A
 * mismatched type fails with ClassCastException when the task runs.
 */
package app.request;

import app.auth.DelayedVerifyCallback;
import passport.account2.GenericCallback;
import passport.module.PassportRequests;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ResultCallback target = (ResultCallback) this.target;
                target.onResult(this.payload);
                break;
            default:
                String target2 = (String) this.target;
                GenericCallback payload = (GenericCallback) this.payload;
                PassportRequests.qrIsTokenLogin2(target2, new DelayedVerifyCallback(target2, payload));
        }
    }
}
