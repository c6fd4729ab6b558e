/*
 * Turns one play request (PlayData plus optional PlayerInfo, display string, control and ad
 * configs) into a PlayerParams object for the player core. buildPlayParams first settles whether
 * the video is online, then uses that and the play address to derive the address type, the id and
 * the index. It then assembles a query-style vrs parameter string and an extend-info JSON string,
 * calling addSpldcdParam on the JSON before serialising it.
 */
package playback.params;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import java.util.HashMap;

import app.config2.ClientConfig;
import app.plugin.instrument.InstrumentationHolder;
import playercore.PlayerCore;
import player.log.PlayerLog;
import player.audio.PlayerParams;
import player.QosReporter;

import org.teldetix.video.mode.PlayData;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;

public final class PlayParamsBuilder {

    /**
     * Static, so one value is shared by every caller in the process; it starts as the empty
     * string.
     */
    public static String businessUser4Hcdn = "";

    /**
     * Adds "spldcd": 1 to the given JSON only when all three checks hold: the client config
     * reports type one, lazy loading is set for cold-start play, and that lazy load has not
     * succeeded yet. In every other case the object is left as it was. A JSONException from put is
     * printed and swallowed, so the caller never sees it.
     */
    public static void addSpldcdParam(JSONObject outObj) {
        boolean useInstrument = ClientConfig.getInstance().isTypeOne();
        boolean isFusionColdStart = DLController.getInstance().isLazyLoadCupidOnColdStartPlay();
        boolean isLoadSuc = DLController.getInstance().isLazyLoadCupidSuccess();
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " QYPlayerMovieUtils addSpldcdParams coldStartPlay = ", useInstrument, " lazyLoadCupidOnColdStartPlay = ", isFusionColdStart
                , " lazyLoadCupidSuccess = ", isLoadSuc);
        if (useInstrument && isFusionColdStart && !isLoadSuc) {
            try {
                outObj.put("spldcd", 1);
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " QYPlayerMovieUtils addSpldcdParams SPLDCD 1 ");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * playData must be non-null because it is read on the first line. playerInfo, displayInfo,
     * controlConfig and adConfig may be null, and each null makes its values fall back to
     * defaults: ids come from playData, flags become false and the ad offset becomes 0.
     */
    public static PlayerParams buildPlayParams(String sgtiId, int cupidVvId, PlayData playData, PlayerInfo playerInfo,
                                               String displayInfo, QYPlayerControlConfig controlConfig,
                                               QYPlayerADConfig adConfig) {
        int mPlayParamsVCodeRate = playData.getFrameRate();
        // Negative apDl values are clamped to 0.
        int mPlayParamsApdl = playData.getApDl() > 0 ? playData.getApDl() : 0;
        // Online status comes from playerInfo when present, otherwise from playData. It later
        // picks the index, the offline flags and the default audio type.
        boolean isOnline = playerInfo != null ? PlayerInfoUtils.isOnlineVideo(playerInfo) : PlayDataUtils.isOnlineVideo(playData);
        String mPlayParamsPlayAddress = playData.getPlayAddress();
        int playAddressType = playData.getPlayAddressType();
        // Normalises the address type. With a non-empty address, type 100 or any value at or below
        // 0 becomes 1, and other values pass through. With no address the type is 5 when ctype is
        // 3, else 1. For example, an address with type 100 gives 1, and an empty address with
        // ctype 3 gives 5.
        if (!TextUtils.isEmpty(mPlayParamsPlayAddress)) {
            if (playAddressType == 100 || playAddressType <= 0) {
                playAddressType = 1;
            }
        } else {
            playAddressType = playData.getCtype() == 3 ? 5 : 1;
        }
        String identity;
        int mPlayParamsAssignTvidOrVid;
        // With playerInfo and type 5, the id comes from playerInfo unless playData has a non-empty
        // tvId, and the index is 2 online or 8 offline. In every other case the id is playData's
        // tvId and the index is 1 online or 8 offline.
        if (playerInfo != null) {
            identity = PlayerInfoUtils.getTvId(playerInfo);
            if (playAddressType == 5) {
                String dataTvId = playData.getTvId();
                if (!TextUtils.isEmpty(dataTvId)) {
                    identity = dataTvId;
                }
                mPlayParamsAssignTvidOrVid = isOnline ? 2 : 8;
            } else {
                identity = playData.getTvId();
                mPlayParamsAssignTvidOrVid = isOnline ? 1 : 8;
            }
        } else {
            identity = playData.getTvId();
            mPlayParamsAssignTvidOrVid = isOnline ? 1 : 8;
        }
        // An explicit index in playData overrides the derived one; -1 means none was set.
        mPlayParamsAssignTvidOrVid = playData.getAssignTvidOrVid() != -1 ? playData.getAssignTvidOrVid() : mPlayParamsAssignTvidOrVid;
        // Tests the raw type from playData, not the normalised one. A raw type of 100 therefore
        // sends an empty address, even though the type itself was turned into 1 above.
        if (playData.getPlayAddressType() == 100) {
            mPlayParamsPlayAddress = "";
        } else {
            mPlayParamsPlayAddress = playData.getPlayAddress();
        }
        boolean mPlayParamsLocal2 = !isOnline;
        // Set only for offline playback of an item whose vipVideo value is non-zero.
        boolean mOfflineSurfix2 = !isOnline && playData.getVipVideo() != 0;
        int mPlayParamsHdrType = playData.getHdrType();
        int mPlayParamsGra = playData.getBr();
        long mPlayParamsTime = playData.getPlayTime();
        int mPlayParamsBitRate = playData.getBitRate();
        // Keeps the caller's id when given; a null or empty id makes QosReporter build a new one.
        String string = TextUtils.isEmpty(sgtiId) ? QosReporter.buildSgtiId() : sgtiId;
        int audioType = playData.getAudioType();
        // Offline items with audio type 0 get type 2; online items keep playData's value.
        if (!isOnline && playData.getAudioType() == 0) {
            audioType = 2;
        }
        int mPlayParamsAudioType = audioType;
        int mPlayParamsAudioChannelType = playData.getAudioChannelType();
        int mPlayParamsAudioLang = playData.getAudioLang();
        int mPlayParamsSubtitlelang = playData.getSubtitleLang();
        boolean mPlayParamsAutoSkipTitle = controlConfig != null && controlConfig.isAutoSkipTitle();
        boolean mPlayParamsAutoSkipTraile = controlConfig != null && controlConfig.isAutoSkipTrailer();
        boolean mPlayParamsLoopPlay = controlConfig != null && controlConfig.getLoopPlay();
        boolean mPlayParamsPreferByCloudConfig = controlConfig != null && controlConfig.isPreferDecByCfg();
        boolean mPlayParamsFastLive = playData.isFastLive();
        HashMap<Integer, String> mCmdBeforePrepareMovie = playData.getCmdBeforePrepareMovie();
        boolean isAdLeft;
        // The ad ratio is used only when adConfig exists and the ratio is positive. Otherwise it
        // is 0, so the next block never reads a null adConfig.
        if (adConfig != null && adConfig.getAdLeftOffsetRatio() > 0) {
            isAdLeft = true;
        } else {
            isAdLeft = false;
        }
        double mPlayParamsLeftOffsetRatio;
        if (isAdLeft) {
            mPlayParamsLeftOffsetRatio = adConfig.getAdLeftOffsetRatio();
        } else {
            mPlayParamsLeftOffsetRatio = 0;
        }
        // Base query string su=..&applang=..&dr=..&np=.., with dr taken from the hdr type.
        StringBuilder vrsParamsStr = new StringBuilder("su=").append(playData.getSu()).append("&applang=")
                .append(playData.getAppLang()).append("&dr=").append(playData.getHdrType()).append("&np=");
        playData.isMicroVideo();
        // np is 15 when the player core is present, else 1
        String mPlayParamsParams = vrsParamsStr.append(PlayerCore.instance != null ? 15 : 1).toString();
        // Parts join in a fixed order: the base, then playData's own vrs param, then from_type and
        // from_sub_type when statistics exist, and finally displayInfo placed in front. For
        // example, displayInfo "a=1" and vrs param "b=2" give "a=1&su=...&b=2".
        if (!TextUtils.isEmpty(playData.getVrsParam())) {
            mPlayParamsParams = mPlayParamsParams + "&" + playData.getVrsParam();
        }
        if (playData.getPlayerStatistics() != null) {
            mPlayParamsParams = mPlayParamsParams + "&from_type=" + playData.getPlayerStatistics().getFromType()
                    + "&from_sub_type=" + playData.getPlayerStatistics().getFromSubType();
        }
        if (!TextUtils.isEmpty(displayInfo)) {
            mPlayParamsParams = displayInfo + "&" + mPlayParamsParams;
        }
        // The rule id stays null unless k_from is non-empty.
        String mPlayParamsRuleId = null;
        String kFrom = playData.getK_from();
        if (!TextUtils.isEmpty(kFrom)) {
            mPlayParamsRuleId = kFrom;
        }
        String extendInfo = playData.getExtend_info();
        String extJSONStrTemp;
        // Starts from playData's extend-info JSON, or an empty object when there is none. A
        // malformed string throws here and makes extendInfo null for the whole request, rather
        // than dropping only the bad part.
        try {
            JSONObject jsonObjectExtInfo;
            if (TextUtils.isEmpty(extendInfo)) {
                jsonObjectExtInfo = new JSONObject();
            } else {
                jsonObjectExtInfo = new JSONObject(extendInfo);
            }
            // Copied in only when a control config exists; keys already present under these names
            // are overwritten.
            if (controlConfig != null) {
                jsonObjectExtInfo.put("only_play_audio", controlConfig.getOnlyPlayAudio());
                jsonObjectExtInfo.put("support_qibubble", controlConfig.getSupportBubble());
                jsonObjectExtInfo.put("support_pre_qibubble", controlConfig.getSupportPreBubble());
            }
            if (!TextUtils.isEmpty(playData.getPlayBusinessScene())) {
                // The scene name is stored with the prefix js_gh_.
                jsonObjectExtInfo.put("play_source", "js_gh_" + playData.getPlayBusinessScene());
            }
            // vi_cache is set only for micro videos that also support that cache.
            if (playData.isMicroVideo() && playData.isSupportMicroViCache()) {
                jsonObjectExtInfo.put("vi_cache", 1);
            }
            // Must run before toString, so that the spldcd flag ends up in the serialised string.
            addSpldcdParam(jsonObjectExtInfo);
            extJSONStrTemp = jsonObjectExtInfo.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            extJSONStrTemp = null;
        }
        // Copies each derived value into a fresh PlayerParams. Which field carries which value is
        // fixed by this mapping, so the reader of PlayerParams must look for each value in the
        // same field.
        PlayerParams playerParams = new PlayerParams();
        playerParams.address = mPlayParamsPlayAddress;
        playerParams.tvId = identity;
        playerParams.startTime = mPlayParamsTime;
        playerParams.extendInfo = extJSONStrTemp;
        playerParams.cupidVvId = cupidVvId;
        playerParams.videoOffline = mPlayParamsLocal2;
        playerParams.needQsvAuth = mOfflineSurfix2;
        playerParams.type = playAddressType;
        playerParams.index = mPlayParamsAssignTvidOrVid;
        playerParams.audioType = mPlayParamsAudioType;
        playerParams.bitStream = mPlayParamsBitRate;
        playerParams.signature = string;
        playerParams.vrsParam = mPlayParamsParams;
        playerParams.ruleId = mPlayParamsRuleId;
        playerParams.bufferSize = mPlayParamsAudioChannelType;
        playerParams.retryCount = mPlayParamsAudioLang;
        playerParams.startPos = mPlayParamsHdrType;
        playerParams.autoSkipTitle = mPlayParamsAutoSkipTitle;
        playerParams.autoSkipTail = mPlayParamsAutoSkipTraile;
        playerParams.stepSize = mPlayParamsSubtitlelang;
        playerParams.frameRate = mPlayParamsVCodeRate;
        playerParams.maxLevel = mPlayParamsApdl;
        playerParams.endPos = mPlayParamsGra;
        playerParams.loopPlay = mPlayParamsLoopPlay;
        playerParams.preferDecByCfg = mPlayParamsPreferByCloudConfig;
        playerParams.adLeftOffsetRatio = mPlayParamsLeftOffsetRatio;
        playerParams.fastLive = mPlayParamsFastLive;
        playerParams.extraParams = mCmdBeforePrepareMovie;
        return playerParams;
    }

    public static void checkPlayerSdk() {
        if (InstrumentationHolder.getConfig() != null) {
            InstrumentationHolder.getConfig().getClass();
        }
    }
}
