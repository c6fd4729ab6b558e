package app.galvavan;

import org.velreren.video.module.icommunication.Callback;

/** 运行时调用 {@code callback.onFail(null)}。 */
public final class FailRunnable implements Runnable {
    /** {@link #callback} 接收 {@code onFail(null)}。 */
    public final Callback callback;

    /**
     * The failure carries no detail, since onFail always receives null.
     */
    public FailRunnable(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onFail(null);
    }
}
