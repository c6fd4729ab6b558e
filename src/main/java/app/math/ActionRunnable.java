/*
 * Runs one of two deferred actions chosen by the kind passed to the constructor. Kind 0 only casts
 * its SinglePlayManager target, and any other kind hands a SmallFileUploader's stored upload data
 * and result to its callback's onSuccess.
 */
package app.math;

import app.upload2.SmallFileUploader;

public final class ActionRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((SinglePlayManager) this.target).getClass();
                return;
            default:
                SmallFileUploader smallFileUploader = (SmallFileUploader) this.target;
                smallFileUploader.callback.onSuccess(smallFileUploader.uploadData, smallFileUploader.result);
                return;
        }
    }
}
