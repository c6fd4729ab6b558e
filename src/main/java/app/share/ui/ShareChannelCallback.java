/*
 * Item listener for the VIP share grid that records the tapped item's channel as sharePlatform on
 * the ShareResultTransfer singleton and starts no share itself.
 */
package app.share.ui;

import app.share.ui2.ShareAdapter;
import share.poster.ShareResultTransfer;
import app.share.item.PlatformItem;

public final class ShareChannelCallback implements ShareAdapter.ItemClickListener {
    public final VipShareFragment fragment;

    public ShareChannelCallback(VipShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(PlatformItem platformItem) {
        String channel = platformItem.channel;
        ShareResultTransfer.instance.sharePlatform = channel;
    }
}
