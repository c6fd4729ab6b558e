/*
 * Runnable that performs one of two deferred actions, selected by the constructor used. Mode 0
 * installs a ValueProvider into a MsgVerifyPlatform exactly once and clears its pending listener.
 * Mode 1 delivers a cloud purchase result to a TkCloudBuyCallback's request callback. The payload
 * and target fields are cast back to the types for that mode.
 */
package app.component;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.BuyInfo;

import provider.ValueProvider;
import player.log.PlayerLog;
import lanmevia.TkCloudBuyCallback;

public final class CallbackTask implements Runnable {
    
    public final int mode;
    public final Object payload;
    public final Object target;

    /**
     * Mode 0: the payload is the platform to update and the target is the provider to install.
     */
    public CallbackTask(MsgVerifyPlatform throwable, ValueProvider provider) {
        this.mode = 0;
        this.payload = throwable;
        this.target = provider;
    }

    /**
     * Mode 1: the target is the buy callback and the payload is the purchase result, which may be
     * null.
     */
    public CallbackTask(TkCloudBuyCallback controller, BuyInfo value) {
        this.mode = 1;
        this.target = controller;
        this.payload = value;
    }

    @Override
    public final void run() {
        switch (this.mode){
            case 0:
            {

                MsgVerifyPlatform throwable = (MsgVerifyPlatform)this.payload;
                ValueProvider valueProvider = (ValueProvider)this.target;
                // AlarmScheduler.UNSET marks a platform with no provider yet. A second run against
                // the same platform throws IllegalStateException.
                if (throwable.provider != AlarmScheduler.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    ButtonComposables listener;
                    // The pending listener is taken and cleared, and the provider is stored, under
                    // one lock on the platform, so the three fields change together.
                    synchronized(throwable) {
                        listener = throwable.pending;
                        throwable.pending = null;
                        throwable.provider = valueProvider;
                    }

                    // Throws NullPointerException when there was no pending listener. The provider
                    // has already been stored by this point.
                    listener.getClass();
                }
                break;
            }
            case 1:
            {
                TkCloudBuyCallback controller = (TkCloudBuyCallback)this.target;
                IPlayerRequestCallBack callback = controller.callback;
                BuyInfo value = ((BuyInfo)this.payload);
                // Success needs both the result and its mTkCloudBuyData to be non-null. The result
                // is then saved on the inner controller before onSuccess is called with 200. Any
                // other case calls onFail with -1 and the same result, which may be null.
                if (value != null && value.mTkCloudBuyData != null) {
                    PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; request TkCloud content buy success.");
                    controller.controller.buyInfo = value;
                    callback.onSuccess(200, value);
                } else {
                    callback.onFail(-1, value);
                }
            }
        }
    }
}
