/*
 * Handles the result of loading the speed-panel ad image. On success it logs the URL, sends an
 * ad-show pingback and shows the ad's text view. On failure it logs the URL, hides the ad view and
 * resets the panel's offset to 0. It changes fields of the SpeedPlayView it holds, so it belongs
 * to that view's ad-image request.
 */
package ui.speedad;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import debug.DebugLog;
import app.player.speed.SpeedPlayView;
import player.pingback.PlayerPingbackController;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

/** 倍速广告图片加载监听：成功时发送展示 pingback 并显示 adTextView，失败时隐藏 adView。 */
public final class SpeedAdImageListener extends BaseControllerListener {
    /** The speed panel showing the ad, and the ad image URL (logged with each result). */
    public final SpeedPlayView view;
    public final String imageUrl;

    public SpeedAdImageListener(SpeedPlayView view, String imageUrl) {
        this.view = view;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        if (info != null) {
            info.getHeight();
            info.getWidth();
        }
        DebugLog.debugFormat("RightPanelSpeedPlayViewspeedAd", "setIamgeURL. onSucess. URL: ", imageUrl);
        // Capacity 3 fits the three fixed params, t=21, rpage=full_ply and block=all_speed_adshow,
        // which are sent through the LONGYUAN_ALT URL type.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("t", "21");
        params.put("rpage", "full_ply");
        params.put("block", "all_speed_adshow");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
        // The text is shown only after the final image is set, so a failed load never shows it.
        view.adTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        DebugLog.debugFormat("RightPanelSpeedPlayViewspeedAd", "setIamgeURL. onFail. URL: ", imageUrl);
        SpeedPlayView view = this.view;
        View adView = view.adView;
        if (adView != null) {
            adView.setVisibility(View.GONE);
            // The offset is cleared only when adView exists; if adView is null, both are left as
            // they are.
            view.offset = 0;
        }
    }
}
