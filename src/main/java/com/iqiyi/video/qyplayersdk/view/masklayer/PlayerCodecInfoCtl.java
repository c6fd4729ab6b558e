/*
 * Handles the result of a codec-info request and also carries static helpers for an error map and
 * for a table of popup reminder app entries. onSuccess parses the response JSON. On code 0 it
 * hands the response to PlayerCodecInfo, refreshes the supported stream types, notifies
 * PlayerParams.params and caches the string. A debug preference of 1 replaces the response with
 * the cached string first and skips re-caching. Each table helper opens the DbManager database,
 * runs one delete or select, and releases it afterwards.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.zaldaza.SharedPrefsHelper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.norvabex.ads.internal.common.Logger;

import ads.db.DbManager;

import debug.DebugLog;

import player.log.PlayerLog;

import player.params.PlayerParams;

import popup.PopupAppInfo;

import java.util.AbstractList;
import java.util.LinkedList;

import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;

public final class PlayerCodecInfoCtl implements IPlayerRequestCallBack {
    public static int debugFlag;
    /**
     * The message is added only when non-null, and the three fixed entries 1, 2 and 3 are added to
     * every map whatever the code.
     */
    public static WritableMap buildErrorMap(int i, String str) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", i);
        if (str != null) {
            map.putString("message", str);
        }

        map.putInt("PERMISSION_DENIED", 1);
        map.putInt("POSITION_UNAVAILABLE", 2);
        map.putInt("TIMEOUT", 3);

        return map;
    }

    /**
     * Deletes every row whose a column equals an entry's apkName, in one statement with one bound
     * placeholder per entry; builder only holds the quoted names for the log. Example: two entries
     * give the clause a in (?,?) with args [pkg0, pkg1]. An empty list never opens the database.
     */
    public static void deleteRemindAppInfos(AbstractList<PopupAppInfo> list) {
        if (list.size() > 0) {
            SQLiteDatabase db = DbManager.getInstance().openDatabase();
            if (db != null) {
                try {
                    StringBuilder builder = new StringBuilder();
                    StringBuilder placeholders = new StringBuilder();
                    String[] args = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        String pkg = list.get(i).apkName;
                        if (i != 0) {
                            builder.append(",");
                            placeholders.append(",");
                        }
                        builder.append("'").append(pkg).append("'");
                        // one bound parameter per entry so every entry is matched on its own
                        placeholders.append("?");
                        // String.valueOf turns a null apkName into the text "null" rather than a
                        // null argument.
                        args[i] = String.valueOf(pkg);
                    }

                    // The returned count of deleted rows is only logged.
                    int number = db.delete("a6e790f7623477355", "a in (" + placeholders + ")", args);
                    Logger.logLongDebug("deleteRemindAppInfo(): " + builder + "," + number);
                } catch (Exception e) {
                    Logger.logError("deleteRemindAppInfo(): " + e);
                }

                // Release sits after the try, so it runs whether the delete succeeded or threw,
                // but only when the database opened.
                DbManager.getInstance().release();
            }
        }
    }

    /**
     * Returns entries newest first by the ac column, which fills createTime. A database that fails
     * to open gives an empty list without calling release. An exception mid-read keeps the entries
     * already added and still releases the database.
     */
    public static LinkedList<PopupAppInfo> queryRemindAppInfos() {
        LinkedList<PopupAppInfo> infoList = new LinkedList<>();
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        if (db == null) {
            return infoList;
        }
        try {
            Cursor cursor = db.rawQuery("select * from a6e790f7623477355 order by  ac desc ", null);
            int count = 0;
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                PopupAppInfo appInfo = new PopupAppInfo();
                appInfo.appType = cursor.getString(cursor.getColumnIndex("at"));
                appInfo.appName = cursor.getString(cursor.getColumnIndex("an"));
                appInfo.apkName = cursor.getString(cursor.getColumnIndex("a"));
                appInfo.appIcon = cursor.getString(cursor.getColumnIndex("ai"));
                appInfo.popTitle = cursor.getString(cursor.getColumnIndex("ati"));
                appInfo.popSubTitle = cursor.getString(cursor.getColumnIndex("asu"));
                appInfo.createTime = cursor.getLong(cursor.getColumnIndex("ac"));

                Logger.logLongDebug("popup_timer: " + appInfo);

                infoList.add(appInfo);
                count++;
            }
            Logger.logLongDebug("queryRemindAppInfo(): " + count);
            cursor.close();
        } catch (Exception e) {
            Logger.logError("queryRemindAppInfo(): " + e);
        }

        DbManager.getInstance().release();
        return infoList;
    }

    @Override
    public void onFail(int i, Object obj) {

        PlayerLog.logDebug("qiyippsplay", "VideoCodecInfoCtl", "codec info onFail:", i);

        boolean isDebug = DebugLog.enabled;
    }

    @Override
    public void onSuccess(int i, Object obj) {
        PlayerLog.logDebug("qiyippsplay", "VideoCodecInfoCtl", "codec info str = ", obj);

        // The result object is cast to String, so a non-String result throws ClassCastException
        // before any parsing.
        String str = (String) obj;

        // With the debug flag at 1 the network response is ignored and the string cached under
        // codec_info_sp_key is used instead, defaulting to empty; the toast only shows when debug
        // logging is on.
        int debug_flag = SharedPrefsHelper.getInt(PlayerGlobalStatus.playerGlobalContext, "qiyi_pps_codec_debug_key", 0);
        if (debug_flag == 1) {
            str = SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                    .getKeySync("codec_info_sp_key", "");

            if (DebugLog.enabled) {
                Toast.makeText(PlayerGlobalStatus.playerGlobalContext, "forceOpenCodec", Toast.LENGTH_LONG).show();
            }

        }

        JSONObject dataJson;
        try {
            // A string that is not valid JSON, including the empty default, throws JSONException,
            // which is caught below and only printed when debug logging is on.
            dataJson = new JSONObject(str);
            // A missing code counts as -1, so only an explicit 0 is applied; any other code
            // changes nothing and caches nothing.
            int code = dataJson.optInt("code", -1);
            if (code == 0) {
                PlayerCodecInfo.parseCodeInfo(str);

                // Runs after parseCodeInfo and before the listener notification and caching, only
                // for a successful code.
                PumaPlayerInitializer.setSupportStreamTypeState();

                ICommonParameter commonParameter = PlayerParams.params;
                if (commonParameter != null) {
                    commonParameter.notifyCodecInfoRequestSuccess();
                }

                // debug 不缓存，防止后期强制关闭debug了 强制开启还起作用了
                if (debug_flag != 1) {
                    SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                            .addKeyAsync("codec_info_sp_key", str);
                }

            }
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }

        boolean isDebug = DebugLog.enabled;
    }

}
