package app.share.ui;

import app.share.ui2.ShareAdapter;
import share.poster.ShareResultTransfer;
import sharemodel.PlatformItem;

public final class ShareChannelCallback implements ShareAdapter.ItemClickListener {
    public final VipShareFragment fragment;

    public ShareChannelCallback(VipShareFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only records the tapped channel in the shared ShareResultTransfer. No share starts here.
     */
    @Override
    public final void onItemSelected(PlatformItem platformItem) {
        String channel = platformItem.platform;
        ShareResultTransfer.instance.sharePlatform = channel;
    }
}
