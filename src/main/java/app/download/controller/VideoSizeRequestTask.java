/*
 * Fetches download sizes for a list of DownloadObjects from the sVMetaUrl endpoint and posts them
 * to the handler of c. run splits the objects into id batches: the first holds 20 and each later
 * one up to 50. It builds one GET URL per batch from the batch's tv ids and client parameters,
 * parses the JSON reply, and maps each key to a length for the first object's res_type. Each batch
 * that yields at least one positive size is sent as its own message. Failed or empty responses are
 * skipped and only counted for logging.
 */
package app.download.controller;

import app.math.DataChecks;
import download.keys.DownloadKeysHelper;
import net.rentarex.Response2;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.video.download.module.DownloadModulePlayer;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import app.zaldaza.ExceptionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.video.module.download.exbean.DownloadConstance;
import org.velreren.video.module.download.exbean.DownloadObject;

public final class VideoSizeRequestTask implements Runnable {

    public final VideoDownloadController.DownloadCallbackListener controller;
    /**
     * Elements must be DownloadObjects; run casts them and reads res_type and isDubi from the
     * first one only.
     */
    public final List objects;

    public VideoSizeRequestTask(VideoDownloadController.DownloadCallbackListener controller, List objects) {
        this.controller = controller;
        this.objects = objects;
    }

    @Override
    public final void run() {
        VideoDownloadController c = app.download.controller.VideoDownloadController();
        List objects = this.objects;
        // A null or empty list returns before any request is made.
        if (objects == null || objects.size() <= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        // The first object's res_type and isDubi apply to every object, since they select the size
        // fields read for all ids.
        int resTyep = ((DownloadObject) objects.get(0)).res_type;
        boolean isDubi = ((DownloadObject) objects.get(0)).isDubi;
        ArrayList<String> keysList = new ArrayList<String>();
        ArrayList<String> fids = new ArrayList<String>();
        //extract the keys: first batch of 20, then batches of 50
        if (objects.size() > 20) {
            // Batch count is one for the first 20 plus ceil((n-20)/50). Example n=125: 105 % 50 =
            // 5, so 105/50 + 2 = 4 batches, [0,20), [20,70), [70,120) and [120,125). For n=70 the
            // count is 2.
            int mathodCount;
            if ((objects.size() - 20) % 50 == 0) {
                mathodCount = ((objects.size() - 20) / 50) + 1;
            } else {
                mathodCount = ((objects.size() - 20) / 50) + 2;
            }

            for (int i = 0; i < mathodCount; i++) {
                int indexStart = 0;
                int indexEnd = 0;
                if (i == 0) {
                    indexStart = 0;
                    indexEnd = 20;
                } else if (i == mathodCount - 1 && (objects.size() - 20) % 50 != 0) {
                    indexStart = 20 + (i - 1) * 50;
                    indexEnd = indexStart + (objects.size() - 20) % 50;
                } else {
                    indexStart = 20 + (i - 1) * 50;
                    indexEnd = 20 + i * 50;
                }

                DebugLog.infoArgs("VideoDownloadController", "request gap [", indexStart, "--", indexEnd, "]");
                // Element [0] of the returned pair is the comma-separated id list sent as tv_id,
                // and element [1] holds the matching keys used in the result map. Both are split
                // on commas after the response and paired by position.
                String[] keyArray = DownloadKeysHelper.buildDownloadIdArrays(objects.subList(indexStart, indexEnd));
                keysList.add(keyArray[0]);
                fids.add(keyArray[1]);

                DebugLog.infoArgs("VideoDownloadController", "keySet[0]:", keyArray[0]);
            }
        } else {
            // Twenty or fewer objects go in a single request.
            String[] keyArray = DownloadKeysHelper.buildDownloadIdArrays(objects);
            keysList.add(keyArray[0]);
            fids.add(keyArray[1]);
        }

        //request
        int failTime = 0;
        // A failed batch does not stop later ones; failTime is only logged.
        for (int i = 0; i < keysList.size(); i++) {
            DebugLog.infoArgs("VideoDownloadController", "request video size:", i + 1, "/", keysList.size());
            DebugLog.infoArgs("VideoDownloadController", "request video size fail time:", failTime, "/", keysList.size());
            long requestV = System.currentTimeMillis();

            Request.RequestBuilder<String> ib = new Request.RequestBuilder<String>();
            Context context = c.context;
            Object[] params = {keysList.get(i)};
            String url;
            if (DataChecks.isArrayTooShort(params, 1)) {
                url = null;
            } else {
                String tvIds = StringUtils.toStr(params[0], "");
                // tv_id carries the whole batch, and the other query values describe the client
                // and device.
                String baseUrl = new StringBuilder(DownloadConstance.sVMetaUrl).append("?tv_id=").append(tvIds)
                        .append("&app_k=").append(QyContext.getAppChannelKey()).append("&app_v=")
                        .append(QyContext.getClientVersion(context)).append("&secure_p=")
                        .append(PlatformUtil.getPlatFormType(QyContext.getAppContext())).append("&platform_id=")
                        .append(PlatformUtil.getPlatformId(context)).append("&app_t=").append(PlatformUtil.getAppT(context))
                        .append("&lang=").append(ModeContext.getSysLangString()).append("&app_lm=")
                        .append(ModeContext.getAreaModeString()).append("&dev_os=").append(Build.VERSION.RELEASE)
                        .toString();
                DebugLog.infoArgs("IfaceGetOfflineVideoSize", "IfaceGetOfflineVideoSize:", baseUrl);
                url = UrlAppendCommonParamTool.appendCommonParamsAllSafe(baseUrl, context, 3);
            }
            ib.url(url);
            ib.method = Request.Method.GET;
            ib.timeOut(10000);
            // Automatic parameter appending is off because common parameters were already appended
            // to the URL above.
            ib.autoAddParams = false;
            // Runs the request in the calling thread and returns its response directly.
            Response2<String> response = ib.build(String.class).execute();

            DebugLog.infoArgs("VideoDownloadController", "request v_meta cost:", i + 1, "/", keysList.size(), "--", (System.currentTimeMillis() - requestV));

            if (null == response || response.body == null) {
                failTime++;
                continue;
            }

            //parse the json
            DebugLog.infoArgs("VideoDownloadController", "response code:", response.code);
            DebugLog.infoArgs("VideoDownloadController", "response result:", response.body);

            long parseTime = System.currentTimeMillis();

            // A fresh map is made per batch, so each message carries only that batch's sizes.
            HashMap<String, Long> map = new HashMap<String, Long>();

            String ids = keysList.get(i);
            String id_pram = fids.get(i);
            String result = response.body;
            // An empty id list or body leaves the map empty, so no message is sent for this batch.
            if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(result)) {
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    String resultCode = obj.optString("code", "");
                    // Only a code of "0" is parsed; any other code yields an empty map.
                    if (resultCode.equals("0")) {
                        JSONObject allRes = obj.optJSONObject("all_res");
                        // resId[j] and resPram[j] are paired by position, so the second list must
                        // be at least as long as the first and in the same order.
                        String[] resId = ids.split(",");
                        String[] resPram = id_pram.split(",");

                        if (resId != null && resId.length != 0) {
                            long videoLenght = 0;
                            for (int j = 0; j < resId.length; j++) {
                                // Ids absent from all_res are skipped.
                                JSONObject qualityObj = allRes.optJSONObject(resId[j]);
                                if (qualityObj != null) {
                                    JSONObject typeObj = qualityObj.optJSONObject(String.valueOf(resTyep));
                                    if (typeObj != null) {
                                        // For H.265-capable res types h265_len is preferred, with
                                        // len as the fallback when it is 0 or missing (optLong
                                        // gives 0 for a missing key).
                                        if (DownloadModulePlayer.isRateSupportH265(resTyep)) {
                                            videoLenght = typeObj.optLong("h265_len");
                                            if (videoLenght == 0) {
                                                videoLenght = typeObj.optLong("len");
                                            }
                                        } else {
                                            videoLenght = typeObj.optLong("len");
                                        }
                                    }
                                    // Example: with isDubi true, h265_len 0, len 1000 and
                                    // dolby_len 200, the total is 1000 + 200 = 1200.
                                    long totalLength = videoLenght + ((typeObj != null && isDubi) ? typeObj.optLong("dolby_len") : 0);
                                    // Only positive totals are stored; a repeated key keeps the
                                    // last total.
                                    if (totalLength > 0) {
                                        map.put(resPram[j], totalLength);
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Entries put before a JSONException remain in the map and are still posted.
                    ExceptionUtils2.handleException(e);
                }

            }

            DebugLog.infoArgs("VideoDownloadController", "parse cost time:", (System.currentTimeMillis() - parseTime));
            // Each non-empty batch posts its own message, with what 24 and the map as obj, so the
            // handler may receive several partial maps for one run.
            if (map.size() != 0) {
                Message msg = new Message();
                msg.what = 24;
                msg.obj = map;
                c.handler.sendMessage(msg);
            }
        }

        DebugLog.infoArgs("VideoDownloadController", "request video size cost:", (System.currentTimeMillis() - start));
    }
}
