/*
 * Queues two kinds of extra file downloads for a video task through DownloadTaskManager. The first
 * kind is star images parsed from the task's starInfo JSON. The second is numbered preview images
 * derived from the video duration and the preview interval and rule. Star images are only fetched
 * for downloadWay 8 with supportStar set. Preview images are skipped on low-end devices and
 * whenever their URL, interval or rule is missing or malformed. In both parts, files already on
 * disk are not queued, and a CallbackActionUtils request runs between the parts whatever their
 * outcome.
 */
package app.download.controller;

import android.text.TextUtils;

import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import download3.DownloadTaskManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class StarAndPreviewTask implements Runnable {
    public final VideoDownloadController.DownloadCallbackListener owner;
    public final DownloadObject task;

    public StarAndPreviewTask(VideoDownloadController.DownloadCallbackListener owner, DownloadObject task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadObject object = task;
        long getStarTime = System.currentTimeMillis();
        // Each guard only logs and falls through, so a skipped star step never stops the preview
        // part below.
        if (object.downloadWay != Integer.parseInt("8")) {
            DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName downloadWay:", object.downloadWay);
        } else if (!object.supportStar) {
            DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName supportStar:", object.supportStar);
        } else if (TextUtils.isEmpty(object.starInfo)) {
            DebugLog.infoObject("requestStarImgAndName starInfo is null", "VideoDownloadController");
        } else {
            StringBuilder starIds = new StringBuilder(60);
            try {
                // starInfo is read as an object keyed by star id, each value holding a name and an
                // img.
                JSONObject jsonObject = new JSONObject(object.starInfo);
                Iterator<String> keys = jsonObject.keys();
                ArrayList<FileDownloadObject> starTasks = new ArrayList<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Ids are joined with ## only for the log line after the loop, where the
                    // trailing separator is trimmed.
                    starIds.append(next).append("##");
                    JSONObject obj = jsonObject.optJSONObject(next);
                    String starName = obj.optString("name");
                    String starImg = obj.optString("img");
                    // The raw name is the fallback if UTF-8 encoding fails. Example: key 12 with
                    // name A B gives 12##A+B.png.
                    String suffixName = next + "##" + starName + ".png";
                    try {
                        suffixName = next + "##" + URLEncoder.encode(starName, "UTF-8") + ".png";
                    } catch (UnsupportedEncodingException ex) {
                        ExceptionUtils2.reportException(ex);
                    }
                    String filePath = object.getStarImgDir() + File.separator + suffixName;

                    File fileExist = new File(filePath);
                    // An image already on disk counts as done and is not queued again.
                    if (fileExist.exists()) {
                        DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName exist task:", starName, "--", starImg);
                        continue;
                    }
                    FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
                    builder.fileId = starImg;
                    builder.fileName = suffixName;
                    builder.filePath = filePath;
                    FileDownloadObject downloadObject = builder.build();
                    DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName add star info task:", starName, "--", starImg);
                    starTasks.add(downloadObject);
                }
                if (starIds.length() >= 2) {
                    starIds.delete(starIds.length() - 2, starIds.length());
                }
                DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName starIds:", starIds.toString());
                if (starTasks.size() > 0) {
                    DownloadTaskManager.addFileDownloadTasks(QyContext.getAppContext(), starTasks);
                }

            } catch (JSONException ex) {
                ExceptionUtils2.reportException(ex);
            }
            // This logs the elapsed milliseconds for the star step, including the file checks.
            DebugLog.infoArgs("VideoDownloadController", "requestStarImgAndName parse star ids:", System.currentTimeMillis() - getStarTime);
        }

        CallbackActionUtils.requestCMCCFlowPercent();

        if (!DeviceUtil.isLowEndDevice(
                QyContext.getAppContext())) {
            if (TextUtils.isEmpty(object.preImgUrl)) {
                DebugLog.infoObject("预览图地址为空，不下载预览图", "VideoDownloadController");
                return;
            }

            // A zero interval would make the division below fail, so it is rejected here along
            // with negative values.
            if (object.preImgInterval <= 0) {
                DebugLog.infoObject("预览图时间间隔<=0，不下载预览图", "VideoDownloadController");
                return;
            }

            if (TextUtils.isEmpty(object.preImgRule)) {
                DebugLog.infoObject("预览图规则为空，不下载预览图", "VideoDownloadController");
                return;
            }
            // The rule must split on the dash into exactly two parts. Only the second part is
            // used, as the number of small images per big image.
            String[] rule = object.preImgRule.split("-");
            if (rule == null || rule.length != 2) {
                DebugLog.infoObject("预览图规则异常，不下载预览图", "VideoDownloadController");
                return;
            }

            // If the second part is not a number, the default of 30 per big image is kept.
            int cols = 30;
            try {
                cols = Integer.parseInt(rule[1]);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }

            long duration = object.videoDuration;
            int interval = object.preImgInterval;
            int smallImgNum = 0;
            // Both counts are ceilings. Example: duration 1000 and interval 10 give 100 small
            // images. At 30 per big image that is 3 full ones plus 1 partial, so 4 big images.
            if (duration % interval == 0) {
                smallImgNum = (int) duration / interval;
            } else {
                smallImgNum = (int) duration / interval + 1;
            }

            int smallImgNumInBigImg = cols;

            int bigImgNum = 0;
            if (smallImgNum % smallImgNumInBigImg == 0) {
                bigImgNum = smallImgNum / smallImgNumInBigImg;
            } else {
                bigImgNum = (smallImgNum / smallImgNumInBigImg) + 1;
            }

            DebugLog.infoArgs("VideoDownloadController", "duration:", duration);
            DebugLog.infoArgs("VideoDownloadController", "interval:", object.preImgInterval);
            DebugLog.infoArgs("VideoDownloadController", "smallImgNum:", smallImgNum);
            DebugLog.infoArgs("VideoDownloadController", "bigImgNum:", bigImgNum);
            DebugLog.infoArgs("VideoDownloadController", "smallImgNumInBigImg:", smallImgNumInBigImg);

            // The URL is split at the last dot, so p.jpg yields base p and suffix .jpg, and files
            // are fetched as p_1.jpg, p_2.jpg and so on. Without a dot, both parts stay empty.
            int index = object.preImgUrl.lastIndexOf(".");
            String imgBaseUrl = "";
            String imgSuffix = "";
            if (index != -1) {
                imgBaseUrl = object.preImgUrl.substring(0, index);
                imgSuffix = object.preImgUrl.substring(index);
            }

            ArrayList<FileDownloadObject> downloadTasks = new ArrayList<>();
            for (int i = 0; i < bigImgNum; ) {
                // The pre-increment makes numbering run from 1 to bigImgNum, since the for loop
                // has no update clause.
                String fileId = imgBaseUrl + "_" + (++i) + imgSuffix;
                String fileName = i + imgSuffix;
                // getSaveDir() is concatenated directly with the file name, with no separator
                // added here.
                String filePath = object.getSaveDir() + fileName;
                // All preview files share this tag, built from the task's DOWNLOAD_KEY, and the
                // same priority of 10.
                String tag = "download_pre_img_" + object.DOWNLOAD_KEY;
                FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
                builder.fileId = fileId;
                builder.fileName = fileName;
                builder.filePath = filePath;
                builder.taskId(tag);
                builder.setPriority(10);
                FileDownloadObject downloadObject = builder.build();

                File file = new File(filePath);
                DebugLog.infoArgs("VideoDownloadController", "fileId:", fileId);
                DebugLog.infoArgs("VideoDownloadController", "fileName:", fileName);
                DebugLog.infoArgs("VideoDownloadController", "filePath:", filePath);
                // Files already present are skipped, so the list handed to DownloadTaskManager
                // after the loop may be empty.
                if (!file.exists()) {
                    downloadTasks.add(downloadObject);
                } else {
                    DebugLog.infoArgs("VideoDownloadController", fileName, " file task exist，do not download");
                }
            }

            // add preview tasks
            DownloadTaskManager.addFileDownloadTasks(owner.controller.context, downloadTasks);
        }
    }
}
