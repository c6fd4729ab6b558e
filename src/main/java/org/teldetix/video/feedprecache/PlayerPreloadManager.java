/*
 * Keeps a native programs manager stocked with videos to preload, with one instance for the feed
 * list and one for the vertical list, and turns the core's status callbacks into pingbacks and
 * per-tvid hit statuses. Callers pass lists of PreloadVideoData to the add methods, which post a
 * job. That job creates the programs manager on first use, syncs login state, trims and filters
 * the list, records each entry in an LRU map keyed by tvid, converts it to movie params and pushes
 * it to the core. When the LRU map drops an entry, its listener calls onDataRemove, which deletes
 * the matching params from the core. Core events reach MctoProgramsManagerHandler, are forwarded
 * to a static callback list shared by both instances, and playing events leave a status that
 * queryHitStatusByTvid hands out once.
 */
package org.teldetix.video.feedprecache;

import app.math.DataChecks;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.hcim.utils.encode.EncodeConfig;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.programsmanager.IMctoProgramsManager;
import com.norvabex.player.programsmanager.IMctoProgramsManagerHandler;
import com.norvabex.player.programsmanager.ProgramsManager;
import com.norvabex.player.programsmanager.ProgramsManagerInvalidException;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.fingerprint.PlayerSwitches;

import org.velreren.android.corejar.common.RateConstants;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.statistics.PingbackHelper2;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

import passport3.PassportHelper;

import player.log.PlayerLog;
import player.params.PlayerParams;

/**
 * Two instances exist, reached through getInstance and getVerticalInstance; they differ only in
 * the preferences key used for the size and in the extend_info keys built in generateMoviewParams.
 */
public class PlayerPreloadManager {
    /**
     * Set once in the constructor; picks the size preference key and the vertical rules for
     * extend_info.
     */
    private boolean isVertical;
    /**
     * Per instance and created lazily inside posted add jobs; stays null if creation failed, and
     * then every core-facing method returns early.
     */
    private IMctoProgramsManager sProgramsManager;
    /**
     * Static, so both instances share these listeners; a copy-on-write list lets the dispatch
     * loops iterate a snapshot while callbacks are added or removed.
     */
    private static final List<IMctoProgramsManagerHandler> PRELOAD_CALLBACKS = new CopyOnWriteArrayList<>();
    public static final String TAG = "PlayerPreloadManager";
    /**
     * Default capacity for mDataMap and mMaxSize when no preference overrides it.
     */
    public static final int MAX_FILE_SIZE = 20;
    public static final String SUPPORT_PREDECODE = "support_predecode";
    public static final String CACHE_VIDEO = "cache_video";
    /**
     * Videos handed to the core, keyed by tvid; evictions and removals reported by the map reach
     * onDataRemove through mDataRemoveLister.
     */
    private PreLoadLRUCacheMap<String, PreloadVideoData> mDataMap = new PreLoadLRUCacheMap<>(20);
    /**
     * Kept so release can detach it; once detached, later map removals no longer delete anything
     * from the core.
     */
    private VideoDataRemovedListener mDataRemoveLister;
    /**
     * Upper bound on how many entries one add call pushes; the core itself is told mMaxSize + 1.
     */
    private int mMaxSize = 20;
    /**
     * Play status per tvid written by OnProgramPlaying and removed on the first read by
     * queryHitStatusByTvid, so each status is consumed at most once.
     */
    private Map<String, String> mCachePreStatus = new ConcurrentHashMap<>();
    /**
     * Same statuses kept for debugging, filled only when DebugLog.enabled and read without
     * removal.
     */
    private Map<String, String> mDebugCachePreloadStatus = new ConcurrentHashMap<>();

    /**
     * Marks tvids pushed by addPreloadListWithPushBack or the delayed addPreloadList;
     * OnProgramPlaying reads the mark to tell status -3 from -2, and deletes clear it.
     */
    private Map<String, Boolean> mAddedPreLoadData = new ConcurrentHashMap<>();

    /**
     * The size comes from "vertical_preload_max_size" or "feed_preload_maxsize" in
     * "qy_media_player_sp", but only when PlayerSwitches.switchConfig is non-null; otherwise it
     * stays 20.
     */
    private PlayerPreloadManager(boolean vertical) {
        this.isVertical = vertical;

        // Zero means no preference was read, and the check below then keeps the default of 20.
        int SpMaxSize = 0;
        if (vertical) {
            if (PlayerSwitches.switchConfig != null) {
                SpMaxSize = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "vertical_preload_max_size", MAX_FILE_SIZE, "qy_media_player_sp");
            }
        } else {
            if (PlayerSwitches.switchConfig != null) {
                SpMaxSize = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "feed_preload_maxsize", MAX_FILE_SIZE, "qy_media_player_sp");
            }
        }

        // The listener must be attached before any put, because mDataMap forwards its removals to
        // it.
        mDataRemoveLister = new VideoDataRemovedListener(this);
        mDataMap.setVideoDataRemovedListener(mDataRemoveLister);

        // Example: a stored value of 30 sets mMaxSize to 30 and resizes the map to 30; a stored 0,
        // a negative value or 20 leaves both at 20.
        if (SpMaxSize > 0 && SpMaxSize != mMaxSize) {
            mMaxSize = SpMaxSize;
            mDataMap.resize(SpMaxSize);
        }
    }

    /**
     * Bridges PreLoadLRUCacheMap removals to onDataRemove; holding the manager in a clearable
     * field lets release cut the link.
     */
    public static class VideoDataRemovedListener implements PreLoadLRUCacheMap.IVideoDataRemovedListener {
        private PlayerPreloadManager mManager;

        public VideoDataRemovedListener(PlayerPreloadManager manager) {
            mManager = manager;
        }

        /**
         * After this call, removed() does nothing.
         */
        public void release() {
            mManager = null;
        }

        /**
         * The eldest flag and key are ignored, so every reported removal deletes the value's
         * params from the core in the same way.
         */
        @Override
        public void removed(boolean eldest, String key, PreloadVideoData value) {
            if (mManager != null) {
                mManager.onDataRemove(value);
            }
        }
    }


    /**
     * Lazy holder: the JVM creates the feed instance when this class is first initialized, on the
     * first call to getInstance.
     */
    public static class PlayerPreloadManagerHolder {
        private static final PlayerPreloadManager PRELOAD_MANAGER = new PlayerPreloadManager(false);

        private PlayerPreloadManagerHolder() {
        }
    }

    /**
     * Lazy holder for the vertical instance, created on the first call to getVerticalInstance.
     */
    public static class PlayerVerticalPreloadManagerHolder {
        private static final PlayerPreloadManager PRELOAD_MANAGER2 = new PlayerPreloadManager(true);

        private PlayerVerticalPreloadManagerHolder() {
        }
    }


    public static PlayerPreloadManager getInstance() {
        return PlayerPreloadManagerHolder.PRELOAD_MANAGER;
    }

    public static PlayerPreloadManager getVerticalInstance() {
        return PlayerVerticalPreloadManagerHolder.PRELOAD_MANAGER2;
    }

    /**
     * A callback that is already present by equals is not added a second time; the list is shared
     * with the vertical instance.
     */
    public void addPreloadCallback(IMctoProgramsManagerHandler callback) {
        if (!PRELOAD_CALLBACKS.contains(callback)) {
            PRELOAD_CALLBACKS.add(callback);
        }
    }

    /**
     * Removes the callback from the list that both instances dispatch to.
     */
    public void removeCallback(IMctoProgramsManagerHandler callback) {
        if (PRELOAD_CALLBACKS.contains(callback)) {
            PRELOAD_CALLBACKS.remove(callback);
        }
    }

    /**
     * The signed-in user for the core: an empty passport id means nobody is signed in.
     */
    private static MctoPlayerUserInfo currentUserInfo() {
        MctoPlayerUserInfo userInfo = new MctoPlayerUserInfo();
        userInfo.passport_id = PassportHelper.isLogin() ? PassportHelper.getUserId() : "";
        // VIP types are sent whether or not the user is signed in.
        userInfo.user_type = PassportHelper.getVipTypes();
        return userInfo;
    }

    /**
     * Returns null when creation itself throws; if creation succeeds and a later call throws, the
     * created manager is still returned without its size or login set.
     */
    private IMctoProgramsManager createProgramsManager(int lruSize) {
        IMctoProgramsManager programsManager = null;
        try {
            // The new handler is an inner instance, so the core's events are routed back to this
            // manager's mDataMap and status maps.
            programsManager = ProgramsManager.CreateMctoProgramsManager(new MctoProgramsManagerHandler());

            // The core gets one slot more than mMaxSize; with the default 20, SetMax receives 21
            // and command 2 receives {"number":21}.
            lruSize = lruSize + 1;
            PlayerLog.logVerbose(TAG, " createProgramsManager SetMax ", String.valueOf(lruSize));
            programsManager.SetMax(lruSize);
            // The same limit is sent again as JSON through the generic command channel.
            programsManager.InvokeMctoProgramsManagerCommand(2, "{\"number\":" + lruSize + "}");
            MctoPlayerUserInfo userInfo = currentUserInfo();

            // Login happens here only for a signed-in user; the add jobs repeat Login or Logout on
            // every call to follow later changes.
            if (!StringUtils.isEmpty(userInfo.passport_id)) {//已登录
                programsManager.Login(userInfo);
            }
        } catch (ProgramsManagerInvalidException e) {
            PlayerLog.logDebugText(TAG, "SetMax Method Exception");
        } catch (UnsatisfiedLinkError error) {
            PlayerLog.logDebugText(TAG, "SetMax Method Exception");
        }
        // An UnsatisfiedLinkError, raised when the native library is unavailable, ends up here
        // just like the invalid-manager exception.
        return programsManager;
    }

    /**
     * Builds the stream and audio settings for one video; the code rate comes from the entry, or
     * from the saved rate for its player type when the entry has none.
     */
    private MctoPlayerMovieSetting generateMovieSetting(PreloadVideoData videoData) {
        int videoCodeRate = videoData.getBitstream();

        // Zero or negative means no rate was chosen for this entry.
        if (videoCodeRate <= 0) {
            videoCodeRate = QYPlayerRateUtils.getSavedCodeRate(QyContext.getAppContext(), videoData.getPlayerType());
        }

        PlayData playData = new PlayData.Builder()
                .albumId(videoData.getAid())
                .tvId(videoData.getTvid())
                .bitRate(videoCodeRate)
                .frameRate(videoData.getFrameRate())
                .isMicroVideo(videoData.isMicroVideo())
                .supportMicroViCache(videoData.isSupportMicroViCache()).build();

        // The adjusted PlayData supplies the HDR type, bitrate level and frame rate below, while
        // the core rate key is still looked up with videoCodeRate as chosen above.
        playData = PlayDataUtils.updatePlayDataRate(playData, videoData.getPlayerType());

        // Stays empty if building the JSON fails; otherwise it holds an object with the single key
        // "bitrate_level".
        String bitRateLevel = "";
        try {
            JSONObject exInfoObj = new JSONObject();
            exInfoObj.put("bitrate_level", playData.getBr());
            bitRateLevel = exInfoObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MctoPlayerMovieSetting movieSetting = new MctoPlayerMovieSetting();
        // RateConstants.CONSTRUCTIONCORE_TO_BIGCORE converts the app's rate value into the value
        // the core expects.
        MctoPlayerVideostream videostream = new MctoPlayerVideostream(
                RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(videoCodeRate),
                playData.getHdrType(),
                bitRateLevel
        );

        // The frame rate comes from the updated PlayData, not directly from the entry.
        videostream.frame_rate = playData.getFrameRate();

        MctoPlayerAudioTrackLanguage audioTrackLanguage = new MctoPlayerAudioTrackLanguage();
        audioTrackLanguage.lang = videoData.getLanguage();
        audioTrackLanguage.type = videoData.getAudioType();
        audioTrackLanguage.channel_type = videoData.getSoundChannelType();

        movieSetting.bitstream = videostream;
        movieSetting.audiotrack_lang = audioTrackLanguage;
        return movieSetting;
    }

    /**
     * The index is 1-based, so index 1 is the lowest bit; setBit0(41, 6) clears mask 32 and
     * returns 9. Java masks the shift count, so index 0 behaves like 32 and touches the sign bit.
     */
    public static int setBit0(int number, int index) //1～32
    {
        // Inverting the single-bit mask keeps every bit except the one cleared.
        int mask = ~(1 << (index - 1));
        return number &= mask;
    }

    /**
     * 1-based as well: setBit1(9, 6) ORs in 1 << 5 = 32 and returns 41.
     */
    public static int setBit1(int number, int index) //1～32
    {
        int mask = 1 << (index - 1);
        return number |= mask;
    }

    /**
     * Converts a PreloadVideoData into the params the core uses for both PushBack/PushFront and
     * Delete, so add and delete paths must build the same params from the same entry.
     */
    public MctoPlayerMovieParams generateMoviewParams(PreloadVideoData videoData) {
        MctoPlayerMovieParams movieParams = new MctoPlayerMovieParams();
        movieParams.player_movie_setting = generateMovieSetting(videoData);
        movieParams.type = videoData.getType();

        // Type 5 or ctype 3 sends the id as vid with an empty tvid; every other entry sends it as
        // tvid. Code that keys maps on movieParams.tvid therefore gets an empty key for those
        // entries.
        if (movieParams.type != 5 &&
                videoData.getCtype() != 3) {
            movieParams.tvid = videoData.getTvid();
        } else {
            movieParams.vid = videoData.getTvid();
            movieParams.tvid = "";
        }
        // A start time of 0 becomes -1; any other value is passed through.
        movieParams.start_time = videoData.getStart_time() == 0 ? -1 : videoData.getStart_time();
        movieParams.subtitle_lang_setting = "{\"primary_lang\":0}";

        // Value 9 has bits 1 and 4 set, using the 1-based numbering of setBit0 and setBit1.
        int bitFlag = 9; //00000000000000000000000000001001
        if (EncodeConfig.isEnabled()) {
            bitFlag = setBit0(bitFlag, 6);
        } else {
            bitFlag = setBit1(bitFlag, 6);
        }
        // Worked example with encoding disabled and no mini mode: 9 gets bit 6 set (41), bit 5
        // stays clear (41), then bit 27 adds 67108864 to give 67108905.
        bitFlag = setBit0(bitFlag, 5);
        ICommonParameter params = PlayerParams.params;
        if (params != null && params.isMiniMode()) {
            PlayerLog.logDebugText("PLAY_SDK_CORE", " isMiniMode.");
            bitFlag = setBit1(bitFlag, 24); //mini播放模式
        }

        // Bit 27 is set for every video.
        bitFlag = setBit1(bitFlag, 27); //开启ft_5_rate_trial

        PlayerLog.logDebugText("PLAY_SDK_CORE", " open ft5_rate_trail");
        if (videoData.getType() == 5 ||
                videoData.getCtype() == 3) {
            bitFlag = setBit1(bitFlag, 7);
        }

        // Reads the source types, session, app language, HDR type and VRS auth parameter from the
        // entry.
        int from = videoData.getFromType();
        int ifrom = videoData.getFromSubType();
        String session = videoData.getSu();
        String langParam = videoData.getApplang();
        int hdrType = movieParams.player_movie_setting.bitstream.hdr_type;
        boolean isFeedVideo = videoData.isMicroVideo();
        String authParam = "";

        if (!TextUtils.isEmpty(videoData.getVrsParam())) {
            authParam = videoData.getVrsParam();
        }

        String extendInfoJson = "";
        int cacheVideo = 0;

        // Vertical rules add del_cache_after_playback and send support_high_fr as false for micro
        // videos; the feed branch below adds neither.
        if (isVertical) {
            try {
                // An empty extend_info starts from a new object, so every has() check in this
                // branch is false and each default key is written.
                if (TextUtils.isEmpty(videoData.getExtend_info())) {
                    JSONObject jsonObject = new JSONObject();
                    // Written only when the caller left it out, with the value of cacheVideo,
                    // which is 0.
                    if (!jsonObject.has("del_cache_after_playback")) {
                        jsonObject.put("del_cache_after_playback", cacheVideo);
                    }

                    // The entry's flag wins only when true: an existing "cache_video":1 stays 1
                    // even if isCacheVideo() is false, and 0 is added only when the key is
                    // missing.
                    if (videoData.isCacheVideo()) {
                        jsonObject.put(CACHE_VIDEO, 1);
                    } else {
                        if (!jsonObject.has(CACHE_VIDEO)) {
                            jsonObject.put(CACHE_VIDEO, 0);
                        }
                    }

                    // A caller-supplied support_high_fr is never overwritten.
                    if (!jsonObject.has("support_high_fr")) {
                        if (videoData.isMicroVideo()) {
                            jsonObject.put("support_high_fr", false);
                        } else {
                            jsonObject.put("support_high_fr", PlayerSwitches.getSupportHighFramePolicy());
                        }
                    }

                    // Same rule as cache_video: 1 is forced when the flag is set, 0 is added only
                    // when the key is absent.
                    if (videoData.isSupportPreDecode()) {
                        jsonObject.put(SUPPORT_PREDECODE, 1);
                    } else {
                        if (!jsonObject.has(SUPPORT_PREDECODE)) {
                            jsonObject.put(SUPPORT_PREDECODE, 0);
                        }
                    }

                    // vi_cache is only ever set to 1, and only for micro videos that support the
                    // micro cache.
                    if (isFeedVideo && (videoData.isSupportMicroViCache())) {
                        jsonObject.put("vi_cache", 1);
                    }

                    extendInfoJson = jsonObject.toString();
                } else {
                    // Caller JSON is merged rather than replaced. Example: {"cache_video":1} with
                    // no flags set on a vertical non-micro entry becomes that object plus
                    // del_cache_after_playback 0, support_high_fr from the switch policy and
                    // support_predecode 0.
                    JSONObject jsonObject = new JSONObject(videoData.getExtend_info());
                    if (!jsonObject.has("del_cache_after_playback")) {
                        jsonObject.put("del_cache_after_playback", cacheVideo);
                    }

                    // Same key rules as the empty branch above, applied on top of the caller's
                    // keys.
                    if (videoData.isCacheVideo()) {
                        jsonObject.put(CACHE_VIDEO, 1);
                    } else {
                        if (!jsonObject.has(CACHE_VIDEO)) {
                            jsonObject.put(CACHE_VIDEO, 0);
                        }
                    }

                    if (!jsonObject.has("support_high_fr")) {
                        if (videoData.isMicroVideo()) {
                            jsonObject.put("support_high_fr", false);
                        } else {
                            jsonObject.put("support_high_fr", PlayerSwitches.getSupportHighFramePolicy());
                        }
                    }

                    if (videoData.isSupportPreDecode()) {
                        jsonObject.put(SUPPORT_PREDECODE, 1);
                    } else {
                        if (!jsonObject.has(SUPPORT_PREDECODE)) {
                            jsonObject.put(SUPPORT_PREDECODE, 0);
                        }
                    }

                    if (isFeedVideo && (videoData.isSupportMicroViCache())) {
                        jsonObject.put("vi_cache", 1);
                    }

                    extendInfoJson = jsonObject.toString();
                }
                // Reached only when the JSON was built; an extend_info that fails to parse throws
                // first, and movieParams.extend_info is then not assigned.
                movieParams.extend_info = extendInfoJson;
            } catch (JSONException e) {
                // The parse failure is swallowed and the params are still returned, without
                // extend_info.
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        } else {
            // Feed branch: support_high_fr always comes from the switch policy, even for micro
            // videos.
            if (TextUtils.isEmpty(videoData.getExtend_info())) {
                try {
                    JSONObject jsonObject = new JSONObject();

                    // On a fresh object has() is false, so the policy value is always written
                    // here.
                    if (!jsonObject.has("support_high_fr")) {
                        jsonObject.put("support_high_fr", PlayerSwitches.getSupportHighFramePolicy());
                    }

                    if (isFeedVideo && (videoData.isSupportMicroViCache())) {
                        jsonObject.put("vi_cache", 1);
                    }

                    // cache_video and support_predecode follow the same rules as in the vertical
                    // branch.
                    if (videoData.isCacheVideo()) {
                        jsonObject.put(CACHE_VIDEO, 1);
                    } else {
                        if (!jsonObject.has(CACHE_VIDEO)) {
                            jsonObject.put(CACHE_VIDEO, 0);
                        }
                    }

                    if (videoData.isSupportPreDecode()) {
                        jsonObject.put(SUPPORT_PREDECODE, 1);
                    } else {
                        if (!jsonObject.has(SUPPORT_PREDECODE)) {
                            jsonObject.put(SUPPORT_PREDECODE, 0);
                        }
                    }
                    extendInfoJson = jsonObject.toString();
                    movieParams.extend_info = extendInfoJson;
                } catch (JSONException e) {
                    if (DebugLog.enabled) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // As in the vertical branch, a malformed caller extend_info leaves
                    // movieParams.extend_info unassigned.
                    JSONObject jsonObject = new JSONObject(videoData.getExtend_info());
                    if (!jsonObject.has("support_high_fr")) {
                        jsonObject.put("support_high_fr", PlayerSwitches.getSupportHighFramePolicy());
                    }
                    if (isFeedVideo && (videoData.isSupportMicroViCache())) {
                        jsonObject.put("vi_cache", 1);
                    }

                    if (videoData.isCacheVideo()) {
                        jsonObject.put(CACHE_VIDEO, 1);
                    } else {
                        if (!jsonObject.has(CACHE_VIDEO)) {
                            jsonObject.put(CACHE_VIDEO, 0);
                        }
                    }
                    if (videoData.isSupportPreDecode()) {
                        jsonObject.put(SUPPORT_PREDECODE, 1);
                    } else {
                        if (!jsonObject.has(SUPPORT_PREDECODE)) {
                            jsonObject.put(SUPPORT_PREDECODE, 0);
                        }
                    }

                    extendInfoJson = jsonObject.toString();
                    movieParams.extend_info = extendInfoJson;
                } catch (JSONException e) {
                    if (DebugLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return movieParams;
    }

    /**
     * Returns null for a null tvid, or when no status was recorded or the status was already
     * taken.
     */
    public String queryHitStatusByTvId(String tvId) {
        if (tvId == null) {
            return null;
        }
        // Removing the entry makes the status one-shot; a second query for the same tvid gets null
        // until another playing event arrives.
        return mCachePreStatus.remove(tvId);
    }

    /**
     * Does not remove the status. The map is only filled when DebugLog.enabled.
     */
    public String debugQueryHitStatus(String tvId) {
        if (tvId == null) {
            return null;
        }
        return mDebugCachePreloadStatus.get(tvId);
    }

    /**
     * Non-static, so it works on the mDataMap and status maps of the manager that created it;
     * every event is first forwarded to PRELOAD_CALLBACKS.
     */
    public class MctoProgramsManagerHandler implements IMctoProgramsManagerHandler {
        private MctoProgramsManagerHandler() {
        }

        /**
         * Forwarding happens before the payload is parsed, so listeners also see pushes whose JSON
         * fails to parse.
         */
        @Override public void OnProgramPushed(String s) {
            PlayerLog.logDebug(TAG, "OnProgramPushed s = ", s);
            // The callback list is static, so events from either instance's core reach every
            // registered listener.
            for (IMctoProgramsManagerHandler callback : PRELOAD_CALLBACKS) {
                callback.OnProgramPushed(s);
            }
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject data = new JSONObject(s);
                    int result = data.optInt("result");
                    // A result of 0 with a tvid is reported through sendPreloadPushFailed, using
                    // the entry's source types when mDataMap still holds it and -1 otherwise.
                    if (result == 0) {
                        String tvid = data.optString("tvid");
                        if (!TextUtils.isEmpty(tvid)) {
                            PreloadVideoData videoData = mDataMap.get(tvid);

                            int ifrom = -1;
                            int from = -1;
                            if (videoData != null) {
                                from = videoData.getFromType();
                                ifrom = videoData.getFromSubType();
                            }
                            PlayerLog.logDebug(TAG, " sendPreloadPingback", " OnProgramPushFailed fromType = ", from, " fromSubType = ", ifrom, " tvid = ", tvid);
                            PingbackHelper2.sendPreloadPushFailed(from, ifrom, tvid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only forwarded; mDataMap and the status maps are left as they are.
         */
        @Override public void OnProgramDeleted(String s) {
            PlayerLog.logDebug(TAG, "OnProgramDeleted  s = ", s);
            for (IMctoProgramsManagerHandler callback : PRELOAD_CALLBACKS) {
                callback.OnProgramDeleted(s);
            }
        }

        /**
         * Not forwarded to PRELOAD_CALLBACKS and does nothing here.
         */
        @Override public void OnProgramPreloadStatusNotify(String s) {

        }

        /**
         * Turns a playing event into a one-shot status for queryHitStatusByTvid and sends hit and
         * play pingbacks.
         */
        @Override public void OnProgramPlaying(String s) {
            PlayerLog.logDebug(TAG, " OnProgramPlaying s = ", s);
            for (IMctoProgramsManagerHandler callback : PRELOAD_CALLBACKS) {
                callback.OnProgramPlaying(s);
            }

            // The callbacks above still receive an empty payload; only the local handling is
            // skipped.
            if (TextUtils.isEmpty(s)) {
                return;
            }

            try {
                JSONObject data = new JSONObject(s);
                int hitCache = data.optInt("hit_cache");
                String tvid = data.optString("tvid");
                String vid = data.optString("vid");
                int status = data.optInt("status");

                // optString gives "" for a missing key, so an event is dropped only when both ids
                // are missing or empty.
                if (TextUtils.isEmpty(tvid) && TextUtils.isEmpty(vid)) {
                    return;
                }

                int ifrom = -1;
                int from = -1;

                // With only vid present, tvid is "" here, so the lookup finds no entry and from
                // and ifrom stay -1.
                PreloadVideoData videoData = mDataMap.get(tvid);

                if (videoData != null) {
                    from = videoData.getFromType();
                    ifrom = videoData.getFromSubType();
                }

                // The mark exists only for tvids pushed through addPreloadListWithPushBack or the
                // delayed addPreloadList and not yet deleted.
                Boolean preLoadData = mAddedPreLoadData.get(tvid);
                // Status -1 is refined: -3 when this manager still marks the tvid as pushed, -2
                // otherwise; all other values, including 0 for a missing key, pass through
                // unchanged.
                if (status == -1) {
                    if (preLoadData != null && preLoadData) {
                        status = -3;
                    } else {
                        status = -2;
                    }
                }

                // Removing the mark makes the -3 refinement apply once; a second -1 for the same
                // tvid becomes -2.
                if (preLoadData != null) {
                    mAddedPreLoadData.remove(tvid);
                }

                // The consumable map is always keyed by tvid, while the debug map below falls back
                // to vid when tvid is empty.
                mCachePreStatus.put(tvid, String.valueOf(status));
                // The debug copy is kept only with debug logging on and is never removed on read.
                if (DebugLog.enabled) {
                    if (!TextUtils.isEmpty(tvid)) {
                        mDebugCachePreloadStatus.put(tvid, String.valueOf(status));
                    } else if (!TextUtils.isEmpty(vid)) {
                        mDebugCachePreloadStatus.put(vid, String.valueOf(status));
                    }
                }

                // On a cache miss, no hit pingback is sent; differences recorded by
                // PreloadPlayInfoHistoryCenter for this tvid are logged as the reason.
                if (hitCache == 1) {
                    PingbackHelper2.sendPreloadHit(from, ifrom, tvid);
                } else {
                    List<PreloadPlayInfoHistoryCenter.CompareResultItem> differentList = PreloadPlayInfoHistoryCenter.getInstance().getDifferentItemList(tvid);
                    if (!DataChecks.isCollectionEmpty(differentList)) {
                        DebugLog.errorFormat(TAG, "noHitReason=", differentList, " tvid=", tvid, " vid = ", vid);
                    }
                }
                PlayerLog.logDebug(TAG, " sendPreloadPingback", " hitcache = " + hitCache + " fromType = ", from, " fromSubType = ", ifrom, " tvid = ", tvid, " vid=", vid);
                // The play pingback is sent for every parsed event, hit or not.
                PingbackHelper2.sendPreloadPlay(from, ifrom, tvid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only forwarded; no local state changes.
         */
        @Override public void OnProgramPreloaded(String s) {
            PlayerLog.logDebug(TAG, " OnProgramPreloaded  s = ", s);
            for (IMctoProgramsManagerHandler callback : PRELOAD_CALLBACKS) {
                callback.OnProgramPreloaded(s);
            }
        }
    }

    /**
     * Rejects empty ids and the literal values "0", "-1" and "1"; ctype does not affect the
     * result.
     */
    private boolean isValid(String tvid, int ctype) {
        if (TextUtils.isEmpty(tvid)) {
            return false;
        }
        // Example: "0" returns false, "10" returns true.
        if (TextUtils.equals("0", tvid) ||
                TextUtils.equals("-1", tvid) ||
        TextUtils.equals("1", tvid)) {
            return false;
        }
        return true;
    }

    /**
     * Posts the work so the core calls run inside the job queue rather than in the caller.
     */
    public void clearAllPreload() {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                clearAllPreloadInternally();
            }
        }, TAG);
    }

    /**
     * Also runs directly inside the addPreloadList job when needClear is true, so that clearing
     * finishes before the new pushes.
     */
    private void clearAllPreloadInternally() {
        PlayerLog.logDebugText(TAG, " clearAllPreload ");
        try {
            // Statuses are dropped even when the core checks below fail and nothing is deleted.
            mCachePreStatus.clear();
            mDebugCachePreloadStatus.clear();

            // Core calls need the native library loaded and a non-system core; without them only
            // the status maps are cleared.
            if (sProgramsManager != null
                    && DLController.getInstance().hasloadLibExecuted()
                    && !DLController.getInstance().checkIsSystemCore()) {
                // The core's own list decides what is cleared: only tvids the core reports and
                // mDataMap still holds are deleted from the core.
                List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();
                if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
                    ArrayList<PreloadVideoData> removeArrs = new ArrayList(queryRlDataList.size());
                    for (PreLoadresultData.QueryRlData data : queryRlDataList) {
                        String tvid = data.tvid;
                        // Removing the entry here keeps mDataMap from holding videos whose core
                        // entry is being deleted.
                        PreloadVideoData preloadVideoData = mDataMap.remove(tvid);

                        if (preloadVideoData != null) {
                            removeArrs.add(preloadVideoData);
                        }
                    }
                    if (!removeArrs.isEmpty()) {
                        removePreLoadList(removeArrs);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Returns null when no programs manager exists or when GetStatus throws; otherwise it returns
     * whatever QueryRlData.parse makes of the status string.
     */
    public List<PreLoadresultData.QueryRlData> qureyALLStatus() {
        IMctoProgramsManager programsManager = sProgramsManager;
        if (programsManager == null) {
            return null;
        }
        List<PreLoadresultData.QueryRlData> queryRlDataList = null;
        try {
            // Each call asks the core for its full status, so per-item callers query the core once
            // per item.
            String s = programsManager.GetStatus();
            queryRlDataList = PreLoadresultData.QueryRlData.parse(s);
        } catch (ProgramsManagerInvalidException e) {
            if (DebugLog.enabled) {
                ExceptionUtils2.reportException(e);
            }
        }
        return queryRlDataList;
    }

    /**
     * Returns the first status whose tvid equals the argument, or null for an empty tvid or when
     * there is no match.
     */
    public PreLoadresultData.QueryRlData queryStatusByTvid(String tvid) {
        if (TextUtils.isEmpty(tvid)) {
            return null;
        }
        List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();

        if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
            for (PreLoadresultData.QueryRlData data : queryRlDataList) {
                // Compared against the stored tvid, so entries pushed with an empty tvid (type 5
                // or ctype 3) never match a non-empty id.
                if (data.tvid.equals(tvid)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Called through VideoDataRemovedListener whenever mDataMap evicts or removes an entry; params
     * are rebuilt from the entry so they match what was pushed.
     */
    public void onDataRemove(PreloadVideoData videoData) {
        if (sProgramsManager == null || videoData == null) {
            return;
        }

        // Unlike removePreLoadList, this path keeps the start time from the entry rather than the
        // one the core reports.
        MctoPlayerMovieParams movieParams = generateMoviewParams(videoData);
        try {
            sProgramsManager.Delete(movieParams);
            // For vid-style entries movieParams.tvid is empty, so any mark stored under an empty
            // key is left in place.
            if (!TextUtils.isEmpty(movieParams.tvid)) {
                mAddedPreLoadData.remove(movieParams.tvid);
            }
            PlayerLog.logDebug(TAG, "PreLoad delete:", videoData.getTvid());
        } catch (ProgramsManagerInvalidException e) {
            if (DebugLog.enabled) {
                ExceptionUtils2.reportException(e);
            }
            PlayerLog.logDebugText(TAG, "PreLoad delete failed");
        }
    }

    /**
     * No-op until a programs manager exists; failures are only printed.
     */
    public void PausePreLoad() {
        if (sProgramsManager != null) {
            try {
                sProgramsManager.PausePreLoad();
                PlayerLog.logDebugText(TAG, "PausePreLoad");
            } catch (ProgramsManagerInvalidException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counterpart of PausePreLoad, with the same no-op and error handling.
     */
    public void ResumePreLoad() {
        if (sProgramsManager != null) {
            try {
                sProgramsManager.ResumePreLoad();
                PlayerLog.logDebugText(TAG, "ResumePreLoad");
            } catch (ProgramsManagerInvalidException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the LRU listener, destroys the core manager and empties the callback list.
     */
    public void release() {

        // Detaching first means later map removals no longer issue Delete calls to a destroyed
        // manager.
        if (mDataRemoveLister != null) {
            mDataRemoveLister.release();
            mDataRemoveLister = null;
        }

        // sProgramsManager still holds the destroyed reference after this call.
        if (sProgramsManager != null) {
            ProgramsManager.DestoryMctoProgramsManager(sProgramsManager);
        }

        // PRELOAD_CALLBACKS is static, so this also drops callbacks registered through the other
        // instance.
        PRELOAD_CALLBACKS.clear();
        PlayerLog.logDebugText(TAG, "release");
    }

    /**
     * Re-pushes everything currently preloaded, through a posted job.
     */
    public void notifyCodecInfoRequestSuccess() {
        PlayerLog.logDebugText(TAG, " notifyCodecInfoRequestSuccess ");
        rePreloadAll();
    }

    /**
     * Shortcut for addPreloadList(false, dataList): no clearing, PushFront order, no added marks.
     */
    public void addPreloadList(List<PreloadVideoData> dataList) {
        addPreloadList(false, dataList);
    }

    /**
     * Same steps as clearAllPreloadInternally, then the removed entries are added again, so their
     * params are rebuilt with current settings and login.
     */
    private void rePreloadAll() {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Statuses collected before the re-push are dropped.
                mCachePreStatus.clear();
                mDebugCachePreloadStatus.clear();

                if (sProgramsManager != null
                        && DLController.getInstance().hasloadLibExecuted()
                        && !DLController.getInstance().checkIsSystemCore()) {
                    List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();
                    if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
                        ArrayList<PreloadVideoData> removeArrs = new ArrayList(queryRlDataList.size());
                        for (PreLoadresultData.QueryRlData data : queryRlDataList) {
                            String tvid = data.tvid;
                            PreloadVideoData preloadVideoData = mDataMap.remove(tvid);

                            if (preloadVideoData != null) {
                                removeArrs.add(preloadVideoData);
                            }
                        }
                        if (!removeArrs.isEmpty()) {
                            // Runs in this job, so the deletes reach the core before the re-add
                            // job posted on the next line.
                            removePreLoadList(removeArrs);
                            // Goes through addPreloadList(false, ...), which posts another job
                            // that pushes to the front and puts the entries back into mDataMap.
                            addPreloadList(removeArrs);
                        }
                    }
                }
            }
        }, TAG);
    }

    /**
     * Deletes each entry's params from the core; unlike the add paths this runs in the caller's
     * thread without posting a job.
     */
    public void removePreLoadList(List<PreloadVideoData> videoDataList) {
        // Nothing is deleted until the native library has loaded and while the system core is in
        // use.
        if (!DLController.getInstance().hasloadLibExecuted() || DLController.getInstance().checkIsSystemCore()) {
            return;
        }
        if (sProgramsManager == null) {
            return;
        }
        for (PreloadVideoData data : videoDataList) {
            if (data == null) {
                continue;
            }
            MctoPlayerMovieParams params = generateMoviewParams(data);

            try {
                // Queries the core's full status once per entry through queryStatusByTvid.
                PreLoadresultData.QueryRlData queryRlData = queryStatusByTvid(data.getTvid());
                if (queryRlData != null) {
                    // The start time the core reports for this tvid replaces the locally built
                    // one, so the deleted params carry the same start_time as the core's entry.
                    // Example: an entry built with -1 that the core lists with 3000 is deleted
                    // with 3000.
                    if ((params.start_time != queryRlData.start_time)) {
                        params.start_time = queryRlData.start_time;
                    }
                }
                PlayerLog.logDebugText(TAG, "Delete " + params.tvid);
                // A failure skips only this entry; the loop continues with the next one.
                sProgramsManager.Delete(params);
                if (!TextUtils.isEmpty(params.tvid)) {
                    mAddedPreLoadData.remove(params.tvid);
                }
            } catch (ProgramsManagerInvalidException e) {
                if (DebugLog.enabled) {
                    ExceptionUtils2.reportException(e);
                }
                PlayerLog.logDebugText(TAG, "PreLoad delete failed");
            }
        }
    }

    /**
     * Same job as the delayed addPreloadList, except that entries are appended with PushBack
     * instead of PushFront.
     */
    public void addPreloadListWithPushBack(List<PreloadVideoData> videoDataList) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!DLController.getInstance().hasloadLibExecuted() || DLController.getInstance().checkIsSystemCore()) {
                    return;
                }

                // Double-checked creation that locks on IMctoProgramsManager.class, so both
                // instances share one lock while each keeps its own manager.
                if (sProgramsManager == null) {
                    synchronized (IMctoProgramsManager.class) {
                        if (sProgramsManager == null) {
                            sProgramsManager = createProgramsManager(mMaxSize);
                        }
                    }
                }

                if (sProgramsManager == null) {
                    return;
                }
                try {

                    // Login state is synced on every add, so an earlier Login or Logout is
                    // corrected before pushing.
                    MctoPlayerUserInfo userInfo =  currentUserInfo();

                    if (StringUtils.isEmpty(userInfo.passport_id)) {
                        sProgramsManager.Logout();
                    } else {
                        sProgramsManager.Login(userInfo);
                    }

                    // Passes the current network type to the player initializer and sets the flow
                    // state to false before pushing.
                    PumaPlayerInitializer.setNetworkType(NetworkUtils.getNetworkStatus(QyContext.getAppContext()));
                    PumaPlayerInitializer.setFlowState(false);

                } catch (ProgramsManagerInvalidException e) {
                    if (DebugLog.enabled) {
                        ExceptionUtils2.reportException(e);
                    }
                }

                // The null or empty check comes after login and initializer setup, so an empty
                // list still creates the manager and syncs login.
                ArrayList<PreloadVideoData> videoData = new ArrayList<>();

                // Nothing is pushed, and mDataMap is unchanged, for a null or empty list.
                if (videoDataList == null || videoDataList.isEmpty()) {
                    return;
                }

                // keep only the newest mMaxSize entries
                if (videoDataList.size() > mMaxSize) {
                    // Example: 25 entries with mMaxSize 20 keep the entries at indexes 5 to 24.
                    videoData.addAll(videoDataList.subList(videoDataList.size() - mMaxSize, videoDataList.size()));
                } else {
                    videoData.addAll(videoDataList);
                }

                Iterator<PreloadVideoData> iterator = videoData.listIterator();

                // Read once per job, so every entry in this batch is judged against the same VIP
                // state.
                boolean isVip = PassportHelper.isVip();
                while (iterator.hasNext()) {
                    PreloadVideoData data = iterator.next();
                    String tvid = data.getTvid();
                    int ctype = data.getCtype();
                    boolean check = isValid(tvid, ctype);
                    boolean ignoreVip = true;
                    // VIP-only entries stay only for a VIP who is not a lite VIP; with no adapter
                    // set, a VIP counts as not lite.
                    if (data.isOnlyVipPreload()) {
                        ignoreVip = isVip
                                && ((PassportHelper.adapter != null) ? !PassportHelper.adapter.isLiteVip() : true);
                    }

                    if (!check || !ignoreVip) {
                        iterator.remove();
                        PlayerLog.logDebug(TAG, "filter a error tvid = ", tvid, " ctype = ", ctype, "; isValid:", check, "; ignoreVip:", ignoreVip);
                    } else {
                        // Putting into the LRU map can evict older entries, and each eviction
                        // deletes that entry from the core through onDataRemove.
                        mDataMap.put(tvid, data);
                    }
                }

                // A single ProgramsManagerInvalidException ends the loop, so later entries in the
                // batch are not pushed.
                try {
                    for (PreloadVideoData data : videoData) {
                        MctoPlayerMovieParams movieParams = generateMoviewParams(data);
                        PlayerLog.logDebug(TAG, "PushBack ", movieParams.tvid, " start_time = ", movieParams.start_time);

                        String tvId = data.getTvid();
                        boolean isNeedSend = true;
                        // Full core status is queried once per entry to decide whether this tvid
                        // is new.
                        List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();
                        if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
                            PreLoadresultData.QueryRlData queryRlData = new PreLoadresultData.QueryRlData();
                            queryRlData.tvid = tvId;
                            // The probe sets only tvid, so the result depends on how QueryRlData
                            // defines equality; the add pingback is skipped when the core already
                            // lists the tvid.
                            isNeedSend = !queryRlDataList.contains(queryRlData);
                        }

                        if (isNeedSend) {
                            sendPreloadAddPingback(data);
                        }
                        // The history entry and the added mark are written only after a successful
                        // push.
                        sProgramsManager.PushBack(movieParams);
                        PreloadPlayInfoHistoryCenter.getInstance().addPreloadMovie(movieParams.tvid, movieParams);
                        // Lets a later status -1 for this tvid be reported as -3 by
                        // OnProgramPlaying.
                        mAddedPreLoadData.put(movieParams.tvid, true);
                    }
                } catch (ProgramsManagerInvalidException e) {
                    PlayerLog.logDebugText(TAG, "PreLoad pushBack failed");
                }
            }
        }, TAG);
    }

    /**
     * Clears statuses and resyncs login; on login it also re-pushes everything so params are
     * rebuilt for the new user.
     */
    public void userInfoChanged() {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override public void run() {
                mCachePreStatus.clear();
                mDebugCachePreloadStatus.clear();

                // Read once into a local so the null check and the calls use the same reference;
                // no manager is created here.
                IMctoProgramsManager programsManager = sProgramsManager;
                if (programsManager != null) {
                    MctoPlayerUserInfo userInfo =  currentUserInfo();
                    // On logout the core only gets Logout and nothing is re-pushed.
                    if (StringUtils.isEmpty(userInfo.passport_id)) {
                        try {
                            programsManager.Logout();
                            PlayerLog.logDebugText(TAG, " userInfoChanged Logout ");
                        } catch (ProgramsManagerInvalidException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            programsManager.Login(userInfo);
                            PlayerLog.logDebugText(TAG, " userInfoChanged Login ");
                        } catch (ProgramsManagerInvalidException e) {
                            e.printStackTrace();
                        }
                        // Runs even if Login threw, and posts its own job, so the re-push happens
                        // after this job ends.
                        rePreloadAll();
                        PlayerLog.logDebugText(TAG, " userInfoChanged Login rePreloadAll ");
                    }
                }
            }
        }, TAG);
    }

    /**
     * With needClear, the clearing runs inside this same job before any push, so old entries are
     * deleted first.
     */
    public void addPreloadList(boolean needClear, List<PreloadVideoData> videoDataList) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!DLController.getInstance().hasloadLibExecuted() || DLController.getInstance().checkIsSystemCore()) {
                    return;
                }

                // Clearing needs an existing manager; on the very first call the manager is still
                // null, so only the status maps are cleared.
                if (needClear) {
                    clearAllPreloadInternally();
                }
                if (sProgramsManager == null) {
                    synchronized (IMctoProgramsManager.class) {
                        if (sProgramsManager == null) {
                            sProgramsManager = createProgramsManager(mMaxSize);
                        }
                    }
                }

                if (sProgramsManager == null) {
                    return;
                }
                if (sProgramsManager != null) {
                    try {

                        MctoPlayerUserInfo userInfo =  currentUserInfo();

                        if (StringUtils.isEmpty(userInfo.passport_id)) {
                            sProgramsManager.Logout();
                        } else {
                            sProgramsManager.Login(userInfo);
                        }

                        PumaPlayerInitializer.setNetworkType(NetworkUtils.getNetworkStatus(QyContext.getAppContext()));
                        PumaPlayerInitializer.setFlowState(false);

                    } catch (ProgramsManagerInvalidException e) {
                        if (DebugLog.enabled) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }

                ArrayList<PreloadVideoData> videoData = new ArrayList<>();
                if (videoDataList == null || videoDataList.isEmpty()) {
                    return;
                }
                // keep only the newest mMaxSize entries
                if (videoDataList.size() > mMaxSize) {
                    videoData.addAll(videoDataList.subList(videoDataList.size() - mMaxSize, videoDataList.size()));
                } else {
                    videoData.addAll(videoDataList);
                }

                Iterator<PreloadVideoData> iterator = videoData.listIterator();

                boolean isVip = PassportHelper.isVip();
                while (iterator.hasNext()) {
                    PreloadVideoData data = iterator.next();
                    String tvid = data.getTvid();
                    int ctype = data.getCtype();
                    boolean check = isValid(tvid, ctype);
                    boolean ignoreVip = true;
                    if (data.isOnlyVipPreload()) {
                        ignoreVip = isVip
                                && ((PassportHelper.adapter != null) ? !PassportHelper.adapter.isLiteVip() : true);
                    }

                    if (!check || !ignoreVip) {
                        iterator.remove();
                        PlayerLog.logDebug(TAG, "filter a error tvid = ", tvid, " ctype = ", ctype, "; isValid:", check, "; ignoreVip:", ignoreVip);
                    } else {
                        mDataMap.put(tvid, data);
                    }
                }

                try {
                    for (PreloadVideoData data : videoData) {
                        MctoPlayerMovieParams movieParams = generateMoviewParams(data);
                        PlayerLog.logDebug(TAG, "pushFront ", movieParams.tvid, " start_time = ", movieParams.start_time);

                        String tvId = data.getTvid();

                        boolean isNeedSend = true;
                        List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();
                        if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
                            PreLoadresultData.QueryRlData queryRlData = new PreLoadresultData.QueryRlData();
                            queryRlData.tvid = tvId;
                            isNeedSend = !queryRlDataList.contains(queryRlData);
                        }

                        if (isNeedSend) {
                            sendPreloadAddPingback(data);
                        }

                        // Unlike the other two add paths, no added mark is stored here, so a later
                        // status -1 for these ids becomes -2 unless another path marked them.
                        sProgramsManager.PushFront(movieParams);
                        PreloadPlayInfoHistoryCenter.getInstance().addPreloadMovie(movieParams.tvid, movieParams);
                    }
                } catch (ProgramsManagerInvalidException e) {
                    PlayerLog.logDebugText(TAG, "PreLoad pushFront failed");
                }
            }
        }, TAG);
    }

    public void addPreloadList(List<PreloadVideoData> videoDataList, long delayTime) {
        // Same steps as addPreloadListWithPushBack but with PushFront; delayTime is handed to the
        // job queue together with the runnable.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!DLController.getInstance().hasloadLibExecuted() || DLController.getInstance().checkIsSystemCore()) {
                    return;
                }

                if (sProgramsManager == null) {
                    synchronized (IMctoProgramsManager.class) {
                        if (sProgramsManager == null) {
                            sProgramsManager = createProgramsManager(mMaxSize);
                        }
                    }
                }

                if (sProgramsManager == null) {
                    return;
                }

                try {

                    MctoPlayerUserInfo userInfo =  currentUserInfo();

                    if (StringUtils.isEmpty(userInfo.passport_id)) {
                        sProgramsManager.Logout();
                    } else {
                        sProgramsManager.Login(userInfo);
                    }

                    PumaPlayerInitializer.setNetworkType(NetworkUtils.getNetworkStatus(QyContext.getAppContext()));
                    PumaPlayerInitializer.setFlowState(false);

                } catch (ProgramsManagerInvalidException e) {
                    if (DebugLog.enabled) {
                        ExceptionUtils2.reportException(e);
                    }
                }

                ArrayList<PreloadVideoData> videoData = new ArrayList<>();
                if (videoDataList == null || videoDataList.isEmpty()) {
                    return;
                }
                // keep only the newest mMaxSize entries
                if (videoDataList.size() > mMaxSize) {
                    videoData.addAll(videoDataList.subList(videoDataList.size() - mMaxSize, videoDataList.size()));
                } else {
                    videoData.addAll(videoDataList);
                }

                Iterator<PreloadVideoData> iterator = videoData.listIterator();

                boolean isVip = PassportHelper.isVip();
                while (iterator.hasNext()) {
                    PreloadVideoData data = iterator.next();
                    String tvid = data.getTvid();
                    int ctype = data.getCtype();
                    boolean check = isValid(tvid, ctype);
                    boolean ignoreVip = true;
                    if (data.isOnlyVipPreload()) {
                        ignoreVip = isVip
                                && ((PassportHelper.adapter != null) ? !PassportHelper.adapter.isLiteVip() : true);
                    }

                    if (!check || !ignoreVip) {
                        iterator.remove();
                        PlayerLog.logDebug(TAG, "filter a error tvid = ", tvid, " ctype = ", ctype, "; isValid:", check, "; ignoreVip:", ignoreVip);
                    } else {
                        mDataMap.put(tvid, data);
                    }
                }

                try {
                    for (PreloadVideoData data : videoData) {
                        MctoPlayerMovieParams movieParams = generateMoviewParams(data);
                        PlayerLog.logDebug(TAG, "pushFront ", movieParams.tvid, " start_time = ", movieParams.start_time);

                        String tvId = data.getTvid();

                        boolean isNeedSend = true;
                        List<PreLoadresultData.QueryRlData> queryRlDataList = qureyALLStatus();
                        if (queryRlDataList != null && !queryRlDataList.isEmpty()) {
                            PreLoadresultData.QueryRlData queryRlData = new PreLoadresultData.QueryRlData();
                            queryRlData.tvid = tvId;
                            isNeedSend = !queryRlDataList.contains(queryRlData);
                        }

                        if (isNeedSend) {
                            sendPreloadAddPingback(data);
                        }
                        sProgramsManager.PushFront(movieParams);
                        PreloadPlayInfoHistoryCenter.getInstance().addPreloadMovie(movieParams.tvid, movieParams);
                        // Marks the tvid for the -3 status refinement, as the push-back path does.
                        mAddedPreLoadData.put(movieParams.tvid, true);
                    }
                } catch (ProgramsManagerInvalidException e) {
                    PlayerLog.logDebugText(TAG, "PreLoad pushFront failed");
                }
            }
        }, 1, delayTime, "", TAG);
    }

    /**
     * Sends a QoS "plycomm" pingback with biztype 110, the source type and subtype as key1 and
     * key2, a fixed tag in key3 and the tvid in key4.
     */
    private void sendPreloadAddPingback(PreloadVideoData videoData) {
        int ifrom = videoData.getFromSubType();
        int from = videoData.getFromType();
        String tvId = videoData.getTvid();

        Map<String, String> extraParams = new HashMap<>();
        // key5 to key7 are sent as empty strings.
        extraParams.put("biztype", "110");
        extraParams.put("key1", String.valueOf(from));
        extraParams.put("key2", String.valueOf(ifrom));
        extraParams.put("key3", "qyplayer_preload_manager_add");
        extraParams.put("key4", tvId);
        extraParams.put("key5", "");
        extraParams.put("key6", "");
        extraParams.put("key7", "");

        // The 0L argument is passed to PingbackMaker.qos, and the pingback is sent immediately on
        // this thread.
        PingbackMaker.qos("plycomm", extraParams, 0L).send();
        PlayerLog.logDebug(TAG, " sendPreloadPingback", " add fromType = ", from, " fromSubType = ", ifrom, " tvid = ", tvId);
    }
}
