package app.im.callbacks;

import androidx.constraintlayout.core.motion.parse.KeyParser;

import com.iqiyi.hcim.service.SocketBinder;

/**
 * Signals that a socket connect attempt is starting; holds no state.
 */
public final class SocketStartNotifier implements Notifier<SocketBinder.SocketCallback>, KeyParser.b_2 {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onStartSocketConnect();
    }
}
