/*
 * Callback run when a share URL request succeeds: it dismisses the tips dialog, appends the share
 * code to the held bean, and asks the platform to share it.
 */
package share.platform;

import android.app.Activity;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.video.module.icommunication.Callback;
import share.poster.ShareRelationship;

public final class ShareUrlCallback extends Callback {
    public final AbsSharePlatform platform;
    public final ShareBean bean;
    public final Activity activity;

    public ShareUrlCallback(Activity activity, ShareBean bean, AbsSharePlatform platform) {
        this.platform = platform;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        String result = (String) object;
        TipsDialogManager.dismissDialog();
        ShareBean shareBean = this.bean;
        // For the xlwb channel the code is appended to the channel description, and every other
        // channel has it appended to the channel URL. Both calls pass the bean's charge-URL-anchor
        // flag.
        if ("xlwb".equals(shareBean.getChannel())) {
            shareBean.setChannelDes(ShareRelationship.appendShareCode(
                    shareBean.getChannelDes(),
                    shareBean.isChargeUrlAnchor()));
        } else {
            shareBean.setChannelUrl(ShareRelationship.appendShareCode(
                    shareBean.getChannelUrl(),
                    shareBean.isChargeUrlAnchor()));
        }

        this.platform.shareSafely(activity, shareBean);
    }

}
