/*
 * Notifier that reports a closed socket by calling onSocketClosed on the given SocketCallback.
 */
package app.im.callbacks;

import com.iqiyi.hcim.service.SocketBinder;

public final class SocketClosedNotifier implements Notifier<SocketBinder.SocketCallback> {
    @Override
    public final void dispatch(SocketBinder.SocketCallback callback) {
        callback.onSocketClosed();
    }
}
