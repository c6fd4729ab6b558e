/*
 * Handles clicks on the buy-info dialog's cancel and confirm buttons, matching view ids that are
 * looked up by resource name at click time. Cancel only dismisses the dialog. Confirm dismisses it
 * and, when an album id is known, shows a loading toast and sends a ticket request whose result
 * goes to a TicketBuyCallback for the host.
 */
package app.masklayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;

import org.velreren.basecore.widget.ToastUtils;

import app.platform.utils.ResourceLookup;

public final class BuyDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final PlayerInfo playerInfo;
    public final BuyInfoComponent host;

    public BuyDialogClickListener(BuyInfoComponent host, Dialog dialog, PlayerInfo playerInfo) {
        this.host = host;
        this.dialog = dialog;
        this.playerInfo = playerInfo;
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        Context context = host.context;
        if (viewId == ResourceLookup.getResourceId("buyinfo_cancel", "id")) {
            // host.context is cast to Activity, and dismissing is skipped while that activity is
            // finishing.
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }

        } else if (v.getId() == ResourceLookup.getResourceId("buyinfo_confirm", "id")) {
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }

            String albumId = "";
            String videoId = "";
            if (playerInfo != null) {
                // Missing album or video info becomes an empty id.
                albumId = playerInfo.getAlbumInfo() == null ? "" : playerInfo.getAlbumInfo().getId();
                videoId = playerInfo.getVideoInfo() == null ?
                        "" : playerInfo.getVideoInfo().getId();
            }
            // An empty album id ends here, before any toast or request. An empty video id is still
            // sent.
            if (TextUtils.isEmpty(albumId)) {
                return;
            }

            ToastUtils.defaultToast(context, R.string.ticket_buy_loading, Toast.LENGTH_SHORT);
            new TicketRequester().sendTicketRequest(albumId, videoId, new TicketBuyCallback(host));
        }

    }
}
