/*
 * Share-grid item listener that starts a share on the tapped item's channel through the panel's
 * presenter. It reads the panel's presenter, activity and share bean at tap time, so later changes
 * to those panel fields are picked up.
 */
package app.share.ui;

import android.app.Activity;

import app.share.presenter.SharePresenter;
import app.share.ui2.ShareAdapter;
import app.share.item.PlatformItem;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class PopupItemClickListener implements ShareAdapter.ItemClickListener {
    public final SharePanel popWindow;

    public PopupItemClickListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onItemSelected(PlatformItem platformItem) {
        String platform = platformItem.channel;
        SharePresenter presenter = popWindow.presenter;
        Activity activity = popWindow.activity;
        ShareBean shareBean = popWindow.shareBean;
        presenter.shareByChannel(activity, shareBean, platform);
    }

}
