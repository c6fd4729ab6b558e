/*
 * Builds JSON strings that describe finished downloads, using data from the download data cache.
 * The album lookup collects its finished items, sorts TV series by episode, and wraps each item's
 * own JSON string in an offlineInfo array. The single-item lookup returns one item's JSON
 * directly. Both return an empty string when nothing is found.
 */
package download.biz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import download.cache.DownloadDataCache;

/**
 * 下载插件辅助类
 */
public final class DownloadPluginHelper {

    /**
     * Raw comparator that orders DownloadObjects by ascending episode; for example, episode 3
     * against 7 returns -4, so 3 comes first.
     */
    public static final class EpisodeComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            DownloadObject firstObject = (DownloadObject) first;
            DownloadObject secondObject = (DownloadObject) second;
            return firstObject.episode - secondObject.episode;
        }
    }

    public static String toOfflineJson(DownloadObject downloadObject) {
        JSONObject jsonObject = new JSONObject();
        try {
            // -1 marks items that are not TV type, so only series carry their episode index.
            int episodeIdx = -1;
            if (downloadObject.displayType == DownloadObject.DisplayType.TV_TYPE) {
                episodeIdx = downloadObject.episode;
            }

            // playType is 1 for a finished download, 2 for an unfinished item flagged
            // isDownloadPlay, and -1 otherwise. For example, an unfinished status with
            // isDownloadPlay true gives 2.
            int playType = -1;
            if (downloadObject.status == DownloadStatus.FINISHED) {//表示已下载完成，本地播放
                playType = 1;
            } else {//如果不是下载完成，并且是本地播放的，可以认为是边下边播
                if (downloadObject.status != DownloadStatus.FINISHED
                        && downloadObject.isDownloadPlay == true) {
                    playType = 2;
                }
            }
            jsonObject.put("episodeidx", episodeIdx);
            jsonObject.put("filepath", downloadObject.getDownloadPath());
            jsonObject.put("title", downloadObject.getFullName());
            jsonObject.put("playtype", playType);
            jsonObject.put("3dtype", downloadObject.t_3d);
            jsonObject.put("videotype", downloadObject.t_pano);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }

        return jsonObject.toString();
    }

    /**
     * 如果有下载记录则返回一个包含offlineInfo数组的json,否则返回空字符串
     */
    public static String getOfflineVideoByAid(String aId) {
        String finishedJson = "";
        // The cache result is used without a null check, so it must return a list, even an empty
        // one.
        ArrayList<DownloadObject> list = DownloadDataCache.getInstance().getFinishedRelated(aId);
        if (list.size() > 0) {
            // Only the first element's type decides the sort, so the whole list is ordered by
            // episode whenever that element is TV type.
            if (list.get(0) != null &&
                    list.get(0).displayType == DownloadObject.DisplayType.TV_TYPE) {
                // 电视剧按集数正序排序
                Collections.sort(list, new EpisodeComparator());
            }

            JSONObject finishedObject = new JSONObject();
            JSONArray array = new JSONArray();
            if (list.size() > 0) {
                for (DownloadObject downloadObject : list) {
                    // Each element is a JSON string rather than a nested object, so consumers must
                    // parse every array entry a second time.
                    array.put(toOfflineJson(downloadObject));
                }
            }

            try {
                finishedObject.put("offlineInfo", array);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }

            // An empty list skips this branch and returns an empty string, not an object with an
            // empty array.
            finishedJson = finishedObject.toString();
        }
        DebugLog.infoArgs("DownloadPluginHelper", "getOfflineVideoByAid = ", finishedJson);

        return finishedJson;
    }

    /**
     * 如果该影片下载完成则返回一个json,否则返回空字符串
     */
    public static String getOfflineVideoByAidTvid(String aId, String tvId) {
        String finishedJson = "";
        DownloadObject downloadObject =
                DownloadDataCache.getInstance().getFinishedObject(aId, tvId);
        // Null from the cache means no finished item for this aId and tvId pair, so the result
        // stays an empty string.
        if (downloadObject != null) {
            finishedJson = toOfflineJson(downloadObject);
        }
        DebugLog.infoArgs("DownloadPluginHelper", "getOfflineVideoByAidTvid = ", finishedJson);

        return finishedJson;
    }
}
