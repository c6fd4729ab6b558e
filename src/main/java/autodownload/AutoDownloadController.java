/*
 * Keeps the auto-download entities for albums in memory. At construction it restores them from a
 * '#'-joined list of JSON records in big-string storage, and saveEntitiesToSp writes them back
 * after changes. Lookups and string builders iterate copies of the set and return either live
 * entities or copies made by getEntityCopy. The builders turn comma-separated album ids into
 * request strings drawn from each entity's reserves. setNextRequestAlarm schedules the next
 * latest-episodes request from a server-given time kept in preferences, or requests at once when
 * that time has passed and a retry is asked for.
 */
package autodownload;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;

import app.download3.DownloadUtils3;

import debug.DebugLog;

import logging.ErrorReporter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean._SD;

/**
 * 自动缓存开关的管理: 读取的地方使用复制的对象, 存储时在异步线程里使用复制的集合
 */
public final class AutoDownloadController
{
    /**
     * 开关开启的剧集 或者有预约过剧集的 AutoEntity 集合
     */

    public  HashSet<AutoEntity> entities;          // 所有自动缓存的业务id对象

    public Calendar requestCalendar;
    /**
     * Assigned in setNextRequestAlarm to the server time being scheduled.
     */
    public Calendar nextRequestCalendar;              // 下一次请求的时间
    public Calendar retryCalendar;                    // 请求失败后下一次重试的时间
    /** Cleared when a latest-episodes request has finished. */
    public boolean requestRunning;
    /**
     * Obtained once at the end of the constructor, and used to cancel and set the next-request
     * broadcast.
     */
    public final AlarmManager alarmManager;
    /**
     * Created on the first getInstance call; building it reads and parses the whole stored list
     * synchronously.
     */
    public static AutoDownloadController instance;

    @SuppressLint("WrongConstant")
    public AutoDownloadController()
    {
        // Starts empty, so a missing or unreadable stored list yields no entities rather than a
        // failure.
        this.entities = new HashSet<>();
        PassportConfigSync.getInstance();
        // The default "" makes a first run skip all parsing, and saveEntitiesToSp removes this key
        // when the set is empty, which gives the same result.
        String localData = SPBigStringFileFactory.getInstance(QyContext.getAppContext()).getKeySync("AUTOENTITY", "");
        ErrorReporter.log("ADD_DOWNLOAD", "AutoDownloadController", "loadAlbumListFromSP>>albumList:", localData);
        if (!TextUtils.isEmpty(localData)) {
            // Records are joined by '#' in saveEntitiesToSp, so each piece is one entity's JSON. A
            // record saved as "" after a serialization failure shows up here as an empty piece and
            // is skipped with a warning.
            String strs[] = localData.split("#");
            AutoEntity autoEntity;
            for (int j = 0; j < strs.length; j++) {
                String entityJson = strs[j];
                // Reset for each record so that a failed parse cannot re-add the entity parsed
                // from the previous record.
                autoEntity = null;
                if (TextUtils.isEmpty(entityJson)) {
                    DebugLog.warn("from Json use a empty str!", "AutoEntity");
                } else {
                    try {
                        AutoEntity parsed = new AutoEntity();
                        JSONObject json = new JSONObject(entityJson);
                        // optString and optBoolean fall back to "" and false for missing keys, so
                        // partial records still load.
                        parsed.albumId = json.optString("albumId");
                        parsed.isOpen = json.optBoolean("isOpen");
                        parsed.hasReserve = json.optBoolean("hasReserve");
                        parsed.mSuccessDate = json.optString("mSuccessDate");
                        parsed.mVariName = json.optString("mVariName");
                        parsed.mUpdateTime = json.optString("mUpdateTime");
                        // lastEpisode 以集合的字符串形式保存 如:[a, b]
                        String lastEpisode = json.optString("lastEpisode");
                        // The text includes the surrounding brackets. A length of 2 or less, such
                        // as "[]", means an empty set and adds nothing; for "[x,y]" the inner
                        // "x,y" splits into x and y.
                        if (lastEpisode != null && lastEpisode.length() > 2) {
                            String episodes = lastEpisode.substring(1, lastEpisode.length() - 1);
                            if (!TextUtils.isEmpty(episodes)) {
                                String[] episodeArr = episodes.split(",");
                                for (int k = 0; k < episodeArr.length; k++) {
                                    parsed.lastEpisode.add(episodeArr[k]);
                                }
                            }
                        }
                        // Reserves are stored as their own string, produced by reservesToJson, and
                        // parsed into the new entity's set.
                        AutoEntity.parseReserves(json.optString("reserves"), parsed.reserves);
                        autoEntity = parsed;
                    } catch (JSONException e) {
                        DebugLog.infoArgs("AutoEntity", "from Json Exception:", e.getMessage());
                    }
                }
                if (autoEntity != null) {
                    entities.add(autoEntity);
                }
            }
        }
        alarmManager = (AlarmManager) QyContext.getAppContext().getSystemService(Context.ALARM_SERVICE);
    }


    /**
     * Synchronized so that concurrent first calls build only one controller.
     */
    public static synchronized AutoDownloadController getInstance()
    {

        if (instance == null) {
            instance = new AutoDownloadController();

        }
        return instance;
    }

    public final void addSwitch(AutoEntity entity)
    {
        if (TextUtils.isEmpty(entity.albumId)) {
            DebugLog.warn("addSwitch this entity is not valide!", "AutoDownloadController");
        }

        // Whether the add happens depends on AutoEntity's equality. When an equal entity is
        // already present, the set is left unchanged and nothing is written.
        boolean isAdd = entities.add(entity);
        if (isAdd) {
            saveEntitiesToSp(entities);
        }
    }

    /**
     * 获取所有开关打开的albumId字符串 并且使用','分隔
     */
    public final String getSwitchedOnIds()
    {
        StringBuilder aids = new StringBuilder();
        // Iterates a copy so the loop does not run over the live set that other methods change.
        // For open albums "101" and "202" the result is "101,202" in set order; with none open it
        // is "", which setNextRequestAlarm treats as nothing to schedule.
        HashSet cpHashSet = new HashSet<AutoEntity>(entities);
        Iterator iterator = cpHashSet.iterator();
        while (iterator.hasNext()) {
            AutoEntity entity = (AutoEntity) iterator.next();
            if (entity == null || !entity.isOpen || TextUtils.isEmpty(entity.albumId)) {
                continue;
            }
            aids.append(entity.albumId).append(",");
        }
        if (aids.length() > 0) {
            aids.deleteCharAt(aids.length() - 1);
        }

        return aids.toString();
    }

    /**
     * 根据albumId,返回该albumId对应的AutoEntity
     *
     * @return 可能为null
     */
    @Nullable
    public final AutoEntity findEntityByAlbumId(String albumId)
    {
        if (TextUtils.isEmpty(albumId)) {
            DebugLog.warn("findEntityByKey use a empty aid!", "AutoDownloadController");
            return null;
        }
        // Returns the live entity, not a copy. Changes made through it alter the set but reach
        // storage only on the next saveEntitiesToSp.
        HashSet cpHashSet = new HashSet<AutoEntity>(entities);
        Iterator iterator = cpHashSet.iterator();
        while (iterator.hasNext()) {
            AutoEntity entity = (AutoEntity) iterator.next();
            if (entity != null && entity.albumId.equals(albumId)) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public final AutoEntity findEntityByVarietyName(String variName)
    {
        if (TextUtils.isEmpty(variName)) {
            DebugLog.warn("findEntityByKey use a empty mVariName!", "AutoDownloadController");
            return null;
        }
        // Same linear search as findEntityByAlbumId, but matching on mVariName; if several
        // entities share a name, the first one in set order is returned.
        HashSet cpHashSet = new HashSet<AutoEntity>(entities);
        Iterator iterator = cpHashSet.iterator();
        while (iterator.hasNext()) {
            AutoEntity entity = (AutoEntity) iterator.next();
            if (entity != null && entity.mVariName.equals(variName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 获取一个深浅复制的Entity (防止该Entity里面的引用对象被多个地方共用)
     */
    @Nullable
    public final AutoEntity getEntityCopy(String albumIdArr)
    {
        AutoEntity entity = findEntityByAlbumId(albumIdArr);
        if (entity != null) {
            // lastEpisode and reserves get new sets, so adding or removing items on the copy
            // leaves the stored entity alone. The _SD objects inside are still shared with it.
            AutoEntity copy = new AutoEntity();
            copy.albumId = entity.albumId;
            copy.isOpen = entity.isOpen;
            copy.hasReserve = entity.hasReserve;
            copy.mSuccessDate = entity.mSuccessDate;
            copy.lastEpisode = new HashSet(entity.lastEpisode);
            copy.mVariName = entity.mVariName;
            copy.mUpdateTime = entity.mUpdateTime;
            copy.reserves = new HashSet(entity.reserves);
            return copy;
        }
        return null;
    }

    /**
     * 获得所有有预约的AutoEntity的集合
     */
    public final ArrayList<AutoEntity> getEntitiesWithReserves()
    {
        // Unlike the lookups, this iterates the live set directly, and the list holds the stored
        // entities themselves.
        ArrayList<AutoEntity> arr = new ArrayList<>();
        for (AutoEntity autoEntity : entities) {
            if (autoEntity != null && !TextUtils.isEmpty(autoEntity.albumId) && !autoEntity.reserves.isEmpty()) {
                arr.add(autoEntity);
            }
        }
        return arr;
    }

    /**
     * 直接根据albumId的拼接获取 所有reserve下的VarietyLastIds字符串
     */
    public final String getVarietyLastIds(String albumIdArr)
    {
        String albumId;
        StringBuilder result = new StringBuilder();
        // Collects every non-empty variety_last_id from the reserves of each listed album into one
        // comma list, and unknown albums add nothing. For album A with ids 7 and 8 and album B
        // with none, the result is "7,8" or "8,7", following set order.
        String[] aids = albumIdArr.split(",");
        for (int i = 0; i < aids.length; i++) {
            albumId = aids[i];
            AutoEntity entity = getEntityCopy(albumId);
            if (entity != null) {
                Iterator iterator = entity.reserves.iterator();
                _SD sd;
                while (iterator.hasNext()) {
                    sd = (_SD) iterator.next();
                    if (TextUtils.isEmpty(sd.variety_last_id)) {
                        continue;
                    }
                    result.append(sd.variety_last_id).append(",");
                }
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }


    /**
     * ,分隔的albumId of variety 获取该albumid下的有更新的VarietyId字符串 如:12345:23456|54456 ,创建task需要
     */
    public final String buildLastVarietyIds(String albumIdArr)
    {
        StringBuilder result = new StringBuilder();
        String[] aids = albumIdArr.split(",");
        for (String albumId : aids) {
            // One '|' is written before each input id's segment, and the leading one is dropped at
            // the end. For "A,B" where only A has a reserve with variety_last_id 9, "|A:9|"
            // becomes "A:9|".
            result.append("|");
            AutoEntity entity = getEntityCopy(albumId);
            if (entity != null) {
                Iterator iterator = entity.reserves.iterator();
                _SD sd;
                while (iterator.hasNext()) {
                    sd = (_SD) iterator.next();
                    if (TextUtils.isEmpty(sd.variety_last_id)) {
                        continue;
                    }
                    result.append(albumId).append(":").append(sd.variety_last_id);
                    // Only the first non-empty variety_last_id in set order is used for each
                    // album.
                    break;
                }
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(0);
        }
        return result.toString();
    }

    /**
     * ,分隔的albumId of movie or tv 获取该albumid下的有变更的order字符串 如:12345:1,2|54456 ,创建task需要
     */
    public final String buildSortOrder(String albumIdArr)
    {
        StringBuilder result = new StringBuilder();
        String[] aids = albumIdArr.split(",");
        for (String albumid : aids) {
            // Every id is written even without changed orders, so each input id keeps its own
            // segment. For "A,B" with A's orders 1 and 2, "|A:1,2|B" becomes "A:1,2|B".
            result.append("|").append(albumid);
            AutoEntity entity = getEntityCopy(albumid);
            if (entity != null) {
                Iterator iterator = entity.reserves.iterator();
                _SD sd;
                // head picks ':' before the first order and ',' before later ones.
                boolean head = true;
                while (iterator.hasNext()) {
                    sd = (_SD) iterator.next();
                    // 有变更的 order > 0
                    if (sd.order <= 0) {
                        continue;
                    }
                    if (head) {
                        result.append(":").append(sd.order);
                        head = false;
                    } else {
                        result.append(",").append(sd.order);
                    }
                }
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(0);
        }
        return result.toString();
    }

    /**
     * 获取开关打开且还没有lastEpisode记录的albumId字符串 使用','分隔
     */
    public final String getAutoIdsWithoutEpisode()
    {
        StringBuilder aids = new StringBuilder();
        HashSet cpHashSet = new HashSet<AutoEntity>(entities);
        Iterator iterator = cpHashSet.iterator();

        while (iterator.hasNext()) {
            AutoEntity entity = (AutoEntity) iterator.next();
            if (entity == null) {
                continue;
            }
            // A null lastEpisode counts the same as an empty one, so such open albums are listed
            // as still needing episodes.
            if (entity.isOpen && !TextUtils.isEmpty(entity.albumId) && (entity.lastEpisode == null || entity.lastEpisode.size() == 0)) {
                aids.append(entity.albumId).append(",");
            }
        }
        if (aids.length() > 0) {
            aids.deleteCharAt(aids.length() - 1);
        }
        return aids.toString();
    }

    public final void setNextRequestAlarm(boolean isRetry)
    {
        // With no open album there is nothing to request, so no alarm is set or cancelled.
        if (TextUtils.isEmpty(getSwitchedOnIds())) {
            DebugLog.warn("local not have switch on so dont't set alarm!", "AutoDownloadController");
            AutoDownloadUtils.log("local not have switch on so dont't set alarm!");
            return;
        }
        PassportConfigSync.getInstance();
        // The default 0 lies in the past, so without a stored server time the else branch runs.
        long serverNextTime = SharedPrefsHelper.getLong(QyContext.getAppContext(), "KEY_NEXTREQUEST_TIME", 0L, "AutoDownloadConfig");
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DebugLog.infoArgs("AutoDownloadController", "server give next request time:", formatter.format(new Date(serverNextTime)));
        AutoDownloadUtils.log("server give next request time:" + formatter.format(new Date(serverNextTime)));
        // Only a time still ahead of now is scheduled; a time that has passed falls through to the
        // retry branch.
        if (System.currentTimeMillis() <= serverNextTime) {
            int requestCode = 1;
            Intent intent = new Intent("AUTO_DOWNLOAD_NEXT_REQUEST");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(QyContext.getAppContext().getApplicationContext(), requestCode, intent, DownloadUtils3.getPendingIntentFlags());
            // Cancelling a PendingIntent with the same action and request code first clears any
            // earlier alarm for this broadcast, leaving only one next-request alarm pending.
            alarmManager.cancel(pendingIntent);
            nextRequestCalendar = Calendar.getInstance();
            nextRequestCalendar.setTimeInMillis(serverNextTime);
            DebugLog.infoArgs("AutoDownloadController", "set next request time:->", formatter.format(nextRequestCalendar.getTime()));
            AutoDownloadUtils.log("set next request time:->" + formatter.format(nextRequestCalendar.getTime()));
            Intent nextRequestIntent = new Intent("AUTO_DOWNLOAD_NEXT_REQUEST");
            PendingIntent nextRequestPi = PendingIntent.getBroadcast(QyContext.getAppContext().getApplicationContext(), requestCode, nextRequestIntent, DownloadUtils3.getPendingIntentFlags());
            // RTC_WAKEUP uses wall-clock time and wakes the device when that time is reached.
            alarmManager.set(AlarmManager.RTC_WAKEUP, serverNextTime, nextRequestPi);
        } else {
            // isRetry decides between requesting at once for all open albums and only logging.
            if (isRetry) {
                DebugLog.warn("setNextRequestAlarm->invalide time and retry!", "AutoDownloadController");
                AutoDownloadUtils.log("setNextRequestAlarm->invalide time and retry!");
                String switchedOnIds = getSwitchedOnIds();
                if (!TextUtils.isEmpty(switchedOnIds)) {
                    AutoDownloadUtils.requestLatestEpisodes(switchedOnIds, false);
                }
            } else {
                DebugLog.warn("setNextRequestAlarm->invalide time! and no retry!", "AutoDownloadController");
                AutoDownloadUtils.log("setNextRequestAlarm->invalide time! and no retry!");
            }
        }
    }


    /** Whether the album has reserved episodes. */
    public final boolean isReserveDownload(String albumId)
    {
        AutoEntity entity = findEntityByAlbumId(albumId);
        // Reads the hasReserve flag, which updateReserveDownload keeps equal to whether reserves
        // is non-empty; an unknown album gives false.
        return entity != null && entity.hasReserve;
    }

    /** Stores a new album's entity, or takes the switch, episodes and dates of a known one. */
    public final void saveAutoEntity(AutoEntity entity)
    {
        // Both paths end in saveEntitiesToSp, though addSwitch writes only when the set actually
        // grew.
        if (findEntityByAlbumId(entity.albumId) == null) {
            addSwitch(entity);
        } else {
            updateSwitch(entity);
        }
    }

    public final void updateSwitch(AutoEntity tempEntity)
    {
        AutoEntity entity = this.findEntityByAlbumId(tempEntity.albumId);
        if (entity != null) {
            // isOpen and lastEpisode are always taken from the argument, and lastEpisode becomes
            // the caller's own set object rather than a copy.
            entity.isOpen = tempEntity.isOpen;
            entity.lastEpisode = tempEntity.lastEpisode;
            // Empty dates are ignored so they do not erase stored ones. Reserves, hasReserve and
            // mVariName are not taken from the argument.
            if (!TextUtils.isEmpty(tempEntity.mSuccessDate)) {
                entity.mSuccessDate = tempEntity.mSuccessDate;
            }
            if (!TextUtils.isEmpty(tempEntity.mUpdateTime)) {
                entity.mUpdateTime = tempEntity.mUpdateTime;
            }
        }
        // Saved even when no stored entity matched.
        saveEntitiesToSp(entities);
    }



    public final void removeSwitch(AutoEntity entity)
    {
        if (TextUtils.isEmpty(entity.albumId)) {
            DebugLog.warn("removeSwitch this entity is not valide!", "AutoDownloadController");
        }

        // Removal uses AutoEntity's equality, and storage is rewritten only when an entity was
        // removed.
        boolean isRemove = entities.remove(entity);
        if (isRemove) {
            saveEntitiesToSp(entities);
        } else {
            DebugLog.warn("addSwitch>>no remove!", "AutoDownloadController");
        }
    }

    /**
     * 该albumId的预约里是否有带variety_last_id的剧集
     */
    public final boolean hasVarietyUpdate(String albumId)
    {
        boolean hasUp = false;
        // Stops at the first reserve with a non-empty variety_last_id. An unknown album, or one
        // without such reserves, gives false.
        AutoEntity entity = getEntityCopy(albumId);
        if (entity != null) {
            Iterator iterator = entity.reserves.iterator();
            _SD sd;
            while (iterator.hasNext()) {
                sd = (_SD) iterator.next();
                if (!TextUtils.isEmpty(sd.variety_last_id)) {
                    hasUp = true;
                    break;
                }
            }
        }
        return hasUp;
    }

    /**
     * 剧集预约下载 单个更新
     * albumId 如果有预约 就要新加开关
     */
    public final void updateReserveDownload(@NonNull String albumId, Set<_SD> reserves)
    {
        DebugLog.debugFormat("AutoDownloadController", "updateReserveDownload ", String.valueOf(albumId), " ", String.valueOf(reserves));
        // A null set is ignored. An empty set with a stored entity removes that entity and ends
        // the method here.
        if (TextUtils.isEmpty(albumId) || reserves == null) {
            return;
        }
        AutoEntity entity = findEntityByAlbumId(albumId);
        if (reserves.isEmpty() && entity != null) {
            removeSwitch(entity);
            return;
        }
        // An unknown album gets a new entity added straight to the set, and saving happens at the
        // end of this method. An empty set for an unknown album still creates an entity, left
        // closed with no reserves.
        if (entity == null) {
            entity = new AutoEntity(albumId);
            entity.reserves.addAll(reserves);
            entities.add(entity);
        } else {
            // A known entity gets a new set copied from the argument, so later changes to the
            // caller's set do not reach it.
            entity.reserves = new HashSet<>(reserves);
        }
        // Any reserve turns both the switch and hasReserve on, and no reserves turns both off.
        entity.hasReserve = entity.isOpen = !entity.reserves.isEmpty();
        // Latest episodes for this album are requested before the save below.
        AutoDownloadUtils.requestLatestEpisodes(albumId, true);
        // 存sp
        saveEntitiesToSp(entities);
    }


    /**
     * 在后台线程里保存 albumid 以及对应的episodes 到sp
     */
    public static void saveEntitiesToSp(Set entities)
    {
        // Copied on the calling thread so that changes to entities after this call do not alter
        // what this job writes.
        HashSet entitySnapshot = new HashSet(entities);
        JobManagerUtils.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                Thread.currentThread().setName("AutoDownloadController");
                StringBuilder result = new StringBuilder();
                Iterator iterator = entitySnapshot.iterator();
                while (iterator.hasNext()) {
                    AutoEntity entity = (AutoEntity) iterator.next();
                    // Stays "" when serialization fails, so the record becomes an empty piece that
                    // the constructor skips.
                    String entityJson = "";
                    try {
                        JSONObject json = new JSONObject();
                        json.put("albumId", entity.albumId);
                        json.put("isOpen", entity.isOpen);
                        json.put("hasReserve", entity.hasReserve);
                        // The set is written in its bracketed text form, which the constructor
                        // strips of brackets and splits on commas.
                        json.put("lastEpisode", entity.lastEpisode);
                        json.put("mSuccessDate", entity.mSuccessDate);
                        json.put("mVariName", entity.mVariName);
                        json.put("mUpdateTime", entity.mUpdateTime);
                        json.put("reserves", entity.reservesToJson());
                        entityJson = json.toString();
                    } catch (JSONException e) {
                        // 序列化失败时保存空串
                    }
                    // '#' joins the records, matching the split in the constructor; the trailing
                    // '#' is removed below.
                    result.append(entityJson).append("#");
                }
                if (result.length() > 0) {
                    result.deleteCharAt(result.length() - 1);
                }
                ErrorReporter.log("ADD_DOWNLOAD", "AutoDownloadController", "updateAlbumListToSP:", result.toString());
                PassportConfigSync.getInstance();
                String entitiesStr = result.toString();
                if (entitiesStr != null) {
                    // An empty set removes the key instead of storing "", so a later load reads
                    // the default and starts empty.
                    if (entitiesStr.isEmpty()) {
                        SPBigStringFileFactory.getInstance(QyContext.getAppContext()).removeKeySync("AUTOENTITY");
                    } else {
                        SPBigStringFileFactory.getInstance(QyContext.getAppContext()).addKeySync("AUTOENTITY", entitiesStr);
                    }
                }
                AutoDownloadUtils.log("updateAlbumListToSP:" + result.toString());
            }
        }, 1, 0L, "", "updateAlbumListToSP");
    }


    public interface Listener
    {
        void onAutoDownload(String propertys, String albumId, HashMap videoQipuidIndexMap, String title,
                            int duration, String isEpisode, int flag, int isMultipleChoice, int isFinished);
    }
}
