/*
 * Player helpers that build an upload request, decide whether to block playback over mobile data,
 * check the app signature, query the Dlan module, start the player and keep a history of layer
 * show times. shouldBlockTrafficPlay reads the comma-separated timestamps under
 * SP_LAYER_SHOW_HISTORY_TIMES that recordLayerShowTime writes. Both read the block window from the
 * same config key, so they agree on which entries have expired.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;
import app.lorlelio.LorleLio;
import app.util2.DeviceIds;
import com.iqiyi.im.core.utils.AppInfoUtils;
import com.iqiyi.im.core.utils.IMFileUtils;
import com.iqiyi.nadouai.video.activity.PlayerActivity;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import player2.PlayerAdListener;
import player2.PlayerTrafficHelper;

import java.util.ArrayList;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.dlanmodule.DlanExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class TrafficPlayHelper {
    /**
     * isDlanDeviceConnected queries the module only while this field is non-null.
     */
    public static PlayerAdListener dlanCallback;

    /**
     * busiType "video" gives the video role, a fixed file name and description, and type mp4.
     * "image" gives jpg, and anything else, including null, gives the plain role and amr. The file
     * path also serves as the observer key, and the token, user id and device id are read at call
     * time.
     */
    public static UploadData buildUploadData(String busiType, String filePath) {
        String fileType;
        UploadData uploadData = new UploadData();
        if ("video".equals(busiType)) {
            uploadData.setRole("paopao_video");
            uploadData.setFileName("分享视频");
            uploadData.setFileDescription("分享视频");
            fileType = "mp4";
        } else if ("image".equals(busiType)) {
            uploadData.setRole("paopao_image");
            fileType = "jpg";
        } else {
            uploadData.setRole("paopao");
            fileType = "amr";
        }
        uploadData.setLocalfilePath(filePath);
        uploadData.setFileSize(IMFileUtils.getFileSize(filePath));
        uploadData.setLogName("paopao_upload_log_android");
        uploadData.setObserverKey(filePath);
        uploadData.setAuthToken(PlayerHelper.getAuthToken());
        uploadData.setShareType("public");
        uploadData.setDeviceId(DeviceIds.getQyId(QyContext.getAppContext()));
        uploadData.setPlatform(ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? "2_22_222" : "202_22_222");
        uploadData.setUid(PlayerHelper.getUserId());
        uploadData.setFileType(fileType);
        uploadData.setBusiv(AppInfoUtils.getClientVersion());
        uploadData.setBusiType(busiType);
        uploadData.setFromType("3");
        return uploadData;
    }

    /**
     * Returns true only when every check passes. streamType must not be 1, and for streamType 2
     * the vertical switch config must be 1. The last continue-play time must be at least the
     * configured hours old (default 48, which is 172,800,000 ms). Fewer than the configured count
     * (default 1) of layer shows may fall within the configured days (default 3). Finally, mobile
     * data must not be usable.
     */
    public static boolean shouldBlockTrafficPlay(int streamType) {
        long ast;
        if (TextUtils.equals(null, "0") || streamType == 1) {
            return false;
        }
        if (streamType == 2 && NumberUtils.parseInt(0, LorleLio.getReader().getValue("player_sdk", "vertical_traffic_play_switch_read")) != 1) {
            return false;
        }
        if (System.currentTimeMillis() - SharedPrefsHelper.getLong(QyContext.getAppContext(), "SP_CONTINUE_PLAY_TIME", 0L) < NumberUtils.parseFloat(LorleLio.getReader().getValue("player_sdk", "traffic_continue_play_valid_hours"), 48.0f) * 60.0f * 60.0f * 1000.0f) {
            return false;
        }
        int count = NumberUtils.parseInt(1, LorleLio.getReader().getValue("player_sdk", "traffic_play_block_times"));
        int days = NumberUtils.parseInt(3, LorleLio.getReader().getValue("player_sdk", "traffic_play_block_days"));
        long currentTime = System.currentTimeMillis();
        int validMs = (days * 86400000);
        String rawTime = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_LAYER_SHOW_HISTORY_TIMES", "");
        String[] timeArray = StringUtils.splitToArray(rawTime);
        // An empty or unsplittable history skips the count check. Example with the defaults:
        // history "t1,t2" with both entries older than 259,200,000 ms keeps none, and 0 < 1, so
        // the result falls to the mobile-data check.
        if (timeArray != null && timeArray.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < timeArray.length; i++) {
                ast = NumberUtils.parseLong(0L, timeArray[i]);
                if (ast > 0 && currentTime - ast < validMs) {
                    arrayList.add("" + ast);
                }
            }
            if (arrayList.size() >= count) {
                return false;
            }
        }
        return !PlayerTrafficHelper.isMobileFlowUsable();
    }

    /**
     * Returns "-1" when the signature cannot be read or is empty. It returns "200" when the
     * signature equals either fixed fingerprint, and "400" otherwise.
     */
    public static String checkSignatureStatus(Context context) {
        String signatureStr = "";
        try {
            signatureStr = AppVersionUtils.getSignature(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.infoObject("asssss:" + signatureStr, "asssss");
        if (TextUtils.isEmpty(signatureStr)) {
            return "-1";
        }
        return ("23:27:02:6C:42:B5:91:E1:8E:12:BD:E1:FD:FD:73:53:F7:BE:05:33".equals(signatureStr) || "EC:09:DC:B6:97:F2:13:49:4D:F2:EA:33:07:7A:CA:1E:23:48:76:61".equals(signatureStr)) ? "200" : "400";
    }

    /**
     * A missing module or a null reply counts as not connected.
     */
    public static boolean isDlanDeviceConnected(int deviceHashCode) {
        PlayerAdListener callback = dlanCallback;
        if (callback != null) {
            ICommunication module = ModuleManager.getInstance().getDlanModule();
            DlanExBean build = DlanExBean.obtain(502);
            build.setmHashCode(deviceHashCode);
            if (module != null) {
                Boolean data = (Boolean) module.getDataFromModule(build);
                if (data != null) {
                    return data;
                }
            }
        }
        return false;
    }

    public static void startPlayerActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Drops timestamps older than the block window, appends the current time and writes the list
     * back joined by commas. Example: stored "t1,t2" with t1 expired becomes "t2,now".
     */
    public static void recordLayerShowTime() {
        long ast;
        int days = NumberUtils.parseInt(3, LorleLio.getReader().getValue("player_sdk", "traffic_play_block_days")) * 86400000;
        long currentTime = System.currentTimeMillis();
        String rawTime = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_LAYER_SHOW_HISTORY_TIMES", "");
        String[] timeArray = StringUtils.splitToArray(rawTime);
        if (timeArray != null && timeArray.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < timeArray.length; i++) {
                ast = NumberUtils.parseLong(0L, timeArray[i]);
                if (ast > 0 && currentTime - ast < days) {
                    arrayList.add("" + ast);
                }
            }
            arrayList.add("" + currentTime);
            StringBuilder sb = new StringBuilder("");
            for (int index = 0; index < arrayList.size(); index++) {
                sb.append((String) arrayList.get(index));
                if (index < arrayList.size() - 1) {
                    sb.append(",");
                }
            }
            SharedPrefsHelper.putString(QyContext.getAppContext(), "SP_LAYER_SHOW_HISTORY_TIMES", sb.toString(), false);
            return;
        }
        SharedPrefsHelper.putLong(QyContext.getAppContext(), "SP_LAYER_SHOW_HISTORY_TIMES", currentTime, false);
    }
}
