/*
 * Runs one of two deferred actions chosen by kind. Kind 0 runs a CubeLoadTask and reports any
 * Throwable instead of letting it escape. Any other kind makes a DolbyImageManager's image view
 * visible and shows it, and does nothing when the view is null.
 */
package download.cfg;

import android.view.View;

import app.zaldaza.ExceptionUtils2;

import download.cube.CubeLoadTask;

import lorrorio.DolbyImageManager;

public final class TaskRunnable implements Runnable {
    /**
     * 0: CubeLoadTask, else: DolbyImageManager
     */
    public final int kind;
    /**
     * Cast in run according to kind; outside kind 0, an object of the wrong type throws
     * ClassCastException.
     */
    public final Object obj;

    public TaskRunnable(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    ((CubeLoadTask) this.obj).run();
                    return;
                } catch (Throwable th) {
                    ExceptionUtils2.reportThrowable(th);
                    return;
                }
            default:
                DolbyImageManager dolbyImageManager = (DolbyImageManager) this.obj;
                View view = dolbyImageManager.dolbyImageView;
                if (view != null) {
                    view.setVisibility(0);
                    dolbyImageManager.dolbyImageView.show();
                    return;
                }
                return;
        }
    }
}
