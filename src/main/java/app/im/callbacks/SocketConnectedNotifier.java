package app.im.callbacks;

import app.interop.CallbackMarker;

import com.iqiyi.hcim.service.SocketBinder;

/**
 * Holds no state, so one instance serves every SocketCallback.
 */
public final class SocketConnectedNotifier implements Notifier<SocketBinder.SocketCallback>, CallbackMarker {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onSocketConnected();
    }
}
