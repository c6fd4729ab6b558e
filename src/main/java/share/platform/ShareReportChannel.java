/*
 * Report entry of the share panel. canShare accepts the bean when its share bundle carries a
 * non-empty key_report_url, when ShareResultTransfer holds extras, or when the bean has a tvid.
 * share shows the negative-feedback dialog from the qypage module when extras are present, and
 * otherwise calls ShareUtils.loginAndOpenReport. In both cases it then reports the share with the
 * block name report.
 */
package share.platform;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.zaldaza.ShareReporter;
import app.share.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.v2.ModuleManager;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

public final class ShareReportChannel extends AbsSharePlatform {
    @Override
    public boolean canShare(final Context context, ShareBean shareBean) {
        BaseBundle shareBundle = shareBean.getShareBundle();
        if (shareBundle != null && !TextUtils.isEmpty(shareBundle.getString("key_report_url"))) {
            return true;
        } else if (ShareResultTransfer.instance.extras != null) {
            return true;
        } else if (TextUtils.isEmpty(shareBean.getTvid())) {
            ShareLog.log("ShareReport--->", "tvid is Null, so return false");
            return false;
        }
        return true;
    }

    @Override
    public void share(final Context context, ShareBean shareBean) {
        ShareResultTransfer result = ShareResultTransfer.instance;
        // Extras take priority: the dialog gets them along with the stored result callback, and
        // ReportDialogCallback resets the share on success.
        if (result.extras != null) {
            IQYPageApi api = (IQYPageApi) ModuleManager.getModule("qypage", IQYPageApi.class);
            api.showNegativeDialogWithListener(context, result.extras, result.resultCallback, new ReportDialogCallback(context));
        } else {
            ShareUtils.loginAndOpenReport(context, shareBean);
        }
        ShareReporter.reportShareWithBlock(shareBean, 1, "report", "");
    }
}
