/*
 * Handles the two buttons of the ticket confirm dialog. Cancel dismisses the dialog. Confirm
 * dismisses it and, when the stored PlayerInfo yields a non-empty album id, shows a loading toast
 * and sends a ticket request. The result of that request goes to a TicketRequestCallback for the
 * same host. The host's context is cast to Activity, so it must be one.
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

/**
 * 观影券确认dialog点击监听器
 */
public final class TicketDialogClickListener implements View.OnClickListener {

    public final VipPurchaseClickListener host;
    public final Dialog dialog;
    public final PlayerInfo playerInfo;

    public TicketDialogClickListener(VipPurchaseClickListener host, Dialog dialog, PlayerInfo playerInfo) {
        this.host = host;
        this.dialog = dialog;
        this.playerInfo = playerInfo;
    }

    @Override
    public void onClick(View v) {
        VipPurchaseClickListener thiz = host;
        Context context = thiz.context;

        // Buttons are told apart by view id, and a click from any other view does nothing.
        // Dismissal is skipped while the activity is finishing.
        if(v.getId() == R.id.buyinfo_cancel){
            //dialog cancel and check status.
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        } else if (v.getId() == R.id.buyinfo_confirm) {
            if (!((Activity) context).isFinishing()) {
                dialog.dismiss();
            }

            String albumId = "";
            String tvId = "";
            PlayerInfo info = playerInfo;
            if (info != null) {
                if (info.getAlbumInfo() != null) {
                    albumId = info.getAlbumInfo().getId();
                }
                if (info.getVideoInfo() != null) {
                    tvId = info.getVideoInfo().getId();
                }
            }

            // An empty tv id is still sent. Only an empty album id stops the request, for example
            // when PlayerInfo or its album info is null.
            if (!TextUtils.isEmpty(albumId)) {
                ToastUtils.defaultToast(context, R.string.ticket_buy_loading, Toast.LENGTH_SHORT);
                new TicketRequester().sendTicketRequest(albumId, tvId, new TicketRequestCallback(thiz));
            }
        }
    }
}
