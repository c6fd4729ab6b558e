/*
 * Static holder for one shared popup window, cached display metrics and a weak activity reference,
 * plus a task that shows that popup after a short delay. Callers store the popup and set the
 * task's activity before executing it; the runnables and click listeners elsewhere dismiss the
 * same popup through these static fields.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public final class PopupState {

    public static PopupWindow popup;

    /**
     * Filled lazily on the first show and reused afterwards.
     */
    public static DisplayMetrics metrics;

    /**
     * Weak, so holding it does not keep a finished activity alive; readers must handle a cleared
     * reference.
     */
    public static WeakReference<Activity> activityRef;

    public static final class ShowPopupTask extends AsyncTask<Void, Void, Void> {

        /**
         * Must be assigned before execute, or the show fails and is caught as an exception.
         */
        public Activity activity;

        @Override
        public final Void doInBackground(Void... args) {
            try {
                // The 100 ms background sleep defers the show until after the current UI work; an
                // interrupt only prints a trace.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        // Shows the popup at the bottom center of the window, 10dp above the edge.
        @Override
        public final void onPostExecute(Void result) {
            try {
                Activity activity = this.activity;
                PopupWindow popup = PopupState.popup;
                View decorView = activity.getWindow().getDecorView();
                Context appContext = activity.getApplicationContext().getApplicationContext();
                if (metrics == null) {
                    Context innerContext = appContext.getApplicationContext();
                    metrics = (innerContext != null ? innerContext : appContext).getResources()
                            .getDisplayMetrics();
                }
                DisplayMetrics displayMetrics = metrics;
                popup.showAtLocation(decorView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        (int) (10.0F * (displayMetrics != null ? displayMetrics.density : 0.0F)));
            } catch (Exception e) {
                // A null activity or popup, or a failed show, is caught and printed, so super
                // still runs.
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

}
