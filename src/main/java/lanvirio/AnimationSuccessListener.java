package lanvirio;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.aeanimation.QYAnimatorListener;

public final class AnimationSuccessListener extends QYAnimatorListener {
    public final LanviRioActivity activity;
    public final LanviRioActivity.SuccessCallback callback;

    public AnimationSuccessListener(LanviRioActivity activity, LanviRioActivity.SuccessCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd() {
        this.activity.maskLogoAnim.setVisibility(View.GONE);
        this.callback.onSuccess("");
    }
}
