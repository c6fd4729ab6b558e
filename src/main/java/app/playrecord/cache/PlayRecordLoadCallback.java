/*
 * Receives loaded play records and installs them as the PlayRecordCache's ordered list. Under the
 * cache lock, it indexes each record with a non-empty ID into the cache map, then marks the
 * history-cache task as finished.
 */
package app.playrecord.cache;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.video.base.qynadoubase.R;

import async.task.AsyncTask2;

import logging.ErrorReporter;

import player.model.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;

import taskmanager.TaskConfig;

public final class PlayRecordLoadCallback implements AsyncTask2.ResultCallback {
    public final PlayRecordCache cache;

    public PlayRecordLoadCallback(PlayRecordCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onResult(ArrayList list) {
        if (list != null) {
            synchronized (cache) {
                cache.list = Collections.synchronizedList(list);
                for (VideoInfo videoInfo : cache.list) {
                    if (!StringUtils.isEmpty(videoInfo.getID())) {
                        cache.items.put(videoInfo.getID(), videoInfo);
                    }
                }
            }
        }

        // Runs even when the result is null, so the task is finished whether or not loading
        // produced records.
        TaskConfig.Registry.INSTANCE.finish(R.id.task_add_history_cache);
        ErrorReporter.logDebug("PLAY_RECORD", "ViewHistoryCache", "<<<<<<<<<<<<<<<<<<<ViewHistoryCache end<<<<<<<<<<<<<<<<");
    }
}
