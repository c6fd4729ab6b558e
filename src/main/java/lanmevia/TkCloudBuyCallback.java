/*
 * Receives ticket-cloud buy-info replies for LiteBuyBizController and hands them to the caller's
 * callback on the UI thread through UIThread. Both paths return at once when the controller's
 * cancelled flag is set.
 */
package lanmevia;

import network.ResponseListener;
import app.component.CallbackTask;

import org.teldetix.video.playernetwork.UIThread;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.net.exception.HttpException;

import player.log.PlayerLog;

public final class TkCloudBuyCallback implements ResponseListener<BuyInfo> {

    public final LiteBuyBizController controller;
    public final IPlayerRequestCallBack callback;

    public TkCloudBuyCallback(LiteBuyBizController controller,IPlayerRequestCallBack callback) {
        this.controller = controller;
        this.callback = callback;
    }


    @Override
    public void onResponse(final BuyInfo buyInfo) {
        if (controller.cancelled) {
            return;
        }


        if (callback != null) {
            // A success is delivered through a CallbackTask built from this listener and the
            // reply. Without a callback, a successful reply is dropped.
            UIThread.getInstance().execute(new CallbackTask(this, buyInfo));
        }


    }



    @Override
    public void onErrorResponse(final HttpException error) {
        if (controller.cancelled) {
            return;
        }
        PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController",
                "; request TkCloud content buy fail. reason =", error);

        // A failure is always posted, and it reaches the callback as code -1 with a null error.
        UIThread.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(-1, null);
                }
            }
        });

    }
}
