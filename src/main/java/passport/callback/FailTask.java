/*
 * Runnable that reports a failure to an AvatarSaveCallback, passing along the stored error, which
 * may be null or an exception.
 */
package passport.callback;

import com.iqiyi.pexui.editinfo.AvatarSaveCallback;

public final class FailTask implements Runnable {
    public final AvatarSaveCallback listener;
    public final Object error;

    public FailTask(AvatarSaveCallback listener, Object error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        this.listener.onFailed(this.error);
    }
}
