/*
 * Click listener that hands every click on its view to the held PhoneAccountActivity's
 * dispatchBack, so the tap acts as back navigation.
 */
package devicemanage;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public final class ActivityBackListener implements View.OnClickListener {
    public final PhoneAccountActivity activity;

    public ActivityBackListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dispatchBack();
    }
}
