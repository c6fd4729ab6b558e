/*
 * Handles the response of a resource check for a task. In the returned JSON it finds the cr value
 * of the video entry whose bid maps to the task's res_type. If that value is 4 and the task was
 * started with a different cr, it drops the local download and queues the task again from scratch.
 * The response must carry data.program.video and data.p.vsi arrays, and vsi entries are matched to
 * the video through mv equal to its mver. An empty response, another code, a missing node or no
 * match leaves the task untouched.
 */
package app.download.controller;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadUtils;
import debug.DebugLog;
import download.batch.BaseIfaceRequest;
import download.mediainfo.DashCodeRateInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class ResourceCheckCallback extends BaseIfaceRequest.ResultCallback {
    public final VideoDownloadController.DownloadCallbackListener owner;
    public final DownloadObject task;
    /**
     * This is the cr value the task was downloaded with. A restart only happens when the server
     * reports 4 and this value differs.
     */
    public final int originalCr;

    public ResourceCheckCallback(VideoDownloadController.DownloadCallbackListener owner, DownloadObject task, int crAvc) {
        this.owner = owner;
        this.task = task;
        this.originalCr = crAvc;
    }

    @Override
    public final void onSuccess(String response) {
        BaseDownloadController c = owner.controller;
        DownloadObject downloadTask = task;
        int crAvc = originalCr;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject resultObj = new JSONObject(response);
                // Only this exact code value is accepted; any other code ends processing without
                // logging.
                if (TextUtils.equals(resultObj.optString("code"), "A00000")) {
                    JSONObject dataObj = resultObj.optJSONObject("data");
                    if (dataObj != null) {
                        JSONObject programObj = dataObj.optJSONObject("program");
                        if (programObj != null) {
                            JSONObject pObj = dataObj.optJSONObject("p");
                            if (pObj != null) {
                                JSONArray videoArray = programObj.optJSONArray("video");
                                if (videoArray != null) {
                                    JSONArray vsiArray = pObj.optJSONArray("vsi");
                                    if (vsiArray != null) {
                                        for (int i = 0; i < videoArray.length(); i++) {
                                            JSONObject videoObj = videoArray.optJSONObject(i);
                                            if (videoObj != null) {
                                                // Server bids are converted to the res_type scale
                                                // before they are compared with the task.
                                                int bidRV = DashCodeRateInfo.bidToResType(videoObj.optInt("bid", 0));
                                                if (bidRV == downloadTask.res_type) {
                                                    String mver = videoObj.optString("mver", "");
                                                    // This stays 0 if no vsi entry carries the same
                                                    // non-empty mv, and 0 never triggers the restart
                                                    // below.
                                                    int cr = 0;
                                                    for (int j = 0; j < vsiArray.length(); j++) {
                                                        JSONObject vsiObj = vsiArray.optJSONObject(j);
                                                        if (vsiObj != null) {
                                                            String mv = vsiObj.optString("mv");
                                                            if (!TextUtils.isEmpty(mv) && TextUtils.equals(mv, mver)) {
                                                                cr = vsiObj.optInt("cr");
                                                                DebugLog.infoArgs("VideoDownloadController", " -8144 error cr = ", String.valueOf(cr));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Example: an originalCr of 2 with a matched cr of 4
                                                    // restarts the task. An originalCr of 4, or any
                                                    // matched cr other than 4, does nothing.
                                                    if (cr == 4 && crAvc != cr) {
                                                        DebugLog.infoObject(" -8144 error checkAndDownload ", "VideoDownloadController");
                                                        // The new cr is stored on the task. A null kvMap
                                                        // only skips this store and does not stop the
                                                        // restart.
                                                        if (downloadTask.kvMap != null) {
                                                            downloadTask.kvMap.put("cr", cr);
                                                        }
                                                        // Without a downloader nothing is removed or
                                                        // restarted, even though cr may already have been
                                                        // written above.
                                                        if (c.downloader != null) {
                                                            // The task leaves the downloader first, then its
                                                            // local files are deleted and its progress fields
                                                            // cleared. The message posted below therefore queues
                                                            // it as a new download with downloadWay 3.
                                                            c.downloader.removeTask(downloadTask.getId());
                                                            List<DownloadObject> deleteTasks = new ArrayList<>();
                                                            deleteTasks.add(downloadTask);
                                                            DownloadUtils.deleteLocalFiles(deleteTasks, null);
                                                            downloadTask.downloadWay = 3;
                                                            downloadTask.isDownloadPlay = false;
                                                            downloadTask.continuous_size = 0;
                                                            downloadTask.imgUrlState = 0;
                                                            downloadTask.imgUrl = null;
                                                            downloadTask.status = DownloadStatus.DEFAULT;
                                                            downloadTask.speed = 1024L;
                                                            owner.updateDownloadObject(downloadTask, 0);
                                                            Message msg = new Message();
                                                            msg.what = Integer.parseInt("18");
                                                            msg.obj = downloadTask;
                                                            c.handler.sendMessage(msg);
                                                        }
                                                    }
                                                    // Only the first video entry whose res_type matches
                                                    // is considered, whether or not it led to a restart.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the task keeps its current state.
                e.printStackTrace();
            }
        }
    }
}
