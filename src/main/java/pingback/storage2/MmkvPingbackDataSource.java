/*
 * Implements PingbackStorage on a multi-process MMKV store named "pingback", keeping each pingback
 * as serialized bytes under a "createAt_uuid" key. Every query loads all keys, deserializes each
 * value and filters in memory by timing policy, state and time fields, so cost grows with the
 * store's size. When libMMKV failed to load, mmkv stays null and each instance method logs and
 * returns -1, null or nothing. Many methods synchronize on the instance, so this object's scans
 * and writes do not interleave.
 */
package pingback.storage2;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

import pingback.log.PingbackLog;
import pingback.storage.PingbackStorage;
import pingback2.ObjectSerializer;

public final class MmkvPingbackDataSource implements PingbackStorage {

    /**
     * Null when the native library failed to load. Otherwise it is the shared "pingback" store,
     * opened in multi-process mode.
     */
    public MMKV mmkv;

    /**
     * The failure flag is read once, here, so whether a store is opened is fixed at construction.
     */
    public MmkvPingbackDataSource() {
        // libMMKV.so加载失败时不创建实例
        if (!MmkvInitState.isMmkvInitError()){
            mmkv = MMKV.mmkvWithID("pingback", MMKV.MULTI_PROCESS_MODE);
        }
    }

    /**
     * key格式：createAt_uuid
     */
    public static String getMmkvKey(Pingback pingback) {
        // For example, createAt 1234 and uuid "u1" give "1234_u1". The same pingback always maps
        // to the same key, so saving it again overwrites the entry instead of adding one.
        StringBuilder builder = new StringBuilder()
                .append(pingback.getCreateAt())
                .append("_")
                .append(pingback.getUuidValue());

        if (PingbackLog.isEnabled()) {
            PingbackLog.info("JalreVik.MmkvPingbackDataSource", "getPingbackMmkvKey:", builder.toString());
        }
        return builder.toString();
    }

    @Override
    public void insert(Pingback pingback) {
        // Writes nothing. It removes whichever exist of the entry under the bare createAt value
        // and the entry under getMmkvKey. deleteAll relies on this for each item.
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "deleteOne error");
            return;
        }
        //删除以createAt为key的数据
        String key = String.valueOf(pingback.getCreateAt());
        if (!TextUtils.isEmpty(key) && mmkv.containsKey(key)) {
            mmkv.removeValueForKey(key);
        }
        //删除以getMmkvKey生成的key的数据
        String keyOld = getMmkvKey(pingback);
        if (!TextUtils.isEmpty(keyOld) && mmkv.containsKey(keyOld)) {
            mmkv.removeValueForKey(keyOld);
        }
    }

    @Override
    public synchronized int insertAll(List<Pingback> pingbacks) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "saveOrUpdateAll error");
            return -1;
        }
        if (pingbacks != null && !pingbacks.isEmpty()) {
            for (Pingback pb : pingbacks) {
                // The id is set to createAt before encoding, so the stored bytes carry that id. A
                // null or empty list returns 0; otherwise the result is the list size.
                pb.setId(pb.getCreateAt());
                mmkv.encode(getMmkvKey(pb), ObjectSerializer.serialize(pb));
                if (PingbackLog.isEnabled()) {
                    PingbackLog.debug("JalreVik.MmkvPingbackDataSource", "mmkv2 Pingback inserted with id: ", pb.getId(), " ", pb.getUuidValue());
                }
            }
            return pingbacks.size();
        }
        return 0;
    }

    @Override
    public int countPending() {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPingbackCount error");
            return -1;
        }
        // Full scan counting state-0 items whose timing policy is -1.
        return countByPolicy(-1, 0);
    }

    @Override
    public synchronized int count() {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getAllCount error");
            return -1;
        }
        // Counts every key, including values that would fail to deserialize.
        String[] keys = mmkv.allKeys();
        return keys == null ? 0 : keys.length;
    }

    @Override
    public synchronized ArrayList<Pingback> queryByStateAndTime(int state, long timeMillis) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getAllForStart error");
            return null;
        }
        ArrayList<Pingback> pingbacks = new ArrayList<>();
        String[] keys = mmkv.allKeys();
        if (keys == null || keys.length == 0) {
            return pingbacks;
        }
        for (String key : keys) {
            byte[] data = mmkv.decodeBytes(key);
            if (data != null) {
                Pingback pb = (Pingback) ObjectSerializer.deserialize(data);
                if (pb != null && pb.getSendTargetTimeMillis() < timeMillis) {
                    // Keeps items whose send target time is strictly before timeMillis, adding at
                    // most `state` of them in allKeys order. For example, state 2 with three
                    // matches returns the first two, and state 0 or less returns an empty list.
                    if (pingbacks.size() < state) {
                        pingbacks.add(pb);
                    }
                }
            }
        }
        return pingbacks;
    }

    @Override
    public synchronized ArrayList<Pingback> queryByTimestamp(long timestamp) {
        //查询延迟时间已到的待发送打点数据
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getDelayPending error");
            return null;
        }
        ArrayList<Pingback> pingbacks = new ArrayList<>();
        String[] keys = mmkv.allKeys();
        if (keys == null || keys.length == 0) {
            return pingbacks;
        }
        for (String key : keys) {
            byte[] data = mmkv.decodeBytes(key);
            if (data != null) {
                Pingback pb = (Pingback) ObjectSerializer.deserialize(data);
                // Matches policy 0 and state 0 with a delay time at or before the timestamp. There
                // is no size limit.
                if (pb != null && pb.getTimingPolicy() == 0 && pb.getState() == 0 && pb.getDelayTimeMillis() <= timestamp) {
                    pingbacks.add(pb);
                }
            }
        }
        return pingbacks;
    }

    @Override
    public ArrayList<Pingback> queryPage(int timingPolicy, int size, long time) {
        // Checked before the lock and again inside it; both null paths return null.
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPending error1");
            return null;
        }
        synchronized (this) {
            if (mmkv != null) {
                ArrayList<Pingback> pingbacks = new ArrayList<>();
                String[] keys = mmkv.allKeys();
                if (keys == null || keys.length == 0) {
                    return pingbacks;
                }
                for (String key : keys) {
                    byte[] data = mmkv.decodeBytes(key);
                    if (data != null) {
                        Pingback pb = (Pingback) ObjectSerializer.deserialize(data);
                        if (pb != null && pb.getTimingPolicy() == timingPolicy && pb.getState() == 0) {
                            // The time bound is inclusive here (≤). Once `size` items are
                            // collected, further matches are skipped, but the scan still reads
                            // every key.
                            if (pb.getSendTargetTimeMillis() <= time) {
                                if (pingbacks.size() < size) {
                                    pingbacks.add(pb);
                                }
                            }
                        }
                    }
                }
                return pingbacks;
            } else {
                PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPingbacks error");
                return null;
            }
        }
    }

    @Override
    public ArrayList<Pingback> queryLimited(int timingPolicy, int size) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPending error");
            return null;
        }
        // Passes the current wall-clock time, so only items already due for the policy are
        // returned, up to size.
        return queryPage(timingPolicy, size, System.currentTimeMillis());
    }

    @Override
    public synchronized int deleteAll(ArrayList<Pingback> staled) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "deleteAll error");
            return -1;
        }
        // A null list throws NullPointerException here. The result is the list size whether or not
        // each key existed.
        if (staled.isEmpty()) {
            return 0;
        }
        // Each item is removed under both of its possible keys through insert. insert runs inside
        // this method's lock, since Java monitors are reentrant.
        for (Pingback pb : staled) {
            //逐条删除
            insert(pb);
        }
        return staled.size();
    }

    @Override
    public synchronized void deleteBefore(long time) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "cleanStaled error");
            return;
        }
        String[] keys = mmkv.allKeys();
        if (keys == null || keys.length == 0) {
            return;
        }
        for (String key : keys) {
            byte[] data = mmkv.decodeBytes(key);
            if (data != null) {
                Pingback pb = (Pingback) ObjectSerializer.deserialize(data);
                // Removes entries created strictly before time; values that fail to deserialize
                // stay. Removing while looping is fine because keys is an array returned once.
                if (pb != null && pb.getCreateAt() < time) {
                    mmkv.removeValueForKey(key);
                }
            }
        }
    }

    @Override
    public int deleteByType(int type) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPingbackCount error1");
            return -1;
        }
        // Returns the count of state-0 items with timing policy type and removes nothing.
        return countByPolicy(type, 0);
    }

    @Override
    public long insertAndGetId(Pingback pb) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "saveOrUpdateOne error");
            return -1;
        }
        // Items created in the same millisecond get the same id but keep separate keys when their
        // uuids differ.
        pb.setId(pb.getCreateAt());
        mmkv.encode(getMmkvKey(pb), ObjectSerializer.serialize(pb));
        if (PingbackLog.isEnabled()) {
            PingbackLog.debug("JalreVik.MmkvPingbackDataSource", "mmkv1 Pingback inserted with id: ", pb.getId(), " ", pb.getUuidValue());
        }
        return pb.getId();
    }

    /**
     * 查询对应type下state为0的数量
     *
     * @param type
     * @param state 当前未参与筛选
     * @return
     */
    public synchronized int countByPolicy(int type, int state) {
        if (mmkv == null) {
            PingbackLog.error("JalreVik.MmkvPingbackDataSource", "getPingbackCount error2");
            return -1;
        }
        // Returns 0 for an empty store, and skips values that fail to deserialize.
        String[] keys = mmkv.allKeys();
        if (keys == null || keys.length == 0) {
            return 0;
        }
        int size = 0;
        for (String key : keys) {
            byte[] data = mmkv.decodeBytes(key);
            if (data != null) {
                Pingback pb = (Pingback) ObjectSerializer.deserialize(data);
                if (pb != null && pb.getTimingPolicy() == type && pb.getState() == 0) {
                    ++size;
                }
            }
        }
        return size;
    }
}
