/*
 * Adapter listener for the platform list that only records the chosen channel code in the shared
 * ShareResultTransfer instance.
 */
package app.share.ui;

import app.share.item.PlatformItem;
import app.share.ui2.ShareAdapter;

import share.poster.ShareResultTransfer;

public final class SharePlatformSelectListener implements ShareAdapter.ItemClickListener {
    public final ShareFragment fragment;

    public SharePlatformSelectListener(ShareFragment f1) {
        fragment = f1;
    }

    @Override
    public final void onItemSelected(PlatformItem data) {
        String channel = data.channel;
        ShareResultTransfer.instance.sharePlatform = channel;
    }
}
