package lanvirio;

import android.view.KeyEvent;

import com.iqiyi.evvolio.message.follow.FollowView;

import devicemanage.CancelClickListener;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class ActionRunnable implements Runnable {
    public final KeyEvent.Callback target;
    public final int type;

    public ActionRunnable(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 needs the target to be a LanviRioActivity, and any other type needs a
        // FollowView; a mismatched pair throws ClassCastException.
        switch (type) {
            case 0:
                ((LanviRioActivity) target).closeView.setOnClickListener(new CancelClickListener((LanviRioActivity) target, 1));
                break;
            default:
                FollowView.runDelayedAction((FollowView) target);
                break;
        }
    }
}
