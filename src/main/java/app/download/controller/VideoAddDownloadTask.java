/*
 * Turns _SD video descriptions into DownloadObject tasks, adds them to the controller's store and
 * returns one _SSD key per task. doInBackground drops entries with neither aid nor tvid, fills a
 * missing id from the other, builds a folder path from both ids, picks a display type, and copies
 * playback, DRM, pay and map fields onto the new object. The tasks are added, and also put in
 * VideoDownloadController's local cache, only when the store exists; otherwise, or when nothing is
 * kept, the result is null. onPostExecute refreshes pendingTasks from the store and hands the
 * result to the callback.
 */
package app.download.controller;

import android.text.TextUtils;

import app.download3.BaseAsyncTask;
import app.download3.DownloadObjectFactory;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.utils.DLVException;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import app.download.store.TaskStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;

/**
 * 普通视频异步添加下载任务
 *
 */
public final class VideoAddDownloadTask extends BaseAsyncTask<Void, Void, ArrayList<_SSD>> {
    public final List<_SD> videos;
    public final VideoDownloadController controller;
    public final VideoDownloadController.DownloadListCallback callback;
    public VideoAddDownloadTask(VideoDownloadController controller
            , List<_SD> videos, VideoDownloadController.DownloadListCallback callback) {
        this.controller = controller;
        this.videos = videos;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        // Installs the result holder before the work starts; VideoDownloadTaskAdapter binds it to
        // this task.
        resultTask = new VideoDownloadTaskAdapter(this);
    }

    @Override
    public final ArrayList<_SSD> doInBackground(Void... voids) {
        ArrayList<DownloadObject> list = new ArrayList<>();
        ArrayList<_SSD> downloadKeys = new ArrayList<>();

        long start = System.currentTimeMillis();
        // The base folder is fetched once for the whole batch. When it is empty, each task gets an
        // empty downloadPath.
        String videoDownoadPath = DownloadExternalHelper.getVideoDownloadPath("");
        // Unlike the Cube add task, videos has no null check here, so it must not be null.
        for (_SD video : videos) {
            if (TextUtils.isEmpty(video.aid) && TextUtils.isEmpty(video.tvid)) {
                String tag = "addDownloadTaskFor_B tvid null";
                FileLogUtils.logException(tag, new DLVException(tag));
                continue;
            }

            DownloadObject downloadObject;
            int res_type = video.res_type;
            String aid = video.aid;
            String title = video.title;
            String tvid = video.tvid;
            int order = video.order;
            String year = video.year;
            String clm = video.clm;
            String imgurl = video.imgurl;

            DebugLog.infoArgs("VideoDownloadController", "title:", title);
            DebugLog.infoArgs("VideoDownloadController", "res_type:", res_type);
            DebugLog.infoArgs("VideoDownloadController", "imgurl:", imgurl);

            String downloadPath = "";
            // Example: aid "" and tvid "42" both become "42"; when both are set, neither changes.
            aid = StringUtils.isEmpty(aid) && !StringUtils.isEmpty(tvid) ? tvid : aid; //如果存在有一个值为空的情况，用另一个值代替
            tvid = !StringUtils.isEmpty(aid) && StringUtils.isEmpty(tvid) ? aid : tvid;

            // The path is base + aid + "_" + tvid + "/", for example base/42_42/ for the ids
            // above.
            if (!android.text.TextUtils.isEmpty(videoDownoadPath)) {
                downloadPath = videoDownoadPath + aid
                        + "_" + tvid + "/";
            }

            DebugLog.infoArgs("VideoDownloadController", "downloadPath:", downloadPath);

            DownloadObject.DisplayType displayType = DownloadObject.DisplayType.SINGLE_EPISODE;
            // TV type needs a clm and an order of 1 or more. Otherwise a clm with a year gives
            // variety type, and everything else, including any entry without clm, is a single
            // episode. Example: clm set, order 0, year set gives VARIETY_TYPE.
            if (!StringUtils.isEmpty(clm) && order >= 1) {
                displayType = DownloadObject.DisplayType.TV_TYPE;
            } else if (!StringUtils.isEmpty(clm) && !StringUtils.isEmpty(year)) {
                displayType = DownloadObject.DisplayType.VARIETY_TYPE;
            } else {
                displayType = DownloadObject.DisplayType.SINGLE_EPISODE;
            }

            DebugLog.infoArgs("VideoDownloadController", "displayType:", displayType);
            // Colons are stripped from the title and slashes become "~"; the title must not be
            // null here.
            downloadObject = DownloadObjectFactory.createDownloadObject(downloadPath, DownloadStatus.DEFAULT,
                    aid, tvid, imgurl, title.replace(":", "").replaceAll("/", "~"),
                    "", order, "", 0, clm, res_type, displayType, clm, year, "");

            downloadObject.downloadWay = 3;
            downloadObject.setStatus(0);

            // Adding a counter that grows by one on each call keeps the values increasing even
            // within the same millisecond, as long as the clock does not go back. The int cast
            // then keeps only the low 32 bits.
            long currentTime = System.currentTimeMillis() + (++controller.maxRetryCountSnapshot);
            downloadObject._id = (int) currentTime;

            downloadObject.is3DSource = video.is3DSource;
            downloadObject.video_type = video.video_type;
            downloadObject.t_pano = video.t_pano;
            downloadObject.t_3d = video.t_3d;
            downloadObject.isDubi = video.isDubi;
            downloadObject.showDubi = video.showDubi;
            downloadObject.isDolbyVision = video.isDolbyVision;
            downloadObject.isHDR = video.isHDR;
            downloadObject.payMark = video.ruMark;
            // Defaults go in first and the video's own map is applied last, so its entries
            // override defaults that share a key.
            HashMap defaultKvMap = VideoDownloadController.createDefaultKvMap();
            if (downloadObject.kvMap == null) {
                downloadObject.kvMap = defaultKvMap;
            } else {
                downloadObject.kvMap.putAll(defaultKvMap);
            }
            if (video.kvMap != null) {
                downloadObject.kvMap.putAll(video.kvMap);
            }
            downloadObject.dr = video.dr;
            downloadObject.plistId = video.plistId;
            downloadObject.videoBizType = video.videoBizType;
            downloadObject.rates = video.rates;
            downloadObject.unlock = video.unlock;
            downloadObject.lid = video.lid;
            downloadObject.cf = video.cf;
            downloadObject.ct = video.ct;
            downloadObject.exJson = video.exJson;
            downloadObject.cid = NumberUtils.parseInt(0, video.cid);
            downloadObject.drmType = video.drmType;
            downloadObject.drmVersion = video.getDrmVersion();
            downloadObject.isDrmqV31 = video.supportQDrmV31;
            if (video.kvMap != null) {
                // size may arrive in the map as a Long or a Double. Both are stored as a long, and
                // a Double is truncated, so 1234.9 becomes 1234. Any other type leaves fileSize
                // untouched.
                if (video.kvMap.containsKey("size")) {
                    Object size = video.kvMap.get("size");
                    if (size instanceof Long) {
                        downloadObject.fileSize = (Long) size;
                    } else if (size instanceof Double) {
                        downloadObject.fileSize = ((Double) size).longValue();
                    }
                }
            }

            _SSD downloadKey = new _SSD();
            // The key is the object's DOWNLOAD_KEY, read after all the fields above have been set.
            downloadKey.downloadkey = downloadObject.DOWNLOAD_KEY;
            downloadKeys.add(downloadKey);
            list.add(downloadObject);
        }
        DebugLog.infoArgs("VideoDownloadController", "添加B对象集合 耗时 = ",
                System.currentTimeMillis() - start);

        if (list.size() > 0) {
            TaskStore<DownloadObject> downloader = controller.downloader;
            if (downloader != null) {
                downloader.addTasks(list);
                DebugLog.infoObject("addDownloadTaskForPlayer is success", "VideoDownloadController");

                // The local cache is updated only after the batch is handed to the store, and not
                // at all when the store is missing.
                VideoDownloadController.addLocalDownloadCache(list);
                return downloadKeys;
            }
            DebugLog.infoObject("addDownloadTaskForPlayer mDownloader is null", "VideoDownloadController");
        }
        return null;
    }

    @Override
    public final void onPostExecute(ArrayList<_SSD> list) {
        if (this.controller.pendingTasks != null) {
            DebugLog.infoArgs("BaseAsyncTask", "添加前任务个数 :", this.controller.pendingTasks.size());
        }
        TaskStore<DownloadObject> downloader = this.controller.downloader;
        if (downloader != null) {
            // Same refresh as the Cube add task: pendingTasks becomes the store's list, and the
            // callback gets the keys or null.
            this.controller.pendingTasks = downloader.getTasks();
        }
        if (this.controller.pendingTasks != null) {
            DebugLog.infoArgs("BaseAsyncTask", "添加后任务个数:", this.controller.pendingTasks.size());
        }
        callback.callback(list);
    }
}
