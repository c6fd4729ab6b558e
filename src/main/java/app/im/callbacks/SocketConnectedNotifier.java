/*
 * Notifier that reports a completed socket connection through onSocketConnected on the given
 * SocketCallback.
 */
package app.im.callbacks;

import com.iqiyi.hcim.service.SocketBinder;

public final class SocketConnectedNotifier implements Notifier<SocketBinder.SocketCallback> {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onSocketConnected();
    }
}
