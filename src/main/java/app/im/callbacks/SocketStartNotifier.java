/*
 * Notifier that signals the start of a socket connect attempt through onStartSocketConnect on the
 * callback.
 */
package app.im.callbacks;


import com.iqiyi.hcim.service.SocketBinder;

public final class SocketStartNotifier implements Notifier<SocketBinder.SocketCallback> {
    @Override
    public void dispatch(SocketBinder.SocketCallback callback) {
        callback.onStartSocketConnect();
    }
}
