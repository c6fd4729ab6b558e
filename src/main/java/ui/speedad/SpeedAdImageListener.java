package ui.speedad;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import debug.DebugLog;
import app.player.speed.SpeedPlayView;
import app.social.ShareImageCallback;
import player.pingback.PlayerPingbackController;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

/** 倍速广告图片加载监听：成功时发送展示 pingback 并显示 adTextView，失败时隐藏 adView。 */
public final class SpeedAdImageListener extends BaseControllerListener {
    /**
     * holder.bean is cast to String and holder.context to SpeedPlayView. Other types throw
     * ClassCastException.
     */
    public final ShareImageCallback adHolder;

    public SpeedAdImageListener(ShareImageCallback adHolder, String imageUrl) {
        this.adHolder = adHolder;
    }

    /**
     * On success, sends one show pingback (t=21, rpage full_ply, block all_speed_adshow) through
     * the LONGYUAN_ALT URL type, then shows adTextView.
     */
    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        if (info != null) {
            info.getHeight();
            info.getWidth();
        }
        ShareImageCallback holder = this.adHolder;
        DebugLog.debugFormat("RightPanelSpeedPlayViewspeedAd", "setIamgeURL. onSucess. URL: ", (String) holder.bean);
        // The capacity matches the three entries put below.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("t", "21");
        params.put("rpage", "full_ply");
        params.put("block", "all_speed_adshow");
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
        SpeedPlayView context = (SpeedPlayView) holder.context;
        context.adTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        ShareImageCallback holder = this.adHolder;
        DebugLog.debugFormat("RightPanelSpeedPlayViewspeedAd", "setIamgeURL. onFail. URL: ", (String) holder.bean);
        SpeedPlayView view = (SpeedPlayView) holder.context;
        View adView = view.adView;
        // On failure the whole ad view is hidden and offset is reset to 0. Nothing changes if
        // adView is null.
        if (adView != null) {
            adView.setVisibility(View.GONE);
            view.offset = 0;
        }
    }
}
