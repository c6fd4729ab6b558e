package app.im.callbacks;

import androidx.constraintlayout.core.motion.parse.KeyParser;

import com.iqiyi.hcim.service.SocketBinder;

/**
 * Reports a failed socket connect to one callback; holds no state.
 */
public final class SocketConnectFailedNotifier implements Notifier<SocketBinder.SocketCallback>, KeyParser.a_2 {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onSocketConnectFailed();
    }
}
