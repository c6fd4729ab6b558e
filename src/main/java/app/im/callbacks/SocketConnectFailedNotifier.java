/*
 * Notifier that reports a failed socket connection by calling onSocketConnectFailed on the given
 * SocketCallback.
 */
package app.im.callbacks;


import com.iqiyi.hcim.service.SocketBinder;

public final class SocketConnectFailedNotifier implements Notifier<SocketBinder.SocketCallback> {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onSocketConnectFailed();
    }
}
