/*
 * Forwards each ad-SDK callback overridden from AdDefaultListener to the VideoPlayerModel held in
 * presenter. Each override reads presenter once into a local, so the null check and the call see
 * the same object even if the field is reassigned in between. When presenter is null, methods that
 * return a value fall back to the superclass default and the void ones drop the event. presenter
 * must be set before callbacks arrive for the model to see them.
 */
package app.player3;

import android.app.Activity;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * It holds no state besides presenter, so one instance can be handed to the SDK and re-pointed at
 * another model by assigning that field.
 */
public final class AdListenerProxy extends AdDefaultListener {
    /**
     * Public and reassignable; setting it to null detaches the model, and the proxy then behaves
     * like a plain AdDefaultListener.
     */
    public VideoPlayerModel presenter;

    @Override
    public final int getAdShowPolicy() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        // For example, with no model attached the policy comes from AdDefaultListener, not from
        // the player.
        return videoPlayerModel != null ? videoPlayerModel.getAdShowPolicy() : super.getAdShowPolicy();
    }

    @Override
    public final HashMap<String, String> getPageInfoFormPortraitVideoByAd() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.getPageInfoFormPortraitVideoByAd() : super.getPageInfoFormPortraitVideoByAd();
    }

    @Override
    public final boolean isNeedRequestPauseAds() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.isNeedRequestPauseAds() : super.isNeedRequestPauseAds();
    }

    @Override
    public final void onAdDataSourceReady(QYAdDataSource dataSource) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        // A null model drops the data source; it is not queued, so a model attached later never
        // sees it.
        if (videoPlayerModel != null) {
            videoPlayerModel.onAdDataSourceReady(dataSource);
        }
    }

    @Override
    public final void onAdMayBeBlocked(int i) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onAdMayBeBlocked(i);
        }
    }

    @Override
    public final void onIVGAdPlayEnd() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onIVGAdPlayEnd();
        }
    }

    @Override
    public final void onIVGAdProgressChanged(String str, long j) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onIVGAdProgressChanged(str, j);
        }
    }

    @Override
    public final void onIVGAdShow(String str) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onIVGAdShow(str);
        }
    }

    @Override
    public final void onIVGAdVideoChanged(String str) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onIVGAdVideoChanged(str);
        }
    }

    @Override
    public final void onIVGAdVisibilityChanged(boolean z) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onIVGAdVisibilityChanged(z);
        }
    }

    /**
     * The model's return value goes back to the SDK unchanged; with no model the default seek
     * result applies.
     */
    @Override
    public final int onIVGSeekTo(int i) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.onIVGSeekTo(i) : super.onIVGSeekTo(i);
    }

    @Override
    public final void onOutsiteAdPingbackEvent(CupidConstants.OutsideAdPingbackType outsideAdPingbackType, int i) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onOutsiteAdPingbackEvent(outsideAdPingbackType, i);
        }
    }

    @Override
    public final void onPauseAdAudioPlayEnd(boolean z) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onPauseAdAudioPlayEnd(z);
        }
    }

    @Override
    public final void onPauseAdAudioPlayStart() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.onPauseAdAudioPlayStart();
        }
    }

    @Override
    public final void queryDownloadStatus(CupidAD<PreAD> cupidAD) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        if (videoPlayerModel != null) {
            videoPlayerModel.queryDownloadStatus(cupidAD);
        }
    }

    /**
     * The Activity comes from the model; before a model is attached the caller gets the superclass
     * value instead.
     */
    @Override
    public final Activity getActivity() {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.getActivity() : super.getActivity();
    }

    /**
     * Both UI-event methods return the model's answer for event code i; the int is passed through
     * as is, so its meanings are set by the SDK and the model.
     */
    @Override
    public final boolean onAdUIEvent(int i, PlayerCupidAdParams playerCupidAdParams) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.onAdUIEvent(i, playerCupidAdParams) : super.onAdUIEvent(i, playerCupidAdParams);
    }

    @Override
    public final boolean onAdUIEventWithMapParams(int i, Map<String, Object> map) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.onAdUIEventWithMapParams(i, map) : super.onAdUIEventWithMapParams(i, map);
    }

    /**
     * Click handling returns the model's boolean untouched; without a model the superclass
     * decides.
     */
    @Override
    public final boolean onAdClicked(PlayerCupidAdParams playerCupidAdParams) {
        VideoPlayerModel videoPlayerModel = this.presenter;
        return videoPlayerModel != null ? videoPlayerModel.onAdClicked(playerCupidAdParams) : super.onAdClicked(playerCupidAdParams);
    }
}
