/*
 * Routes a tap by type: type 0 dismisses a CheckDevicePopup, and any other type makes a FollowView
 * request its follow list with true. The target must match its type or the cast throws.
 */
package devicemanage;

import android.view.View;

import com.iqiyi.evvolio.message.follow.FollowView;

/**
 * @description 点击监听
 */
public final class TargetClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TargetClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                ((CheckDevicePopup) target).dismiss();
                break;
            }
            default: {
                FollowView followView = (FollowView) target;
                int stabilityParameters = FollowView.STABILITY_PARAMETERS;
                followView.requestFollowList(true);
                break;
            }
        }
    }
}
