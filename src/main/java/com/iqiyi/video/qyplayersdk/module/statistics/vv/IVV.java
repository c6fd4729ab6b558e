/*
 * Declares a video-view statistics collector whose callbacks follow a playback session. They cover
 * starting a video, requesting detail and address, preparation and movie start, buffering,
 * seeking, track and ad changes, pause and stop, end-of-play upload and release. Fields are set
 * and read through int keys given by the KEY_ constants, or through several string-keyed families.
 * The string constants supply the shared values stored in those fields.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.vv;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import player.vv.ParamBundle;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;

import java.util.HashMap;

import org.teldetix.video.mode.PlayData;

import player.stats2.StatisticsListener;

public interface IVV {
    /**
     * Default player type value, a string like the status constants.
     */
    public static final String DEFAULT_PLYER_TYPE_VALUE = "-1";
    /**
     * String labels for the Dolby Vision and HDR picture formats; WIDEVINE at the end names the
     * Widevine DRM scheme.
     */
    public static final String DV = "dolbyvision";
    public static final String HDR = "hdr";
    /**
     * The KEY_ values are distinct and run from 3 to 87, with none at 31, so each can index a
     * SparseArray without collision.
     */
    public static final int KEY_ADCRID = 85;
    public static final int KEY_ADDR_LOAD_TIME = 30;
    public static final int KEY_ADPLT = 84;
    public static final int KEY_AD_REQ_TIME = 20;
    public static final int KEY_ALBUM_EXT_INFO = 61;
    public static final int KEY_ALBUM_ID = 33;
    public static final int KEY_AM_TM = 80;
    public static final int KEY_API_LOAD_TIME = 29;
    public static final int KEY_API_RESPONSE_CODE = 32;
    public static final int KEY_AQYID = 66;
    public static final int KEY_BIQID = 87;
    public static final int KEY_BUFFER_CNT = 27;
    public static final int KEY_CARD_INFO = 53;
    public static final int KEY_CATEGORY_ID = 17;
    public static final int KEY_CLIENT_TYPE = 45;
    public static final int KEY_CODEC_TYPE = 36;
    public static final int KEY_CREATE_TIME = 4;
    public static final int KEY_DEVICE_ID = 5;
    public static final int KEY_DFP = 72;
    public static final int KEY_DIY = 48;
    public static final int KEY_ERRCODE = 49;
    public static final int KEY_FLOAT_TM = 69;
    public static final int KEY_FROM_CATEGORY_ID = 60;
    public static final int KEY_FROM_SUB_TYPE = 16;
    public static final int KEY_FROM_TYPE = 15;
    public static final int KEY_GRAYV = 62;
    public static final int KEY_HALF_PLY_PPST = 68;
    public static final int KEY_IDFA = 50;
    public static final int KEY_IDFV = 46;
    public static final int KEY_IQID = 86;
    public static final int KEY_IRV = 64;
    public static final int KEY_ISAM = 79;
    public static final int KEY_ISDCDU = 81;
    public static final int KEY_ISDOLBY = 59;
    public static final int KEY_ISEARPHONE = 73;
    public static final int KEY_ISFAN = 70;
    public static final int KEY_ISFEE = 42;
    public static final int KEY_ISONLYTA = 78;
    public static final int KEY_ISPRE = 58;
    public static final int KEY_ISRS = 75;
    public static final int KEY_ISSTAUTO = 82;
    public static final int KEY_ISVIDEO1 = 19;
    public static final int KEY_ISVIDEO2 = 22;
    public static final int KEY_ISVIDEO3 = 24;
    public static final int KEY_ISVIP = 40;
    public static final int KEY_ISVR = 74;
    public static final int KEY_ISVV1 = 28;
    public static final int KEY_ISVV2 = 21;
    public static final int KEY_JYB = 51;
    public static final int KEY_LEAF_CATEGORY_ID = 18;
    public static final int KEY_LOAD_TIME = 23;
    public static final int KEY_MACADDRESS = 52;
    public static final int KEY_MKEY = 12;
    public static final int KEY_MOD = 65;
    public static final int KEY_NATURE_LOAD_TIMES = 55;
    public static final int KEY_NETWORK = 10;
    public static final int KEY_OPENUDID = 38;
    public static final int KEY_OS_VERSION = 7;
    public static final int KEY_PASSPORTID = 11;
    public static final int KEY_PAY_TYPE = 34;
    public static final int KEY_PHONE_NUMBER = 39;
    public static final int KEY_PLATFORM = 6;
    public static final int KEY_PLAYER = 35;
    public static final int KEY_PLAY_DURATION = 25;
    public static final int KEY_PLAY_TYPE = 44;
    public static final int KEY_QYIDV2 = 67;
    public static final int KEY_RESOLUTION = 8;
    public static final int KEY_RES_TYPE = 26;
    public static final int KEY_RPT = 43;
    public static final int KEY_SEEK_LOAD_TIMES = 54;
    public static final int KEY_SID = 63;
    public static final int KEY_SPEED = 77;
    public static final int KEY_STAT_EXT = 83;
    public static final int KEY_SWITCH = 57;
    public static final int KEY_TVID = 14;
    public static final int KEY_TVID_TYPE = 56;
    public static final int KEY_TYPE = 3;
    public static final int KEY_UA = 9;
    public static final int KEY_UNIQID = 37;
    public static final int KEY_UPLOADERID = 71;
    public static final int KEY_USER_TYPE = 41;
    public static final int KEY_VERSION = 13;
    public static final int KEY_VR_TM = 76;
    public static final int KEY_YS = 47;
    /**
     * These are string key names, not int keys like the KEY_ constants.
     */
    public static final String PLAYERTYPE = "playerType";
    public static final String PLFSTYPE = "plfstype";
    public static final String PLFTYPE = "plftype";
    /**
     * Values overlap across groups: STATUS_FALSE and STATUS_VPLAY_FAILURE are both 0, and
     * STATUS_TRUE and STATUS_VPLAY_SUCCESS are both 1. A stored value alone therefore does not
     * show which group it came from.
     */
    public static final String STATUS_FALSE = "0";
    public static final String STATUS_TRUE = "1";
    public static final String STATUS_VPLAY_FAILURE = "0";
    /**
     * The vplay statuses have no 2: success is 1, failure 0, null address 3 and address format
     * error 4.
     */
    public static final String STATUS_VPLAY_PLAYADDRFORMATERROR = "4";
    public static final String STATUS_VPLAY_PLAYADDRISNULL = "3";
    public static final String STATUS_VPLAY_SUCCESS = "1";
    /**
     * The TYPE_ values run from 0 to 3 and share strings with the status constants; for example,
     * TYPE_OFFLINE and STATUS_TRUE are both 1.
     */
    public static final String TYPE_LIVING = "3";
    public static final String TYPE_OFFLINE = "1";
    public static final String TYPE_ONLINE = "0";
    public static final String TYPE_OUTSIDE = "2";
    public static final String WIDEVINE = "widevine";

    /**
     * Takes the device and passport adapters, the play request, player info, a listener and a
     * ParamBundle in one call. An implementation therefore has everything it needs to fill the
     * initial fields before any later callback.
     */
    void initVVDataOnBeginPlayVideo(boolean z, IDeviceInfoAdapter iDeviceInfoAdapter, IPassportAdapter iPassportAdapter, PlayData playData, PlayerInfo playerInfo, int i, int i2, StatisticsListener statisticsListener, boolean z2, ParamBundle paramBundle, String str);

    void onAdStateChange(CupidAdState cupidAdState);

    void onAudioTrackChange(AudioTrack audioTrack);

    /**
     * This is a request-start hook. It pairs by name with onFetchRealAddressSuccess, just as
     * onBeginRequestVPlayDetail pairs with onFetchVPlayDetailSuccess.
     */
    void onBeginRequestPlayAddress();

    void onBeginRequestVPlayDetail();

    /**
     * onBuffer and onSeek each take a boolean flag rather than having separate start and end
     * methods.
     */
    void onBuffer(boolean z);

    void onFetchRealAddressSuccess(String str);

    void onFetchVPlayDetailSuccess(PlayerInfo playerInfo);

    /**
     * Receives the chosen bit rate, audio track, subtitle, movie data, video info and config
     * together. Start-time fields can therefore be filled from the track state in a single call.
     */
    void onMovieStart(PlayerInfo playerInfo, BitRateInfo bitRateInfo, AudioTrackInfo audioTrackInfo, Subtitle subtitle, MovieJsonEntity movieJsonEntity, int i, long j, long j2, int i2, StatisticsListener statisticsListener, QYVideoInfo qYVideoInfo, QYPlayerStatisticsConfig qYPlayerStatisticsConfig);

    void onPrepared(PlayerInfo playerInfo, int i, int i2, String str, long j);

    void onSeek(boolean z);

    void onSubtiteChange(Subtitle subtitle);

    void release();

    /**
     * Reads a field by a KEY_ constant, the same keys updateVVData writes.
     */
    String retrieve(int i);

    /**
     * The String readers come in three families, retrieve2, retrieve2BizNew and retrieveBiz2.
     * Their names match the writers updateVV2Data, updateVV2BizNewData and updateBizVV2Data.
     */
    String retrieve2(String str);

    String retrieve2BizNew(String str);

    @NonNull
    String retrieveBiz2(String str);

    /**
     * Pause and stop take the same arguments as uploadLazyCatVideoVVLog.
     * uploadVVDataOnEndPlayVideo adds two flags, a listener and a third long.
     */
    void saveVVDataOnActivityPause(PlayerInfo playerInfo, long j, long j2, QYPlayerStatisticsConfig qYPlayerStatisticsConfig);

    void saveVVDataOnActivityStop(PlayerInfo playerInfo, long j, long j2, QYPlayerStatisticsConfig qYPlayerStatisticsConfig);

    void sendNotYetUploadStatisticsIfNecessary();

    void updateBizVV2Data(String str, String str2);

    void updateQosData(String str, String str2);

    void updateVV2BizNewData(String str, String str2);

    void updateVV2Data(String str, String str2);

    void updateVV2NewData(String str, String str2);

    /**
     * Writes one field by KEY_ constant. The SparseArray overload below writes several fields
     * keyed the same way.
     */
    void updateVVData(int i, String str);

    void updateVVData(SparseArray<String> sparseArray);

    void uploadBeginPlayVV(QYPlayerStatisticsConfig qYPlayerStatisticsConfig);

    /**
     * Takes the end-of-play upload's arguments plus a map from strings to Integer counts.
     */
    void uploadCountDownVV(PlayerInfo playerInfo, long j, long j2, QYPlayerStatisticsConfig qYPlayerStatisticsConfig, boolean z, StatisticsListener statisticsListener, boolean z2, long j3, HashMap<String, Integer> hashMap);

    void uploadLazyCatVideoVVLog(PlayerInfo playerInfo, long j, long j2, QYPlayerStatisticsConfig qYPlayerStatisticsConfig);

    void uploadVVDataOnEndPlayVideo(PlayerInfo playerInfo, long j, long j2, QYPlayerStatisticsConfig qYPlayerStatisticsConfig, boolean z, StatisticsListener statisticsListener, boolean z2, long j3);

    /**
     * Returns the id of the current video view as a String.
     */
    String getVVId();
}
