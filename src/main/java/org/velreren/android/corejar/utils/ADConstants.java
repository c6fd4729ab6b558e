/*
 * Gathers ad-related constants: numeric ad kinds, string keys, player ids, and small enums for
 * fetch positions, delivery events, display states and VIP types. Its only logic, getADPlayerId,
 * chooses between the id reported by PlayerParams.params and the fixed default QY_AD_PLAYER_ID.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;

import player.params.PlayerParams;

public class ADConstants {


    public static final int ALL_AD = 8800;
    public static final int PRE_AD = 8801;
    public static final int MID_AD = 8802;

    public static final String AD_FOCUS_PICTURE = "ad_focus_picture";
    public static final String AD_BEFORE_VIDEO = "ad_before_video";
    public static final String AD_INSERTED_VIDEO = "ad_inserted_video";
    public static final String AD_APK_TRANSFER = "exappop";
    public static final String AD_MIXAD = "mixad";
    public static final String AD_PLAYER_TAB = "ad_player_tab";
    public static final String AD_OUTSEARCH = "outsearch";
    public static final String AD_PASUE = "ad_pasue";
    public static final String AD_SUBSCRIPT = "ad_subscript";

    public static final String QY_AD_PLAYER_ID = "qc_100001_100086";
    public static final String PAD_QY_AD_PLAYER_ID = "qc_100001_100149";
    public static final String PPS_AD_PLAYER_ID_H = "qc_105000_100299";
    public static final String PPS_AD_PLAYER_ID_L = "qc_100001_100134";
    public static final String TOUTIAO_PLAYER_ID = "qc_105174_100750";
    public static final String TOUTIAO_PAD_PLAYER_ID = "qc_105174_100752";


    public enum GET_AD_POSITION {
        GET_AD_GETALBUM, GET_AD_CUEPOINT, GET_AD_PAUSE, GET_AD_VIEW_POINT, GET_AD_ALL
    }

    public enum AD_DELIVER_TYPE {
        SUCCESS, FAIL, ONERROR, ONCREATIVE, ONSTART, ONCLICK, SENDPINGBACK
    }

    public enum CuePointShowStatus {
        CUE_DEFAUT, CUE_INIT, CUE_SHOW, CUE_HIDDEN_TIMING, CUE_HIDDEN_STOP_TIMING, CUE_DESTROY
    }

    public enum CommonOverLayADShowStatus {
        COMMON_OVERLAY_DEFAULT, COMMON_OVERLAY_INIT, COMMON_OVERLAY_SHOW, COMMON_OVERLAY_HIDDEN_TIMING, COMMON_OVERLAY_HIDDEN_STOP_TIMING, COMMON_OVERLAY_DESTROY
    }

    public enum PlayVIPType {
        VIP_GOLDPACKAGE, VIP_SILVERPACKAGE
    }

    /**
     * Returns the id from PlayerParams.params when that object exists and reports a non-empty id;
     * a null params object, or a null or empty id, returns QY_AD_PLAYER_ID.
     */
    public static String getADPlayerId(Context context) {

        ICommonParameter params = PlayerParams.params;
        // A null params object is treated like an empty id, so the check below falls through to
        // the default.
        String pluginAdPlayerId = params == null ? "" : params.getADPlayerID();
        if (!TextUtils.isEmpty(pluginAdPlayerId)) {
            ICommonParameter currentParams = PlayerParams.params;
            return currentParams == null ? "" : currentParams.getADPlayerID();
        } else {
            return QY_AD_PLAYER_ID;
        }

    }
}
