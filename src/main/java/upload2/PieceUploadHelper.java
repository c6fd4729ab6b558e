/*
 * Keeps resumable chunked-upload state: initUploadMap rebuilds uploadMap from the upload
 * preferences, where an '@'-joined key list points to one JSON-encoded UploadTask per key, and
 * saveUploadKeys and removeUploadEntity write that list back. initPieces splits the next window of
 * a task's file into inclusive byte ranges, starting after the last saved piece. The class also
 * queries the traffic module, names the TYPE_SHOW_* codes and schedules a delayed retry task for
 * degraded logins. initUploadMap must run before removeUploadEntity, which uses the map without a
 * null check.
 */
package upload2;

import android.content.Context;
import android.text.TextUtils;

import app.common.Logger2;

import app.zaldaza.SharedPrefsHelper;

import app.share.GroupTaskRequestUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.v2.ModuleManager;

import app.login5.PbTaskRunnable;
import app.passport.util.PassportManager;
import player.core.PlayerHelper;
import upload.UploadPiece;
import upload.UploadTask;

/**
 * 分片上传帮助类
 */
public final class PieceUploadHelper {

    private static final String TAG = "PieceUploadHelper";

    /**
     * Display type codes run from 1 to 18 and from 21 to 25; 19 and 20 have no constant, and
     * typeToString reports them as TYPE_ERROE.
     */
    public static final int TYPE_SHOW_UNLOGIN_AND_BUY_VIP = 1;
    public static final int TYPE_SHOW_UNLOGIN_AND_BUG_VIDEO = 2;
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIP = 3;
    public static final int TYPE_SHOW_LOGINED_AND_BUY_VIDEO = 4;
    public static final int TYPE_SHOW_VIP_LOGINED_AND_BUY_VIDEO = 5;
    public static final int TYPE_SHOW_VIP_LOGINED_AND_USE_COUPON = 6;
    public static final int TYPE_SHOW_UNLOGIN_TYPE_3 = 7;
    public static final int TYPE_SHOW_LOGING_COMMON_TYPE_3 = 8;
    public static final int TYPE_SHOW_LOGING_VIP_TYPE_3 = 9;
    public static final int TYPE_SHOW_UNLOGIN_TYPE_2 = 10;
    public static final int TYPE_SHOW_LOGING_COMMON_TYPE_2 = 11;
    public static final int TYPE_SHOW_LOGING_VIP_TYPE_2 = 12;
    public static final int TYPE_SHOW_UNLOGIN_TYPE_1 = 13;
    public static final int TYPE_SHOW_LOGIN_COMMON_TYPE_1 = 14;
    public static final int TYPE_SHOW_UNLOGIN_AND_USE_COUPON = 15;
    public static final int TYPE_SHOW_LOGIN_AND_USE_COUPON = 16;
    public static final int TYPE_SHOW_TENNIS_NOT_LOGIN_AND_BUY_VIP = 17;
    public static final int TYPE_SHOW_TENNIS_LOGIN_AND_BUY_VIP = 18;
    public static final int TYPE_SHOW_HAS_DRAW_COUPON_COUNT = 21;
    public static final int TYPE_SHOW_LOGIN_PAOPAO = 22;
    public static final int TYPE_SHOW_UNLOGIN_PAOPAO = 23;
    public static final int TYPE_SHOW_LOGIN_CLOUD_TICKET = 24;
    public static final int TYPE_SHOW_UNLOGIN_CLOUD_TICKET = 25;

    /**
     * Set to true by retryUpload when it schedules a retry.
     */
    public static boolean retrying = false;
    /**
     * retryUpload gives up once this reaches 10.
     */
    public static int retryCount = 0;

    /**
     * Maps each saved preference key to its UploadTask; null until initUploadMap runs, and
     * replaced with a fresh map on every call to it.
     */
    public static HashMap uploadMap; //用于断点保存

    /**
     * 初始化断点上传的key
     */
    public static void initUploadMap(Context context) {
        PlayerHelper.logDebug(TAG, "initUploadMap");
        // Previous entries are discarded, so the map holds only what is stored in preferences.
        uploadMap = new HashMap<String, UploadTask>();
        String uploadKeys = "";
        // A null context acts as an empty key list and leaves the map empty.
        if (context == null) {
            uploadKeys = "";
        } else {
            uploadKeys = SharedPrefsHelper.getStringFrom(context, "upload_key_set", "", "qiyi_upload_pref");//获取所有的key
        }

        if (!TextUtils.isEmpty(uploadKeys)) {
            // String.split drops trailing empty strings, so the trailing '@' written by
            // saveUploadKeys, as in "a@b@", yields just a and b.
            String[] keysArr = uploadKeys.split("@");
            if (keysArr.length > 0) {
                for (int i = 0; i < keysArr.length; i++) {
                    String key = keysArr[i];
                    PlayerHelper.logDebug(TAG, "get one key: " + key);
                    String pieceJsonStr = "";
                    if (context == null) {
                        pieceJsonStr = "";
                    } else {
                        pieceJsonStr = SharedPrefsHelper.getStringFrom(context, key, "", "qiyi_upload_pref");
                    }
                    PlayerHelper.logDebug(TAG, "get the pieceJsonStr: " + pieceJsonStr);
                    // Keys with no stored JSON are skipped.
                    if (!TextUtils.isEmpty(pieceJsonStr)) {
                        try {//解析 UploadTask 的所有字段
                            UploadTask uploadTask = null;
                            // The map is keyed by the preference key, not by the JSON key field
                            // read below.
                            JSONObject jsonObject = new JSONObject(pieceJsonStr);
                            UploadTask uploadTaskNew = new UploadTask();
                            uploadTaskNew.key = jsonObject.optString("key");
                            uploadTaskNew.filePath = jsonObject.optString("filePath");  //文件路径
                            uploadTaskNew.fileId = jsonObject.optString("fileId");
                            uploadTaskNew.uploadUrl = jsonObject.optString("uploadUrl");  //上传接口地址
                            // Missing numbers fall back to defaults: one piece in total, and zero
                            // for uploaded pieces, size, timestamp and resume count.
                            uploadTaskNew.totalPiecesNum = jsonObject.optInt("totalPiecesNum", 1);  //总分片数
                            uploadTaskNew.uploadedPieceNum = jsonObject.optInt("uploadedPieceNum", 0);  //上传完成片数
                            uploadTaskNew.fileSize = jsonObject.optLong("fileSize", 0);   //文件大小
                            uploadTaskNew.timeStamp = jsonObject.optLong("timeStamp", 0);  //时间戳
                            uploadTaskNew.resumeCount = jsonObject.optInt("resumeCount", 0);  //续传次数
                            ArrayList<UploadPiece> tmepList = new ArrayList<>();
                            // An absent or empty piece_list leaves pieceList empty but not null.
                            JSONArray jsonArray = jsonObject.optJSONArray("piece_list");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // getJSONObject throws if an element is not an object, and the
                                    // catch then drops the whole task.
                                    JSONObject tempObj = jsonArray.getJSONObject(j);
                                    UploadPiece pieceObj = new UploadPiece();
                                    pieceObj.startPoint = tempObj.optLong("startPoint");  //上传的开始起点
                                    pieceObj.endPoint = tempObj.optLong("endPoint"); //上传的结束终点
                                    pieceObj.partNumber = tempObj.optInt("partNumber");  //分片编号
                                    tmepList.add(pieceObj);
                                }
                            }
                            uploadTaskNew.pieceList = tmepList;
                            uploadTask = uploadTaskNew;
                            if (uploadTask != null) {
                                PlayerHelper.logDebug(TAG, "get the entity, filePath is " + uploadTaskNew.filePath);
                                uploadMap.put(key, uploadTask);
                            }
                        } catch (Exception e) {
                            // Malformed JSON only loses that key; the loop goes on with the
                            // remaining keys.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //判断移动网络流量是否可用
    public static boolean isDirectFlowValid2() {
        ITrafficApi trafficModule = (ITrafficApi) ModuleManager.getModule("traffic", ITrafficApi.class);
        boolean valid = trafficModule.isDirectFlowValid();
        return valid;
    }

    /**
     * Same module lookup as isDirectFlowValid2, but returns the module's player-specific check.
     */
    public static boolean isDirectFlowValidForPlayer() {
        ITrafficApi trafficModule = (ITrafficApi) ModuleManager.getModule("traffic", ITrafficApi.class);
        boolean valid = trafficModule.isDirectFlowValidActuallyForPlayer();
        return valid;
    }

    /**
     * 从断点处重新划分本次要上传的分片
     */
    public static void initPieces(UploadTask uploadTask) {
        if (uploadTask == null) {
            return;
        }
        long startPoint;
        ArrayList<UploadPiece> curList = uploadTask.pieceList;
        if (curList != null && curList.size() > 0) {
            //断点位置为上次最后一片之后
            startPoint = curList.get(curList.size() - 1).endPoint + 1;
            // The old list is cleared in place before being replaced, so any other reference to it
            // also sees it empty.
            uploadTask.pieceList.clear();
        } else {
            startPoint = 0L;
        }
        // Inclusive last byte; with fileSize 0 it is -1, the loop never runs and pieceList ends up
        // empty.
        long endPoint = uploadTask.fileSize - 1;
        ArrayList<UploadPiece> result = new ArrayList<UploadPiece>();
        //本次最多上传 10240000 字节
        long onceEnd = startPoint + 10240000L;
        // The window ends at start + 10240000 inclusive, so one call covers at most 10240001
        // bytes.
        if (onceEnd < endPoint) {
            endPoint = onceEnd;
        }
        //每片 1024000 字节左右
        long curEnd = startPoint + 1024000L;
        if (curEnd > endPoint) {
            curEnd = endPoint;
        }
        PlayerHelper.logDebug(TAG, "init startPoint " + startPoint + " endPoint " + curEnd);
        // Part numbers restart at 1 on every call rather than continuing from the saved pieces.
        int partNumber = 0;
        // A range where start equals endPoint makes no piece, so a one-byte window, such as
        // fileSize 1, also gives an empty list.
        while (startPoint < endPoint) {
            PlayerHelper.logDebug(TAG, "getUploadPieces curStart " + startPoint + " curEnd " + curEnd);
            partNumber++;
            UploadPiece uploadPiece = new UploadPiece(0);
            uploadPiece.startPoint = startPoint;
            uploadPiece.endPoint = curEnd;
            uploadPiece.partNumber = partNumber;
            result.add(uploadPiece);
            // Each full piece spans 1024001 bytes inclusive. Worked case: fileSize 3000000 from 0
            // gives [0,1024000], [1024001,2048001] and [2048002,2999999], the last end clamped
            // from 3072002.
            startPoint = curEnd + 1;
            curEnd += 1024001L;
            if (curEnd > endPoint) {
                curEnd = endPoint;
            }
            // Clamping start to endPoint after the final piece ends the loop. Worked case:
            // fileSize 30000000 from 0 caps endPoint at 10240000, piece 10 is clamped from
            // 10240009 to 10240000, and the next call starts at 10240001.
            if (startPoint > endPoint) {
                startPoint = endPoint;
            }
        }

        uploadTask.pieceList = result;
    }

    /**
     * Synchronized on the class so a removal and its key-list rewrite do not interleave with
     * another removal; uploadMap must already exist.
     */
    public static synchronized void removeUploadEntity(Context context, String realKey) {
        PlayerHelper.logDebug(TAG, "removeUploadEntity " + realKey);
        // An empty key changes nothing.
        if (TextUtils.isEmpty(realKey)) {
            return;
        }
        //移除
        uploadMap.remove(realKey);
        if (context != null) {
            // Updates realKey's own stored entry through SharedPrefsHelper; without a context this
            // step is skipped.
            SharedPrefsHelper.putBooleanTo(context, realKey, "qiyi_upload_pref", false);
        }
        //更新sp的key值
        saveUploadKeys(context);
    }

    //保存所有上传的key到sp
    public static void saveUploadKeys(Context context) {
        if (uploadMap == null || uploadMap.size() == 0) {//没待做的直接跳过
            return;
        }
        // Each key is followed by '@', so keys a and b give "a@b@" in HashMap iteration order,
        // which initUploadMap splits back apart.
        StringBuilder builder = new StringBuilder();
        Set<String> set = uploadMap.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            builder.append("@");
        }
        PlayerHelper.logDebug(TAG, "saveUploadKey: " + builder.toString());
        String key = builder.toString();
        if (context != null) {
            // A null context skips the write and leaves the stored list unchanged.
            SharedPrefsHelper.putStringTo(context, "upload_key_set", key != null ? key : "", "qiyi_upload_pref", false);
        }
    }

    /**
     * Returns each defined code's own constant name and TYPE_ERROE for any other value.
     */
    public static String typeToString(int type) {
        String typeName = "";
        switch (type) {
            case TYPE_SHOW_UNLOGIN_AND_BUY_VIP:
                typeName = "TYPE_SHOW_UNLOGIN_AND_BUY_VIP";
                break;
            case TYPE_SHOW_UNLOGIN_AND_BUG_VIDEO:
                typeName = "TYPE_SHOW_UNLOGIN_AND_BUG_VIDEO";
                break;
            case TYPE_SHOW_LOGINED_AND_BUY_VIP:
                typeName = "TYPE_SHOW_LOGINED_AND_BUY_VIP";
                break;
            case TYPE_SHOW_LOGINED_AND_BUY_VIDEO:
                typeName = "TYPE_SHOW_LOGINED_AND_BUY_VIDEO";
                break;
            case TYPE_SHOW_VIP_LOGINED_AND_BUY_VIDEO:
                typeName = "TYPE_SHOW_VIP_LOGINED_AND_BUY_VIDEO";
                break;
            case TYPE_SHOW_VIP_LOGINED_AND_USE_COUPON:
                typeName = "TYPE_SHOW_VIP_LOGINED_AND_USE_COUPON";
                break;
            case TYPE_SHOW_UNLOGIN_TYPE_3:
                typeName = "TYPE_SHOW_UNLOGIN_TYPE_3";
                break;
            case TYPE_SHOW_LOGING_COMMON_TYPE_3:
                typeName = "TYPE_SHOW_LOGING_COMMON_TYPE_3";
                break;
            case TYPE_SHOW_LOGING_VIP_TYPE_3:
                typeName = "TYPE_SHOW_LOGING_VIP_TYPE_3";
                break;
            case TYPE_SHOW_UNLOGIN_TYPE_2:
                typeName = "TYPE_SHOW_UNLOGIN_TYPE_2";
                break;
            case TYPE_SHOW_LOGING_COMMON_TYPE_2:
                typeName = "TYPE_SHOW_LOGING_COMMON_TYPE_2";
                break;
            case TYPE_SHOW_LOGING_VIP_TYPE_2:
                typeName = "TYPE_SHOW_LOGING_VIP_TYPE_2";
                break;
            case TYPE_SHOW_UNLOGIN_TYPE_1:
                typeName = "TYPE_SHOW_UNLOGIN_TYPE_1";
                break;
            case TYPE_SHOW_LOGIN_COMMON_TYPE_1:
                typeName = "TYPE_SHOW_LOGIN_COMMON_TYPE_1";
                break;
            case TYPE_SHOW_UNLOGIN_AND_USE_COUPON:
                typeName = "TYPE_SHOW_UNLOGIN_AND_USE_COUPON";
                break;
            case TYPE_SHOW_LOGIN_AND_USE_COUPON:
                typeName = "TYPE_SHOW_LOGIN_AND_USE_COUPON";
                break;
            case TYPE_SHOW_TENNIS_NOT_LOGIN_AND_BUY_VIP:
                typeName = "TYPE_SHOW_TENNIS_NOT_LOGIN_AND_BUY_VIP";
                break;
            case TYPE_SHOW_TENNIS_LOGIN_AND_BUY_VIP:
                typeName = "TYPE_SHOW_TENNIS_LOGIN_AND_BUY_VIP";
                break;
            case TYPE_SHOW_HAS_DRAW_COUPON_COUNT:
                typeName = "TYPE_SHOW_HAS_DRAW_COUPON_COUNT";
                break;
            case TYPE_SHOW_LOGIN_PAOPAO:
                typeName = "TYPE_SHOW_LOGIN_PAOPAO";
                break;
            case TYPE_SHOW_UNLOGIN_PAOPAO:
                typeName = "TYPE_SHOW_UNLOGIN_PAOPAO";
                break;
            case TYPE_SHOW_LOGIN_CLOUD_TICKET:
                typeName = "TYPE_SHOW_LOGIN_CLOUD_TICKET";
                break;
            case TYPE_SHOW_UNLOGIN_CLOUD_TICKET:
                typeName = "TYPE_SHOW_UNLOGIN_CLOUD_TICKET";
                break;

            default:
                typeName = "TYPE_ERROE";
                break;
        }
        return typeName;
    }

    public void retryUpload() {
        // At 10 or more, no retry is scheduled.
        if (retryCount >= 10) {
            Logger2.log("PbRetryCommand: ", "retry time is >= MAX_RETRY_TIME, so return");
            return;
        }

        // Only a current user whose login response is marked isDegrade gets a retry; a missing
        // user or login response counts as not degraded.
        UserInfo userInfo = PassportManager.getCurrentUser();
        boolean isDegrade = false;
        if (userInfo != null) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if(loginResponse != null) {
                isDegrade = loginResponse.isDegrade;
            }
        }
        if (isDegrade == false) {
            Logger2.log("PbRetryCommand: ", "current user is not degrade, so return");
            return;
        }

        retrying = true;
        // Schedules a PbTaskRunnable, built with this helper and 0, to run after 300000 ms, which
        // is 5 minutes.
        GroupTaskRequestUtils.postDelayed(new PbTaskRunnable(this, 0), 300000L);
    }

}
