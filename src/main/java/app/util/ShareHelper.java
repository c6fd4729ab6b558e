/*
 * Opens the share UI for a ShareParams. It may first tag the link with device and user
 * identifiers, and it adds default channels for some share types. It then builds a ShareBean,
 * stores the result callbacks on the ShareResultTransfer singleton, and shows a popup or launches
 * SharePanelActivity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.Logger2;
import app.share.SharePopupController;
import app.ui.util.AppUtils;
import com.velreren.share.SharePanelActivity;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.DeviceId;

import passport3.PassportHelper;
import share.poster.ShareResultTransfer;

public final class ShareHelper {
    public static void openSharePanel(Context context, ShareParams shareParams, boolean showAnonymousSwitch) {
        // Identifiers are added only when the anonymous switch is hidden.
        if (!showAnonymousSwitch) {
            String url = shareParams.url;
            // Append device and user identifiers to the shared link once
            if (url != null && !url.contains("biqid=")) {
                StringBuilder sb = new StringBuilder(url);
                // A URL without '?' gets '?', and one with a query gets '&'. Example: "a/b"
                // becomes "a/b?biqid2=...", and "a/b?k=v" becomes "a/b?k=v&biqid2=...". "a/b?"
                // gets no extra separator.
                if (!url.contains("?")) {
                    sb.append("?");
                }
                if (!sb.toString().endsWith("?")) {
                    sb.append("&");
                }
                url = sb.append("biqid2=").append(DeviceId.getBaseIQID(QyContext.getAppContext())).append("&iqid2=").append(DeviceId.getIQID(QyContext.getAppContext())).append("&pu2=").append(PassportHelper.getUserId()).append("&u2=").append(QyContext.getQiyiId(QyContext.getAppContext())).toString();
            }
            shareParams.url = url;
        }
        String shareType = shareParams.shareType;
        ArrayList channels = shareParams.channels;
        // The default channels are appended to the existing list rather than replacing it.
        if (Logger2.needsDefaultChannels(shareType)) {
            channels.add("wechat");
            channels.add("wechat_pyq");
            channels.add("qq");
            channels.add("copylink");
        }
        try {
            ShareBean shareBean = AppUtils.buildShareBean(context, shareParams);
            shareBean.setShowAnonymousSwitch(showAnonymousSwitch);
            shareBean.context = context;
            // The singleton holds one pair of callbacks, so a later call replaces the ones set
            // here.
            ShareResultTransfer shareResultTransfer = ShareResultTransfer.instance;
            shareResultTransfer.shareParamsCallback = shareParams.resultCallback;
            shareResultTransfer.shareParamsListener = shareParams.callback;
            if (context instanceof Activity) {
                new SharePopupController().show(shareBean);
            } else {
                Intent intent = new Intent(context, SharePanelActivity.class);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
                // non-activity context.
                intent.setFlags(268435456);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", shareBean);
                intent.putExtra("bundle", bundle);
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
