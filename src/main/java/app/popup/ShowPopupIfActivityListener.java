/*
 * Click listener that dismisses the shared popup, but only while the stored weak activity
 * reference still resolves to a live activity.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.Reference;

import app.pageinfo.SkinProviderHolder;

public final class ShowPopupIfActivityListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Activity activity;
        Reference weakReference = PopupState.activityRef;
        if (weakReference != null && (activity = (Activity) weakReference.get()) != null) {
            // Throws NullPointerException if no skin provider is set, before any dismissal
            // happens.
            SkinProviderHolder.getProvider().getClass();
            DismissPopupRunnable dismissTask = new DismissPopupRunnable();
            PopupWindow popup = PopupState.popup;
            if (popup != null) {
                // Posting to the content view's queue runs the dismissal on the UI thread after
                // the current click completes.
                popup.getContentView().post(dismissTask);
            }
        }
    }

}
