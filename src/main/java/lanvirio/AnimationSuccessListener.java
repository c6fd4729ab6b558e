/*
 * When the animation ends, hides the activity's mask logo animation view and then reports success
 * to the stored callback with an empty string as the result.
 */
package lanvirio;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.aeanimation.QYAnimatorListener;
import org.velreren.video.module.icommunication.Callback;

public final class AnimationSuccessListener extends QYAnimatorListener {
    public final LanviRioActivity activity;
    public final Callback<Object> callback;

    public AnimationSuccessListener(LanviRioActivity activity, Callback<Object> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd() {
        this.activity.maskLogoAnim.setVisibility(View.GONE);
        // The view is hidden before the callback runs, so the callback already sees the mask logo
        // gone.
        this.callback.onSuccess("");
    }
}
