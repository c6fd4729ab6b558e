/*
 * Item listener that starts a share on the selected channel. It reads the share panel's presenter,
 * activity and bean when each selection happens and hands the channel string to shareByChannel
 * unchanged.
 */
package app.share.ui;

import android.app.Activity;

import app.share.presenter.SharePresenter;
import app.share.ui2.ShareAdapter;
import app.share.item.PlatformItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareItemSelectListener implements ShareAdapter.ItemClickListener {

    public final SharePanel popWindow;

    public ShareItemSelectListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onItemSelected(PlatformItem platformItem) {
        String platform = platformItem.channel;
        SharePanel sharePopWindow = this.popWindow;
        SharePresenter sharePresenter = sharePopWindow.presenter;
        Activity activity = sharePopWindow.activity;
        ShareBean shareBean = sharePopWindow.shareBean;
        sharePresenter.shareByChannel(activity, shareBean, platform);
    }

}
