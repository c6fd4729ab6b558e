/*
 * Handles the server reply to a live subscribe or unsubscribe request. A reply with code "A00000"
 * posts message 0 to the reserve manager's handler, with arg1 set to 1 for subscribe or 0 for
 * unsubscribe. Only subscribe requests show a toast, for success or failure. Failures reported
 * through onFail are ignored.
 */
package player.livereserve;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.qyplayersdk.adapter.IWidget;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;

import app.platform.utils.ResourceLookup;
import debug.DebugLog;
import player2.PlayerWidgetHolder;

/**
 * 直播预约请求回调
 */
public final class ReserveRequestCallback implements IPlayerRequestCallBack
{
    public final LiveReserveManager.ReserveTask host;
    public final boolean subscribe;

    public ReserveRequestCallback(LiveReserveManager.ReserveTask host, boolean flag)
    {
        this.host = host;
        this.subscribe = flag;
    }

    @Override
    public final void onFail(int i, Object obj)
    {
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        // The reply is cast to ReserveResult, the type ReserveResponseParser returns; a null reply
        // produces no message, toast or log.
        ReserveResult result = (ReserveResult)obj;
        if(result != null)
        {
            // handler of the enclosing manager instance
            Handler handler = host.outer.handler;
            Context context = PlayerGlobalStatus.playerGlobalContext;
            // A parse failure leaves code null, which does not equal "A00000" and so takes the
            // failure path.
            boolean flag = "A00000".equals(result.code);
            int j = subscribe ? 1 : 0;
            if(flag)
            {
                Message message = handler.obtainMessage(0);
                message.arg1 = j;
                handler.sendMessage(message);
                // A successful unsubscribe only notifies the handler; no toast is shown.
                if(j != 0)
                {
                    String text = context.getString(ResourceLookup.getStringResourceId("player_control_living_reserve_success_toast"));
                    IWidget iwidget = PlayerWidgetHolder.widget;
                    // No toast is shown when no widget is registered in PlayerWidgetHolder.
                    if(iwidget != null)
                    {
                        iwidget.defaultToast(context, text, 0, 80, 0, 110);
                    }
                }
            } else
            if(j != 0)
            {
                String text1 = context.getString(ResourceLookup.getStringResourceId("player_control_living_reserve_fail_toast"));
                IWidget iwidget1 = PlayerWidgetHolder.widget;
                if(iwidget1 != null)
                {
                    iwidget1.defaultToast(context, text1, 0, 80, 0, 110);
                }
            }
            DebugLog.debugFormat("onReserveRequest",
                "\u8BF7\u6C42\u76F4\u64AD\u8BA2\u9605\u6216\u53D6\u6D88\u8BA2\u9605 \u8BF7\u6C42 \u8FD4\u56DE \uFF1A", result.toString());
        }
    }
}
