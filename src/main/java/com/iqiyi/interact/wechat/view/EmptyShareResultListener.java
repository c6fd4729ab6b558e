package com.iqiyi.interact.wechat.view;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Empty action for share result.
 */
public final class EmptyShareResultListener implements ShareBean.IonShareResultListener {

    @Override
    public final void onShareResult(int code, String msg, String platform) {
        // do nothing
    }
}
