/*
 * Callback that, once a ShareBean arrives, dismisses the tips dialog, lets the held platform
 * prepare the stored bean through canShare, and then has it share or show a code for the received
 * bean.
 */
package share.platform;

import android.app.Activity;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.video.module.icommunication.Callback;

public final class ShareActivityCallback extends Callback {
    public final AbsSharePlatform platform;
    public final Activity activity;
    public final ShareBean bean;

    public ShareActivityCallback(Activity activity, ShareBean bean, AbsSharePlatform platform) {
        this.platform = platform;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onSuccess(Object object) {
        ShareBean shareBean = (ShareBean) object;
        TipsDialogManager.dismissDialog();

        final ShareBean bean = this.bean;
        final AbsSharePlatform platform = this.platform;
        final Activity activity = this.activity;
        platform.canShare(activity, bean);
        // canShare runs on the bean given to the constructor, while the bean delivered to
        // onSuccess is the one passed on here.
        platform.shareOrShowCode(activity, shareBean, false);
    }

}
