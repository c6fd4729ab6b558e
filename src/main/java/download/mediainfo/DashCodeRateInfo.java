/*
 * Holds the parsed result of a stream-rate response for one episode: ids, the chosen video and
 * audio tracks, sizes, drm and dynamic-range values, and a loose kvMap of extra stream attributes.
 * Static helpers read typed values out of JSONObjects with defaults and convert between resType
 * codes and bid values in both directions. selectAudioTrack and parseVideoInfo each scan an array
 * for the first entry flagged _selected and copy its fields into this object. selectAudioTrack
 * should run first, because parseVideoInfo adds audioSize into size. DashCodeRateResult extends
 * this class with response parsing and fallback selection.
 */
package download.mediainfo;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import debug.DebugLog;

/**
 * 分辨率及下载相关信息
 */
public class DashCodeRateInfo {
    /**
     * Copied from the response "code" field by DashCodeRateResult.parseResponse, which also sets
     * state and, only for the "A00020" code, timestamp.
     */
    public String responseCode;
    public int state;
    public long timestamp;

    public String albumId;
    public String tvId;
    public String programId;
    public int resType;

    public String videoId;
    public String audioVid;
    public int drmType;
    /**
     * Raw map shared by the parse methods. parseVideoInfo writes dr, br, mver, cr, fr, zqyh and,
     * when found, cuvaType; selectAudioTrack writes soundChannel. getDrFromMap reads dr back as an
     * Integer.
     */
    public HashMap kvMap;
    public String streamToken;
    public String streamUrl;
    public int produced;
    public int dynamicRange;
    public int exclusive;
    public boolean dolby;

    /**
     * In parseVideoInfo this is the selected video size plus audioSize;
     * DashCodeRateResult.selectVideo overwrites it with the video size alone.
     */
    public long size;
    public long audioSize;

    public String logoText;
    public int logoPosition;
    public int watermarkPos;
    public String albumName;

    /**
     * Starts the id, url and token strings as empty and the map as new, so hasStreamInfo,
     * selectAudioTrack and parseVideoInfo can call isEmpty and put directly.
     */
    public DashCodeRateInfo() {
        videoId = "";
        audioVid = "";
        streamUrl = "";
        streamToken = "";
        kvMap = new HashMap();
    }

    /**
     * Maps a resType code to its bid, and bidToResType is the exact inverse for the six known
     * pairs; for example 512 gives 600 and 600 gives back 512. Any other code yields 0.
     */
    public static int resTypeToBid(int resType) {
        int bid = 0;
        switch (resType) {
            case 128:
                bid = 100;
                break;
            case 4:
                bid = 200;
                break;
            case 512:
                bid = 600;
                break;
            case 8:
                bid = 300;
                break;
            case 16:
                bid = 500;
                break;
            case 2048:
                bid = 800;
                break;
            default:
                break;
        }
        return bid;
    }

    /**
     * Reads "dr" from the map and folds back the two marker values parseVideoInfo may write: 101
     * becomes -1, 102 becomes 4, anything else passes through, and a null map or absent key gives
     * -1. The stored value must be an Integer for the unboxing cast. For example, a video with dr
     * 2 and a tsi edr_type of "cuva" is stored as 102 and read here as 4.
     */
    public static int getDrFromMap(HashMap kvMap){
        int drType = -1;
        if (kvMap != null && kvMap.get("dr") != null) {
            int dr = (int) kvMap.get("dr");
            if (dr == 101){
                drType = -1;
            } else if (dr == 102){
                drType = 4;
            } else{
                drType = dr;
            }
        }
        return drType;
    }

    /**
     * Inverse of resTypeToBid; an unknown bid such as 400 yields 0.
     */
    public static int bidToResType(int bid) {
        int resType = 0;
        switch (bid) {
            case 100:
                resType = 128;
                break;
            case 200:
                resType = 4;
                break;
            case 300:
                resType = 8;
                break;
            case 600:
                resType = 512;
                break;
            case 500:
                resType = 16;
                break;
            case 800:
                resType = 2048;
                break;
            default:
                break;
        }
        return resType;
    }

    /**
     * Returns defaultValue when the name is empty or absent. Otherwise it calls optInt with the
     * same default, which also covers values that are not numbers. jo must not be null.
     */
    public static int optIntValue(JSONObject jo, String name, int defaultValue) {
        int value = 0;
        if (!StringUtils.isEmpty(name) && jo.has(name)) {
            value = jo.optInt(name, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Like optIntValue, but with a fixed default of 0 for an empty or absent key.
     */
    public static long optLongValue(String key, JSONObject jo) {
        long val = 0;
        if (!StringUtils.isEmpty(key) && jo.has(key)) {
            val = jo.optLong(key, 0);
        }
        return val;
    }

    /**
     * An absent key returns an empty string. A present value is also passed through StringUtils.maskNull.
     */
    public static String optStringValue(String key, JSONObject jo) {
        String value = "";
        if (!StringUtils.isEmpty(key) && jo.has(key)) {
            value = jo.optString(key, "");
            value = StringUtils.maskNull(value);
        }
        return value;
    }

    /**
     * Does nothing unless programId is set, and DashCodeRateResult's constructor leaves it empty.
     * Takes only the first audio entry flagged _selected: its aid becomes audioVid, a cf of
     * "dolby" sets dolby, ct goes into kvMap as soundChannel, and asize (0 if absent) becomes
     * audioSize.
     */
    public final void selectAudioTrack(JSONObject programObj) {
        if (!TextUtils.isEmpty(programId)) {
            JSONArray audioArray = programObj.optJSONArray("audio");
            if (audioArray != null) {
                for (int i = 0; i < audioArray.length(); i++) {
                    JSONObject audioObj = audioArray.optJSONObject(i);
                    if (audioObj != null) {
                        if (audioObj.optBoolean("_selected")) {
                            audioVid = audioObj.optString("aid");
                            dolby = "dolby".equals(audioObj.optString("cf"));
                            kvMap.put("soundChannel", audioObj.optString("ct"));
                            audioSize = audioObj.optInt("asize", 0);
                            DebugLog.debugFormat("b", "audioVid = ", audioVid, ", soundChannel = ", audioObj.optString("ct"));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the first video entry flagged _selected into this object and kvMap, and ignores later
     * entries. Missing fields take defaults: bid 0, dr -1, br 100, fr 25, drmType 1.
     */
    public final void parseVideoInfo(JSONArray videoArray, JSONArray mvArray) {
        // Local alias of the field, so writes go to the same map object.
        HashMap kvMap = this.kvMap;
        if (videoArray != null) {
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject videoObj = videoArray.optJSONObject(i);
                if (videoObj != null) {
                    if (videoObj.optBoolean("_selected")) {
                        String videoId = optStringValue("vid", videoObj);
                        int bid = optIntValue(videoObj, "bid", 0);
                        long vsize = optLongValue("vsize", videoObj);
                        int zqyh = optIntValue(videoObj, "zqyh", 0);
                        int dr = optIntValue(videoObj, "dr", -1);

                        int br = optIntValue(videoObj, "br", 100);
                        int fr = optIntValue(videoObj, "fr", 25);
                        String mver = optStringValue("mver", videoObj);
                        int cr = 0;

                        // cr comes from the mv entry whose version matches mver
                        if (mvArray != null) {
                            for (int j = 0, len = mvArray.length(); j < len; j++) {
                                JSONObject mvObj = mvArray.optJSONObject(j);
                                if (mvObj != null) {
                                    String mv = mvObj.optString("mv");
                                    // An empty mv never matches, so an empty mver leaves cr at 0.
                                    if (!TextUtils.isEmpty(mv) && TextUtils.equals(mv, mver)) {
                                        cr = mvObj.optInt("cr");
                                        break;
                                    }
                                }
                            }
                        }
                        int drmType = optIntValue(videoObj,"drmType", 1);

                        // Set from the first of hdr_type, edr_type and sdr_type in tsi that equals
                        // "cuva", checked in that order; it stays null if none does. optString
                        // returns "" for a missing key, so the equals calls never see null.
                        String cuvaType = null;

                        JSONObject tsiJson = videoObj.optJSONObject("tsi");
                        if (tsiJson != null) {
                            String hdrv_type = tsiJson.optString("hdr_type");
                            if (hdrv_type.equals("cuva")) {
                                cuvaType = "hdr";
                            } else {
                                String edrv_type = tsiJson.optString("edr_type");
                                if (edrv_type.equals("cuva")) {
                                    cuvaType = "edr";
                                } else {
                                    String sdrv_type = tsiJson.optString("sdr_type");
                                    if (sdrv_type.equals("cuva")) {
                                        cuvaType = "sdr";
                                    }
                                }
                            }
                        }
                        // Unless dr is 7, a cuva edr_type rewrites dr to 102, or else a cuva
                        // sdr_type rewrites it to 101; hdr_type is not checked here. For example,
                        // dr 1 with both edr_type and sdr_type set to "cuva" becomes 102.
                        if (dr != 7) {
                            tsiJson = videoObj.optJSONObject("tsi");
                            if (tsiJson != null) {
                                String edrv_type = tsiJson.optString("edr_type");
                                if (edrv_type.equals("cuva")) {
                                    dr = 102;
                                } else {
                                    String sdrv_type = tsiJson.optString("sdr_type");
                                    if (sdrv_type.equals("cuva")) {
                                        dr = 101;
                                    }
                                }
                            }
                        }

                        // resType is derived from the bid; for example bid 300 gives 8, and an
                        // unknown bid gives 0.
                        this.resType = bidToResType(bid);
                        this.videoId = videoId;
                        // audioSize holds whatever selectAudioTrack stored, or 0 if it has not
                        // run.
                        this.size = vsize + this.audioSize;
                        this.dynamicRange = dr;
                        kvMap.put("dr", dr);
                        kvMap.put("br", br);
                        kvMap.put("mver", mver);
                        kvMap.put("cr", cr);
                        kvMap.put("fr", fr);
                        kvMap.put("zqyh", StringUtils.toStringOrDefault(zqyh, "0"));
                        // cuvaType is only written when found, so a value from an earlier call
                        // stays in the shared map.
                        if (cuvaType != null) {
                            kvMap.put("cuvaType", cuvaType);
                        }

                        this.drmType = drmType;

                        break;
                    }
                }
            }
        }
    }

    /**
     * True only when both token and url are non-empty; both start as "" in the constructor.
     */
    public final boolean hasStreamInfo() {
        return !streamToken.isEmpty() && !streamUrl.isEmpty();
    }

    @Override
    public final String toString() {
        // bid is recomputed from resType rather than stored, so a resType of 4 prints bid=200.
        return "DashCodeRateInfo{" +
                "albumId='" + albumId + '\'' +
                ", tvid='" + tvId + '\'' +
                ", res_type=" + resType +
                ", lgh=" + logoText +
                ", lgp=" + logoPosition +
                ", wmark_pos=" + watermarkPos +
                ", exclusive=" + exclusive +
                ", isProduced=" + produced +
                ", vid=" + videoId +
                ", bid=" + resTypeToBid(resType) +
                ", drmType=" + drmType +
                ", kvMap=" + kvMap +
                '}';
    }
}
