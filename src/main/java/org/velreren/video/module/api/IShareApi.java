package org.velreren.video.module.api;

import android.os.Bundle;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.video.module.icommunication.Callback;

/** The share module as other modules call it (ModuleManager.getModule("share", ...)). */
public interface IShareApi {
    /** Shares and reports the outcome to the callback. */
    void shareWithResult(ShareBean shareBean, Callback<String> callback);

    String initShareDataV2(String shareId, int shareType, String rpage, String block, Bundle config,
            Callback<ShareModuleData> callback);

    boolean isWechatSupportShare();

    boolean isWechatPYQSupportShare();

    boolean isWeiboSupportShare();

    void updateAnonymousSwitch(boolean switchState);
}
