/*
 * Retry callback for share data: it dismisses the tips dialog, merges any received ShareModuleData
 * into the held bean, and then dispatches the share on the held platform, passing true only when
 * data arrived.
 */
package share.platform;

import android.content.Context;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.video.module.icommunication.Callback;
import share.log.ShareLog;

public final class ShareRetryCallback extends Callback {
    public final AbsSharePlatform platform;
    public final ShareBean bean;
    public final Context context;

    public ShareRetryCallback(Context context, ShareBean bean, AbsSharePlatform platform) {
        this.platform = platform;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object object) {
        ShareModuleData shareModuleData = (ShareModuleData) object;
        TipsDialogManager.dismissDialog();
        final Context context = this.context;
        final AbsSharePlatform platform = this.platform;
        final ShareBean bean = this.bean;
        // A null result still dispatches the share with the bean unchanged and false, then logs
        // that the retry data was null.
        if (shareModuleData != null) {
            // The merge comes before dispatch so that the platform shares with the fetched data.
            AbsSharePlatform.applyPlatformData(bean, shareModuleData);
            platform.dispatchShare(context, bean, true);
        } else {
            platform.dispatchShare(context, bean, false);
            ShareLog.log("AbsSharePlatform", "retry share data is null");
        }
    }
}
