/*
 * Declares what an ad module may ask of the player that hosts it. Through it the module can query
 * ad state, audio mode and mute, reach the task scheduler, Activity and PlayerInfo, and hand over
 * its AdsController and QYAdDataSource. The host also receives slot, state-change and click events
 * and a release call. The interface only states this contract and leaves all behaviour, ordering
 * and threading to the implementation.
 */
package app.player;

import android.app.Activity;

import com.iqiyi.video.qyplayersdk.cupid.AdsController;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

/**
 * 广告宿主接口。
 */
public interface AdHost {

    // ======================== 状态查询 ========================

    int getAdState();
    boolean isAdPlaying();
    boolean isNeedRequestPauseAds();
    boolean isAdSupported(int adType);
    /**
     * Takes the mute flag plus a flag for whether the call concerns an opening ad; the boolean
     * result is defined by the implementation.
     */
    boolean setAdMute(boolean mute, boolean isOpenAd);
    int getCurrentAudioMode();

    // ======================== 播放器能力访问 ========================

    TaskScheduler getScheduler();

    /**
     * 获取当前 Activity。
     */
    @Deprecated
    Activity getActivity();

    /**
     * 获取 PlayerInfo。
     */
    PlayerInfo getPlayerInfo();

    // ======================== 广告控制器访问 ========================

    void setAdsController(AdsController controller);
    void setAdDataSource(QYAdDataSource dataSource);

    // ======================== 广告事件 ========================

    void onAdSlotReady(long slotKey);
    void onPlayerCupidAdStateChange(CupidAdState state);
    void onAdStateChange(CupidAdState state);
    @Deprecated
    boolean onAdClicked(PlayerCupidAdParams params);

    void release();
}
