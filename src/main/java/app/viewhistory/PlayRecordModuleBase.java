/*
 * Implements the play record API as final methods that log and then call HistoryController, mostly
 * mirroring the action cases that PlayRecordModule serves through its beans. Reads return the
 * controller's results directly or after conversion to RC. Cloud fetches are bridged to a Callback
 * by CloudRcCallbackAdapter. The memory cache refresh runs as a queued database query whose result
 * reaches ViewHistoryCacheUpdater. Initialisation is split into separate database, controller and
 * cache steps that callers invoke on their own.
 */
package app.viewhistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import async.task.AsyncTaskQueue;

import com.velreren.video.lite.playrecord.util.DBOperationType;

import beltera.DeviceIdProvider;

import user.HelperHolder;

import app.playrecord.cache.ViewHistoryOperator;
import app.playrecord.cache.PlayRecordDbTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import player.model.VideoInfo;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.playrecord.exbean.RC;

import logging.ErrorReporter;

import app.math.DataChecks;

public abstract class PlayRecordModuleBase extends AbstractPlayRecordModule {

    @Override
    public final void addPlayRecordLocal(RC rc) {

    }

    @Override
    public final void addPlayRecord(RC rc) {
        // A null rc is logged as "null" and still passed to savePlayRecord.
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule2", "addPlayRecord: ", rc != null ? rc.toString() : "null");
        HistoryController.savePlayRecord(rc);
    }

    public final <V> void getVerticalStatus(android.os.Bundle bundle, Callback<V> callback) {

    }

    public final List<RC> getAllRC() {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "getAllRC");
        // Gives the same list as action 102 in PlayRecordModule.queryRecordData.
        return HistoryController.getViewHistoryRecords();
    }

    public final void clearAllRecordInLocal() {

    }

    public final void downloadHistoryRecordOuter(String tag) {

    }

    public final boolean hasLocalRecord() {
        return false;
    }

    public final void release() {
        // Only marks the shared controller as released, exactly as action 206 does in
        // sendRecordData.
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "release");
        HistoryController controller = HistoryController.SingletonHolder.INSTANCE;
        ErrorReporter.d("PLAY_RECORD", "HistoryController", "release");
        controller.released = true;
    }

    public final <V> void getCloudRC(Context context, int pageNum, boolean randomPage, Callback<V> callback) {
        // pageNum is passed through unchanged; the adapter turns putItems into onSuccess and
        // putTypedItems into onFail with the tag.
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "getCloudRC");
        HistoryController.SingletonHolder
                .INSTANCE
                .getCloudRC("PlayRecordModule2.getCloudRC", context, pageNum, new CloudRcCallbackAdapter(callback));
    }

    public final <V> void getCloudRCForShortVideo(Context context, int pageNum, boolean randomPage, Callback<V> callback) {

    }

    public final List<VideoInfo> getViewHistoryList(Context context) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "getViewHistoryList");
        // Gives the same filtered list as action 105, passing the context on to the controller.
        return HistoryController.getFilteredViewHistory(context);
    }

    public final VideoInfo getViewHistoryByKey(String key) {
        VideoInfo viewHistory = HistoryController.getViewHistoryById(key);

        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule2", "getViewHistoryByKey: key = ", key, ", return ", viewHistory != null ? viewHistory.toString() : "null");

        return viewHistory;
    }

    public final boolean ifHasNextVideo(RC rc) {
        // The result of HistoryController.isValidRecord is the whole answer; this method only adds
        // logging.
        final boolean result = HistoryController.isValidRecord(rc);
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule2", "ifHasNextVideo: ", result, "! rc = ", rc != null ? rc.toString() : "null");
        return result;
    }

    public final List<RC> filterRCAccordingToShortVideoSwitch(List<RC> rcs, Context context) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "filterRCAccordingToShortVideoSwitch");
        // Returns a fresh copy of rcs with nothing removed, or an empty list when rcs is null or
        // empty, so it never returns null.
        ArrayList<RC> filtered = new ArrayList<>();
        if (!DataChecks.isCollectionEmpty(rcs)) {
            filtered.addAll(rcs);
        }
        return filtered;
    }

    @Override
    public final RC getPlayRecordByKey(String key) {
        // Looks up the stored VideoInfo by key and converts it to RC with
        // DeviceIdProvider.fromRecordBean, the same path as action 103.
        RC rc = DeviceIdProvider.fromRecordBean(HistoryController.getViewHistoryById(key));

        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule2", "getPlayRecordByKey: key = ", key, ", return ", rc != null ? rc.toString() : "null");

        return rc;
    }

    public final void getHistoryItemMark(List<VideoInfo> list, @NonNull Callback<HashMap<String, String>> callback) {

    }

    public final List<VideoInfo> getHistoryListByFilter(Context context) {
        return null;
    }

    public final List<VideoInfo> getHistoryListByFilterNumber(Context context, int i) {
        return null;
    }

    public final Fragment getViewHistoryFragment(boolean isVerticalHistory) {
        return null;
    }

    public final boolean isHistoryTopMaxAdShow() {
        return false;
    }

    public final void requestAllDiversityRecord() {

    }

    public final void requestDiversityRecordByMainKey(int episodePlayTime, String duration, String tvid, String ctype, int channelid) {

    }

    public final RC getDiversityRecordByTvid(String tvId) {
        return null;
    }

    public final void requestDiversityRecord(Bundle bundle) {

    }

    public final boolean hasTvPlayerInFourteenDay() {
        return false;
    }

    public final boolean isLongVideo(VideoInfo videoInfo) {
        return false;
    }

    public final String getFormatRcTitle(RC rc) {
        return null;
    }

    public final void jumpToSomewhere(Context context, RC rc, Bundle bundle, int i) {

    }

    public final void jumpToPlayer(Activity activity, VideoInfo videoInfo) {

    }

    public final List<Object> getLocalLikeVideoList() {
        return null;
    }

    public final void getCloudLikeVideoList(Context context, int i, Callback<List<Object>> callback) {

    }

    public final RelativeLayout getDownloadStatusRLFromHistoryRecordActivity(Activity activity) {
        return null;
    }

    public final Object getBannerAdWrapper() {
        return null;
    }

    public final RC getFirstLongRecord() {
        return null;
    }

    public final RC getFirstLongRecordInDays(int i) {
        return null;
    }

    public final void getFirstLongVideoFromCloud(Callback<RC> finder) {

    }

    public final void getRecordFromCloudByTvid(String tvid, String albumid, int neStart, int n, Callback<RC> callback) {

    }

    public final void initDatabase(Context context) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "initDatabase");
        ErrorReporter.d("PLAY_RECORD", "HistoryController", "initDatabase");
        // Each call replaces HelperHolder.instance with a new helper built from the given context.
        HelperHolder.instance = new ViewHistoryOperator(context);
    }

    public final void initController(Context context) {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "initController");
        // Passes the context to the same shared controller instance on every call.
        HistoryController.SingletonHolder.INSTANCE.initHistoryController(context);
    }

    public final void initCache() {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "initCache");
        HistoryController.initCache();
    }

    public final void delRecordByPush(int i, int i1, String s) {
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule2", "delRecordByPush:type=", i, ",key=", s);
    }

    public final void updateViewHistoryMemoryCache() {
        ErrorReporter.d("PLAY_RECORD", "PlayRecordModule2", "updateViewHistoryMemoryCache");

        // The refresh is queued, so the cache may still hold old data when this method returns;
        // ViewHistoryCacheUpdater receives the query result when the task completes.
        AsyncTaskQueue.enqueue(
                new PlayRecordDbTask(
                        DBOperationType.QUERY,
                        null,
                        new ViewHistoryCacheUpdater()
                )
        );
    }
}
