package youth;

import org.velreren.video.module.icommunication.Callback;

/**
 * One youth-mode password request of PassportModuleV2: holds the module callback the reply goes
 * to (the response callbacks read it on success) and reports failures through onFail.
 */
public abstract class YouthResultCallback {
    public final Callback callback;

    public YouthResultCallback(Callback callback) {
        this.callback = callback;
    }

    /** A local or server failure; obj is the server message or null. */
    public abstract void onFail(Object obj);
}
