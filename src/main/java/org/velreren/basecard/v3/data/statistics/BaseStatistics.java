/*
 * Holds statistics values in one of two storage modes: plain fields, or a loosely typed key-value
 * map installed through setStatisticsMap. Every getter and setter first checks whether that map is
 * present, and if it is, reads or writes the map entry of the same name instead of the field. Map
 * values are converted on each read through MapUtils into strings, ints or string maps. The pb_map
 * and pb_str pair backs a two-step key lookup. The object travels either by Java serialization,
 * which skips the map, or as a Parcelable, which carries the fields and then the map in a fixed
 * order.
 */
package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import security.fingerprint.FingerPrintSp;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;


import org.velreren.android.pingback.utils.PingbackStringUtils;
import org.velreren.basecard.v3.parser.gson.FastMapToBean;
import app.util.map.MapUtils;
import card.exception.CardExceptionLogger;

public class BaseStatistics implements Serializable, Parcelable {
    
    private static final long serialVersionUID = 1L;
    /**
     * Field-mode storage. Getters and setters ignore these fields once statisticsMap is set,
     * although toString and writeToParcel still read them directly.
     */
    private String log;
    private String from_category_id;

    private String merge_send;

    private String pingback_interval;

    private String pb_str;
    private String pb_prior;
    private String bstp;
    private String s_itype;
    private String r_ttype;
    private String thmid;

    @Deprecated
    private String r_themeid;
    private String itemlist;
    private String s_il;

    private HashMap<String, String> ext;

    private HashMap<String, String> pb_ovr;
    private HashMap<String, String> pb_map;
    private String pb_event;

    /** Above 0 when the card or block is an ad (cupid) slot. */
    private int is_cupid;
    private String no_show_pingback;

    private HashMap<String, String> vv;

    // When set, getters and setters read and write this map instead of the fields.
    protected transient Map<String, Object> statisticsMap;

    public BaseStatistics() {
    }

    public String getBstp() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("bstp");
        }
        return bstp;
    }

    public HashMap<String, String> getExt() {
        if (enableStatisticsMap()) {
            return getStatisticsStringMap("ext");
        }
        return ext;
    }

    public HashMap<String, String> getVv() {
        if (enableStatisticsMap()) {
            return getStatisticsStringMap("vv");
        }
        return vv;
    }

    public int getIs_cupid() {
        if (enableStatisticsMap()) {
            return getStatisticsIntData("is_cupid");
        }
        return is_cupid;
    }

    public String getFrom_category_id() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("from_category_id");
        }
        return from_category_id;
    }

    public String getItemlist() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("itemlist");
        }
        return itemlist;
    }

    /**
     * Tests the map directly rather than through enableStatisticsMap. The result is the same
     * unless a subclass overrides enableStatisticsMap.
     */
    public String getLog() {
        if (statisticsMap != null) {
            return getStatisticsStringData("log");
        }
        return log;
    }

    public String getMerge_send() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("merge_send");
        }
        return merge_send;
    }

    public String getNo_show_pingback() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("no_show_pingback");
        }
        return no_show_pingback;
    }


    public String getPb_event() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("pb_event");
        }
        return pb_event;
    }

    public HashMap<String, String> getPb_map() {
        if (enableStatisticsMap()) {
            return getStatisticsStringMap("pb_map");
        }
        return pb_map;
    }

    public HashMap<String, String> getPb_ovr() {
        if (enableStatisticsMap()) {
            return getStatisticsStringMap("pb_ovr");
        }
        return pb_ovr;
    }

    public String getPb_prior() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("pb_prior");
        }
        return pb_prior;
    }

    public String getPb_str() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("pb_str");
        }
        return pb_str;
    }

    public String getPingback_interval() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("pingback_interval");
        }
        return pingback_interval;
    }

    public String getR_themeid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("r_themeid");
        }
        return r_themeid;
    }

    public String getR_ttype() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("r_ttype");
        }
        return r_ttype;
    }

    public String getS_il() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("s_il");
        }
        return s_il;
    }

    public String getS_itype() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("s_itype");
        }
        return s_itype;
    }

    public String getThmid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("thmid");
        }
        return thmid;
    }

    /**
     * Only pb_ovr is consulted. An absent or empty map gives null, and so does a missing key.
     */
    @Nullable
    public String getParamFromPbOvr(@NonNull String key) {
        if (getPb_ovr() != null && !getPb_ovr().isEmpty()) {
            return getPb_ovr().get(key);
        }
        return null;
    }

    /**
     * Cache of the parsed pb_str for getParamFromPbStr. It is transient, so it is null again after
     * Java deserialization and is rebuilt on the next lookup.
     */
    private transient Map<String, String> extractedPbStr;

    /**
     * Looks the key up in pb_map first and falls back to pb_str only when that gives null. For
     * example, with pb_map {abtest=x}, key abtest returns x and pb_str is never parsed. In map
     * mode each getPb_map call builds a fresh converted copy, so the checks below convert the
     * nested map up to three times.
     */
    @Nullable
    public String getParamFromPbStr(@NonNull String key) {
        try {
            String value = null;
            if (getPb_map() != null && !getPb_map().isEmpty()) {
                value = getPb_map().get(key);
            }
            if (value != null) {
                return value;
            }

            if (!TextUtils.isEmpty(getPb_str())) {
                // pb_str is parsed once per object and kept in extractedPbStr. Later changes to
                // pb_str are not re-parsed, so lookups keep using the first parse.
                if (extractedPbStr == null) {
                    extractedPbStr = PingbackStringUtils.parseQueryParams(getPb_str());
                }
                if (extractedPbStr.containsKey(key)) {
                    return extractedPbStr.get(key);
                }
            }
        } catch (ClassCastException e) {
            CardExceptionLogger.reportMessage("getParamFromPbStr error:", e);
        }
        return null;
    }

    /**
     * 获取Houyi AB测试参数
     */
    public String getHouyiAb() {
        // Goes through getParamFromPbStr, so an abtest value in pb_map wins over one in pb_str.
        return getParamFromPbStr("abtest");
    }

    /**
     * Adds the pair to the map that getExt returns. Only when there is none does it create a
     * one-entry map and store it through setExt. HashMap accepts a null key or value as given.
     */
    public void putExt(String key, String value) {
        HashMap<String, String> map = getExt();
        if (map != null) {
            map.put(key, value);
            return;
        }

        map = new HashMap<>();
        map.put(key, value);
        setExt(map);
    }

    /**
     * Reads only the "statistics_control" entry of statisticsMap. A ready StatisticsControl is
     * returned as is; otherwise the entry is treated as a nested map and copied into a new
     * StatisticsControl, with 0 as the default for each int. The result is not stored back, so
     * each call parses again. Any exception gives null, including one from a null statisticsMap in
     * field mode or from an entry that is not a map.
     */
    @Nullable
    public StatisticsControl parseStatisticsControl() {
        try {
            Object v = statisticsMap.get("statistics_control");
            if (v instanceof StatisticsControl) {
                return ((StatisticsControl) v);
            }
            Map<String, Object> map = (Map<String, Object>) v;
            StatisticsControl statisticsControl = new StatisticsControl();
            statisticsControl.block_merge_send = MapUtils.getInt(0, "block_merge_send", map);
            statisticsControl.block_send_time = MapUtils.getInt(0, "block_send_time", map);
            statisticsControl.show_pingback_t21 = MapUtils.getInt(0, "show_pingback_t21", map);
            statisticsControl.block_show_pingback = MapUtils.getInt(0, "block_show_pingback", map);
            statisticsControl.show_pingback_elements = MapUtils.getString("show_pingback_elements", map);
            return statisticsControl;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * The switch between the two storage modes. Every field getter and setter consults it, except
     * getLog, which tests the map itself.
     */
    public boolean enableStatisticsMap() {
        return statisticsMap != null;
    }

    public int getStatisticsIntData(String key) {
        // Passes 0 as MapUtils' default, so an int read in map mode, such as is_cupid, falls back
        // to 0 rather than to the field.
        return MapUtils.getInt(0, key, statisticsMap);
    }

    public boolean getStatisticsBooleanData(String key) {
        return MapUtils.getBoolean(key, statisticsMap);
    }

    public String getStatisticsStringData(String key) {
        return MapUtils.getString(key, statisticsMap);
    }

    /**
     * Returns a new HashMap whose values each pass through MapUtils.getString, so edits to the
     * result are not written back to statisticsMap. It returns null when there is no map, no
     * entry, or an entry that is not a Map. An empty nested map gives an empty, non-null result.
     */
    @Nullable
    public HashMap<String, String> getStatisticsStringMap(String key) {
        Object v = null;
        if (statisticsMap != null) {
            v = statisticsMap.get(key);
        }
        Map<String, Object> map;
        if (v != null && v instanceof Map) {
            map = (Map<String, Object>) v;
        } else {
            map = null;
        }
        if (map != null) {
            Set<String> keySet = map.keySet();
            HashMap<String, String> stringMap = new HashMap<>();
            for (String k : keySet) {
                stringMap.put(k, MapUtils.getString(k, map));
            }
            return stringMap;
        } else {
            return null;
        }
    }

    /**
     * Each setter writes the map entry in map mode and leaves the field untouched. A value set
     * before setStatisticsMap therefore stays in the field and is no longer returned by the
     * getter.
     */
    public void setBstp(String bstp) {
        if (enableStatisticsMap()) {
            statisticsMap.put("bstp", bstp);
        } else {
            this.bstp = bstp;
        }

    }

    /**
     * In map mode the given HashMap is stored by reference, whereas getExt hands back a converted
     * copy.
     */
    public void setExt(HashMap<String, String> ext) {
        if (enableStatisticsMap()) {
            statisticsMap.put("ext", ext);
        } else {
            this.ext = ext;
        }
    }

    public void setVv(HashMap<String, String> vv) {
        if (enableStatisticsMap()) {
            statisticsMap.put("vv", vv);
        } else {
            this.vv = vv;
        }

    }

    public void setFrom_category_id(String from_category_id) {
        if (enableStatisticsMap()) {
            statisticsMap.put("from_category_id", from_category_id);
        } else {
            this.from_category_id = from_category_id;
        }

    }

    public void setItemlist(String itemlist) {
        if (enableStatisticsMap()) {
            statisticsMap.put("itemlist", itemlist);
        } else {
            this.itemlist = itemlist;
        }

    }

    public void setLog(String log) {
        if (enableStatisticsMap()) {
            statisticsMap.put("log", log);
        } else {
            this.log = log;
        }
    }

    public void setMerge_send(String merge_send) {
        if (enableStatisticsMap()) {
            statisticsMap.put("merge_send", merge_send);
        } else {
            this.merge_send = merge_send;
        }

    }

    public void setNo_show_pingback(String no_show_pingback) {
        if (enableStatisticsMap()) {
            statisticsMap.put("no_show_pingback", no_show_pingback);
        } else {
            this.no_show_pingback = no_show_pingback;
        }

    }

    public void setPb_event(String pb_event) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pb_event", pb_event);
        } else {
            this.pb_event = pb_event;
        }

    }

    public void setPb_map(HashMap<String, String> pb_map) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pb_map", pb_map);
        } else {
            this.pb_map = pb_map;
        }

    }

    public void setPb_ovr(HashMap<String, String> pb_ovr) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pb_ovr", pb_ovr);
        } else {
            this.pb_ovr = pb_ovr;
        }
    }

    public void setPb_prior(String pb_prior) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pb_prior", pb_prior);
        } else {
            this.pb_prior = pb_prior;
        }

    }

    public void setPb_str(String pb_str) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pb_str", pb_str);
        } else {
            this.pb_str = pb_str;
        }

    }

    public void setPingback_interval(String pingback_interval) {
        if (enableStatisticsMap()) {
            statisticsMap.put("pingback_interval", pingback_interval);
        } else {
            this.pingback_interval = pingback_interval;
        }

    }

    public void setR_themeid(String r_themeid) {
        if (enableStatisticsMap()) {
            statisticsMap.put("r_themeid", r_themeid);
        } else {
            this.r_themeid = r_themeid;
        }

    }

    public void setR_ttype(String r_ttype) {
        if (enableStatisticsMap()) {
            statisticsMap.put("r_ttype", r_ttype);
        } else {
            this.r_ttype = r_ttype;
        }

    }

    public void setS_il(String s_il) {
        if (enableStatisticsMap()) {
            statisticsMap.put("s_il", s_il);
        } else {
            this.s_il = s_il;
        }

    }

    public void setS_itype(String s_itype) {
        if (enableStatisticsMap()) {
            statisticsMap.put("s_itype", s_itype);
        } else {
            this.s_itype = s_itype;
        }

    }

    public void setThmid(String thmid) {
        if (enableStatisticsMap()) {
            statisticsMap.put("thmid", thmid);
        } else {
            this.thmid = thmid;
        }

    }

    /**
     * The argument must not be null, since keySet is called on it. Before adopting the map, this
     * rewrites in place each Double or Float value whose key appears in FastMapToBean.getFieldMap
     * for the runtime class. A String field gets String.valueOf of FingerPrintSp.toLong, an
     * Integer field gets FingerPrintSp.toInt with 0 as the default, and a Long field gets
     * FingerPrintSp.toLong. Keys without a field and fields of other types keep their values.
     */
    public void setStatisticsMap(Map<String, Object> statisticsMap) {
        Map<String, Field> fieldMap = FastMapToBean.getFieldMap(getClass());
        Set<String> set = statisticsMap.keySet();
        for (String key : set) {
            Object v = statisticsMap.get(key);
            // Compares exact classes, so Integer, Long and String values already in the map pass
            // through unchanged.
            if (v != null && (v.getClass() == Double.class || v.getClass() == Float.class)) {
                if (fieldMap.containsKey(key)) {
                    Field field = fieldMap.get(key);
                    Class type = field.getType();
                    if (type == String.class) {
                        statisticsMap.put(key, String.valueOf(FingerPrintSp.toLong(v)));
                    } else if (type == Integer.class) {
                        statisticsMap.put(key, FingerPrintSp.toInt(0, v));
                    } else if (type == Long.class) {
                        statisticsMap.put(key, FingerPrintSp.toLong(v));
                    }
                }
            }
        }
        // The caller's map itself becomes the backing store, so later changes through either
        // reference are shared. From here on every accessor works in map mode.
        this.statisticsMap = statisticsMap;
    }

    /**
     * Prints the fields only. In map mode it therefore shows what the fields held, not the map
     * entries.
     */
    @Override
    public String toString() {
        return "BaseStatistics{" +
                "log='" + log + '\'' +
                ", from_category_id='" + from_category_id + '\'' +
                ", merge_send='" + merge_send + '\'' +
                ", pingback_interval='" + pingback_interval + '\'' +
                ", no_show_pingback='" + no_show_pingback + '\'' +
                ", pb_str='" + pb_str + '\'' +
                ", pb_event='" + pb_event + '\'' +
                ", bstp='" + bstp + '\'' +
                ", s_itype='" + s_itype + '\'' +
                ", r_ttype='" + r_ttype + '\'' +
                ", r_themeid='" + r_themeid + '\'' +
                '}';
    }

    /**
     * 除去通用的不必要的pingback参数
     */
    public static final String[] GENERAL_EXCLUDE_STATISTICS_KEYS = {
            // pingback 控制相关
            "statistics_control",
            "merge_send",
            "pingback_interval",
            "no_show_pingback",
            "pb_prior",
            "pb_event",

            "pingback_type",
            "pingback_switch",
            "send_duration_pingback",

            // houyi ab 相关
            "pb_str",
            "pb_map",
            "pb_ovr",

            "ext",

            "ad_str",
            "ad_str_map",
            "ad_str_key",
            "is_cupid",
            "ad_type",
            "ad_flag",
            "ad_index",
            "zone_id",
            "time_slice",
            "ad_sessionid"
    };

    /**
     * Works on the map passed in, which shadows the field of the same name. It removes each key of
     * GENERAL_EXCLUDE_STATISTICS_KEYS in place, and keys that are not present are simply skipped.
     */
    public void trimStatisticsMap(@NonNull Map<String, Object> statisticsMap) {
        for (int i = 0; i < GENERAL_EXCLUDE_STATISTICS_KEYS.length; i++) {
            statisticsMap.remove(GENERAL_EXCLUDE_STATISTICS_KEYS[i]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields directly, bypassing the getters, and then the map. The constructor below
     * must read in exactly this order and with the same types, or every later value is misread.
     * The transient map is skipped by Java serialization but carried here. Parcel writes a null
     * map as null, so the storage mode survives parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.log);
        dest.writeString(this.from_category_id);
        dest.writeString(this.merge_send);
        dest.writeString(this.pingback_interval);
        dest.writeString(this.pb_str);
        dest.writeString(this.pb_prior);
        dest.writeString(this.bstp);
        dest.writeString(this.s_itype);
        dest.writeString(this.r_ttype);
        dest.writeString(this.r_themeid);
        dest.writeString(this.itemlist);
        dest.writeString(this.s_il);
        dest.writeString(this.pb_event);
        dest.writeString(this.no_show_pingback);
        dest.writeInt(this.is_cupid);
        dest.writeMap(this.ext);
        dest.writeMap(this.pb_ovr);
        dest.writeMap(this.pb_map);
        dest.writeMap(this.statisticsMap);
    }

    /**
     * Mirror of writeToParcel. The four maps are read back with HashMap's class loader, in the
     * same order they were written.
     */
    public BaseStatistics(Parcel in) {
        this.log = in.readString();
        this.from_category_id = in.readString();
        this.merge_send = in.readString();
        this.pingback_interval = in.readString();
        this.pb_str = in.readString();
        this.pb_prior = in.readString();
        this.bstp = in.readString();
        this.s_itype = in.readString();
        this.r_ttype = in.readString();
        this.r_themeid = in.readString();
        this.itemlist = in.readString();
        this.s_il = in.readString();
        this.pb_event = in.readString();
        this.no_show_pingback = in.readString();
        this.is_cupid = in.readInt();
        this.ext = in.readHashMap(HashMap.class.getClassLoader());
        this.pb_ovr = in.readHashMap(HashMap.class.getClassLoader());
        this.pb_map = in.readHashMap(HashMap.class.getClassLoader());
        this.statisticsMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseStatistics> CREATOR = new Parcelable.Creator<BaseStatistics>() {
        @Override
        public BaseStatistics createFromParcel(Parcel source) {
            return new BaseStatistics(source);
        }

        @Override
        public BaseStatistics[] newArray(int size) {
            return new BaseStatistics[size];
        }
    };
}
