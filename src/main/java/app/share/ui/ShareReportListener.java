/*
 * Adapter listener for the report list. When the tapped item's channel is report, it runs the
 * login-then-report flow with the fragment's ShareBean; any other channel is ignored.
 */
package app.share.ui;

import android.content.Context;

import app.share.ShareUtils;
import app.share.item.PlatformItem;
import app.share.ui2.ShareAdapter;

public final class ShareReportListener implements ShareAdapter.ItemClickListener {

    public final ShareFragment fragment;
    public final Context ctx;

    public ShareReportListener(ShareFragment fragObj, Context cx) {
        fragment = fragObj;
        ctx = cx;
    }

    @Override
    public final void onItemSelected(PlatformItem data) {
        String platform = data.channel;
        ShareFragment f = fragment;

        if (platform.equals("report")) {
            // The bean is read from the fragment at tap time, not captured when the listener is
            // built.
            ShareUtils.loginAndOpenReport(ctx, f.shareBean);
        }
    }
}
