package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import java.util.Map;

/**
 * Common values and hooks the player takes from the app: ids, platform codes, plugin and
 * library paths, multi-view support, the net layer setting and a few notifications.
 */
public interface ICommonParameter {

    void sendPlayerSoVerifyFailedPingback(String path, boolean fromDownload);

    Context getOriginalContext(Context context);

    String getADPlayerID();

    String getAbtest();

    String getAppT();

    String getBossPlatformCode();

    String getClientType();

    Map getCommonGlobalParamsInternal();

    String getDfp();

    String getFfmpegPathFromPluginCenter();

    String getGrpId();

    String getLang4InteractShowReq();

    String getLibPathFromLibManager(Context context, String libPath, String libPathBack);

    String getLiveNet6PathFromPluginCenter();

    String getLocalMod();

    String getPlatformId();

    String getPlayerID();

    int getSupportBulletTime(Context context);

    int getSupportMultiScreen(Context context);

    int getSupportMultiView(Context context);

    int getSupportMultiViewLive(Context context);

    String getTkCloudAppId();

    String getTkCloudSigKey();

    String getZoomImageEnginePath();

    /** Stores the zoom-image engine library path found on this device (ZoomAIHelper). */
    void setZoomImageEnginePath(String path);

    void initJalreVik();

    boolean isMiniMode();

    boolean isUserCloseNetLayer();

    void noticeDownloadModule();

    void notifyCodecInfoRequestSuccess();

    void notifyCupidHasInit();

    void onVerifyLibItemFailed();

    void deliverDownloadQosForErrorCode(String errorCode);

    void saveNetLayerShowSettings(boolean switchState, long timestamp);
}
