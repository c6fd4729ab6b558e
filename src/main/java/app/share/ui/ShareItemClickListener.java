/*
 * Item listener that shares to the tapped channel. It passes the panel's current activity and
 * share bean to SharePresenter.shareByChannel, reading the presenter, activity and bean from the
 * panel at the moment of each tap.
 */
package app.share.ui;

import android.app.Activity;

import app.share.presenter.SharePresenter;
import app.share.ui2.ShareAdapter;
import app.share.item.PlatformItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareItemClickListener implements ShareAdapter.ItemClickListener {
    public final SharePanel popWindow;

    public ShareItemClickListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onItemSelected(PlatformItem platformItem) {
        String platform = platformItem.channel;
        SharePanel popWindow = this.popWindow;
        SharePresenter presenter = popWindow.presenter;
        Activity activity = popWindow.activity;
        ShareBean shareBean = popWindow.shareBean;
        presenter.shareByChannel(activity, shareBean, platform);
    }

}
