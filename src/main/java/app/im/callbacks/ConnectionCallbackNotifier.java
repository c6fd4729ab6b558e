/*
 * Notifier that tells an ImConnectionCallback its session has stopped by calling onSessionStop.
 */
package app.im.callbacks;

import com.iqiyi.hcim.service.conn.ImConnectionCallback;

public final class ConnectionCallbackNotifier implements Notifier<ImConnectionCallback> {
    @Override
    public final void dispatch(ImConnectionCallback callback) {
        callback.onSessionStop();
    }
}
