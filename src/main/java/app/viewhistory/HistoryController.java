/*
 * Keeps a local play-history cache and the changes still owed to the cloud in step. Queries read
 * the cache stored under key 0 of CacheManager, collapse runs of equal tvIds and filter by type
 * and settings flags. Pending additions are cache entries with rank 1, and pending deletions sit
 * in the static deletedRecords list, mirrored as a string under DELETED_RC_TO_SYNC. Fetching cloud
 * records uploads pending additions first, otherwise pushes deletions, and the delete path finally
 * marks the login merge done. After logout, doSyncAfterLogout chains uploads and deletes through
 * its callbacks, then clears pending deletions and the local cache.
 */
package app.viewhistory;

import logging.ErrorReporter;
import app.math.DataChecks;

import android.content.Context;
import android.text.TextUtils;

import app.cache.item.CacheManager;
import app.cache.item.ItemCache;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.events2.EventBusHelper;
import app.listener2.ItemSink;
import app.listener2.ProgressListener;
import app.listener2.ReportListener;
import app.playrecord.cache.PlayRecordCache;
import app.playrecord.cache.PlayRecordDbTask;
import app.playrecord.cache.PlayRecordLoadCallback;
import app.prefs.UnLoginHistoryStore;
import player.model.VideoInfo;
import async.task.AsyncTaskQueue;
import debug.DebugLog;
import beltera.DeviceIdProvider;
import playrecord.cloud.ViewHistoryRemoteSource;
import user.PassportUtils;
import user.SparseCodeTable;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.video.lite.playrecord.util.DBOperationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.event.playrecord.RCDataChangeEvent;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * One instance is reached through SingletonHolder, while most state and helpers are static and
 * shared across callers; initCache should have registered the key-0 cache before
 * initHistoryController runs, because initialization reads and rewrites that cache.
 */
public final class HistoryController {
    /**
     * Login cookie captured under the class lock in initHistoryController; doSyncAfterLogout sends
     * it as the cookie, so logout sync still uses the value read at initialization.
     */
    public static String userId;
    /**
     * Pending deletions as RC.DeletedRCToSync entries, filled from the DELETED_RC_TO_SYNC
     * preference at init and emptied together with that preference by clearDeletedRecordsToSync.
     */
    public static final ArrayList deletedRecords = new ArrayList();
    public static volatile ArrayList pendingRecords = new ArrayList();
    /**
     * Set to 1 once the deletion step of a cloud fetch finishes, whether or not any deletion had
     * to be sent.
     */
    public static int loginMergeState = 0;
    /**
     * Set only at the end of initHistoryController, so that pending state is loaded once per
     * instance.
     */
    public volatile boolean initialized;
    /** Set by the play-record module's release action (PlayRecordModule 206). */
    public volatile boolean released;
    public volatile boolean initializing;

    /**
     * Static so it can be built from the static syncDeletedRecords; it wraps the caller's sink for
     * the result of a cloud delete.
     */
    public static final class DeleteCallback implements ProgressListener {

        public final ItemSink callback;

        public DeleteCallback(ItemSink sink) {
            this.callback = sink;
        }

        /**
         * Does the same bookkeeping as the no-deletions path of syncDeletedRecords; the sink is
         * called without a null check here, so a non-null sink is expected.
         */
        @Override
        public final void onDone() {
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "DeleteCloudRCCallback # onDeleteSuccess");
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "otherSyncLogic");
            HistoryController.loginMergeState = 1;
            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "LOGIN_USER_RC_MERGED", true, false);
            callback.putItems(null, null);
        }

        /**
         * Hands the error message to the sink through putTypedItems; the merged flag and
         * loginMergeState stay unchanged on failure.
         */
        @Override
        public final void onFailure(int code, String message) {
            ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "DeleteCloudRCCallback # onDeleteError:code=", message);
            ItemSink sink = this.callback;
            if (sink != null) {
                sink.putTypedItems(message, null);
            }
        }
    }

    /**
     * An inner class because it must call the instance method doSyncAfterLogout to continue the
     * logout chain.
     */
    public final class LogoutDeleteCallback implements ProgressListener {
        @Override
        public final void onDone() {
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "DeleteCloudRCAfterLogout # onDeleteSuccess");
            // Passing 0 for both counts sends the next doSyncAfterLogout call straight to the
            // final cleanup step.
            doSyncAfterLogout(0, 0);
        }

        @Override
        public final void onFailure(int code, String message) {
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "DeleteCloudRCAfterLogout # onDeleteError");
            // The failure code becomes the next delete retry count, so a positive code triggers
            // another delete with code minus one.
            doSyncAfterLogout(0, code);
        }
    }

    /**
     * Feeds upload outcomes back into doSyncAfterLogout with a delete retry count of 2.
     */
    public final class LogoutUploadCallback implements ReportListener {
        @Override
        public final void onReport(int i, String str, ArrayList arrayList) {
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "UploadRCToCloudAfterLogout # onUploadError");
            // The reported count i becomes the next upload retry count, so another upload happens
            // only while i is positive and pending additions remain.
            doSyncAfterLogout(i, 2);
        }

        @Override
        public final void onCancel() {
            ErrorReporter.log("PLAY_RECORD", "HistoryController", "UploadRCToCloudAfterLogout # onUploadSuccess");
            doSyncAfterLogout(0, 2);
        }
    }

    /**
     * Null or empty lists are ignored; otherwise the entries go straight to
     * CacheManager.loadItems.
     */
    public static void addViewHistoryToLocal(List list) {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "addViewHistoryToLocal");
        if (!DataChecks.isCollectionEmpty(list)) {
            CacheManager.getInstance().loadItems(list);
        }
    }

    /**
     * Builds the comma-joined form that parseDeletedRecords reads back, one tvId_com_syncType
     * token per entry; for example entries (100,1,2) and (200,0,1) give 100_1_2,200_0_1. Null
     * entries add nothing, and a null first entry leaves a leading comma that the parser skips as
     * an empty token.
     */
    public static String encodeRecords(List list) {
        if (DataChecks.isListEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        RC.DeletedRCToSync deletedRCToSync = (RC.DeletedRCToSync) list.get(0);
        if (deletedRCToSync != null) {
            sb.append(deletedRCToSync.tvId);
            sb.append("_");
            sb.append(deletedRCToSync.com);
            sb.append("_");
            sb.append(deletedRCToSync.syncType);
        }
        // Starts at index 1 because the first token was written without a separator.
        for (int i = 1; i < list.size(); i++) {
            RC.DeletedRCToSync deletedRCToSync2 = (RC.DeletedRCToSync) list.get(i);
            if (deletedRCToSync2 != null) {
                sb.append(",");
                sb.append(deletedRCToSync2.tvId);
                sb.append("_");
                sb.append(deletedRCToSync2.com);
                sb.append("_");
                sb.append(deletedRCToSync2.syncType);
            }
        }
        return sb.toString();
    }

    /**
     * Only the first entry with com equal to 1 matters: it triggers a single cloud delete and
     * returns, handing the outcome to DeleteCallback. The payload is the stored preference string,
     * not the in-memory list. With no such entry, the merge is marked done at once and the sink
     * receives null items.
     */
    public static void syncDeletedRecords(final ItemSink callback) {
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "checkDeletedViewHistoryToSync: inEditStatus = ", Boolean.FALSE);
        ArrayList arrayList = deletedRecords;
        if (!DataChecks.isListEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                RC.DeletedRCToSync deletedRCToSync = (RC.DeletedRCToSync) it.next();
                if (deletedRCToSync != null && deletedRCToSync.com == 1) {
                    ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "hasDeletedPlayRecordToSync = ", Boolean.TRUE);
                    // When the stored string is one of these two -1 forms, the delete is sent with
                    // 100 as its first argument and an empty record string instead of the stored
                    // list.
                    if (!getDeletedRecordsToSync(QyContext.getAppContext()).equals("-1_-1_-1")
                            && !getDeletedRecordsToSync(QyContext.getAppContext()).equals("-1_-1")) {
                        boolean isLogin = PassportUtils.isLogin();
                        ViewHistoryRemoteSource.deleteCloudRc(0, 0, PassportUtils.getLoginCookie(), getDeletedRecordsToSync(QyContext.getAppContext()), new DeleteCallback(callback), isLogin, false);
                        return;
                    }
                    boolean isLogin = PassportUtils.isLogin();
                    ViewHistoryRemoteSource.deleteCloudRc(100, 0, PassportUtils.getLoginCookie(), "", new DeleteCallback(callback), isLogin, false);
                    return;
                }
            }
        }
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "hasDeletedPlayRecordToSync = ", Boolean.FALSE);
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "otherSyncLogic");
        loginMergeState = 1;
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "LOGIN_USER_RC_MERGED", true, false);
        callback.putItems(null, null);
    }

    /**
     * Clearing before encoding makes encodeRecords return an empty string, so the preference is
     * overwritten with an empty value to match the emptied list.
     */
    public static void clearDeletedRecordsToSync() {
        ArrayList arrayList = deletedRecords;
        arrayList.clear();
        String encodeRecords = encodeRecords(arrayList);
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "clearDeletedRCToSync: ", encodeRecords);
        SharedPrefsHelper.putString(QyContext.getAppContext(), "DELETED_RC_TO_SYNC", encodeRecords, false);
    }

    /**
     * Empties the cache object itself rather than removing it from the map, so later lookups under
     * key 0 still find a cache.
     */
    public static void clearViewHistoryInLocal() {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "clearViewHistoryInLocal");
        // slot 0 holds the view history cache
        ItemCache itemCache = (ItemCache) ((ConcurrentHashMap) CacheManager.getInstance().store.value).get(0);
        if (itemCache != null) {
            itemCache.clear();
        }
    }

    /**
     * Keeps only entries of type 1 from the deduplicated history and converts each through
     * DeviceIdProvider.fromRecordBean; the result is empty when the cache is missing or empty.
     */
    public static ArrayList getViewHistoryRecords() {
        ArrayList arrayList = new ArrayList();
        List dedupedViewHistory = getDedupedViewHistory();
        if (!DataChecks.isCollectionEmpty(dedupedViewHistory)) {
            Iterator it = dedupedViewHistory.iterator();
            while (it.hasNext()) {
                VideoInfo videoInfo = (VideoInfo) it.next();
                if (videoInfo != null && videoInfo.type == 1) {
                    arrayList.add(DeviceIdProvider.fromRecordBean(videoInfo));
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when no cache is registered under key 0. Removal goes through the iterator of
     * the list from getAllItems, and the previous entry moves forward even after a removal, so
     * tvIds A, A, B, A become A, B, A.
     */
    public static List getDedupedViewHistory() {
        ItemCache itemCache = (ItemCache) ((ConcurrentHashMap) CacheManager.getInstance().store.value).get(0);
        List allItems = itemCache != null ? itemCache.getAllItems() : null;
        if (allItems != null) {
            VideoInfo videoInfo = null;
            Iterator it = allItems.iterator();
            while (it.hasNext()) {
                VideoInfo videoInfo2 = (VideoInfo) it.next();
                // drop consecutive entries with the same tvId
                if (videoInfo != null) {
                    String str = videoInfo2.tvId;
                    if (str != null && str.equals(videoInfo.tvId)) {
                        it.remove();
                    }
                }
                videoInfo = videoInfo2;
            }
        }
        return allItems;
    }

    /**
     * The empty string is the default when nothing has been stored yet.
     */
    public static String getDeletedRecordsToSync(Context context) {
        String string = SharedPrefsHelper.getString(context, "DELETED_RC_TO_SYNC", "");
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "getDeletedRCToSync: ", string);
        return string;
    }

    /**
     * Returns null for an empty id or when no cache is registered; otherwise the lookup is by the
     * given key through ItemCache.getItem.
     */
    public static VideoInfo getViewHistoryById(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        ItemCache itemCache = (ItemCache) ((ConcurrentHashMap) CacheManager.getInstance().store.value).get(0);
        if (itemCache != null) {
            return (VideoInfo) itemCache.getItem(str);
        }
        return null;
    }

    /**
     * In the two named modes, only type 1 entries are copied into a new list; in other modes the
     * deduplicated list is used and filtered in place by the later steps. An empty result always
     * yields a new empty list.
     */
    public static List getFilteredViewHistory(Context context) {
        List dedupedViewHistory;
        if (ModeContext.isTaiwanMode() || ModeContext.isPPSShortVideoMode()) {
            ArrayList arrayList = new ArrayList();
            List dedupedViewHistory2 = getDedupedViewHistory();
            if (!DataChecks.isCollectionEmpty(dedupedViewHistory2)) {
                Iterator it = dedupedViewHistory2.iterator();
                while (it.hasNext()) {
                    VideoInfo videoInfo = (VideoInfo) it.next();
                    if (videoInfo != null && videoInfo.type == 1) {
                        arrayList.add(videoInfo);
                    }
                }
            }
            dedupedViewHistory = arrayList;
        } else {
            dedupedViewHistory = getDedupedViewHistory();
        }
        if (DataChecks.isCollectionEmpty(dedupedViewHistory)) {
            return new ArrayList();
        }
        // Type 4 entries are dropped only when KEY_SETTING_CUSTOM_SERVICE is the string 1 and the
        // boolean preference 1016 is true.
        if (SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1") && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "1016", false)) {
            Iterator it2 = dedupedViewHistory.iterator();
            while (it2.hasNext()) {
                VideoInfo videoInfo2 = (VideoInfo) it2.next();
                if (videoInfo2 != null && videoInfo2.type == 4) {
                    it2.remove();
                }
            }
        }
        // Types 4 and 5 are kept only when status is 1.
        if (SharedPrefsHelper.getBoolean(context, "save_check_live", false)) {
            Iterator it3 = dedupedViewHistory.iterator();
            while (it3.hasNext()) {
                VideoInfo videoInfo3 = (VideoInfo) it3.next();
                if (videoInfo3 != null && ((videoInfo3.type == 4 || videoInfo3.type == 5) && videoInfo3.status != 1)) {
                    it3.remove();
                }
            }
        }
        return dedupedViewHistory;
    }

    /**
     * Rank 1 marks an entry whose addition still has to be uploaded, as set by
     * initHistoryController; the loop stops at the first such entry.
     */
    public static boolean hasAddedViewHistoryToSync() {
        List dedupedViewHistory = getDedupedViewHistory();
        boolean z = false;
        if (!DataChecks.isCollectionEmpty(dedupedViewHistory)) {
            Iterator it = dedupedViewHistory.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                VideoInfo videoInfo = (VideoInfo) it.next();
                if (videoInfo != null && videoInfo.rank == 1) {
                    z = true;
                    break;
                }
            }
        }
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "hasAddedViewHistoryToSync = ", Boolean.valueOf(z));
        return z;
    }

    /**
     * A record passes only with a nextTvid that is neither empty nor 0 and a videoType of 0 or 1;
     * for example nextTvid 0 fails, while nextTvid 5 with videoType 1 passes.
     */
    public static boolean isValidRecord(RC rc) {
        if (rc == null || StringUtils.isEmpty(rc.nextTvid) || rc.nextTvid.equals("0")) {
            return false;
        }
        int i = rc.videoType;
        return i == 0 || i == 1;
    }

    /**
     * The cache is registered under key 0 straight away with an empty list; its contents arrive
     * through the PlayRecordLoadCallback of the queued QUERY task.
     */
    public static void initCache() {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "initCache");
        PlayRecordCache itemCache = new PlayRecordCache();
        itemCache.list = new ArrayList();
        ErrorReporter.log("PLAY_RECORD", "ViewHistoryCache", ">>>>>>>>>>>>>ViewHistoryCache init start>>>>>>>>>>>>>>>>>");
        AsyncTaskQueue.enqueue(new PlayRecordDbTask(DBOperationType.QUERY, null, new PlayRecordLoadCallback(itemCache)));
        ((ConcurrentHashMap) CacheManager.getInstance().store.value).put(0, itemCache);
    }

    /**
     * Reverses encodeRecords: empty tokens from repeated or leading commas are skipped, the first
     * part becomes tvId and the second com. A token with only two parts gets syncType 1, so 300_1
     * becomes tvId 300, com 1, syncType 1. Each non-empty token is expected to carry at least two
     * parts.
     */
    public static ArrayList parseDeletedRecords(String str) {
        ArrayList arrayList = new ArrayList();
        if (!StringUtils.isEmpty(str)) {
            for (String str2 : str.split(",")) {
                if (!StringUtils.isEmpty(str2)) {
                    String[] split = str2.split("_");
                    RC.DeletedRCToSync deletedRCToSync = new RC.DeletedRCToSync();
                    deletedRCToSync.tvId = split[0];
                    deletedRCToSync.com = NumberUtils.toInt(1, split[1]);
                    if (split.length == 2) {
                        deletedRCToSync.syncType = 1;
                    } else {
                        deletedRCToSync.syncType = NumberUtils.toInt(1, split[2]);
                    }
                    arrayList.add(deletedRCToSync);
                }
            }
        }
        return arrayList;
    }

    /**
     * Nothing happens for a null record or one with an empty id. The play time goes to the
     * download module when albumId and tvId exist. Records with a usable tvId are then cached
     * locally, announced on the event bus and uploaded. When logged out, the tvId may also be kept
     * in the logged-out history.
     */
    public static void savePlayRecord(RC rc) {
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "savePlayRecordFromPlayer: ", rc != null ? rc.toString() : "null");
        if (rc != null && !StringUtils.isEmpty(rc.getID())) {
            if (!TextUtils.isEmpty(rc.albumId) && !TextUtils.isEmpty(rc.tvId)) {
                HashMap hashMap = new HashMap();
                // The map key joins albumId and tvId with an underscore, so album 10 and tvId 20
                // give 10_20.
                hashMap.put(rc.albumId + "_" + rc.tvId, rc.videoPlayTime);
                DownloadExBean downloadExBean = new DownloadExBean(87);
                downloadExBean.mVideoCache = hashMap;
                ModuleManager.getInstance().getDownloadModule().sendDataToModule(downloadExBean);
            }
            if (!StringUtils.isEmpty(rc.tvId) && !TextUtils.equals(rc.tvId, "0")) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(rc);
                Context appContext = QyContext.getAppContext();
                // Read before the record is changed below and passed to the upload call as its
                // last argument.
                boolean isSynced = rc.isSynced;
                Iterator markIt = arrayList.iterator();
                while (markIt.hasNext()) {
                    ((RC) markIt.next()).mark = 1;
                }
                ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "addPlayRecordToLocal[from ", "addPlayRecordToLocalAndCloud", "]");
                if (!DataChecks.isCollectionEmpty(arrayList)) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RC rc2 = (RC) it.next();
                        if (rc2 != null && !StringUtils.isEmpty(rc2.tvId)) {
                            // Key types whose matching id is empty or 0 fall back to key type 1
                            // before conversion, so the cached entry never points at a missing
                            // album or source id.
                            if (rc2.keyType == 0 && (StringUtils.isEmpty(rc2.albumId) || TextUtils.equals(rc2.albumId, "0"))) {
                                rc2.keyType = 1;
                                ErrorReporter.log("PLAY_RECORD", "HistoryController", "savePlayRecordFromPlayer: data is invalid(videoType = RC.KEY_TYPE_ALBUM_ID, but albumId is empty or 0)! Do data protection.");
                            } else if (rc2.keyType == 2 && (StringUtils.isEmpty(rc2.sourceId) || TextUtils.equals(rc2.sourceId, "0"))) {
                                rc2.keyType = 1;
                                ErrorReporter.log("PLAY_RECORD", "HistoryController", "savePlayRecordFromPlayer: data is invalid(videoType = RC.KEY_TYPE_SOURCE_ID, but sourceId is empty or 0)! Do data protection.");
                            }
                            arrayList2.add(DeviceIdProvider.toRecordBean(rc2));
                        }
                    }
                    // The event is posted only after the cache has been loaded, so listeners
                    // reading the cache find the new entry.
                    CacheManager.getInstance().loadItems(arrayList2);
                    RC rc3 = (RC) arrayList.get(0);
                    if (rc3 != null && !TextUtils.isEmpty(rc3.tvId)) {
                        EventBusHelper.getInstance().post2(new RCDataChangeEvent(rc3.tvId, rc3));
                    }
                }
                boolean isLogin = PassportUtils.isLogin();
                // Logged-out users upload with an empty cookie; LoginQrCallback receives the
                // upload outcome.
                ViewHistoryRemoteSource.uploadRcToCloud(appContext, isLogin, isLogin ? PassportUtils.getLoginCookie() : "", 0, new LoginQrCallback(appContext), false, isSynced);
                if (!PassportUtils.isLogin()) {
                    VideoInfo videoInfo = DeviceIdProvider.toRecordBean(rc);
                    if (videoInfo != null) {
                        if (videoInfo.type == 1) {
                            // For type 1 entries, a tvId longer than two characters ending in 09
                            // with a duration under 1200 is not kept, so tvId 12309 with duration
                            // 600 returns here.
                            if (!StringUtils.isEmpty(videoInfo.tvId) && videoInfo.tvId.length() > 2) {
                                String tvId = videoInfo.tvId;
                                if ("09".equals(tvId.substring(tvId.length() - 2)) && videoInfo.videoDuration < 1200L) {
                                    return;
                                }
                            }
                            if (videoInfo.videoType == 2 && videoInfo.videoDuration < 1200L) {
                                return;
                            }
                        }
                        // For this episode type, a source id that parses to a positive number
                        // skips saving; an unparsable id such as abc counts as 0, so that entry
                        // can still be saved.
                        if (videoInfo.episodeTypeV2 == 5) {
                            String sourceId = videoInfo.sourceId;
                            long parseLong;
                            if (!TextUtils.isEmpty(sourceId)) {
                                try {
                                    parseLong = Long.parseLong(sourceId);
                                } catch (Exception e) {
                                    DebugLog.debugFormat("ViewHistoryUtils", "NumberFormatException e = ", e.toString());
                                    parseLong = 0L;
                                }
                            } else {
                                parseLong = 0L;
                            }
                            if (parseLong > 0L) {
                                return;
                            }
                        }
                        if (videoInfo.playControl == 0 || UrlAppendCommonParamTool.mPassCopyright == 1) {
                            UnLoginHistoryStore.saveUnLoginViewHistory(videoInfo.tvId);
                        }
                    }
                }
            }
        }
    }

    /**
     * i is the remaining upload count and i2 the remaining delete count, and each remote call
     * passes the count minus one. Pending additions are uploaded while i is positive, and pending
     * deletions are sent while i2 is positive. Otherwise a final delete call is made, then the
     * pending deletions and the local cache are cleared. For example (0, 2) with pending deletions
     * sends a delete with 1; on success, onDone calls (0, 0), which cleans up.
     */
    public final void doSyncAfterLogout(int i, int i2) {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "doSyncAfterLogout");
        if (hasAddedViewHistoryToSync() && i > 0) {
            ViewHistoryRemoteSource.uploadRcToCloud(QyContext.getAppContext(), true, userId, i - 1, new LogoutUploadCallback(), false, false);
            return;
        }
        // With no pending deletions, or with deletions but no delete count left, control falls
        // through to the final cleanup.
        if (DataChecks.isListEmpty(deletedRecords)) {
            ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "hasDeletedViewHistoryToSync = ", Boolean.FALSE);
        } else {
            ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "hasDeletedViewHistoryToSync = ", Boolean.TRUE);
            if (i2 > 0) {
                String cookie = userId;
                if (!getDeletedRecordsToSync(QyContext.getAppContext()).equals("-1_-1_-1") && !getDeletedRecordsToSync(QyContext.getAppContext()).equals("-1_-1")) {
                    ViewHistoryRemoteSource.deleteCloudRc(0, i2 - 1, cookie, getDeletedRecordsToSync(QyContext.getAppContext()), new LogoutDeleteCallback(), true, false);
                    return;
                }
                ViewHistoryRemoteSource.deleteCloudRc(100, i2 - 1, cookie, "", new LogoutDeleteCallback(), true, false);
                return;
            }
        }
        // This last delete call has no callback, and cleanup runs right after it without waiting
        // for a result.
        ViewHistoryRemoteSource.deleteCloudRc(1, 0, "", "", null, false, false);
        clearDeletedRecordsToSync();
        clearViewHistoryInLocal();
    }

    /**
     * Page results reach the caller through CloudRCCallback. Pending additions are uploaded first,
     * with HistoryUploadCallback wrapping the page callback; otherwise the deletion step runs
     * directly with that callback. The edit-status flag is always false here and is only logged.
     */
    public final void getCloudRC(String source, Context context, int pageNum, ItemSink callback) {
        Boolean inEditStatus = Boolean.FALSE;
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "getCloudRC:pageNum=", pageNum, ",inEditStatus=", inEditStatus, ",source=",
                source);
        DebugLog.debugFormat("VideoHistoryController", "getCloudRC:pageNum=", pageNum, ",inEditStatus=", inEditStatus, ",source=", source);
        CloudRCCallback pageCallback = new CloudRCCallback(this, pageNum, callback);
        ErrorReporter.logValues("PLAY_RECORD", "HistoryController", "checkAddedViewHistoryToSync: inEditStatus=", inEditStatus);
        // pending local additions are uploaded before the cloud records are fetched
        if (hasAddedViewHistoryToSync()) {
            DebugLog.debugFormat("VideoHistoryController", "hasAddedViewHistoryToSync then uploadRCToCloud");
            ViewHistoryRemoteSource.uploadRcToCloud(context, PassportUtils.isLogin(), PassportUtils.getLoginCookie(), 0, new HistoryUploadCallback(this, pageCallback), false, false);
            return;
        }
        DebugLog.debugFormat("VideoHistoryController", "no hasAddedViewHistoryToSync then checkDeletedViewHistoryToSync");
        syncDeletedRecords(pageCallback);
    }

    /**
     * Runs its body only while neither flag is set. It reloads pending deletions from preferences
     * and rebuilds the pending-addition marks from the ADDED_RC_TO_SYNC JSON array. When added
     * entries exist, the key-0 cache must already be registered, since its deduplicated list is
     * iterated directly.
     */
    public final void initHistoryController(Context context) {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "initHistoryController");
        if (!this.initialized && !this.initializing) {
            synchronized (HistoryController.class) {
                userId = PassportUtils.getLoginCookie();
            }
            ArrayList arrayList = deletedRecords;
            arrayList.clear();
            // Missing fields fall back to terminalId 11, an empty tvId and zero times. If the JSON
            // fails to parse partway, the exception is handled and entries already read are kept.
            String string = SharedPrefsHelper.getString(context, "ADDED_RC_TO_SYNC", "");
            ArrayList arrayList2 = new ArrayList();
            if (!StringUtils.isEmpty(string)) {
                try {
                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            RC.AddedRCToSync addedRCToSync = new RC.AddedRCToSync();
                            int defaultCode = SparseCodeTable.DEFAULT_CODE;
                            addedRCToSync.terminalId = JsonUtils.getInt(jSONObject, "terminalId", 11);
                            addedRCToSync.tvId = JsonUtils.getString(jSONObject, "tvId", "");
                            addedRCToSync.videoPlayTime = JsonUtils.getLong(jSONObject, "videoPlayTime", 0L);
                            addedRCToSync.addtime = JsonUtils.getLong(jSONObject, "addtime", 0L);
                            arrayList2.add(addedRCToSync);
                        }
                    }
                } catch (JSONException e) {
                    ExceptionUtils2.handleException(e);
                }
            }
            ArrayList parseDeletedRecords = parseDeletedRecords(getDeletedRecordsToSync(context));
            List<VideoInfo> dedupedViewHistory = getDedupedViewHistory();
            if (!DataChecks.isListEmpty(arrayList2)) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    RC.AddedRCToSync addedRCToSync2 = (RC.AddedRCToSync) it.next();
                    // Every cached entry whose tvId equals a pending addition gets rank 1, which
                    // hasAddedViewHistoryToSync later detects.
                    for (VideoInfo videoInfo : dedupedViewHistory) {
                        if (!StringUtils.isEmpty(addedRCToSync2.tvId) && !StringUtils.isEmpty(videoInfo.tvId) && addedRCToSync2.tvId.equals(videoInfo.tvId)) {
                            videoInfo.rank = 1;
                        }
                    }
                }
                CacheManager.getInstance().loadItems(dedupedViewHistory);
                // Cleared only after the marks are on the cached entries, because from then on the
                // pending additions are tracked by rank rather than by this preference.
                SharedPrefsHelper.putString(context, "ADDED_RC_TO_SYNC", "", false);
            }
            // The list was cleared at the start of this method, so the parsed preference is its
            // only content after initialization.
            if (!DataChecks.isListEmpty(parseDeletedRecords)) {
                arrayList.addAll(parseDeletedRecords);
            }
            this.initialized = true;
        }
    }

    /**
     * Holder-class idiom: INSTANCE is built when the holder class is first initialized, and the
     * JVM runs that initialization once and in a thread-safe way.
     */
    public static final class SingletonHolder {
        public static final HistoryController INSTANCE;

        static {
            HistoryController historyController = new HistoryController();
            historyController.initialized = false;
            historyController.initializing = false;
            INSTANCE = historyController;
        }
    }

    public interface SyncFinishedListener {
        void onFinished();
    }
}
