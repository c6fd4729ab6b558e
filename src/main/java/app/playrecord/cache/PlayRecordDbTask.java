/*
 * Performs one play-record storage operation, chosen by the DBOperationType given at construction.
 * QUERY reads every row of the rc_tbl table, newest first, into results. DELETE removes the given
 * records by tvId, and ADD saves or updates them through the helper obtained from HelperHolder.
 * The records are copied into the task when it is built, so later changes to the caller's list do
 * not reach the queued work.
 */
package app.playrecord.cache;

import android.database.Cursor;
import android.database.SQLException;

import app.zaldaza.ExceptionUtils2;
import app.math.DataChecks;

import async.task.AsyncTask2;

import com.velreren.video.lite.playrecord.util.DBOperationType;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.db.QiyiContentProvider;

import player.model.VideoInfo;

import user.HelperHolder;

public final class PlayRecordDbTask extends AsyncTask2 {
    public final DBOperationType operationType;
    /**
     * Private copy of the records; never null, and empty when the constructor got null.
     */
    public final ArrayList<VideoInfo> items;

    public PlayRecordDbTask(DBOperationType operationType, List<VideoInfo> items, ResultCallback resultCallback) {
        super(resultCallback);
        this.operationType = operationType;
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public final void execute() {
        // A null operation type does nothing and does not set results.
        if (operationType != null) {
            switch (operationType) {
                case QUERY: {
                    ViewHistoryOperator helperHolder = HelperHolder.getInstance();
                    ArrayList queried = new ArrayList();
                    String[] columns = new String[]{"id", "tvId", "videoId", "videoName", "videoPlayTime", "videoDuration", "albumId", "albumName", "addtime", "terminalId", "channelId", "nextVideoUrl", "allSet", "nextTvid", "isUpload", "userId", "imgUrl", "score", "focus", "keyType", "update_time", "_pc", "t_pc", "sourceName", "tvYear", "videoOrder", "videoImageUrl", "img220124", "isSeries", "is3D", "videoType", "sourceId", "type", "end", "status", "ext", "isVR", "feedId", "syncAdd", "payMarkUrl", "subjectId", "playcontrol", "businessType", "isDolby", "shortTitle", "playMode", "contentType", "episodeType", "interactionType", "interationScriptUrl", "isEnabledInteraction", "isVlog", "bizExt", "miniType", "miniChannel", "miniSid", "miniSkey", "miniSname", "miniSicon", "miniSupportVersion", "miniOnlineStatus", "kPlayType", "episodeTypeV2", "nextUpdateTime", "extInfo", "downloadTime", "mpd", "isEnd"};
                    // trimExcess and the query run together under a lock on
                    // ViewHistoryOperator.class, so other code locking that class cannot
                    // interleave between them.
                    synchronized (ViewHistoryOperator.class) {
                        helperHolder.trimExcess();
                        Cursor cursor = null;
                        try {
                            // Rows come back ordered by addtime descending, which is the same
                            // newest-first order PlayRecordCache keeps its list in.
                            cursor = helperHolder.context.getContentResolver().query(QiyiContentProvider.createUri("rc_tbl"), columns, null, null, "addtime desc");
                            while (cursor != null && cursor.moveToNext()) {
                                queried.add(ViewHistoryOperator.fromCursor(cursor));
                            }
                        } catch (SQLException e) {
                            ExceptionUtils2.reportException(e);
                        } catch (IllegalArgumentException e) {
                            ExceptionUtils2.reportException(e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    results = queried;
                    break;
                } case DELETE: {
                    // Builds one WHERE clause matching all the records and deletes them in a
                    // single call. For example, tvIds 101 and 202 give tvId = '101' OR tvId =
                    // '202'.
                    if (items != null && items.size() > 0) {
                        ViewHistoryOperator helperHolder = HelperHolder.getInstance();
                        List<VideoInfo> toDelete = items;
                        if (!DataChecks.isListEmpty(toDelete)) {
                            int size = toDelete.size();
                            StringBuilder where = new StringBuilder();
                            int index = 0;
                            while (index < size) {
                                VideoInfo videoInfo = toDelete.get(index);
                                if (videoInfo != null) {
                                    // quotes are doubled so the id stays inside the SQL string literal
                                    where.append("tvId").append(" = ").append("'").append(String.valueOf(videoInfo.tvId).replace("'", "''")).append("'");
                                    if (index != size - 1) {
                                        where.append(" OR ");
                                    }
                                }

                                ++index;
                            }

                            try {
                                // The deleted-row count is ignored, and the listed exceptions are
                                // reported, not rethrown, so a failed delete leaves the rows in
                                // place without telling the caller.
                                helperHolder.context.getContentResolver().delete(QiyiContentProvider.createUri("rc_tbl"), where.toString(), null);
                            } catch (SQLException e) {
                                ExceptionUtils2.reportException(e);
                            } catch (IllegalStateException e) {
                                ExceptionUtils2.reportException(e);
                            } catch (IllegalArgumentException e) {
                                ExceptionUtils2.reportException(e);
                            }
                        }
                    }
                    break;
                }
                case ADD: {
                    if (items != null && items.size() > 0) {
                        // Unlike the QUERY and DELETE branches, exceptions from saveOrUpdate are
                        // not caught here.
                        HelperHolder.getInstance().saveOrUpdate(items);
                    }
                    break;
                }
            }
        }
    }
}
