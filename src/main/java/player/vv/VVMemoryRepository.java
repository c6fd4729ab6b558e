/*
 * Process-wide in-memory store of VV state, kept in static thread-safe collections so any thread
 * can read and write without extra locking. It tracks which VV ids are live. For lazy-cat videos
 * it keeps a parameter map per vvId plus a tvId-to-vvId index used to find them, and every
 * accessor writes a remote log line.
 */
package player.vv;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import player.log.PlayerLog;

/** 从内存读取缓存的数据 */
public final class VVMemoryRepository {

    /** 存活的 VV Id */
    public static final Set<String> vvIdSet = Collections.synchronizedSet(new HashSet<String>());

    /** 懒猫视频VV数据 */
    public static final ConcurrentHashMap<String, ConcurrentHashMap<Integer, String>> lazyCatVideoVVMap = new ConcurrentHashMap<>();

    /** KEY is tvId, value is vvId */
    public static final ConcurrentHashMap<String, String> lazyCatTvIdToVvId = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, String> vvInfoMap = new ConcurrentHashMap<>();

    /** KEY is tvId, value is the vv2Id of its lazy-cat VV */
    public static final ConcurrentHashMap<String, String> vv2Ids = new ConcurrentHashMap<>();

    public static void addVvId(String vvId) {
        // The log runs before the add, so the printed set shows the state before this id is
        // inserted.
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; add vvId=", vvId, ", set=", vvIdSet);
        vvIdSet.add(vvId);
    }

    public static void removeVvId(String vvId) {
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; remove vvId=", vvId, ", set=", vvIdSet);
        vvIdSet.remove(vvId);
    }

    public static String getLazyCatVvId(String tvId) {
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; getLazyCatVvId tvId=", tvId);
        // Returns null when the tvId is unknown; as with any ConcurrentHashMap lookup, a null tvId
        // throws NullPointerException.
        return lazyCatTvIdToVvId.get(tvId);
    }

    public static boolean containsLazyCatTvId(String tvId) {
        boolean isContain = lazyCatTvIdToVvId.containsKey(tvId);
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; containsLazyCatTvId tvId=", tvId, ", isContains=", isContain);
        return isContain;
    }

    public static void saveLazyCatVideoVV(String vvId, ConcurrentHashMap<Integer, String> params) {
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; saveLazyCatVideoVV vvId=", vvId);
        // Replaces any earlier map stored for the same vvId and keeps the given map object itself,
        // so later changes to params show up here; null vvId or params throw.
        lazyCatVideoVVMap.put(vvId, params);
    }

    public static boolean containsLazyCatVVId(String vvId) {
        boolean isContain = lazyCatVideoVVMap.containsKey(vvId);
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; containsLazyCatVVId vvId=", vvId, ", isContains=", isContain);
        return isContain;
    }

    public static ConcurrentHashMap<Integer, String> getLazyCatVideoVV(String vvId) {
        PlayerLog.logRemote("PLAY_SDK_VV", "VVMemoryRepository", "; getLazyCatVideoVV vvId=", vvId);
        // Returns null when nothing was saved for this vvId.
        return lazyCatVideoVVMap.get(vvId);
    }

}
