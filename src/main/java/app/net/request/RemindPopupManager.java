/*
 * Keeps an in-memory list of reminder app entries, backed by a PlayerCodecInfoCtl store, behind a
 * lazily created singleton. loadLocalInfo fills the list once from storage and deletes stale rows.
 * mergeData2 merges fresh entries, re-sorts the list and deletes cached entries that have become
 * invalid. Both methods synchronize on the instance, so they never interleave.
 */
package app.net.request;

import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import popup.PopupAppInfo;
import ads.db.PrefsStore;

/**
 * 后台app安装情况管理器
 */
public final class RemindPopupManager {
    // 初始化标记
    public boolean loaded;
    public final LinkedList remindItems;
    public final PlayerCodecInfoCtl storage;
    public long dismissDeadline;

    public RemindPopupManager() {
        remindItems = new LinkedList();
        storage = new PlayerCodecInfoCtl();

        final boolean allowRecPopup = "1".equals(PrefsStore.instance.getPrefString("puphri", "cupid_private"));
        // A stored "puphri" of "1" sets the deadline to 0; any other value, or none, sets it to
        // Long.MAX_VALUE.
        dismissDeadline = allowRecPopup ? 0L : Long.MAX_VALUE;
    }

    public static volatile RemindPopupManager instance = null;

    public static RemindPopupManager getInstance() {
        if (instance == null) {
            synchronized (RemindPopupManager.class) {
                if (instance == null) {
                    instance = new RemindPopupManager();
                }
            }
        }

        return instance;
    }

    public synchronized void loadLocalInfo() {
        if (loaded) {
            return;
        }

        loaded = true;

        // 缓存读取
        final LinkedList input = storage.queryRemindAppInfos();
        final long currentTime = System.currentTimeMillis();
        // The stored "riatl" value is in seconds; the default of 1209600 seconds is 14 days.
        final long storageMillis = PrefsStore.instance.getPrefLong(1209600L, "riatl") * 1000L;
        for (Iterator it = input.iterator(); it.hasNext();) {
            PopupAppInfo info = (PopupAppInfo) it.next();
            Logger.logDebugArgs("a71_RemindPopup", " getLocalInfo():" + info.apkName);
            // An entry is kept only if it is newer than the storage window and its package reports
            // a positive first install time. Kept entries are removed from input, so only the
            // rejected ones are deleted below.
            if (info.createTime < currentTime - storageMillis || CupidUtils2.getFirstInstallTime(1L, info.apkName) <= 0L) {
                continue;
            }

            remindItems.add(info);
            it.remove();
        }

        // 过期数据处理
        storage.deleteRemindAppInfos(input);
    }

    /**
     * @param items 更新数据信息
     */
    public synchronized void mergeData2(Map<String, PopupAppInfo> items, long validMilliSeconds) {
        if (items == null || items.isEmpty()) {
            return;
        }

        Logger.logDebugArgs("a71_RemindPopup", "mergeData(): " + validMilliSeconds);

        // 待移除的缓存数据
        ArrayList<PopupAppInfo> itemList = new ArrayList<>();

        PopupAppInfo item;
        for (Iterator it = remindItems.iterator(); it.hasNext();) {
            item = (PopupAppInfo) it.next();
            // A cached entry created at or before validMilliSeconds that has no fresh entry of the
            // same name is dropped. Otherwise it overwrites the caller's map entry, so cached
            // entries win. With validMilliSeconds 1000, an absent cached entry created at 900 is
            // dropped.
            if (item.createTime <= validMilliSeconds && !items.containsKey(item.apkName)) {
                itemList.add(item);
                continue;
            }

            items.put(item.apkName, item);
        }

        remindItems.clear();
        remindItems.addAll(items.values());
        // Reverse natural order requires PopupAppInfo to be Comparable.
        Collections.sort(remindItems, Collections.reverseOrder());

        // 移除本地过期数据
        storage.deleteRemindAppInfos(itemList);
    }
}
