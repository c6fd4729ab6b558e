/*
 * Turns the ticket request result into toasts on the host's context. A response succeeds only when
 * its code field equals A00000. On success a long toast is shown, with text chosen by Taiwan mode.
 * Any other code shows the server message as a short toast, or nothing if the message is empty.
 * onError shows a short error toast.
 */
package app.masklayer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.videoview.R;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;

import player.core.PlayerHelper;

/**
 * 观影票处理回调
 */
public final class TicketRequestCallback implements TicketRequester.TicketCallback {

    public final VipPurchaseClickListener host;

    public TicketRequestCallback(VipPurchaseClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject resultObj) {
        Context context = host.context;
        // A null context drops the result silently, before the JSON is read.
        if (context == null) {
            return;
        }
        String code = resultObj.optString("code");
        String serverMsg = resultObj.optString("msg");
        if (!"A00000".equals(code)) {
            if (!TextUtils.isEmpty(serverMsg)) {
                ToastUtils.defaultToast(context, serverMsg, Toast.LENGTH_SHORT);
            }
            return;
        }
        if (PlayerHelper.isTaiwanMode()) {
            ToastUtils.defaultToast(context, context.getString(R.string.tw_player_use_ticket_success_tip), Toast.LENGTH_LONG);
        } else {
            ToastUtils.defaultToast(context, context.getString(R.string.player_use_tiket_success_tip), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onError() {
        ToastUtils.defaultToast(host.context, R.string.ticket_buy_error, Toast.LENGTH_SHORT);
    }
}
