/*
 * Turns a tunnel JSON into a remind-popup entry and stores it. Only order item type 2 is accepted;
 * event fields are stripped and a creation time is added. The entry goes to the front of the
 * manager's remindItems, taking the status of any entry with the same apkName, and is written to
 * the database with replace. Entries are then removed from the front of the list while it exceeds
 * the riac limit, and the removed ones are passed to PlayerCodecInfoCtl.deleteRemindAppInfos. List
 * changes happen under the RemindPopupManager class lock.
 */
package app.net.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import ads.db.DbManager;
import ads.db.PrefsStore;

import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl;

import popup.PopupAppInfo;

import org.json.JSONObject;

public final class RemindPopupSaveTask implements Runnable{
    public final RemindPopupManager manager;
    public final String tunnelJson;

    public RemindPopupSaveTask(RemindPopupManager manager, String tunnelJson) {
        this.manager = manager;
        this.tunnelJson = tunnelJson;
    }

    @Override
    public final void run() {
        //保存下载信息
        PopupAppInfo target = null;
        try {
            JSONObject root = new JSONObject(tunnelJson);
            int orderItemType = root.optInt("orderItemType");
            // A missing orderItemType reads as 0 and is rejected like any value other than 2.
            if (orderItemType != 2) {
                Logger.logDebugArgs("a71_RemindPopup", "orderItemType not 2");
                return;
            }
            // The stripped JSON, with createTime in milliseconds, becomes the stored tunnel.
            root.remove("click");
            root.remove("downloadStart");
            root.remove("downloaded");
            root.remove("installed");
            root.remove("close");
            root.put("createTime", System.currentTimeMillis());
            target = new PopupAppInfo();
            target.appName = root.optString("appName");
            target.appIcon = root.optString("appIcon");
            target.apkName = root.optString("apkName");
            target.popTitle = root.optString("popupTitle");
            target.popSubTitle = root.optString("openPopupSubTitle");
            // Falls back to a fixed subtitle when the tunnel has none.
            if (TextUtils.isEmpty(target.popSubTitle)) {
                target.popSubTitle = "已安装完成，点点发财手即刻打开体验吧";
            }
            target.isFromTunnel = true;
            target.tunnel = root.toString();
        } catch (Exception e) {
            Logger.logThrowable("a71_RemindPopup getInfoFromTunnel(): ", e);
        }
        // A parse failure leaves target null, and the task does nothing more.
        if (null != target) {
            manager.loadLocalInfo();
            // 存在相同应用时保留之前的状态
            synchronized (RemindPopupManager.class) {
                for (Iterator<PopupAppInfo> iterator = manager.remindItems.iterator(); iterator.hasNext(); ) {
                    PopupAppInfo info = iterator.next();
                    // Only the first match is removed, and its status carries over to the new
                    // entry.
                    if (TextUtils.equals(target.apkName, info.apkName)) {
                        target.status = info.status;
                        iterator.remove();
                        break;
                    }
                }
                // Index 0 puts the newest entry first.
                manager.remindItems.add(0, target);
            }
            SQLiteDatabase db = DbManager.getInstance().openDatabase();
            if (db != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("", target.apkName);
                    values.put("", target.appName);
                    values.put("", target.appIcon);
                    values.put("", Long.valueOf(System.currentTimeMillis()));
                    values.put("", target.tunnel);
                    values.put("", target.popSubTitle);
                    values.put("", target.popTitle);
                    // replace inserts the row or, on a constraint conflict, replaces the existing
                    // one; the returned row id is -1 on error.
                    long rowId = db.replace("", null, values);
                    Logger.logLongDebug("insertRemindAppInfo(): " + target.apkName + ";" + rowId);
                } catch (Exception e) {
                    Logger.logError("insertRemindAppInfo(): " + e);
                }
                // Release runs whether or not the write threw.
                DbManager.getInstance().release();
            }
            Logger.logDebugArgs("a71_RemindPopup", " addAppInfo():" + target.apkName + ";" + manager.remindItems.size());
            ArrayList<PopupAppInfo> deleteApps = new ArrayList<>();
            synchronized (RemindPopupManager.class) {
                //1、满载逻辑条件检测
                long over = manager.remindItems.size() - PrefsStore.instance.getPrefLong(0, "riac");
                // Post-decrement tests before decreasing, so an over of 2 runs the body twice; the
                // size check stops the loop on an empty list.
                while (over-- > 0 && manager.remindItems.size() > 0) {
                    //要删除的应用
                    PopupAppInfo removed = (PopupAppInfo) manager.remindItems.remove(0);
                    deleteApps.add(removed);
                    Logger.logDebugArgs("a71_RemindPopup", "addAppInfo delete " +
                            removed.apkName);
                }
            }
            //2、满载删除DB
            PlayerCodecInfoCtl.deleteRemindAppInfos(deleteApps);
        }
    }
}
