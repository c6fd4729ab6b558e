/*
 * Handles the result of a subscribe request sent by TkCloudBuyLayer.requestSubscribe. A JSON
 * string whose parsed code is "A00000" starts the Lottie animation, sets the tip text and colour,
 * and swaps the right button background. It then adds a BuyAnimEndListener so the presenter learns
 * when the animation finishes. Every other outcome, including a request failure, shows a retry
 * toast.
 */
package player.masklayer.tkcloud;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud.TkCloudSubscribeTask;
import com.video.ui.playermasklayer.R;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;
import org.velreren.basecore.widget.ToastUtils2;

public final class SubscribeCallback implements IPlayerRequestCallBack {

    public final TkCloudBuyLayer layer;
    public final LottieAnimationView lottieView;
    public final TextView tipView;

    public SubscribeCallback(TkCloudBuyLayer layer, LottieAnimationView lottieView, TextView tipView) {
        this.layer = layer;
        this.lottieView = lottieView;
        this.tipView = tipView;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // A non-String payload, a null parse or a code other than "A00000" all skip the early
        // return and reach the failure toast.
        if (data instanceof String) {
            //json文本
            TkCloudInfo tkCloudInfo = TkCloudSubscribeTask.parseCloudInfo((String) data);
            if (tkCloudInfo != null) {
                if (TextUtils.equals(tkCloudInfo.code, "A00000")) {
                    //成功
                    if (lottieView != null) {
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.playAnimation();
                        // Any earlier animator listeners are cleared here, so after repeated
                        // successes only the single listener added below is left.
                        lottieView.removeAllAnimatorListeners();
                        if (tipView != null) {
                            tipView.setText("检票成功");
                            // An ARGB value with full alpha, so the colour is opaque.
                            tipView.setTextColor(0xFFB3EBFF);
                        }
                        if (layer.rightButtonLayout != null) {
                            layer.rightButtonLayout.setBackgroundResource(R.drawable.qiyi_sdk_player_tk_cloud_buyinfo_button_main_bg2);
                        }
                        lottieView.addAnimatorListener(new BuyAnimEndListener(layer));
                    }
                    // This returns even when lottieView is null, so a success with no Lottie view
                    // changes nothing and shows no toast.
                    return;
                }
            }
        }
        ToastUtils2.showMessage(TkCloudBuyLayer.contextForSuccessToast(layer), "使用失败，请重试");
    }

    @Override
    public void onFail(int requestCode, Object errorData) {
        ToastUtils2.showMessage(TkCloudBuyLayer.contextForFailToast(layer), "使用失败，请重试");
    }
}
