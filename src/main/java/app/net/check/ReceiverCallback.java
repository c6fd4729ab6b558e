/*
 * Maps a boolean state callback onto PackageChangeReceiver. True unregisters the receiver only if
 * the shared flag was set, clearing it first. False calls register. Repeated values of either kind
 * therefore act only once.
 */
package app.net.check;

import app.log.util.AppState;
import app.log.util.SspLog;
import app.messenger.BooleanCallback;

/**
 * Unregisters the package receiver when the value is true and registers it otherwise.
 */
public final class ReceiverCallback implements BooleanCallback {

    public final PackageChangeReceiver receiver;

    public ReceiverCallback(PackageChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onValueChanged(Object value) {
        boolean booleanValue = (Boolean) value;
        PackageChangeReceiver receiver = this.receiver;
        if (booleanValue) {
            if (receiver.registered.compareAndSet(true, false)) {
                try {
                    SspLog.debugMessage("unregisterReceiver PACKAGE_ADDED");
                    // Failures are logged and swallowed, and the flag stays cleared either way.
                    AppState.appContext.unregisterReceiver(receiver);
                } catch (Exception e) {
                    SspLog.errorWithThrowable("ssp_server", "register install re ex:", e);
                }
            }
        } else {
            receiver.register();
        }
    }
}
