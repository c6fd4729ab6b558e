/*
 * Keeps a process-wide, in-memory index of download records so callers can ask whether an album,
 * episode or column has downloads, and fetch finished ones without querying storage. Records come
 * from the download database through preLoadFromDb, or from other loaders calling put. They are
 * stored under the group "DOWNLOAD" with keys of the form albumId~tvId, and put and remove keep a
 * side list of the tvId segments in step. The scanning queries catch
 * ConcurrentModificationException, report it, and then return false, null or whatever result was
 * gathered so far.
 */
package download.cache;

import android.text.TextUtils;

import com.iqiyi.video.download.database.DownloadDatabaseHolder;
import com.velreren.baselib.utils.StringUtils;

import app.download3.DownloadUtils3;
import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import player.log.PlayerLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

/**
 * Singleton whose public fields are set up in getInstance rather than in a constructor.
 */
public final class DownloadDataCache {
    /**
     * Created lazily by getInstance and null until its first call.
     */
    public static DownloadDataCache instance;
    /**
     * Maps a group name to an insertion-ordered map from key to record; the queries here read the
     * "DOWNLOAD" group, whose values are DownloadObject instances keyed albumId~tvId.
     */
    public HashMap<String, LinkedHashMap<String, Object>> cache;
    /**
     * Becomes true only after preLoadFromDb has put every valid database record.
     */
    public boolean loaded = false;
    /**
     * The tvId segments of keys passed to put, kept without duplicates; remove drops the matching
     * segment.
     */
    public ArrayList tvIds;

    public static void preLoadFromDb() {
        // Locks the class monitor, the same one the static synchronized getInstance uses, so two
        // preloads cannot interleave; the nested getInstance calls re-enter the lock already held.
        synchronized (DownloadDataCache.class) {
            final long l = System.currentTimeMillis();
            List<DownloadObject> list = DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                    .getDownloadRecordByAll();
            for (DownloadObject object : list) {
                // Normalizing first means isObjectValid judges the record with its adjusted
                // status.
                DownloadUtils3.normalizeStatus(object);
                if (!DownloadUtils3.isObjectValid(object)) {
                    continue;
                }

                try {
                    // Example: album 100 and episode 200 give the key "100~200"; a later record
                    // with the same pair overwrites the earlier one.
                    String key = object.getAlbumId() + "~" + object.getTVId();
                    DownloadDataCache.getInstance().put("DOWNLOAD", key, object);
                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
            }
            // Set only after the loop, so loaded reads true only once every valid record is in the
            // cache.
            DownloadDataCache.getInstance().loaded = true;
            DebugLog.debugFormat("DownloadDataCache", "preLoadFromDb ", list.size(), " ", System.currentTimeMillis() - l);
        }
    }

    /**
     * Synchronized lazy creation; the cache map and tvIds list exist as soon as the instance is
     * returned, so put and the queries need no further setup.
     */
    public static synchronized DownloadDataCache getInstance() {
        if (instance != null) {
            return instance;
        }

        DownloadDataCache dataCache = new DownloadDataCache();
        dataCache.loaded = false;
        dataCache.cache = new HashMap();
        dataCache.tvIds = new ArrayList();
        return (instance = dataCache);
    }

    public final boolean hasAlbum(String albumId) {
        if (this.cache != null && this.cache.containsKey("DOWNLOAD")) {

            try {
                Iterator iterator = this.cache.get("DOWNLOAD").keySet().iterator();
                while (iterator.hasNext()) {
                    // Prefix match on albumId followed by "~": for the key "100~200",
                    // hasAlbum("100") is true, while the separator keeps "10" from matching.
                    if (((String) iterator.next()).startsWith(albumId + "~")) {
                        return true;
                    }
                }
                return false;
            } catch (ConcurrentModificationException exception) {
                ExceptionUtils2.reportException(exception);
            }
            return false;
        }
        return false;
    }

    public final boolean hasTvId(String tvId) {
        if (this.cache != null && this.cache.containsKey("DOWNLOAD")) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            if (cacheHashMap != null) {
                try {
                    Iterator iterator = cacheHashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        // Suffix match on "~" followed by tvId: the key "100~200" matches
                        // hasTvId("200") but not hasTvId("00").
                        if (((String) iterator.next()).endsWith("~" + tvId)) {
                            return true;
                        }
                    }
                    return false;
                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final boolean hasClm(String clm) {
        if (this.cache.containsKey("DOWNLOAD")) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            // An empty group or an empty clm answers false without scanning.
            if (cacheHashMap.size() == 0 || StringUtils.isEmpty(clm)) {
                return false;
            }

            try {
                Iterator iterator = cacheHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Entries with a null value or an empty clm are skipped; the first record
                    // whose clm equals the argument ends the search.
                    if (entry.getValue() != null && !StringUtils.isEmpty(((DownloadObject) entry.getValue()).clm)) {
                        if (clm.equals(((DownloadObject) entry.getValue()).clm)) {
                            return true;
                        }
                    }
                }
            } catch (ConcurrentModificationException exception) {
                ExceptionUtils2.reportException(exception);
            }
        }
        return false;
    }

    public final boolean isTvIdFinished(String tvId) {
        if (this.cache != null) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            if (cacheHashMap != null) {
                try {
                    // Only the first key ending in "~" plus tvId that holds a DownloadObject
                    // decides the result; its status alone gives true or false, and later matches
                    // are not looked at.
                    for (String s : cacheHashMap.keySet()) {
                        if (s.endsWith("~" + tvId)) {
                            Object obj = cacheHashMap.get(s);
                            if (obj instanceof DownloadObject) {
                                return ((DownloadObject) obj).status == DownloadStatus.FINISHED;
                            }
                        }
                    }
                    return false;
                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final DownloadObject findFinishedByAlbumId(String albumId) {
        if (this.cache != null && this.cache.containsKey("DOWNLOAD")) {
            try {
                LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
                // Iterates over a ConcurrentHashMap copy, so the scan itself cannot throw when the
                // live map changes. The copy is not in insertion order, so when an album has
                // several finished records, which one is returned is not fixed. Copying still
                // reads the live map and can throw, which the catch handles.
                ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<>(cacheHashMap);
                if (concurrentHashMap.size() != 0) {
                    Iterator iterator = concurrentHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                            // A match needs albumId followed by "~" somewhere in the key and the
                            // status FINISHED.
                            if (((String) entry.getKey()).contains(albumId + "~")) {
                                if (((DownloadObject) entry.getValue()).status == DownloadStatus.FINISHED) {
                                    return (DownloadObject) entry.getValue();
                                }
                            }
                        }
                    }
                }
            } catch (ConcurrentModificationException exception) {
                ExceptionUtils2.reportException(exception);
            }
            return null;
        }
        return null;
    }

    public final DownloadObject getFinishedObject(String albumId, String tvId) {
        if (this.cache.containsKey("DOWNLOAD")) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            if (cacheHashMap == null || cacheHashMap.size() == 0) {
                return null;
            }

            // Direct lookup by the composite key with no scan; a record in any status other than
            // FINISHED gives null.
            DownloadObject downloadObject = (DownloadObject) cacheHashMap.get(albumId + "~" + tvId);
            if (downloadObject != null) {
                if (downloadObject.status == DownloadStatus.FINISHED) {
                    return downloadObject;
                }
            }
        }
        return null;
    }

    public final ArrayList getFinishedRelated(String albumId) {
        ArrayList result = new ArrayList();

        if (this.cache != null && this.cache.containsKey("DOWNLOAD")) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            if (cacheHashMap != null && cacheHashMap.size() != 0) {

                // The album must first have a finished record. That record is the reference whose
                // displayType and clm decide which other albums count; without one, the result
                // stays empty.
                DownloadObject finishedObject = findFinishedByAlbumId(albumId);
                if (finishedObject != null) {
                    try {
                        Iterator iterator = cacheHashMap.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            DownloadObject downloadObject = (DownloadObject) entry.getValue();
                            if (downloadObject != null) {
                                // Records of the same album, or every record when albumId is
                                // empty, fall through to the status check.
                                if (((String) entry.getKey()).contains(albumId + "~") ||
                                        StringUtils.isEmpty(albumId)) {

                                } else {
                                    // other albums only count when both are variety shows of the same column
                                    if (finishedObject.displayType == DownloadObject.DisplayType.VARIETY_TYPE &&
                                            downloadObject.displayType == DownloadObject.DisplayType.VARIETY_TYPE) {
                                        // Example: the reference is a variety show with clm "A".
                                        // Another album's finished variety record with clm "A" is
                                        // kept, while one with clm "B" or a non-variety record is
                                        // skipped. A null reference clm rejects every other album.
                                        if (finishedObject.clm == null || !finishedObject.clm.equals(downloadObject.clm)) {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                }

                                // Only finished records are added, in the live map's insertion
                                // order.
                                if (downloadObject.status == DownloadStatus.FINISHED) {
                                    result.add(downloadObject);
                                }
                            }
                        }
                    } catch (ConcurrentModificationException exception) {
                        ExceptionUtils2.reportException(exception);
                    }
                }
            }
        }
        return result;
    }

    public final ArrayList getSortedByPlistId(String plistId) {
        ArrayList result = new ArrayList();

        if (this.cache != null && this.cache.containsKey("DOWNLOAD")) {
            LinkedHashMap<String, Object> cacheHashMap = this.cache.get("DOWNLOAD");
            // Snapshot copy, as in findFinishedByAlbumId, so a change to the live map during the
            // scan cannot throw.
            ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<>(cacheHashMap);
            // An empty plistId returns an empty list.
            if (concurrentHashMap.size() != 0 && !TextUtils.isEmpty(plistId)) {
                try {
                    Iterator iterator = concurrentHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        DownloadObject downloadObject = (DownloadObject) entry.getValue();
                        // Keeps finished records whose plistId equals the argument.
                        if (plistId.equals(downloadObject.plistId) &&
                                downloadObject.status == DownloadStatus.FINISHED) {
                            result.add(downloadObject);
                        }
                    }

                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
                try {
                    if (result.size() > 0) {
                        // Sorted by ascending episode number, because the snapshot's iteration
                        // order is arbitrary.
                        Collections.sort(result, new EpisodeComparator());
                    }
                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
            }
        }
        return result;
    }

    /**
     * Looks up the entry stored under tvId in group key. Values that are not DownloadObject, and
     * records without a positive completion time, are returned unchanged.
     */
    public final Object getUnexpired(String key, String tvId) {
        if (this.cache != null && this.cache.get(key) != null) {
            Object obj = this.cache.get(key).get(tvId);

            if (obj instanceof DownloadObject) {
                DownloadObject downloadObject = (DownloadObject) obj;
                if (downloadObject.dl_complete_time > 0) {
                    long time = 0L;

                    // dl_cache_day is the number of days a finished download stays valid
                    if (!StringUtils.isEmpty(downloadObject.dl_cache_day)) {
                        int days = 0;
                        try {
                            // A non-numeric day count is logged and leaves days at 0, which skips
                            // the expiry check.
                            days = Integer.parseInt(downloadObject.dl_cache_day);
                        } catch (NumberFormatException e) {
                            DebugLog.warn("getCacheTimeMillis", downloadObject.dl_cache_day);
                        }
                        if (days >= 0) {
                            // Example: a dl_cache_day of "7" gives 7 × 86,400 × 1000 = 604,800,000
                            // ms, so a record finished at time T expires once the clock passes T +
                            // 604,800,000.
                            time = days * 86400 * 1000L;
                        }
                    }

                    // A zero window, from 0 days, a negative count or an unparsable value, means
                    // the record is never treated as expired here.
                    if (time > 0L) {
                        if (System.currentTimeMillis() > downloadObject.dl_complete_time + time) {
                            PlayerLog.logErrorText(
                                    "PLAY_SDK_CORE",
                                    String.format(" isVideoCacheExpired downloadObject expired:%s", downloadObject));
                            // Expired records read as absent but stay in the cache, because this
                            // method does not remove them.
                            return null;
                        }
                    }
                }
            }
            return obj;
        }
        return null;
    }

    public final void remove(String key, String key2) {
        final ArrayList tvIds = this.tvIds;

        HashMap<String, LinkedHashMap<String, Object>> cacheHashMap = this.cache;
        if (cacheHashMap.containsKey(key)) {
            if (cacheHashMap.get(key) != null) {
                // Removing a key or group that is absent leaves the map unchanged.
                cacheHashMap.get(key).remove(key2);
            }
        }
        // keys have the form albumId~tvId
        if (!TextUtils.isEmpty(key2)) {
            // The tvId is the second "~"-separated segment, so "100~200" yields "200"; a key
            // without "~" leaves tvIds alone.
            String[] arr = key2.split("~");
            if (arr.length > 1) {
                String tv = arr[1];
                if (!TextUtils.isEmpty(tv) && tvIds.contains(tv)) {
                    tvIds.remove(tv);
                }
            }
        }
    }

    public final void put(String key, String key2, Object value) {
        final ArrayList tvIds2 = this.tvIds;

        if (this.cache != null) {
            if (this.cache.containsKey(key)) {
                // A group that is present with a null map is replaced by a fresh map before the
                // put.
                if (this.cache.get(key) == null) {
                    this.cache.put(key, new LinkedHashMap<>());
                }

                // LinkedHashMap keeps first-insertion order, so putting an existing key again
                // replaces the value but keeps its position.
                this.cache.get(key).put(key2, value);

            } else {
                this.cache.put(key, new LinkedHashMap<>());
                cache.get(key).put(key2, value);
            }
        }

        // keys have the form albumId~tvId
        if (!TextUtils.isEmpty(key2)) {
            String[] arr = key2.split("~");
            if (arr.length > 1) {
                String tv = arr[1];
                // The contains check keeps tvIds free of duplicates when several albums, or
                // repeated puts, share a tvId.
                if (!TextUtils.isEmpty(tv) && !tvIds2.contains(tv)) {
                    tvIds2.add(tv);
                }
            }
        }
    }
}
