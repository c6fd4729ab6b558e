/*
 * Collects play statistics for one playback session into a VvParamCollector held in mVVData and
 * sends them as pingbacks at fixed points of that session. initVVDataOnBeginPlayVideo must run
 * first, because every update method does nothing while mVVData is null. The player's callbacks
 * fill the collector's maps: address and detail fetches, prepare, movie start, seek, buffering,
 * ad, audio and subtitle changes. sendVv2Info posts the accumulated base map at begin, at movie
 * start and at end. Buffer ends post stuck pingbacks, and the count-down and begin calls post
 * player pingbacks. uploadVVDataOnEndPlayVideo detaches the collector and sends the final vv2 and
 * qos data, or folds lazy-cat sessions into a per-tvId cache in VVMemoryRepository. Pause saves a
 * copy through VVSPRepository, and sendNotYetUploadStatisticsIfNecessary resends saved copies
 * whose ids are no longer registered in memory.
 */
package player.vv;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVV;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import app.executor.SdkUtils;
import app.fingerprint.PlayerSwitches;
import app.player.BigCorePingbackTask;
import app.player.PlayerAccessor;
import app.player.QYMediaPlayer.PlayerCallback;
import app.lorlelio.LorleLio;
import debug.DebugLog;
import passport3.PassportHelper;
import player.log.PlayerLog;
import player.params.PlayerParams;
import player.stats2.StatisticsListener;
import playback.diagnostics.PlayErrorReporter;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public final class VVController implements IVV
{
    public static String TAG = "{VVController}";
    /**
     * Collector for the current session; null before initVVDataOnBeginPlayVideo and again after
     * uploadVVDataOnEndPlayVideo detaches it, and each update and retrieve method checks it first.
     */
    public VvParamCollector mVVData;
    /**
     * Start time in milliseconds of an open buffering interval, keyed 54 when the buffering was
     * attributed to a seek and 55 otherwise; an entry exists only between recordBufferBegin and
     * recordBufferEnd for that key.
     */
    public SparseArray<Long> mBufferStartTime = new SparseArray();
    /**
     * Set by onBeginRequestPlayAddress; onFetchRealAddressSuccess writes the elapsed milliseconds
     * to key 30 only when this is positive, so a fetch without a recorded begin writes nothing.
     */
    public long mPlayAddressRequestTime;
    /**
     * Set by onBeginRequestVPlayDetail and used the same way for key 29 in
     * onFetchVPlayDetailSuccess.
     */
    public long mVplayDetailRequestTime;
    /**
     * Read only when a slow start is reported at end, to look up the doPlay and movieStart events;
     * when it is null that report is skipped.
     */
    public PlayerAccessor mPlayStateHolder;
    /**
     * Set when a seek starts outside buffering, so the next buffering is timed under key 54 and
     * does not increase the key 27 counter; cleared when buffering ends, or when a seek ends while
     * not buffering.
     */
    public boolean mBufferCauseByUser;
    /**
     * Preview time taken from PlayerStatistics at begin; uploadCountDownVV sends it once as
     * preview_tm and then resets it to 0.
     */
    public long mPreviewTime;
    /**
     * Last value passed to onBuffer; onSeek reads it to decide attribution, and the end upload
     * reads it to mark a session that ended while buffering.
     */
    public boolean mBuffering;
    /**
     * tvIds whose cached lazy-cat data this controller has already posted through uploadLazyCatVV,
     * each mapped to the cached vvId; the pause and end paths check it so an uploaded tvId is not
     * cached again as a fresh lazy-cat session.
     */
    public ConcurrentHashMap<String, String> mLazyCatVvIdMap = new ConcurrentHashMap();

    /**
     * True only when config is non-null, its video type is 0 and its branch type is 1; for example
     * (0,1) gives true, while (0,2), (1,1) or a null config give false.
     */
    public static boolean isLazyCatVideo(QYPlayerStatisticsConfig config)
    {
        boolean isLazyCatVideo = false;
        if (config != null)
        {
            int lazyCatVideoType = config.getLazyCatVideoType();
            int lazyCatBranchType = config.getLazyCatBranchType();
            if (lazyCatVideoType == 0 && lazyCatBranchType == 1)
            {
                isLazyCatVideo = true;
            }
        }
        return isLazyCatVideo;
    }

    /**
     * Adds the value under key 43 of sourceField to the one in conField and writes the sum back
     * into conField; for example "120" plus "300" stores "420". When either string fails to parse
     * as a long, the cached string is written back as it was. uploadVVDataOnEndPlayVideo and
     * saveVVDataOnActivityPause fill key 43 with their duration argument.
     */
    public static void sumPlayTime(ConcurrentHashMap<Integer, String> conField, ConcurrentHashMap<Integer, String> sourceField)
    {
        String sourcePlayTime = (String)sourceField.get(Integer.valueOf(43));
        String cacheLongPlayTime = (String)conField.get(Integer.valueOf(43));
        try
        {
            long destPlayTime = Long.parseLong(sourcePlayTime) + Long.parseLong(cacheLongPlayTime);
            cacheLongPlayTime = String.valueOf(destPlayTime);
        }
        catch (NumberFormatException e)
        {
            // keep the cached play time when either value is not a number
        }
        conField.put(Integer.valueOf(43), cacheLongPlayTime);
    }

    /**
     * Copies selected indexed values into baseParams under string keys. It then lets the collector
     * add client type, player JSON, play URL, extend info, rec and extra params, and posts the
     * whole map as JSON in a BigCorePingbackTask on the media player's log-tag queue. It is called
     * at begin, at movie start and at end with the same baseParams map, so values accumulate and
     * each send carries the latest ones. With a null listener baseParams is still updated, but
     * nothing is posted.
     */
    public static void sendVv2Info(VvParamCollector vvData, StatisticsListener playerInfo)
    {
        ConcurrentHashMap<String, String> vvMap = vvData.baseParams;

        ConcurrentHashMap<Integer, String> vvData2Map = vvData.indexedParams;
        // Keys 85, 84, 70 and later 77 are copied only when present, so an earlier baseParams
        // value for them stays in place when the indexed slot is missing.
        if (vvData2Map.containsKey(Integer.valueOf(85))) {
            vvMap.put("adcrid", (String)vvData2Map.get(Integer.valueOf(85)));
        }
        if (vvData2Map.containsKey(Integer.valueOf(84))) {
            vvMap.put("adplt", (String)vvData2Map.get(Integer.valueOf(84)));
        }
        if (vvData2Map.containsKey(Integer.valueOf(70))) {
            vvMap.put("fan", (String)vvData2Map.get(Integer.valueOf(70)));
        }
        vvMap.put("upid", (String)vvData2Map.get(Integer.valueOf(71)));
        vvMap.put("eptm", (String)vvData2Map.get(Integer.valueOf(73)));
        vvData.putClientType(vvMap);

        vvData.applyPlayerJson(vvMap);

        vvData.applyPlayUrlParams(vvMap);
        vvData.applyExtendInfo(vvMap);

        vvMap.put("fatherid", (String)vvData2Map.get(Integer.valueOf(33)));
        vvMap.put("grayv", (String)vvData2Map.get(Integer.valueOf(62)));

        // hu falls back to "-1" when no VIP types are returned, the same rule recordBufferEnd uses
        // for the stuck parameters.
        String hu = PassportHelper.getVipTypes();
        if (TextUtils.isEmpty(hu)) {
            vvMap.put("hu", "-1");
        } else {
            vvMap.put("hu", hu);
        }
        vvMap.put("isdcdu", (String)vvData2Map.get(Integer.valueOf(81)));
        vvMap.put("isdm", (String)vvData2Map.get(Integer.valueOf(57)));
        vvMap.put("isot", (String)vvData2Map.get(Integer.valueOf(78)));

        vvData.putRecParams(vvMap);

        vvMap.put("utype", (String)vvData2Map.get(Integer.valueOf(41)));
        // sid is passed through BuiltinParameters.sid with the value stored under key 63 at begin,
        // which comes from the device adapter's getSid.
        vvMap.put("sid", BuiltinParameters.sid((String)vvData2Map.get(Integer.valueOf(63))));
        if (vvData2Map.containsKey(Integer.valueOf(77))) {
            vvMap.put("speed", (String)vvData2Map.get(Integer.valueOf(77)));
        }
        vvData.putExtraParams(vvMap);

        if (DebugLog.enabled) {
            VvParamCollector.logParams("print play start param, source= ", "bigcore_pingback", vvMap);
        }

        // The listener is cast to PlayerCallback to reach the media player, so a non-null listener
        // passed here must be of that type.
        if (playerInfo != null)
        {
            BigCorePingbackTask bigCorePingbackTask = new BigCorePingbackTask(((PlayerCallback)playerInfo).getQYMediaPlayer(), new JSONObject(vvMap).toString());
            JobManagerUtils.postRunnable(bigCorePingbackTask, ((PlayerCallback)playerInfo).getQYMediaPlayer().logTag);
        }
    }

    /**
     * Starts a new session. It creates a fresh collector and registers its three ids, then fills
     * device, network, account and client fields. Next come content ids, ps values,
     * PlayerStatistics data, play type and decode type, and finally the first big-core pingback is
     * sent. Replacing mVVData drops any earlier collector that was not uploaded.
     */
    @Override
    public final void initVVDataOnBeginPlayVideo(boolean bgStartUp, IDeviceInfoAdapter deviceInfoAdapter,
                                           IPassportAdapter passportAdapter, PlayData playData, PlayerInfo playerInfo, int playStartVvType,
                                           int videoDecodeType, StatisticsListener playerInfo2, boolean isOE, ParamBundle ps, String ve)
    {
        mVVData = new VvParamCollector();
        // Registers the vv, vv2 and qos ids with VVMemoryRepository; uploadVVDataOnEndPlayVideo
        // and uploadLazyCatVV later remove them with removeVvId.
        VVMemoryRepository.addVvId(mVVData.vvId);
        VVMemoryRepository.addVvId(mVVData.v2Id);
        VVMemoryRepository.addVvId(mVVData.qosId);
        VvParamCollector vVData = mVVData;
        Context context = PlayerGlobalStatus.playerGlobalContext;
        ConcurrentHashMap<Integer, String> vvData2Map = vVData.indexedParams;

        // These locals serve only as fallbacks for null adapter values below; all of them hold "",
        // so every null field is stored as an empty string whatever local is used.
        String e = "";
        String model = "";
        String ttype = "";
        String dfp = "";
        String sid = "";
        String at = "";
        String vipLv = "";
        String char16 = "";
        String vvSource = "";
        String userIdsec = "";
        // A null adapter argument falls back to the SDK-wide adapter in SdkUtils; if that is also
        // unset, a RuntimeException is thrown after the collector and its ids are created but
        // before any field is filled.
        if (deviceInfoAdapter == null) {
            deviceInfoAdapter = SdkUtils.deviceInfoAdapter;
            if (deviceInfoAdapter == null) {
                throw new RuntimeException("DeviceInfoHelper hasn't been init");
            }
        }
        String userId = deviceInfoAdapter.getDeviceId(context);
        String p1 = deviceInfoAdapter.getPlatform(context);
        String ve1 = Build.VERSION.RELEASE;
        String res = deviceInfoAdapter.getResolution(context);
        String p2 = DeviceUtil.getDeviceName();
        String pu2 = NetworkUtils.getNetWorkType(context);
        if (StringUtils.isEmpty(pu2)) {
            pu2 = "0";
        }
        // Without a passport adapter the user id stays empty and is stored as "0" under key 11;
        // the login type becomes "0" and the VIP flag "0".
        if (passportAdapter != null) {
            userIdsec = passportAdapter.getUserId();
        }
        String platformv = deviceInfoAdapter.getMkey();
        String dv = deviceInfoAdapter.getApkVersion(context);
        String dfp2 = deviceInfoAdapter.getDfp(context);
        String char1618 = deviceInfoAdapter.getGrayVersion();
        String model2 = deviceInfoAdapter.getMod();
        String sid2 = deviceInfoAdapter.getSid();
        String at2 = String.valueOf(passportAdapter == null ? 0 : passportAdapter.getLoginType());
        String vipLv2 = (passportAdapter != null) && (passportAdapter.isValidVip()) ? "1" : "0";
        ICommonParameter commonParameter = PlayerParams.params;
        // Client type is "1" when PlayerParams.params is null or returns an empty client type, and
        // that client type otherwise; for example a null params object gives "1", and a client
        // type "abc" gives "abc".
        String sltp2 = TextUtils.isEmpty(commonParameter == null ? "" : commonParameter.getClientType()) ? "1" : PlayerParams.params == null ? "" : PlayerParams.params.getClientType();
        boolean isHeadphoneOn = PlayerTools.isWiredHeadsetOn();
        if (userId == null) {
            userId = e;
        }
        // Each value is null-checked before storing because indexedParams is a ConcurrentHashMap,
        // which throws NullPointerException on null values.
        vvData2Map.put(Integer.valueOf(5), userId);

        if (p1 == null) {
            p1 = model;
        }
        vvData2Map.put(Integer.valueOf(6), p1);
        if (ve1 == null) {
            ve1 = ttype;
        }
        vvData2Map.put(Integer.valueOf(7), ve1);

        // The resolution is stored with ",null" appended, so a resolution X becomes "X,null", and
        // an empty or null one becomes "null,null".
        String resStr = TextUtils.isEmpty(res) ? "null,null" : res + ",null";
        vvData2Map.put(Integer.valueOf(8), resStr);

        if (p2 == null) {
            p2 = dfp;
        }
        vvData2Map.put(Integer.valueOf(9), p2);
        if (pu2 == null) {
            pu2 = "";
        }
        vvData2Map.put(Integer.valueOf(10), pu2);
        if (TextUtils.isEmpty(userIdsec)) {
            userIdsec = "0";
        }
        vvData2Map.put(Integer.valueOf(11), userIdsec);
        if (platformv == null) {
            platformv = "";
        }
        vvData2Map.put(Integer.valueOf(12), platformv);
        if (dv == null) {
            dv = "";
        }
        vvData2Map.put(Integer.valueOf(13), dv);
        // Keys 37, 38, 46, 52, 64, 66 and 67 start as empty strings so they exist in the map from
        // the start of the session; updateVVData never overwrites them with empty values.
        vvData2Map.put(Integer.valueOf(37), "");
        vvData2Map.put(Integer.valueOf(38), "");
        vvData2Map.put(Integer.valueOf(40), vipLv2);
        if (at2 == null) {
            at2 = sid;
        }
        vvData2Map.put(Integer.valueOf(41), at2);
        if (sltp2 == null) {
            sltp2 = at;
        }
        vvData2Map.put(Integer.valueOf(45), sltp2);
        vvData2Map.put(Integer.valueOf(46), "");
        vvData2Map.put(Integer.valueOf(52), "");
        if (char1618 == null) {
            char1618 = char16;
        }
        vvData2Map.put(Integer.valueOf(62), char1618);
        if (sid2 == null) {
            sid2 = vipLv;
        }
        vvData2Map.put(Integer.valueOf(63), sid2);
        vvData2Map.put(Integer.valueOf(64), "");
        if (model2 == null) {
            model2 = char16;
        }
        vvData2Map.put(Integer.valueOf(65), model2);
        vvData2Map.put(Integer.valueOf(66), "");
        vvData2Map.put(Integer.valueOf(67), "");
        if (dfp2 == null) {
            dfp2 = vvSource;
        }
        vvData2Map.put(Integer.valueOf(72), dfp2);
        // Key 73 is "1" when a wired headset is on and "0" otherwise; sendVv2Info sends it as
        // eptm.
        vvData2Map.put(Integer.valueOf(73), (isHeadphoneOn ? "1" : "0"));
        // ve is written straight into both the shared and new-VV maps; recordBufferEnd later
        // copies it from sharedParams into the stuck parameters.
        vVData.sharedParams.put("ve", ve);
        vVData.vvNewParams.put("ve", ve);
        // The listener is kept on the collector so onAdStateChange can reach the media player for
        // its own big-core pingback.
        mVVData.playerInfo = playerInfo2;
        String isstart;
        // A background start-up sets key 32 to "200", the value onFetchVPlayDetailSuccess writes,
        // and below it takes its content ids from playerInfo instead of playData.
        if (bgStartUp) {
            updateVVData(32, "200");
        }

        // skipoe starts as one digit here, and the end upload appends a second one; for example
        // "1" at begin and isOE false at end give "10".
        isstart = isOE ? "1" : "0";
        updateVV2Data("skipoe", isstart);
        updateVV2NewData("skipoe", isstart);

        String tvID = null;
        String albumID = null;
        int ctype = -1;
        String fatherId = null;
        boolean onlinevideo = false;
        PlayerStatistics playerStatistics = null;
        if (mVVData != null)
        {
            // Content ids come from playData for a normal start; for a background start, or when
            // playData is null, they come from playerInfo; when both are unusable, the ids stay
            // null and ctype stays -1.
            if ((playData != null) && (!bgStartUp))
            {
                tvID = playData.getTvId();
                albumID = playData.getAlbumId();
                playerStatistics = playData.getPlayerStatistics();
                ctype = playData.getCtype();
                onlinevideo = PlayDataUtils.isOnlineVideo(playData);
                fatherId = playData.getPlist_id();
            }
            else if (playerInfo != null)
            {
                tvID = PlayerInfoUtils.getTvId(playerInfo);
                albumID = PlayerInfoUtils.getAlbumId(playerInfo);
                playerStatistics = PlayerInfoUtils.getPlayerStatistics(playerInfo);
                ctype = PlayerInfoUtils.getCtype(playerInfo);
                onlinevideo = PlayerInfoUtils.isOnlineVideo(playerInfo);
                fatherId = PlayerInfoUtils.getFatherId(playerInfo);
            }
            if (!StringUtils.isEmpty(tvID))
            {
                updateVVData(14, tvID);
                updateVV2NewData("r", tvID);
            }
            // fatherid prefers the playlist id and falls back to the album id; for example an
            // empty playlist id with album "A1" stores "A1" under key 33 and in the new-VV map.
            if (!StringUtils.isEmpty(fatherId))
            {
                updateVVData(33, fatherId);
                updateVV2NewData("fatherid", fatherId);
            }
            else if (!StringUtils.isEmpty(albumID))
            {
                updateVVData(33, albumID);
                updateVV2NewData("fatherid", albumID);
            }
            // Each ps value is written only when non-empty, so a missing one leaves its key unset
            // in both maps.
            if (ps != null)
            {
                if (!TextUtils.isEmpty(ps.first))
                {
                    updateVV2Data("ps2", ps.first);
                    updateVV2NewData("ps2", ps.first);
                }
                if (!TextUtils.isEmpty(ps.second))
                {
                    updateVV2Data("ps3", ps.second);
                    updateVV2NewData("ps3", ps.second);
                }
                if (!TextUtils.isEmpty(ps.third))
                {
                    updateVV2Data("ps4", ps.third);
                    updateVV2NewData("ps4", ps.third);
                }
            }
            // PlayerStatistics feeds the source fields, then its VV2 map into extraParams and its
            // biz-new map into carriedParams. Entries with empty keys are dropped, and values pass
            // through String.valueOf, so a null value is stored as "null".
            if (playerStatistics != null)
            {
                updateFromData(playerStatistics);
                HashMap<String, String> vv2Map = playerStatistics.getVV2Map();
                String v;
                String k;
                if (vv2Map != null)
                {
                    for (Map.Entry<String, String> entry : vv2Map.entrySet())
                    {
                        k = (String)entry.getKey();
                        v = String.valueOf(entry.getValue());
                        if (!TextUtils.isEmpty(k)) {
                            updateBizVV2Data(k, v);
                        }
                    }
                }
                HashMap<String, String> vv2BizNewMap = playerStatistics.getVV2BizNewMap();
                if (vv2BizNewMap != null)
                {
                    for (Map.Entry<String, String> entry : vv2BizNewMap.entrySet())
                    {
                        k = (String)entry.getKey();
                        v = String.valueOf(entry.getValue());
                        if (!TextUtils.isEmpty(k)) {
                            updateVV2BizNewData(k, v);
                        }
                    }
                }
                // A positive preview time is also written to the shared map here;
                // uploadCountDownVV sends it to the new-VV map later.
                mPreviewTime = playerStatistics.getPreTime();
                if (mPreviewTime > 0L) {
                    updateVV2Data("preview_tm", mPreviewTime + "");
                }
            }
            // With no content data, ctype -1 and offline give play type "1"; see updatePlayType.
            updatePlayType(ctype, onlinevideo);

            updateVideoDecodeType(playerInfo, playStartVvType, videoDecodeType);
            // A positive start position marks ishis, and audio type 1 marks premduby, in both
            // string maps. Both audio fields also go to the qos map, and onMovieStart overwrites
            // them when it knows the current track.
            if (playData != null)
            {
                if (playData.getPlayTime() > 0)
                {
                    mVVData.putSharedParam("ishis", "1");
                    mVVData.updateVvNewParam("ishis", "1");
                }
                if (playData.getAudioType() == 1)
                {
                    mVVData.putSharedParam("premduby", String.valueOf(1));
                    mVVData.updateVvNewParam("premduby", String.valueOf(1));
                }
                updateQosData("v_audiotrack_type", playData.getAudioType() + "");
                updateQosData("v_audiotrack_channel", playData.getAudioChannelType() + "");
            }
            if (playData != null)
            {
                updateVV2Data("ad_free_param", playData.getCupidSource() + "");
                updateVV2NewData("ad_free_param", playData.getCupidSource() + "");
            }
        }
        // The first big-core pingback is sent only after all begin fields are in place, so it
        // already carries ids, device and source data.
        if (mVVData != null)
        {
            sendVv2Info(mVVData, playerInfo2);
        }
    }

    /**
     * Copies the source fields of a PlayerStatistics into indexed slots. Keys 61 and 83 are merged
     * into JSON by the collector instead of overwritten. The other fields go through updateVVData,
     * which skips empty strings, so an empty field keeps any earlier value.
     */
    public final void updateFromData(PlayerStatistics playerStat)
    {
        if ((mVVData == null) || (playerStat == null)) {
            return;
        }
        updateVVData(15, playerStat.getFromType() + "");
        updateVVData(16, playerStat.getFromSubType() + "");
        updateVVData(18, playerStat.getLeafCategoryId());
        updateVVData(47, playerStat.getYsData());
        updateVVData(53, playerStat.getCardInfo());
        updateVVData(60, playerStat.getFromCategoryId());
        mVVData.mergeParamJson(61, playerStat.getAlbumExtInfo());
        mVVData.mergeParamJson(83, playerStat.getStatExt());
        updateVVData(70, playerStat.getIsfan());
        playerStat.getBstp();
    }

    /**
     * Returns "0" while no session is active.
     */
    @Override
    public final String getVVId()
    {
        return mVVData != null ? mVVData.vvId : "0";
    }

    /**
     * Resends entries saved earlier with savePauseVV. Each saved id that is not in
     * VVMemoryRepository.vvIdSet is handled. Ids starting with "v2" are re-posted through
     * VVPingbackSender, and ids starting with "qos" go out as a guaranteed qos pingback with t set
     * to "0". Every handled id, whatever its prefix, is then deleted from storage. Ids still in
     * the set are left for their live session.
     */
    @Override
    public final void sendNotYetUploadStatisticsIfNecessary()
    {
        HashMap pauseVVs = VVSPRepository.loadPauseVVs();
        if (pauseVVs.isEmpty())
        {
            PlayerLog.logDebug("PLAY_SDK_VV", "VVSPRepository", "; doesn't need upload, because retrieve empty from sp.");
            return;
        }
        Context context = PlayerGlobalStatus.playerGlobalContext;

        List deleteKeys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>)pauseVVs.entrySet())
        {
            String vvId = (String)entry.getKey();
            String vvString1 = (String)entry.getValue();
            boolean isContains = VVMemoryRepository.vvIdSet.contains(vvId);
            PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; check contain vvId=", vvId, ", isContains=", Boolean.valueOf(isContains));
            if (!isContains)
            {
                if (vvId.startsWith("v2"))
                {
                    PlayerLog.logInfo("PLAY_SDK_VV", "begin to post saved vv2 request, vvString=", vvString1);
                    VVRepositoryHolder.getInstance(context);
                    if (!TextUtils.isEmpty(vvString1))
                    {
                        PlayerLog.logInfo("PLAY_SDK_VV", "begin to post saved vv2 request, vvString=", vvString1);
                        try
                        {
                            JSONObject json = new JSONObject(vvString1);
                            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext())
                            {
                                String key = keys.next();
                                // Values are read back as strings, matching the JSONObject built
                                // from string maps when the entry was saved.
                                params.put(key, (String)json.get(key));
                            }
                            JobManagerUtils.postRunnable(new VVPingbackSender(params), "VV2LogPingback");
                        }
                        catch (JSONException e)
                        {
                            PlayerLog.logInfo("PLAY_SDK_VV", "begin to post vv2 request, parse json fail", vvString1);
                        }
                    }
                }
                else if (vvId.startsWith("qos"))
                {
                    PlayerLog.logInfo("PLAY_SDK_VV", "begin to post saved qos vv request, vvString=", vvString1);
                    VVRepositoryHolder.getInstance(context);
                    if (!TextUtils.isEmpty(vvString1))
                    {
                        PlayerLog.logInfo("PLAY_SDK_VV", "begin to post saved qos request, vvString=", vvString1);
                        try
                        {
                            JSONObject json = new JSONObject(vvString1);
                            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext())
                            {
                                String key = keys.next();
                                params.put(key, (String)json.get(key));
                            }
                            PingbackMaker.qos("", params, 0L).addParam("t", "0").setGuaranteed(true).send();
                        }
                        catch (JSONException e)
                        {
                            PlayerLog.logInfo("PLAY_SDK_VV", "begin to post qos request, parse json fail", vvString1);
                        }
                    }
                }
                // The id is queued for deletion even when its string was empty or failed to parse,
                // so a broken entry is not processed again.
                deleteKeys.add(vvId);
            }
        }
        // Deletion reloads storage under the VVSPRepository class lock and removes only the
        // collected ids from that fresh copy, so it does not write back the snapshot taken before
        // the loop; an entry saved in between is kept.
        synchronized (VVSPRepository.class)
        {
            if (!deleteKeys.isEmpty())
            {
                HashMap savedVVs = VVSPRepository.loadPauseVVs();
                if (!savedVVs.isEmpty())
                {
                    int size = deleteKeys.size();
                    for (int i = 0; i < size; i++) {
                        savedVVs.remove((String)deleteKeys.get(i));
                    }
                    VVSPRepository.writePauseVVs(savedVVs);
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVSPRepository", "; delete PauseVVs, vvIds=", deleteKeys, ", success=", Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Derives key 3 from the content type. Type 3 gives "3". Otherwise an online video gives "0",
     * or nothing at all when the type is -1, and any other video gives "1". For example (1, true)
     * writes "0", (-1, true) writes nothing, and (-1, false) writes "1".
     */
    public final void updatePlayType(int streamType, boolean isOnLineVideo)
    {
        String type = null;
        if (streamType == 3) {
            type = "3";
        } else if (isOnLineVideo) {
            type = streamType != -1 ? "0" : null;
        } else {
            type = "1";
        }
        if (!StringUtils.isEmpty(type)) {
            updateVVData(3, type);
        }
    }

    /**
     * Key 42 is "1" only when the album's pc value is positive, and "0" otherwise, including for
     * null info. ht is taken from the video info and written to both string maps, and stays empty
     * when the info is missing.
     */
    public final void updateVideoHt(PlayerInfo playerInfo)
    {
        int pc;

        String ht = "";
        if ((playerInfo != null) && (playerInfo.getAlbumInfo() != null) && (playerInfo.getAlbumInfo().getPc() > 0)) {
            pc = 1;
        } else {
            pc = 0;
        }
        updateVVData(42, pc != 0 ? "1" : "0");


        if ((playerInfo != null) && (playerInfo.getVideoInfo() != null)) {
            ht = playerInfo.getVideoInfo().getHt();
        }
        updateVV2Data("ht", ht);
        updateVV2NewData("ht", ht);
    }

    /**
     * Key 35 is playStartVvType times ten plus one digit. For type 4 the digit is the supplied
     * videoDecodeType, but a stored "46" is kept and the method returns. For other types the digit
     * follows the codec: 3 for -1, 2 for 0 (also used when playerInfo is null), and 1 otherwise.
     * For example, type 2 with codec 5 gives "21", and type 4 with decode type 6 gives "46".
     */
    public final void updateVideoDecodeType(PlayerInfo playerInfo, int playStartVvType, int videoDecodeType)
    {
        int videoFormat;
        if (playerInfo == null) {
            videoFormat = 0;
        } else {
            videoFormat = playerInfo.getCodecType();
        }

        int decodevaule = 0;
        if (playStartVvType == 4)
        {
            String logprefix = retrieve(35);
            if (logprefix.equals("46")) {
                return;
            }
            decodevaule = playStartVvType * 10 + videoDecodeType;
        }
        else
        {
            if (videoFormat == -1) {
                decodevaule = playStartVvType * 10 + 3;
            } else if (videoFormat == 0) {
                decodevaule = playStartVvType * 10 + 2;
            } else {
                decodevaule = playStartVvType * 10 + 1;
            }
        }
        PlayerLog.logInfo(TAG, "PLAY_SDK_VV", " updateVideoDecodeType result = ", decodevaule);

        updateVVData(35, decodevaule + "");
    }

    @Override
    public final void onBeginRequestPlayAddress()
    {
        mPlayAddressRequestTime = System.currentTimeMillis();
    }

    @Override
    public final void onFetchRealAddressSuccess(String playUrl)
    {
        if (mPlayAddressRequestTime > 0L) {
            updateVVData(30, System.currentTimeMillis() - mPlayAddressRequestTime + "");
        }
        String vipType = "";
        if (!TextUtils.isEmpty(playUrl))
        {
            if ((playUrl.toLowerCase().indexOf(".m3u8") > -1) || (playUrl.toLowerCase().indexOf(".php") > -1)) {
                vipType = "m3u8";
            } else if (playUrl.toLowerCase().indexOf(".mp4") > -1) {
                vipType = "mp4";
            } else if (playUrl.toLowerCase().indexOf(".pfv") > -1) {
                vipType = "pfv";
            } else {
                vipType = "other";
            }
        }

        updateVVData(36, vipType);
        if ((!TextUtils.isEmpty(playUrl)) && (playUrl.indexOf("127.0.0.1") > -1)) {
            updateVVData(44, "1");
        }
    }

    /**
     * Key 29 gets the elapsed milliseconds since onBeginRequestVPlayDetail, and key 32 gets "200".
     * Key 17 and c1 get the cid, where a negative cid becomes "0". The ht fields are refreshed
     * last.
     */
    @Override
    public final void onFetchVPlayDetailSuccess(PlayerInfo playerInfo)
    {
        if (mVplayDetailRequestTime > 0L) {
            updateVVData(29, System.currentTimeMillis() - mVplayDetailRequestTime + "");
        }
        int vvKey = 32;
        String vvValue = "200";

        updateVVData(vvKey, vvValue);
        int cid = PlayerInfoUtils.getCid(playerInfo);
        vvKey = 17;
        if (cid < 0) {
            vvValue = "0";
        } else {
            vvValue = PlayerInfoUtils.getCid(playerInfo) + "";
        }
        updateVVData(vvKey, vvValue);
        updateVV2NewData("c1", PlayerInfoUtils.getCid(playerInfo) < 0 ? "0" : PlayerInfoUtils.getCid(playerInfo) + "");

        updateVideoHt(playerInfo);
    }

    /**
     * Runs when playback starts. It records bitrate, cid, audio, subtitle, position, ht and decode
     * type, and adds prtype to the key 83 JSON. It then builds the hqss capability list and posts
     * the play-start new-VV pingback, unless the config turns it off. Finally it sends another
     * big-core pingback with everything collected so far.
     */
    @Override
    public final void onMovieStart(PlayerInfo playerInfo, BitRateInfo bitRateInfo, AudioTrackInfo audioTrackInfo, Subtitle subtitle,
                                   MovieJsonEntity movieJsonEntity, int playStartVvType, long startTime, long positionMs, int videoDecodeType,
                                   StatisticsListener playerInfo2, QYVideoInfo videoInfo, QYPlayerStatisticsConfig statisticsConfig)
    {
        if (bitRateInfo != null)
        {
            PlayerRate currentBitRate = bitRateInfo.getCurrentBitRate();
            if (currentBitRate != null)
            {
                updateVVData(26, currentBitRate.getRate() + "");
                String ra = currentBitRate.getRate() + "";
                // For a 512 rate, ra encodes the frame rate: 120 gives "526", 90 gives "524", 60
                // gives "522", and any other frame rate keeps "512". Key 26 keeps the plain rate
                // in every case.
                if (currentBitRate.getRate() == 512)
                {
                    if (currentBitRate.getFrameRate() == 120) {
                        ra = "526";
                    } else if (currentBitRate.getFrameRate() == 90) {
                        ra = "524";
                    } else if (currentBitRate.getFrameRate() == 60) {
                        ra = "522";
                    }
                }
                updateVV2Data("ra", ra);
                updateVV2NewData("ra", ra);
            }
        }
        updateVVData(17, PlayerInfoUtils.getCid(playerInfo) < 0 ? "0" : PlayerInfoUtils.getCid(playerInfo) + "");
        // Key 24 is also rewritten by onAdStateChange, and by uploadVVDataOnEndPlayVideo when the
        // session ends while buffering.
        updateVVData(24, "1");
        // With null videoInfo the value is empty, and updateQosData ignores it.
        updateQosData("v_drm", videoInfo == null ? "" : videoInfo.getDrmType() + "");
        if (audioTrackInfo != null)
        {
            AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
            if (currentAudioTrack != null)
            {
                String audio = currentAudioTrack.getLanguage() + "";
                updateVV2Data("audio", audio);
                updateVV2NewData("audio", audio);
                // duby is only ever set to "1" here; a later track without that type does not
                // clear it.
                if (currentAudioTrack.getType() == 1)
                {
                    updateVV2Data("duby", "1");
                    updateVV2NewData("duby", "1");
                }
                updateQosData("v_audiotrack_type", currentAudioTrack.getType() + "");
                updateQosData("v_audiotrack_channel", currentAudioTrack.getSoundChannel() + "");
            }
        }
        if (subtitle != null)
        {
            String subTitle = subtitle.getType() + "";
            updateVV2Data("subtitle", subTitle);
            updateVV2NewData("subtitle", subTitle);
        }
        updateVVData(25, String.valueOf(positionMs));
        updateVideoHt(playerInfo);
        updateVideoDecodeType(playerInfo, playStartVvType, videoDecodeType);
        // The key 83 JSON is parsed, and an unparsable value is replaced by an empty object, which
        // drops its old content. prtype is then set and the result is written directly to
        // indexedParams, bypassing the merge in updateVVData. For example {"a":"1"} with prtype
        // "x" becomes {"a":"1","prtype":"x"}.
        if ((mVVData != null) && (movieJsonEntity != null))
        {
            String prType = movieJsonEntity.getPrType();
            if (TextUtils.isEmpty(prType)) {
                prType = "";
            }
            String statExt = (String)mVVData.indexedParams.get(Integer.valueOf(83));
            if (statExt == null) {
                statExt = "";
            }
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(statExt))
            {
                try
                {
                    object = new JSONObject(statExt);
                }
                catch (JSONException e)
                {
                    PlayerLog.logInfo(TAG, "PLAY_SDK_VV", "JsonObject init error");
                }
            }
            try
            {
                object.put("prtype", prType);
            }
            catch (JSONException e)
            {
                PlayerLog.logInfo(TAG, "PLAY_SDK_VV", "JsonObject put error");
            }
            String newStatExt = object.toString();
            if (!TextUtils.isEmpty(newStatExt)) {
                mVVData.indexedParams.put(Integer.valueOf(83), newStatExt);
            }
        }
        // flags of the supported high quality features, sent as a comma separated list
        int[] hqss = new int[8];
        // Flags are OR-ed across all rates. Index 0 is set for a 2048 rate and index 1 for frame
        // rate 60. Exactly one of indexes 4, 3 and 2 is set per rate, for Dolby Vision, HDR or EDR
        // in that priority. Indexes 6 and 7 are set together for rates isZqyhRate accepts, and
        // index 5 comes from the audio Dolby status.
        if (bitRateInfo != null)
        {
            List<PlayerRate> allBitRates = bitRateInfo.getAllBitRates();
            if (allBitRates != null)
            {
                for (PlayerRate rate : allBitRates)
                {
                    if (rate.getRate() == 2048) {
                        hqss[0] = 1;
                    }
                    if (rate.getFrameRate() == 60) {
                        hqss[1] = 1;
                    }
                    if (rate.isSupportDolbyVision()) {
                        hqss[4] = 1;
                    } else if (rate.isSupportHdr()) {
                        hqss[3] = 1;
                    } else if (rate.isSupportEdr()) {
                        hqss[2] = 1;
                    }
                    if (PlayerRateUtils.isZqyhRate(rate))
                    {
                        hqss[6] = 1;
                        hqss[7] = 1;
                    }
                }
            }
        }
        if (AudioTrackUtils.getSupportDolbyStatus(audioTrackInfo, playerInfo) == 1) {
            hqss[5] = 1;
        }
        // Joins the eight flags with commas and no trailing comma; for example, flags 0 and 5 set
        // give "1,0,0,0,0,1,0,0".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++)
        {
            builder.append(hqss[i]);
            builder.append(",");
        }
        String hqssValue = builder.append(hqss[7]).toString();
        updateVV2Data("hqss", hqssValue);
        updateVV2NewData("hqss", hqssValue);
        if (mVVData != null)
        {
            // A null config counts as enabled, as in the other upload checks; the play-start
            // params go with startTime to PlayTimePingback on the "playstart" queue.
            if ((statisticsConfig == null) || (statisticsConfig.isNeedUploadNewVV()))
            {
                ConcurrentHashMap<String, String> playStartParams = mVVData.buildVvNewParams("upload_play_start_vv(t=1)");
                PlayerLog.logDebugText("PLAY_SDK_VV", "begin to post play start log(t=1)");
                JobManagerUtils.postRunnable(new PlayTimePingback(playStartParams, startTime), "playstart");
            }
            // The big-core pingback is sent even when the play-start pingback is turned off.
            sendVv2Info(mVVData, playerInfo2);
        }
    }

    /**
     * Refreshes ids, source, play type and decode type from playerInfo, overwriting begin values
     * where the new ones are non-empty. Unlike begin, fatherId here has no album fallback. For a
     * local file with the upload_local_video_status switch at 1, it also sends a guaranteed
     * plycomm qos pingback with biztype 115. A local file here means not type 3, not online, and
     * no download record. That pingback carries key2Value, the file suffix and key4Value.
     */
    @Override
    public final void onPrepared(PlayerInfo playerInfo, int playStartVvType, int videoDecodeType, String key2Value, long key4Value)
    {
        updateVVData(14, PlayerInfoUtils.getTvId(playerInfo));
        updateVVData(33, PlayerInfoUtils.getFatherId(playerInfo));
        updateFromData(PlayerInfoUtils.getPlayerStatistics(playerInfo));
        updatePlayType(PlayerInfoUtils.getCtype(playerInfo), PlayerInfoUtils.isOnlineVideo(playerInfo));
        updateVideoDecodeType(playerInfo, playStartVvType, videoDecodeType);
        if ((playerInfo != null) && (PlayerSwitches.switchConfig != null) && (LorleLio.getReader().getIntValue("upload_local_video_status") == 1))
        {
            int ctype = PlayerInfoUtils.getCtype(playerInfo);
            boolean onlineVideo = PlayerInfoUtils.isOnlineVideo(playerInfo);
            if ((ctype != 3) && (!onlineVideo) && (PlayerInfoUtils.retrieveDownloadData(playerInfo) == null))
            {
                PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
                if (extraInfo != null)
                {
                    String playAddress = extraInfo.getPlayAddress();
                    String suffix = "";
                    if (!TextUtils.isEmpty(playAddress))
                    {
                        // The suffix is the text after the last dot of the play address; for
                        // example "/x/a.b.mp4" gives "mp4", and an address without a dot gives "".
                        String[] parts = playAddress.split("\\.");
                        if (parts.length >= 2) {
                            suffix = parts[parts.length - 1];
                        }
                    }
                    HashMap<String, String> params = new HashMap<>(3);
                    params.put("biztype", "115");
                    params.put("key1", "1");
                    params.put("key2", key2Value);
                    params.put("key3", "" + suffix);
                    params.put("key4", "" + key4Value);
                    PingbackMaker.qos("plycomm", params, 0L).setGuaranteed(true).send();
                    DebugLog.debugFormat(TAG, "sendQosPingBack ", "key1 = 1 , key2 = ", key2Value + ", key3 = " + suffix, ", key4 = " + key4Value);
                }
            }
        }
    }

    @Override
    public final void onBeginRequestVPlayDetail()
    {
        mVplayDetailRequestTime = System.currentTimeMillis();
    }

    /**
     * A seek that starts while not buffering marks the next buffering as user-caused, and one that
     * starts mid-buffer leaves the current attribution alone. Ending a seek clears the flag only
     * when not buffering, so a buffer that began after the seek keeps its attribution until
     * onBuffer(false).
     */
    @Override
    public final void onSeek(boolean isSeeking)
    {
        if (isSeeking)
        {
            if (!mBuffering) {
                mBufferCauseByUser = true;
            }
        }
        else if (!mBuffering)
        {
            PlayerLog.logVerbose("PLAY_SDK_VV", TAG, " onSeek, set BufferCauseByUser is false.");
            mBufferCauseByUser = false;
        }
    }

    /**
     * Counts naturally caused buffering starts in key 27 and times each buffering interval, under
     * 54 for seek-caused ones and 55 for the rest. The counter is read, incremented and written
     * under the collector's monitor, so concurrent calls do not lose increments; an empty old
     * value counts as 0.
     */
    @Override
    public final void onBuffer(boolean isBuffering)
    {
        if ((isBuffering) && (!mBufferCauseByUser))
        {
            VvParamCollector vvData = mVVData;
            if (vvData != null) {
                synchronized (vvData)
                {
                    String oldValue = (String)vvData.indexedParams.get(Integer.valueOf(27));
                    long times = TextUtils.isEmpty(oldValue) ? 0L : NumberUtils.parseLong(0L, oldValue);
                    String newValue = (times + 1L) + "";
                    vvData.indexedParams.put(Integer.valueOf(27), newValue);
                }
            }
        }
        // The attribution is read before mBufferCauseByUser is cleared below, so the end of a
        // seek-caused buffer closes the 54 interval it opened instead of looking up 55.
        if (mBufferCauseByUser) {
            if (isBuffering) {
                recordBufferBegin(54, "seekCause");
            } else {
                recordBufferEnd(54, "seekCause");
            }
        } else if (isBuffering) {
            recordBufferBegin(55, "natureCause");
        } else {
            recordBufferEnd(55, "natureCause");
        }
        mBuffering = isBuffering;
        if (!isBuffering)
        {
            PlayerLog.logVerbose("PLAY_SDK_VV", TAG, " onBuffer, set BufferCauseByUser is false.");
            mBufferCauseByUser = false;
        }
    }

    /**
     * Keeps the first start time of an open interval: a repeated begin for the same key while one
     * is open returns without changing it, so the measured time spans from the first begin to the
     * end.
     */
    public final void recordBufferBegin(int bufferType, String seekCause)
    {
        Long prefix = (Long)mBufferStartTime.get(bufferType);
        if (prefix == null) {
            mBufferStartTime.put(bufferType, Long.valueOf(System.currentTimeMillis()));
        } else {
            return;
        }
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK_VV", TAG, " record buffer begin; source = ", seekCause);
        }
    }

    /**
     * Closes the open interval for the key and appends its duration plus a comma to the indexed
     * value under that same key; for example a stored "300," and a 120 ms buffer give "300,120,".
     * It then posts a stuck pingback with stime (start ms) and tm (duration ms). An end without a
     * matching begin does nothing.
     */
    public final void recordBufferEnd(int bufferType, String seekCause)
    {
        Long prefix = (Long)mBufferStartTime.get(bufferType);
        if (prefix == null) {
            return;
        }
        Long bufferTime = Long.valueOf(System.currentTimeMillis() - prefix.longValue());
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK_VV", TAG, " record buffer end; buffer time = ", bufferTime, ", source = ", seekCause);
        }

        VvParamCollector vvParamCollector = mVVData;
        if (vvParamCollector != null)
        {
            String bufferTimeStr = bufferTime.longValue() + ",";
            // Uses the same monitor as the counter in onBuffer, so appends to the indexed map from
            // concurrent calls do not interleave.
            synchronized (vvParamCollector)
            {
                String timesAndDuration = (String)vvParamCollector.indexedParams.get(bufferType);
                timesAndDuration = timesAndDuration + bufferTimeStr;
                vvParamCollector.indexedParams.put(bufferType, timesAndDuration);
            }
        }
        vvParamCollector = mVVData;
        if (vvParamCollector != null)
        {
            String stime = String.valueOf(prefix);
            String tmByMill = String.valueOf(bufferTime);

            ConcurrentHashMap<String, String> requestParams = vvParamCollector.sessionParams;
            // The first stuck pingback of a session gathers the common fields into
            // stuckCommonParams and copies them into sessionParams. needStuckParams is then
            // cleared, so later pingbacks reuse sessionParams and only refresh stime and tm.
            if (vvParamCollector.needStuckParams)
            {
                // Only keys present in the indexed map are copied, plus hu, which always gets a
                // value; collector helpers then add client type, player JSON, URL, rec and extra
                // params before everything is merged into sessionParams.
                ConcurrentHashMap<String, String> aggregate10Params = vvParamCollector.stuckCommonParams;
                ConcurrentHashMap<Integer, String> vvData2mParamMap = vvParamCollector.indexedParams;
                if (vvData2mParamMap.containsKey(Integer.valueOf(13))) {
                    aggregate10Params.put("v", (String)vvData2mParamMap.get(Integer.valueOf(13)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(63))) {
                    aggregate10Params.put("de", (String)vvData2mParamMap.get(Integer.valueOf(63)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(17))) {
                    aggregate10Params.put("c1", (String)vvData2mParamMap.get(Integer.valueOf(17)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(14))) {
                    aggregate10Params.put("r", (String)vvData2mParamMap.get(Integer.valueOf(14)));
                }
                ConcurrentHashMap<String, String> vvMap = vvParamCollector.sharedParams;
                if (vvMap.containsKey("ve")) {
                    aggregate10Params.put("ve", (String)vvMap.get("ve"));
                }
                String hu = PassportHelper.getVipTypes();
                if (TextUtils.isEmpty(hu)) {
                    aggregate10Params.put("hu", "-1");
                } else {
                    aggregate10Params.put("hu", hu);
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(57))) {
                    aggregate10Params.put("isdm", (String)vvData2mParamMap.get(Integer.valueOf(57)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(59))) {
                    aggregate10Params.put("duby", (String)vvData2mParamMap.get(Integer.valueOf(59)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(26))) {
                    aggregate10Params.put("ra", (String)vvData2mParamMap.get(Integer.valueOf(26)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(58))) {
                    aggregate10Params.put("ispre", (String)vvData2mParamMap.get(Integer.valueOf(58)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(81))) {
                    aggregate10Params.put("isdcdu", (String)vvData2mParamMap.get(Integer.valueOf(81)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(70))) {
                    aggregate10Params.put("fan", (String)vvData2mParamMap.get(Integer.valueOf(70)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(62))) {
                    aggregate10Params.put("grayv", (String)vvData2mParamMap.get(Integer.valueOf(62)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(3))) {
                    aggregate10Params.put("play_t", (String)vvData2mParamMap.get(Integer.valueOf(3)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(85))) {
                    aggregate10Params.put("adcrid", (String)vvData2mParamMap.get(Integer.valueOf(85)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(82))) {
                    aggregate10Params.put("stauto", (String)vvData2mParamMap.get(Integer.valueOf(82)));
                }
                // Key 59 is sent twice, as duby above and as dolbyh here.
                if (vvData2mParamMap.containsKey(Integer.valueOf(59))) {
                    aggregate10Params.put("dolbyh", (String)vvData2mParamMap.get(Integer.valueOf(59)));
                }
                vvParamCollector.putClientType(aggregate10Params);

                vvParamCollector.applyPlayerJson(aggregate10Params);

                vvParamCollector.applyPlayUrlParams(aggregate10Params);
                vvParamCollector.putRecParams(aggregate10Params);
                if (vvData2mParamMap.containsKey(Integer.valueOf(84))) {
                    aggregate10Params.put("adplt", (String)vvData2mParamMap.get(Integer.valueOf(84)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(33))) {
                    aggregate10Params.put("fatherid", (String)vvData2mParamMap.get(Integer.valueOf(33)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(78))) {
                    aggregate10Params.put("isot", (String)vvData2mParamMap.get(Integer.valueOf(78)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(77))) {
                    aggregate10Params.put("speed", (String)vvData2mParamMap.get(Integer.valueOf(77)));
                }

                if (vvData2mParamMap.containsKey(Integer.valueOf(71))) {
                    aggregate10Params.put("upid", (String)vvData2mParamMap.get(Integer.valueOf(71)));
                }
                if (vvData2mParamMap.containsKey(Integer.valueOf(10))) {
                    aggregate10Params.put("ntwk", (String)vvData2mParamMap.get(Integer.valueOf(10)));
                }
                vvParamCollector.putExtraParams(aggregate10Params);
                for (Map.Entry entry : aggregate10Params.entrySet()) {
                    requestParams.put((String)entry.getKey(), (String)entry.getValue());
                }
                vvParamCollector.needStuckParams = false;
            }
            // stime and tm are set after the common fields on every call, so each pingback carries
            // its own interval.
            requestParams.put("stime", stime);
            requestParams.put("tm", tmByMill);


            if (DebugLog.enabled) {
                VvParamCollector.logParams("print playerstuck param, source= ", "player stuck", requestParams);
            }

            PlayerLog.logDebugText("PLAY_SDK_VV", "begin to post player stuck request string");
            JobManagerUtils.postRunnable(new PlayerPingbackSender(requestParams), "PlayerStuckPingback");
        }
        // The entry is removed even when no collector is active, so the next begin for this key
        // opens a new interval.
        mBufferStartTime.delete(bufferType);
    }

    /**
     * Updates only the shared audio value; unlike onMovieStart, it leaves the new-VV map and the
     * duby flag unchanged.
     */
    @Override
    public final void onAudioTrackChange(AudioTrack audioTrack)
    {
        if (audioTrack != null)
        {
            String audio = audioTrack.getLanguage() + "";
            updateVV2Data("audio", audio);
        }
    }

    @Override
    public final void onSubtiteChange(Subtitle subtitle)
    {
        if (subtitle != null)
        {
            String subTitle = subtitle.getType() + "";
            updateVV2Data("subtitle", subTitle);
            updateVV2NewData("subtitle", subTitle);
        }
    }

    /**
     * State 1 sets key 19 to "1" and maps the ad type into key 24 and adtype. Type 0 gives "2" and
     * "pread", type 2 gives "3" and "midad", and type 4 gives "4" with an empty adtype. Other
     * types write nothing to key 24, because "" is ignored. State 1 also posts a big-core pingback
     * with the adtype when a listener was stored at begin. State 0 sets key 24 to "1".
     */
    @Override
    public final void onAdStateChange(CupidAdState adState)
    {
        String action = "";
        String typeName = "";
        int type = adState.getAdState();
        if (type == 1) {
            updateVVData(19, "1");
        }
        type = adState.getAdState();
        int position = adState.getAdType();
        if (type == 1)
        {
            if (position == 0)
            {
                typeName = "2";
                action = "pread";
            }
            else if (position == 2)
            {
                typeName = "3";
                action = "midad";
            }
            else if (position == 4)
            {
                typeName = "4";
            }
            if ((mVVData != null) &&
                    (mVVData.playerInfo != null))
            {
                ConcurrentHashMap<String, String> pbParams = new ConcurrentHashMap();
                pbParams.put("adtype", action);

                BigCorePingbackTask bigCorePingbackTask = new BigCorePingbackTask(((PlayerCallback)mVVData.playerInfo).getQYMediaPlayer(), new JSONObject(pbParams).toString());
                JobManagerUtils.postRunnable(bigCorePingbackTask, ((PlayerCallback)mVVData.playerInfo).getQYMediaPlayer().logTag);
            }
            updateVV2NewData("adtype", action);
        }
        else if (type == 0)
        {
            typeName = "1";
        }
        updateVVData(24, typeName);
    }

    /**
     * Finishes the session. It writes end position, maximum position, duration, background time
     * and JSON extras, and reports slow or failed starts. It then detaches the collector, so a
     * second call logs and returns. Next it either folds lazy-cat data into the per-tvId cache or
     * uploads vv2 through PingbackAndCacheTask plus a guaranteed qos error pingback. Last, it
     * removes the qos id from memory and from the pause store.
     */
    @Override
    public final void uploadVVDataOnEndPlayVideo(PlayerInfo playerInfo, long positionMs, long duration, QYPlayerStatisticsConfig statisticsConfig, boolean isSubtitleClosed, StatisticsListener playerInfo2, boolean isOE, long bgTime)
    {
        String skipoe;
        if (positionMs > 0L) {
            updateVVData(25, positionMs + "");
        }
        // maxpt is the larger of the carried maxpt and the final position; for example carried
        // "90000" with position 60000 sends "90000", and position 120000 sends "120000".
        String maxpt = retrieve2BizNew("maxpt");
        if (!TextUtils.isEmpty(maxpt))
        {
            long maxpt_l = NumberUtils.toLong(-1L, maxpt);
            if (maxpt_l > positionMs) {
                positionMs = maxpt_l;
            }
        }
        updateVV2Data("maxpt", String.valueOf(positionMs));
        updateVVData(43, duration + "");
        updateVV2Data("bgtm", bgTime + "");
        // A session that ends while still buffering gets key 24 overwritten with "16".
        if (mBuffering) {
            updateVVData(24, "16");
        }
        if (isSubtitleClosed)
        {
            updateVV2Data("subtitle", "0");
            updateVV2NewData("subtitle", "0");
        }
        // The key 83 JSON gains grpid when it is missing or empty, abtest only when it is absent,
        // and r_switch "1" when the recommend switch is on; unparsable JSON is left as it is.
        if (mVVData != null)
        {
            String vvDataExt = (String)mVVData.indexedParams.get(Integer.valueOf(83));
            if (vvDataExt == null) {
                vvDataExt = "";
            }
            if (!TextUtils.isEmpty(vvDataExt))
            {
                try
                {
                    JSONObject object = new JSONObject(vvDataExt);
                    if (TextUtils.isEmpty(object.optString("grpid")))
                    {
                        ICommonParameter instance = PlayerParams.params;
                        skipoe = instance == null ? "" : instance.getGrpId();
                        object.put("grpid", skipoe);
                    }
                    if (object.optString("abtest", null) == null)
                    {
                        ICommonParameter instance2 = PlayerParams.params;
                        skipoe = instance2 == null ? "" : instance2.getAbtest();
                        object.put("abtest", skipoe);
                    }
                    if (QyContext.getRecommendSwitch()) {
                        object.put("r_switch", "1");
                    }
                    String newVvDataExt = object.toString();
                    if (!TextUtils.isEmpty(newVvDataExt)) {
                        mVVData.indexedParams.put(Integer.valueOf(83), newVvDataExt);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Load-time reporting. When key 23 is not positive and the create time is known, the wait
        // since the collector was created is stored instead. If sampling allows and that wait is
        // at least the threshold times 1000 ms, a kind-2 error log is sent; for example, threshold
        // 8 means 8000 ms. Otherwise a load time at or above that limit sends a kind-3 log
        // covering the doPlay to movieStart events.
        VvParamCollector vvDataBackUp = mVVData;
        String loadTime = retrieve(23);
        long loadTimeMillis = NumberUtils.toLong(0L, loadTime);
        if ((loadTimeMillis <= 0L) && (mVVData != null) && (mVVData.createTime > 0L))
        {
            long waitTime = System.currentTimeMillis() - mVVData.createTime;
            updateVVData(23, waitTime + "");
            PlayerLog.logInfo("PLAY_SDK_VV", TAG, "loadTime invalid and use full wait time. loadTime:", Long.valueOf(loadTimeMillis), "; waitTime:", Long.valueOf(waitTime));


            long startTime = vvDataBackUp.createTime;
            long endTime = System.currentTimeMillis();
            if (playerInfo != null)
            {
                QyContext.getAppContext();
                if ((PlayErrorReporter.shouldSample()) && !(endTime - startTime < 1000.0F * PlayerSwitches.getMovieStartTimeThreshold()))
                {
                    // Key 22 parsed as 1 is passed as the offline flag, and key 49 as the error
                    // message.
                    boolean isPlayOfflineVideo = NumberUtils.toInt(0, retrieve(22)) == 1;
                    String errorMsg = retrieve(49);
                    PlayErrorReporter.sendPlayErrorLog(playerInfo, isPlayOfflineVideo, startTime, endTime, retrieve(20), errorMsg, 2);
                }
            }
        }
        else if (loadTimeMillis >= 1000.0F * PlayerSwitches.getMovieStartTimeThreshold())
        {
            QyContext.getAppContext();
            if (PlayErrorReporter.shouldSample()) {
                if (mPlayStateHolder != null)
                {
                    PlayerEventRecorder2 eventRecorder = (PlayerEventRecorder2)mPlayStateHolder.player.eventRecorder;
                    PlayerEvent2 doPlayEvent = (PlayerEvent2)eventRecorder.eventMap.get("doPlay");
                    // A missing doPlay or movieStart event is passed as time 0.
                    long doPlayTime = doPlayEvent != null ? doPlayEvent.timeMillis : 0L;
                    PlayerEvent2 movieStartEvent = (PlayerEvent2)eventRecorder.eventMap.get("movieStart");
                    long movieStartTime = movieStartEvent != null ? movieStartEvent.timeMillis : 0L;
                    boolean isPlayOfflineVideo = NumberUtils.toInt(0, retrieve(22)) == 1;
                    String errorMsg = retrieve(49);
                    PlayErrorReporter.sendPlayErrorLog(playerInfo, isPlayOfflineVideo, doPlayTime, movieStartTime, retrieve(20), errorMsg, 3);
                }
            }
        }
        // Runs after the error logs above, so they see key 49 before it is filled with "-101-1-".
        if ((NumberUtils.toInt(0, retrieve(22)) == 0) &&
                ((TextUtils.isEmpty(retrieve(49))) || ("0".equals(retrieve(49)))))
        {
            int i = 49;
            String str = "-101-1-";
            updateVVData(i, str);
        }
        // The end digit is appended to the begin digit; for example begin "0" with isOE true gives
        // "01". These writes must happen before mVVData is cleared below.
        String skipoe_temp = retrieve2("skipoe");

        updateVV2Data("skipoe", skipoe_temp + (isOE ? "1" : "0"));
        updateVV2NewData("skipoe", skipoe_temp + (isOE ? "1" : "0"));
        PlayerLog.logInfoText("AppLaunchPingback", " >>VV uploadVVDataOnEndPlayVideo:" + duration);
        // The collector is detached before the config checks, so the session ends even when
        // uploads are turned off, and any later update or end call finds null.
        VvParamCollector vvData = mVVData;
        mVVData = null;
        if (vvData == null)
        {
            PlayerLog.logError("PLAY_SDK_VV", TAG, "vvData had been upload.");
            return;
        }
        String vv2Id = vvData.v2Id;
        ConcurrentHashMap<Integer, String> vvData2Map = vvData.indexedParams;
        String vvId = vvData.vvId;
        // When VV upload is turned off, the data is dropped without sending anything, and the ids
        // registered at begin stay in VVMemoryRepository.
        if ((statisticsConfig != null) && (!statisticsConfig.isNeedUploadVV()))
        {
            PlayerLog.logWarn("PLAY_SDK_VV", TAG, "sdk user doesn't need upload vvData.");
            return;
        }
        // The listener passed at end replaces the one from begin, so the final big-core pingback
        // goes to the current media player.
        vvData.playerInfo = playerInfo2;
        if ((vvData2Map != null) && (vvData.playerInfo != null))
        {
            ConcurrentHashMap<Integer, String> stringVVDataMap = new ConcurrentHashMap();
            stringVVDataMap.putAll(vvData2Map);
        }
        sendVv2Info(vvData, playerInfo2);
        // For lazy-cat videos nothing else is uploaded here. If a cache exists for this tvId, this
        // session's key 43 is added to it and its vv and vv2 ids are unregistered. Otherwise,
        // unless this controller already uploaded a cache for the tvId, this session becomes that
        // cache. The qos error pingback and cleanup below are skipped.
        if (isLazyCatVideo(statisticsConfig))
        {
            if ((playerInfo != null) && (playerInfo.getVideoInfo() != null))
            {
                String tvId = playerInfo.getVideoInfo().getId();
                if (VVMemoryRepository.containsLazyCatTvId(tvId))
                {
                    String cacheVvId = VVMemoryRepository.getLazyCatVvId(tvId);
                    if (VVMemoryRepository.containsLazyCatVVId(cacheVvId))
                    {
                        VVMemoryRepository.removeVvId(vvId);
                        VVMemoryRepository.removeVvId(vv2Id);
                        ConcurrentHashMap<Integer, String> cacheMap = VVMemoryRepository.getLazyCatVideoVV(cacheVvId);
                        sumPlayTime(cacheMap, vvData2Map);
                        VVMemoryRepository.saveLazyCatVideoVV(cacheVvId, cacheMap);
                    }
                }
                else if (!mLazyCatVvIdMap.containsKey(tvId))
                {
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; saveLazyCatVvId vvId=", vvId, ", tvId=", tvId);
                    VVMemoryRepository.lazyCatTvIdToVvId.put(tvId, vvId);
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; saveLazyCatVvId vv2Id=", vv2Id, ", tvId=", tvId);
                    VVMemoryRepository.vv2Ids.put(tvId, vv2Id);

                    VVMemoryRepository.saveLazyCatVideoVV(vvId, vvData2Map);
                }
            }
            return;
        }
        // isNeedUploadOldVV only decides whether the vv id is unregistered; the vv2 params below
        // are built in both cases.
        if ((statisticsConfig == null) || (statisticsConfig.isNeedUploadOldVV()))
        {
            VVMemoryRepository.removeVvId(vvId);
        }
        else
        {
            PlayerLog.logWarn("PLAY_SDK_VV", TAG, "sdk user doesn't need upload old vv.");
        }
        ConcurrentHashMap<String, String> vvMap1 = vvData.buildVv2Params("uploadVV2");
        ConcurrentHashMap<String, String> error;
        // The vv2 params are posted only when new VV upload is allowed, and a null config allows
        // it.
        if ((statisticsConfig == null) || (statisticsConfig.isNeedUploadNewVV()))
        {
            PlayerLog.logDebugText("PLAY_SDK_VV", "begin to post vv2 request, vvString");

            PingbackAndCacheTask vv2PingbackTask = new PingbackAndCacheTask(vv2Id, vvMap1);
            JobManagerUtils.postRunnable(vv2PingbackTask, "VV2LogPingback");
        }
        else
        {
            PlayerLog.logWarn("PLAY_SDK_VV", TAG, "sdk user doesn't need upload new VV.");
        }

        // The play error params are sent as a guaranteed qos pingback with t set to "0" in every
        // non-lazy-cat case. The qos id is then unregistered and removed from the pause store, so
        // sendNotYetUploadStatisticsIfNecessary does not send it again.
        error = vvData.buildPlayErrorParams("uploadPlayErrorVV");

        PingbackMaker.qos("", error, 0L).addParam("t", "0").setGuaranteed(true).send();
        String qosId = vvData.qosId;
        VVMemoryRepository.removeVvId(qosId);
        VVSPRepository.deletePauseVV(qosId);
    }

    /**
     * On stop only lazy-cat videos act, uploading any cached data for their tvId; position and
     * duration are not used.
     */
    @Override
    public final void saveVVDataOnActivityStop(PlayerInfo playerInfo, long positionMs, long duration, QYPlayerStatisticsConfig statisticsConfig)
    {
        if (isLazyCatVideo(statisticsConfig)) {
            uploadLazyCatVV(playerInfo);
        }
    }

    /**
     * Stores the session on pause so sendNotYetUploadStatisticsIfNecessary can send it later if it
     * is never uploaded. Unlike the end path, a null config counts as disabled here. For lazy-cat
     * videos, an existing cache gets this session's key 43 added and is saved under the tvId's vv2
     * id. Without a cache, and if the tvId was not uploaded by this controller, this session
     * becomes the cache and nothing is saved. All other cases go through savePauseVVs.
     */
    @Override
    public final void saveVVDataOnActivityPause(PlayerInfo playerInfo, long positionMs, long duration, QYPlayerStatisticsConfig statisticsConfig)
    {
        boolean isNeedUploadVV = (mVVData != null) && (statisticsConfig != null) && (statisticsConfig.isNeedUploadVV());
        if (isNeedUploadVV)
        {
            if (positionMs > 0L) {
                updateVVData(25, positionMs + "");
            }
            updateVVData(43, duration + "");
            PlayerLog.logInfoText("AppLaunchPingback", ">>VV saveVVDataOnActivityPause:" + duration);
        }
        if (isNeedUploadVV)
        {
            if (isLazyCatVideo(statisticsConfig))
            {
                String tvId = playerInfo.getVideoInfo().getId();
                if (VVMemoryRepository.containsLazyCatTvId(tvId))
                {
                    String cacheVvId = VVMemoryRepository.getLazyCatVvId(tvId);
                    if (VVMemoryRepository.containsLazyCatVVId(cacheVvId))
                    {
                        ConcurrentHashMap<Integer, String> cacheMap = VVMemoryRepository.getLazyCatVideoVV(cacheVvId);
                        sumPlayTime(cacheMap, mVVData.indexedParams);
                        // The cache is converted with the "ActivityPause" label and saved as JSON
                        // under the vv2 id stored for the tvId, not under this session's vv2 id.
                        ConcurrentHashMap<String, String> cacheParamMap = VvParamsUtils.buildVvParams("ActivityPause", cacheMap);
                        JSONObject json = new JSONObject(cacheParamMap);
                        PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; getLazyCatVvId tvId=", tvId);
                        String vv2Id = VVMemoryRepository.vv2Ids.get(tvId);
                        Boolean result = VVSPRepository.savePauseVV(vv2Id, json.toString());
                        PlayerLog.logInfo("PLAY_SDK_VV", TAG, "; save saveLazyCatVVLogOnPause onActivityPause, success=", result, ", vv2Id=", vv2Id, ", vvInfo=", json.toString());
                    }
                    else
                    {
                        savePauseVVs(isNeedUploadVV, statisticsConfig);
                    }
                }
                else if (!mLazyCatVvIdMap.containsKey(tvId))
                {
                    String vvId = mVVData.vvId;
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; saveLazyCatVvId vvId=", vvId, ", tvId=", tvId);
                    VVMemoryRepository.lazyCatTvIdToVvId.put(tvId, vvId);
                    String vv2Id = mVVData.v2Id;
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; saveLazyCatVvId vv2Id=", vv2Id, ", tvId=", tvId);
                    VVMemoryRepository.vv2Ids.put(tvId, vv2Id);
                    VvParamCollector vvData = mVVData;
                    VVMemoryRepository.saveLazyCatVideoVV(vvData.vvId, vvData.indexedParams);
                }
            }
            else
            {
                savePauseVVs(isNeedUploadVV, statisticsConfig);
            }
        }
        else
        {
            savePauseVVs(isNeedUploadVV, statisticsConfig);
        }
    }

    /**
     * Saves the vv2 params under the vv2 id and the play error params under the qos id as JSON
     * strings. Both need isNeedUploadVV and new VV upload allowed, where a null config allows it.
     * Callers pass isNeedUploadVV false whenever mVVData is null, which keeps both builds off a
     * null collector.
     */
    public final void savePauseVVs(boolean isNeedUploadVV, QYPlayerStatisticsConfig statisticsConfig)
    {
        if ((isNeedUploadVV) && ((statisticsConfig == null) || (statisticsConfig.isNeedUploadNewVV())))
        {
            ConcurrentHashMap<String, String> cacheVv2Map = mVVData.buildVv2Params("ActivityPause");
            String vv2Id = mVVData.v2Id;
            JSONObject json = new JSONObject(cacheVv2Map);
            Boolean result = VVSPRepository.savePauseVV(vv2Id, json.toString());
            PlayerLog.logInfo("PLAY_SDK_VV", TAG, "; save pauseVV2 onActivityPause, success=", result, ", vvId=", vv2Id, ", vvInfo=", json.toString());
        }
        else
        {
            PlayerLog.logInfo("PLAY_SDK_VV", TAG, " doesn't save pauseVV2 onActivityPause, reason = {isNeedUploadVV2=", Boolean.FALSE, ", mVVData=", mVVData, "}.");
        }
        if ((isNeedUploadVV) && ((statisticsConfig == null) || (statisticsConfig.isNeedUploadNewVV())))
        {
            ConcurrentHashMap<String, String> cacheVvMap = mVVData.buildPlayErrorParams("ActivityPause");
            String qosId = mVVData.qosId;
            JSONObject json = new JSONObject(cacheVvMap);
            Boolean result = VVSPRepository.savePauseVV(qosId, json.toString());
            PlayerLog.logInfo("PLAY_SDK_VV", TAG, "; save pauseQosVV onActivityPause, success=", result, ", qosId=", qosId, ", vvInfo=", json.toString());
        }
        else
        {
            PlayerLog.logInfo("PLAY_SDK_VV", TAG, " doesn't save pauseQosVV onActivityPause, reason = {isNeedUploadVV2=", Boolean.FALSE, ", mVVData=", mVVData, "}.");
        }
    }

    /**
     * Sends the "2" player pingback from the new-VV params, with tm, kd_tm, any videoHzMap entries
     * and preview_tm; a positive position also goes into carriedParams as pt. preview_tm carries
     * the preview time only once and is written empty afterwards, so later count-down pingbacks of
     * the session do not repeat it. The collector stays attached.
     */
    @Override
    public final void uploadCountDownVV(PlayerInfo playerInfo, long positionMs, long duration, QYPlayerStatisticsConfig statisticsConfig, boolean isSubtitleClosed, StatisticsListener playerInfo2, boolean isOE, long kd_tm, HashMap<String, Integer> videoHzMap)
    {
        if (mVVData == null)
        {
            PlayerLog.logDebugText("PLAY_SDK_VV", "uploadCountDownVV begin to post start play log (t=2), mVVData is null");
            return;
        }
        mVVData.updateVvNewParam("tm", duration + "");
        mVVData.updateVvNewParam("kd_tm", kd_tm + "");
        if (mPreviewTime > 0L)
        {
            mVVData.updateVvNewParam("preview_tm", mPreviewTime + "");
            mPreviewTime = 0L;
        }
        else
        {
            ConcurrentHashMap<String, String> vvData2Map = mVVData.vvNewParams;
            String trackType = "preview_tm";
            String trackValue = "";
            if (!TextUtils.isEmpty(trackType))
            {
                DebugLog.debugFormat("PLAY_SDK_VV", "updateVV2NewData key: ", trackType, " from ", vvData2Map.get(trackType), " to ", trackValue);
                vvData2Map.put(trackType, trackValue);
            }
        }
        if (positionMs > 0L) {
            updateVV2BizNewData("pt", positionMs + "");
        }
        if (videoHzMap != null)
        {
            for (Map.Entry<String, Integer> entry : videoHzMap.entrySet()) {
                mVVData.updateVvNewParam(entry.getKey(), entry.getValue() + "");
            }
        }

        VvParamCollector vvData = mVVData;
        if (vvData != null)
        {
            ConcurrentHashMap<String, String> mCountDownParams = vvData.buildVvNewParams("upload_count_down_vv");
            // An empty build sends nothing.
            if (!mCountDownParams.isEmpty())
            {
                PlayerLog.logInfo("PLAY_SDK_VV", "begin to post start play log (t=2) tm=", mCountDownParams.get("tm"), " audioTime=", mCountDownParams.get("audio_tm"), " backgroundAudioTime=", mCountDownParams.get("audiotm"));
                JobManagerUtils.postRunnable(new PlayerVvPingbackTask(mCountDownParams), 1, 0L, "", "upload-count-down-video-log");
            }
        }
    }

    /**
     * Posts the "15" player pingback from the new-VV params when VV upload is allowed (a null
     * config allows it) and a session is active; an empty build sends nothing.
     */
    @Override
    public final void uploadBeginPlayVV(QYPlayerStatisticsConfig statisticsConfig)
    {
        if ((statisticsConfig == null) || (statisticsConfig.isNeedUploadVV()))
        {
            if (mVVData != null)
            {
                ConcurrentHashMap<String, String> mBeginPlayParams = mVVData.buildVvNewParams("upload_begin_play_vv");
                if (!mBeginPlayParams.isEmpty())
                {
                    PlayerLog.logDebugText("PLAY_SDK_VV", "begin to post start play log (t=15)");
                    PlayerVv15PingbackTask vv15PingbackTask = new PlayerVv15PingbackTask(mBeginPlayParams);
                    JobManagerUtils.postRunnable(vv15PingbackTask, 1, 0L, "", "upload-start-video-log");
                }
            }
        }
    }

    /**
     * Does the same as the stop handler: uploads cached lazy-cat data for the video's tvId.
     */
    @Override
    public final void uploadLazyCatVideoVVLog(PlayerInfo playerInfo, long positionMs, long duration, QYPlayerStatisticsConfig statisticsConfig)
    {
        if (isLazyCatVideo(statisticsConfig)) {
            uploadLazyCatVV(playerInfo);
        }
    }

    /**
     * Takes the cached lazy-cat session for this tvId out of VVMemoryRepository: its id is
     * unregistered and its tvId mapping and cached map are removed. It records the tvId in
     * mLazyCatVvIdMap so this controller does not start a new cache for it, and posts the
     * converted params with the vv2 id through CachedPingbackTask. Nothing happens when
     * playerInfo, its video info or the cache is missing. The vv2Ids entry is only read, not
     * removed.
     */
    public final void uploadLazyCatVV(PlayerInfo playerInfo)
    {
        if ((playerInfo != null) && (playerInfo.getVideoInfo() != null))
        {
            String tvId = playerInfo.getVideoInfo().getId();
            if (VVMemoryRepository.containsLazyCatTvId(tvId))
            {
                String cacheVvId = VVMemoryRepository.getLazyCatVvId(tvId);
                if (VVMemoryRepository.containsLazyCatVVId(cacheVvId))
                {
                    ConcurrentHashMap<Integer, String> cacheMap = VVMemoryRepository.getLazyCatVideoVV(cacheVvId);
                    VVMemoryRepository.removeVvId(cacheVvId);
                    ConcurrentHashMap<String, String> lazyCatVvIds = VVMemoryRepository.lazyCatTvIdToVvId;
                    if (lazyCatVvIds.containsKey(tvId)) {
                        lazyCatVvIds.remove(tvId);
                    }
                    ConcurrentHashMap<String, ConcurrentHashMap<Integer, String>> lazyCatVideoVVs = VVMemoryRepository.lazyCatVideoVVMap;
                    if (lazyCatVideoVVs.containsKey(cacheVvId)) {
                        lazyCatVideoVVs.remove(cacheVvId);
                    }
                    mLazyCatVvIdMap.put(tvId, cacheVvId);
                    ConcurrentHashMap<String, String> cacheParamMap = VvParamsUtils.buildVvParams("uploadLazyCatVV2", cacheMap);
                    PlayerLog.logDebug("PLAY_SDK_VV", "VVMemoryRepository", "; getLazyCatVvId tvId=", tvId);
                    String vv2Id = VVMemoryRepository.vv2Ids.get(tvId);
                    PlayerLog.logDebugText("PLAY_SDK_VV", "begin to post lazycat vv2 request, vvString");
                    CachedPingbackTask lazyCatPingbackTask = new CachedPingbackTask(vv2Id, tvId, cacheParamMap);
                    JobManagerUtils.postRunnable(lazyCatPingbackTask, "LazyCat VV2LogPingback");
                }
            }
        }
    }

    /**
     * Returns the indexed value, or "" when it is absent or no session is active; key 23 is logged
     * at info level and all other keys at debug level.
     */
    @Override
    public final String retrieve(int key)
    {
        String value = "";
        if (mVVData != null)
        {
            String vvValue = (String)mVVData.indexedParams.get(key);
            if (vvValue != null) {
                value = vvValue;
            }
            if (key == 23) {
                PlayerLog.logInfo("PLAY_SDK_VV", TAG, "; retrieve vv data, key=", Integer.valueOf(key), ", value=", value);
            } else {
                PlayerLog.logDebug("PLAY_SDK_VV", TAG, "; retrieve vv data, key=", Integer.valueOf(key), ", value=", value);
            }
        }
        return value;
    }

    /**
     * Same lookup against sharedParams, the map updateVV2Data writes through putSharedParam.
     */
    @Override
    public final String retrieve2(String key)
    {
        String value = "";
        if (mVVData != null)
        {
            String vvValue = (String)mVVData.sharedParams.get(key);
            if (vvValue != null) {
                value = vvValue;
            }
            PlayerLog.logDebug("PLAY_SDK_VV", TAG, "; retrieve vv2 data, key=", key, ", value=", value);
        }
        return value;
    }

    /**
     * Same lookup against extraParams, which updateBizVV2Data and the begin VV2 map fill.
     */
    @Override
    @NonNull
    public final String retrieveBiz2(String key)
    {
        String value = "";
        if (mVVData != null)
        {
            String vvValue = (String)mVVData.extraParams.get(key);
            if (vvValue != null) {
                value = vvValue;
            }
            PlayerLog.logDebug("PLAY_SDK_VV", TAG, "; retrieve vv2 biz data, key=", key, ", value=", value);
        }
        return value;
    }

    /**
     * Returns "" when there is no session, no carried map or an empty key; otherwise returns the
     * stored value, which is null when the key was never set.
     */
    @Override
    public final String retrieve2BizNew(String key)
    {
        String value = "";
        if ((mVVData != null) && (mVVData.carriedParams != null) && (!TextUtils.isEmpty(key))) {
            value = (String)mVVData.carriedParams.get(key);
        }
        return value;
    }

    /**
     * Key 61 is merged directly without the verbose log; every other key, 83 included, goes
     * through updateVVData(int, String), which merges 83 as JSON.
     */
    @Override
    public final void updateVVData(SparseArray<String> extraInfo)
    {
        if (extraInfo != null)
        {
            int size = extraInfo.size();
            for (int i = 0; i < size; i++)
            {
                int key = extraInfo.keyAt(i);
                String value = extraInfo.valueAt(i);
                if (key == 61)
                {
                    if (mVVData != null) {
                        mVVData.mergeParamJson(key, value);
                    }
                }
                else {
                    updateVVData(key, value);
                }
            }
        }
    }

    /**
     * Keys 83 and 61 are merged into JSON by the collector whatever the value. Other keys are
     * stored only when the value is non-empty, so an empty or null value never clears an earlier
     * one; for example, writing "5" and then "" to key 25 leaves "5".
     */
    @Override
    public final void updateVVData(int key, String value)
    {
        if (mVVData != null)
        {
            if ((key == 83) || (key == 61)) {
                mVVData.mergeParamJson(key, value);
            } else if (!TextUtils.isEmpty(value)) {
                mVVData.indexedParams.put(key, value);
            }
            if (DebugLog.enabled) {
                PlayerLog.logVerboseText("PLAY_SDK_VV", String.format("%s key = %d, value = %s", new Object[] { TAG, Integer.valueOf(key), value }));
            }
        }
    }

    /**
     * The key must be non-empty and the value non-null; an empty value is stored and replaces an
     * earlier one.
     */
    @Override
    public final void updateVV2BizNewData(String key, String value)
    {
        if ((mVVData != null) && (!TextUtils.isEmpty(key)) && (value != null)) {
            mVVData.carriedParams.put(key, value);
        }
    }

    /**
     * Ignores empty keys or values; the custom map is created on first use with an initial
     * capacity of 6.
     */
    @Override
    public final void updateQosData(String trackType, String trackValue)
    {
        if ((mVVData != null) && (!StringUtils.isEmpty(trackType)) && (!StringUtils.isEmpty(trackValue)))
        {
            if (mVVData.customParams == null) {
                mVVData.customParams = new ConcurrentHashMap<>(6);
            }
            mVVData.customParams.put(trackType, trackValue);
        }
    }

    /**
     * Delegates to putSharedParam with no checks here on the key or value.
     */
    @Override
    public final void updateVV2Data(String key, String value)
    {
        if (mVVData != null) {
            mVVData.putSharedParam(key, value);
        }
    }

    /**
     * Same rule as updateVV2BizNewData, but writes to extraParams, which retrieveBiz2 reads.
     */
    @Override
    public final void updateBizVV2Data(String key, String value)
    {
        if (mVVData != null)
        {
            if ((!TextUtils.isEmpty(key)) && (value != null)) {
                mVVData.extraParams.put(key, value);
            }
        }
    }

    @Override
    public final void updateVV2NewData(String key, String value)
    {
        if (mVVData != null) {
            mVVData.updateVvNewParam(key, value);
        }
    }

    /**
     * Only clears open buffer start times; the collector is left as it is, and an interval that is
     * open at release is never reported, because recordBufferEnd then finds no start.
     */
    @Override
    public final void release()
    {
        mBufferStartTime.clear();
    }
}
