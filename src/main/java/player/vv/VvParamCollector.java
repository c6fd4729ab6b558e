/*
 * Gathers the values of one playback's statistics into an integer-indexed staging map and turns
 * them into string-keyed maps for several pingbacks. The constructor seeds defaults for many
 * indices, including two JSON blobs at 61 and 83. It also stamps three IDs and seeds the VV2 and
 * VV-New maps with a start time, a timezone and zeroed flags. buildVv2Params fills and returns the
 * live baseParams field through a fixed chain of helpers, so later steps override earlier ones;
 * buildVvNewParams does the same for vvNewParams, and buildPlayErrorParams builds a fresh map from
 * both sources. lastS2 to lastS4 carry state from applyPlayerJson into applyPlayUrlParams across
 * builds.
 */
package player.vv;

import android.text.TextUtils;

import player.params.PlayerParams;
import app.zaldaza.ExceptionUtils2;
import app.graphics.DateFormats;
import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.norvabex.player.nativemediaplayer.CpuInfos;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import debug.DebugLog;
import passport3.PassportHelper;
import player.log.PlayerLog;
import player.stats2.StatisticsListener;
import player2.PlayerTrafficHelper;
import playcore.ReferenceMonitor;
import tagmode.TagModeConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

/**
 * Collects the parameters of the VV (video view) statistics pingbacks.
 */
public final class VvParamCollector {

    // =========================================================================================
    // region [Constants]
    // =========================================================================================

    private static final String TAG = "PLAY_SDK_VV";
    /**
     * Separator between the third and fourth parts of the segment string at index 53; lastIndexOf
     * is used, so any earlier colons stay in the third part.
     */
    private static final String COLON = ":";
    /**
     * Appended after every key/value pair in logParams, so the logged text ends with a trailing ";
     * ".
     */
    private static final String DELIMITOR_VV2_PARAM = "; ";

    // endregion

    // =========================================================================================
    // region [Data stores]
    // =========================================================================================

    public StatisticsListener playerInfo;
    /**
     * Filled lazily by buildPlayErrorParams. It is re-queried on every call while it is still
     * empty, so a failed or skipped native lookup is retried later.
     */
    public String cpuModel;

    /**
     * Integer-indexed staging area from which the string-keyed parameter maps are built.
     */
    public final ConcurrentHashMap<Integer, String> indexedParams = new ConcurrentHashMap<>(90);

    /**
     * Copied into baseParams last by putExtraParams, so these entries override any derived VV2
     * value. They are copied into vvNewParams, except "tm", only when a non-empty callSrc is
     * passed. Pairs with an empty key or value are skipped in both cases.
     */
    public final ConcurrentHashMap<String, String> extraParams = new ConcurrentHashMap<>();

    /**
     * Copied into vvNewParams after every derived value, so a carried entry overrides a computed
     * one of the same key; empty keys or values are skipped.
     */
    public final ConcurrentHashMap<String, String> carriedParams = new ConcurrentHashMap<>();

    /**
     * Parameters of the VV2 pingback, built by {@link #buildVv2Params}.
     */
    public final ConcurrentHashMap<String, String> baseParams = new ConcurrentHashMap<>(100);

    public final ConcurrentHashMap<String, String> sessionParams = new ConcurrentHashMap<>(90);

    /**
     * Receives the same key/value pairs that putSharedParam also writes into baseParams.
     */
    public final ConcurrentHashMap<String, String> sharedParams = new ConcurrentHashMap<>(90);

    /** The stuck pingbacks' common parameters, copied into sessionParams once (VVController). */
    public final ConcurrentHashMap<String, String> stuckCommonParams = new ConcurrentHashMap<>(90);

    /**
     * Parameters of the VV-New pingback, built by {@link #buildVvNewParams}.
     */
    public final ConcurrentHashMap<String, String> vvNewParams = new ConcurrentHashMap<>();

    /**
     * Null by default. When set, its non-empty entries are added last to the play-error map and
     * override the computed values there.
     */
    public ConcurrentHashMap<String, String> customParams = null;

    /**
     * Wall-clock milliseconds read once at construction; stime in baseParams comes from a separate
     * clock read.
     */
    public final long createTime = System.currentTimeMillis();

    /** True until the stuck common parameters have been copied into sessionParams. */
    public boolean needStuckParams = true;

    /**
     * Last non-empty s2 taken from the player JSON at index 61. While it is set,
     * applyPlayUrlParams no longer writes s2 from the segment string, in this build or any later
     * one. lastS3 and lastS4 work the same way.
     */
    public String lastS2 = "";
    public String lastS3 = "";
    public String lastS4 = "";

    /**
     * Stat ID of this collector, formatted as {@code "<hashCode>_<timestamp>"}.
     */
    public final String vvId;
    /**
     * Formatted as {@code "v2_<hashCode>_<timestamp>"}.
     */
    public final String v2Id;
    /**
     * Formatted as {@code "qos_<hashCode>_<timestamp>"}.
     */
    public final String qosId;

    // endregion

    // =========================================================================================
    // region [Ctor]
    // =========================================================================================

    public VvParamCollector() {
        // Formatted once here and stored at index 4 as the creation time text.
        String currentDateTime = DateFormats.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis()));
        // Text slots default to "" and flag or counter slots default to "0" or "1". Because
        // ConcurrentHashMap holds no null values, each seeded index returns a string until it is
        // overwritten; indices not seeded here, such as 8, 10, 11, 13, 41, 62, 63 and 67, have no
        // entry until set elsewhere.
        indexedParams.put(0, "");
        indexedParams.put(1, "");
        indexedParams.put(2, "");
        indexedParams.put(3, "0");
        indexedParams.put(4, currentDateTime);
        indexedParams.put(14, "");
        indexedParams.put(15, "");
        indexedParams.put(16, "");
        indexedParams.put(17, "");
        indexedParams.put(18, "");
        indexedParams.put(19, "0");
        indexedParams.put(20, "0");
        indexedParams.put(21, "1");
        indexedParams.put(22, "0");
        indexedParams.put(23, "0");
        indexedParams.put(24, "0");
        indexedParams.put(25, "0");
        indexedParams.put(26, "");
        indexedParams.put(27, "");
        indexedParams.put(28, "0");
        indexedParams.put(29, "");
        indexedParams.put(30, "");
        indexedParams.put(32, "");
        indexedParams.put(33, "");
        indexedParams.put(34, "");
        indexedParams.put(35, "");
        indexedParams.put(36, "");
        indexedParams.put(39, "");
        indexedParams.put(42, "");
        indexedParams.put(43, "0");
        indexedParams.put(44, "0");
        indexedParams.put(47, "");
        indexedParams.put(48, "");
        indexedParams.put(49, "0");
        indexedParams.put(50, "");
        indexedParams.put(51, "");
        indexedParams.put(53, "");
        indexedParams.put(54, "");
        indexedParams.put(55, "");
        indexedParams.put(56, "0");
        indexedParams.put(57, "0");
        indexedParams.put(58, "0");
        indexedParams.put(59, "0");
        indexedParams.put(60, "");

        // Player info JSON
        JSONObject extendAd = new JSONObject();
        try {
            // Index 61 holds the player JSON. It starts with only playerType "-1", is later
            // extended through mergeParamJson, and is read back by applyPlayerJson and
            // buildVvNewParams.
            extendAd.put("playerType", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored as text; every reader re-parses it with new JSONObject.
        indexedParams.put(61, extendAd.toString());

        indexedParams.put(68, "");
        indexedParams.put(69, "");
        indexedParams.put(70, "");
        indexedParams.put(71, "");
        indexedParams.put(73, "");
        indexedParams.put(74, "0");
        indexedParams.put(75, "");
        indexedParams.put(76, "0");
        indexedParams.put(77, "1");
        indexedParams.put(78, "0");
        indexedParams.put(79, "0");
        indexedParams.put(80, "");
        indexedParams.put(81, "");
        // Default for index 82, which buildVv2Params and buildVvNewParams publish as stauto.
        indexedParams.put(82, "0");
        // the fields of extend
        JSONObject extend = new JSONObject();
        try {
            // Index 83 holds the extend JSON, which applyExtendInfo, buildVvNewParams and
            // buildPlayErrorParams read. hwt is "2" on a device that PlatformUtil reports as HD
            // and "1" otherwise; citime is the value from BuiltinParameters, taken at
            // construction.
            extend.put("isswin", "0");
            extend.put("iszoomai", "0");
            extend.put("svit", "0");
            extend.put("citime", BuiltinParameters.citimeInMillis() + "");
            extend.put("r_switch", "0");
            extend.put("hwt", PlatformUtil.isHDDevice(QyContext.getAppContext()) ? "2" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        indexedParams.put(83, extend.toString());

        indexedParams.put(84, "");
        indexedParams.put(85, "");
        // The hash and clock suffix form the ID. vvId, v2Id and qosId each read the clock
        // separately, so their timestamp suffixes can differ by a few milliseconds.
        vvId = hashCode() + "_" + System.currentTimeMillis();

        long baseTime = System.currentTimeMillis();

        baseParams.put("stime", String.valueOf(baseTime));

        // Zero flags for VV2. buildVv2Params later overwrites dolbyh with index 59.
        baseParams.put("duby", "0");
        baseParams.put("dolbyh", "0");
        baseParams.put("ishis", "0");
        baseParams.put("premduby", "0");

        // Get device local time zone offset and convert to GMT+xx
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        int tzOffset = tz.getOffset(cal.getTimeInMillis());
        int offsetInMinute = tzOffset / 1000 / 60;
        // Both parts are made absolute here so the sign is added only once below. Example:
        // -12600000 ms is -210 minutes, giving -3 and -30, which become "3" and "30", so
        // "GMT-3:30".
        String hour = Math.abs(offsetInMinute / 60) + "";
        String minute = Math.abs(offsetInMinute % 60) + "";
        if (minute.equals("0")) {
            minute = "";
        } else {
            minute = ":" + minute;
        }
        String tzString;
        // The sign comes from the raw offset because hour and minute have already lost theirs; a
        // zero offset yields "GMT+0".
        if (tzOffset >= 0) {
            tzString = "GMT" + "+" + hour + minute;
        } else {
            tzString = "GMT" + "-" + hour + minute;
        }
        baseParams.put("timezone", tzString);

        v2Id = "v2_" + hashCode() + "_" + System.currentTimeMillis();
        qosId = "qos_" + hashCode() + "_" + System.currentTimeMillis();

        // Same zero flags as baseParams plus replay "0". updateVvNewParam never writes an empty
        // value, so these defaults stay in place until a non-empty value arrives.
        vvNewParams.put("duby", "0");
        vvNewParams.put("dolbyh", "0");
        vvNewParams.put("ishis", "0");
        vvNewParams.put("premduby", "0");
        vvNewParams.put("replay", "0");
    }

    // endregion

    // =========================================================================================
    // region [Builders and helpers]
    // =========================================================================================

    // Logs all parameters in the specified ConcurrentHashMap for VV debugging.
    public static void logParams(String prefix, String callSrc, ConcurrentHashMap<?, ?> params) {
        // prefix and callSrc are joined with no space between them. Entries follow
        // ConcurrentHashMap iteration order, which is not insertion order.
        StringBuilder result = new StringBuilder();
        result.append(prefix).append(callSrc).append(". ");

        for (Map.Entry<?, ?> entry : params.entrySet()) {
            result.append(entry.getKey()).append(": ").append(entry.getValue()).append(DELIMITOR_VV2_PARAM);
        }
        // Logs on every call. buildPlayErrorParams and buildVvNewParams check DebugLog.enabled
        // before calling this, but buildVv2Params calls it without that check.
        PlayerLog.logDebug(TAG, result.toString());
    }

    /**
     * Builds a new map on every call instead of reusing a field. It reads s2 to ps4 and ve from
     * baseParams, so those reflect the latest buildVv2Params run, or are absent if it has not run.
     */
    public final ConcurrentHashMap<String, String> buildPlayErrorParams(String callSrc) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

        // Basic error parameters
        params.put("ve", baseParams.get("ve"));
        params.put("de", indexedParams.get(63));
        params.put("player", indexedParams.get(35));
        params.put("ec", indexedParams.get(49));
        // Timing parameters
        params.put("loadtm", indexedParams.get(23));
        params.put("adreqtm", indexedParams.get(20));
        params.put("skldtm", indexedParams.get(54));
        params.put("nldtms", indexedParams.get(55));
        // S2/S3/S4 parameters
        String s2 = baseParams.get("s2");
        if (StringUtils.isNotEmpty(s2)) params.put("s2", s2);
        String s3 = baseParams.get("s3");
        if (StringUtils.isNotEmpty(s3)) params.put("s3", s3);
        String s4 = baseParams.get("s4");
        if (StringUtils.isNotEmpty(s4)) params.put("s4", s4);
        // PS2/PS3/PS4 parameters
        String ps2 = baseParams.get("ps2");
        if (StringUtils.isNotEmpty(ps2)) params.put("ps2", ps2);
        String ps3 = baseParams.get("ps3");
        if (StringUtils.isNotEmpty(ps3)) params.put("ps3", ps3);
        String ps4 = baseParams.get("ps4");
        if (StringUtils.isNotEmpty(ps4)) params.put("ps4", ps4);

        // CPU model from BigCore if not already cached
        if (TextUtils.isEmpty(cpuModel)) {
            if (DLController.getInstance().checkIsSimplifiedBigCore() || DLController.getInstance().checkIsBigCore()) {
                String s = "";
                try {
                    s = CpuInfos.GetPlatform();
                } catch (UnsatisfiedLinkError ue) {
                    ExceptionUtils2.getStackTraceText(ue);
                }
                cpuModel = s;
            } else {
                cpuModel = "";
            }
        }
        if (!TextUtils.isEmpty(cpuModel)) {
            params.put("cpu", cpuModel);
        }

        // Device statistics
        params.put("core_num", "" + ReferenceMonitor.coreEntries.size());
        String v_lowdev;
        // BAD is checked before LOW, so a device that matches both is reported as "2".
        if (DeviceUtil.isDeviceLevel(QyContext.getAppContext(), DeviceUtil.LEVEL.BAD)) {
            v_lowdev = "2";
        } else if (DeviceUtil.isDeviceLevel(QyContext.getAppContext(), DeviceUtil.LEVEL.LOW)) {
            v_lowdev = "1";
        } else {
            v_lowdev = "0";
        }
        params.put("v_lowdev", v_lowdev);

        // Is player traffic sensitive
        IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
        // With no traffic adapter installed, the device counts as not traffic-sensitive and "0" is
        // sent.
        boolean isNetSens = playerTraffic == null ? false : playerTraffic.isTrafficSensitive();
        params.put("is_net_sens", isNetSens ? "1" : "0");

        // adtm from the extend info
        String info = indexedParams.get(83);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject extInfo = new JSONObject(info);
                String adTm = extInfo.optString("adtm", "");
                params.put("adtl", adTm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Full core logic version
        params.put("full_core_logic", "V2");

        // The field is read once into a local so the loop sees a single map even if the field is
        // reassigned meanwhile. Added last, custom entries override every computed key.
        ConcurrentHashMap<String, String> customParams = this.customParams;
        if (customParams != null) {
            for (Map.Entry<String, String> next : customParams.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }

        if (DebugLog.enabled) {
            logParams("print play error param, source= ", callSrc, params);
        }

        return params;
    }

    /**
     * Fills and returns the live baseParams field, not a copy, so repeated calls overwrite earlier
     * values. The order matters: applyPlayerJson runs before applyPlayUrlParams so that values
     * from the JSON win over the segment string, and putExtraParams runs last so extras override
     * everything.
     */
    public final ConcurrentHashMap<String, String> buildVv2Params(String callSrc) {
        // Apply base parameters
        baseParams.put("c1", indexedParams.get(17));
        baseParams.put("r", indexedParams.get(14));
        baseParams.put("de", indexedParams.get(63));
        // sid is derived from the same index 63 value that is sent as de.
        baseParams.put("sid", BuiltinParameters.sid(indexedParams.get(63)));
        ICommonParameter params = PlayerParams.params;
        boolean isMiniMode = false;
        if (params != null && params.isMiniMode()) {
            isMiniMode = true;
        }
        // "2" only when TagModeConfig.instance exists and oj_2.f() returns true; otherwise "0".
        baseParams.put("tagemode", (TagModeConfig.instance != null ? oj_2.f() : false) ? "2" : "0");
        baseParams.put("minimode", isMiniMode ? "1" : "0");
        baseParams.put("pu", indexedParams.get(11));
        baseParams.put("v", indexedParams.get(13));

        String pt = indexedParams.get(25);
        // Empty becomes "0". Otherwise the text goes through Long.parseLong, so index 25 must hold
        // a decimal integer; for example "0042" is sent as "42".
        baseParams.put("pt", String.valueOf(TextUtils.isEmpty(pt) ? 0 : Long.parseLong(pt)));

        // Add 'hu' (VIP type) parameter
        String hu = PassportHelper.getVipTypes();

        // An empty VIP type string is sent as "-1".
        if (TextUtils.isEmpty(hu)) {
            baseParams.put("hu", "-1");
        } else {
            baseParams.put("hu", hu);
        }

        baseParams.put("isdm", indexedParams.get(57));

        // Sets clt from indexes 15 and 16 before the JSON-based helpers run.
        putClientType(baseParams);

        applyPlayerJson(baseParams);

        applyPlayUrlParams(baseParams);

        // tm
        baseParams.put("tm", indexedParams.get(43));

        baseParams.put("ispre", indexedParams.get(58));
        baseParams.put("utype", indexedParams.get(41));
        baseParams.put("fan", indexedParams.get(70));
        baseParams.put("grayv", indexedParams.get(62));
        // play_t comes from index 3, which the constructor seeds as "0".
        baseParams.put("play_t", indexedParams.get(3));
        // Overwrites the dolbyh "0" that the constructor seeded.
        baseParams.put("dolbyh", indexedParams.get(59));

        // re vre
        putRecParams(baseParams);

        baseParams.put("fatherid", indexedParams.get(33));
        baseParams.put("stauto", indexedParams.get(82));

        // Apply extend information
        applyExtendInfo(baseParams);

        baseParams.put("adplt", indexedParams.get(84));
        baseParams.put("isot", indexedParams.get(78));
        baseParams.put("upid", indexedParams.get(71));
        baseParams.put("isdcdu", indexedParams.get(81));
        baseParams.put("isvideo2", indexedParams.get(22));
        baseParams.put("adcrid", indexedParams.get(85));
        baseParams.put("eptm", indexedParams.get(73));
        baseParams.put("vrtm", indexedParams.get(76));
        baseParams.put("speed", indexedParams.get(77));
        baseParams.put("qyidv2", indexedParams.get(67));
        baseParams.put("ntwk", indexedParams.get(10));
        // Last step, so extra parameters replace any key set above.
        putExtraParams(baseParams);

        // Logged regardless of DebugLog.enabled, unlike the other two builders.
        logParams("print VV2 param, source= ", callSrc, baseParams);
        return baseParams;
    }

    /**
     * Fills the vvNewParams field in place and returns it. Values put directly always overwrite;
     * values passed through updateVvNewParam are dropped when empty, so the previous or seeded
     * value survives.
     */
    public final ConcurrentHashMap<String, String> buildVvNewParams(String callSrc) {
        // Apply play time
        String pt = indexedParams.get(25);
        String playTime = String.valueOf(TextUtils.isEmpty(pt) ? 0 : Long.parseLong(pt));
        vvNewParams.put("pt", playTime);

        boolean isTageModeOpened = TagModeConfig.instance != null ? oj_2.f() : false;
        // The value is never empty, so tagemode is written on every call.
        updateVvNewParam("tagemode", isTageModeOpened ? "2" : "0");

        String hu = PassportHelper.getVipTypes();
        if (TextUtils.isEmpty(hu)) {
            vvNewParams.put("hu", "-1");
        } else {
            vvNewParams.put("hu", hu);
        }
        updateVvNewParam("isdm", indexedParams.get(57));

        // ps2 to ps4 from the player JSON are written only when non-empty. vvauto falls back to
        // "2" when missing, and plyert is written even when it is empty.
        String extendInfoStringAd61 = indexedParams.get(61);
        if (!TextUtils.isEmpty(extendInfoStringAd61)) {
            try {
                JSONObject json = new JSONObject(extendInfoStringAd61);
                String ps2 = json.optString("ps2");
                String ps3 = json.optString("ps3");
                String ps4 = json.optString("ps4");
                String playerType = json.optString("playerType");
                String vvAuto = json.optString("vvauto", "2");

                if (!TextUtils.isEmpty(ps2)) {
                    vvNewParams.put("ps2", ps2);
                }
                if (!TextUtils.isEmpty(ps3)) {
                    vvNewParams.put("ps3", ps3);
                }
                if (!TextUtils.isEmpty(ps4)) {
                    vvNewParams.put("ps4", ps4);
                }
                vvNewParams.put("vvauto", vvAuto);
                vvNewParams.put("plyert", playerType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Segment string: "<ps2>,<ps3>:<ps4>"
        String source = indexedParams.get(53);
        if (!TextUtils.isEmpty(source)) {
            String segmentArray[] = source.split(",");
            if (segmentArray.length > 0 && !TextUtils.isEmpty(segmentArray[0]) && (TextUtils.isEmpty(vvNewParams.get("ps2")))) {
                vvNewParams.put("ps2", segmentArray[0]);
            }
            if (segmentArray.length >= 2 && !TextUtils.isEmpty(segmentArray[1])) {
                int temp = segmentArray[1].lastIndexOf(COLON);
                if (temp != -1) {
                    String s3 = segmentArray[1].substring(0, temp);
                    if (!TextUtils.isEmpty(s3) && TextUtils.isEmpty(vvNewParams.get("ps3"))) {
                        vvNewParams.put("ps3", s3);
                    }
                    // Skips the fourth part when the colon is the last character, as in "a,b:".
                    if (temp + 1 < segmentArray[1].length()) {
                        String s4 = segmentArray[1].substring(temp + 1);
                        if (!TextUtils.isEmpty(s4) && TextUtils.isEmpty(vvNewParams.get("ps4"))) {
                            vvNewParams.put("ps4", s4);
                        }
                    }
                }
            }
        }


        updateVvNewParam("ispre", indexedParams.get(58));
        updateVvNewParam("utype", indexedParams.get(41));
        updateVvNewParam("play_t", indexedParams.get(3));
        updateVvNewParam("dolbyh", indexedParams.get(59));
        updateVvNewParam("stauto", indexedParams.get(82));

        // zoomai, grpid, prtype, clipid, codecfm and svit are overwritten on every call, even with
        // ""; svit defaults to "0". pnoper and fakenum are written only when non-empty, so an
        // older value stays when the JSON drops them.
        String extendInfoString = indexedParams.get(83);
        if (!TextUtils.isEmpty(extendInfoString)) {
            try {
                JSONObject extendInfoJson = new JSONObject(extendInfoString);
                String zoomai = extendInfoJson.optString("iszoomai");
                String grpid = extendInfoJson.optString("grpid");
                String prtype = extendInfoJson.optString("prtype");
                String clipid = extendInfoJson.optString("clipid");
                String codecfm = extendInfoJson.optString("codecfm");
                String pnoper = extendInfoJson.optString("pnoper");
                String fakenum = extendInfoJson.optString("fakenum");
                String svit = extendInfoJson.optString("svit", "0");
                vvNewParams.put("zoomai", zoomai);
                vvNewParams.put("grpid", grpid);
                vvNewParams.put("prtype", prtype);
                vvNewParams.put("clipid", clipid);
                vvNewParams.put("codecfm", codecfm);
                vvNewParams.put("svit", svit);
                if (!TextUtils.isEmpty(pnoper)) {
                    vvNewParams.put("pnoper", pnoper);
                }
                if (!TextUtils.isEmpty(fakenum)) {
                    vvNewParams.put("fakenum", fakenum);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateVvNewParam("isot", indexedParams.get(78));
        updateVvNewParam("isdcdu", indexedParams.get(81));
        updateVvNewParam("isvideo2", indexedParams.get(22));
        updateVvNewParam("eptm", indexedParams.get(73));
        updateVvNewParam("vrtm", indexedParams.get(76));
        updateVvNewParam("speed", indexedParams.get(77));

        // An empty or missing init subtype is sent as "".
        String initSubType = QyContext.getInitSubType();
        if (TextUtils.isEmpty(initSubType)) {
            vvNewParams.put("inistype", "");
        } else {
            vvNewParams.put("inistype", initSubType);
        }

        // String concatenation turns the init type into its decimal text.
        vvNewParams.put("inittype", QyContext.getInitType() + "");

        // Add carried parameters
        if (!carriedParams.isEmpty()) {
            for (Map.Entry<String, String> entry : carriedParams.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    vvNewParams.put(key, value);
                }
            }
        }

        // Add extra parameters, except 'tm'
        if (!TextUtils.isEmpty(callSrc)) {
            if (extraParams != null) {
                for (Map.Entry<String, String> next : extraParams.entrySet()) {
                    String key = next.getKey();
                    if ("tm".equals(key)) {
                        continue;
                    }
                    String value = next.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        vvNewParams.put(key, value);
                    }
                }
            }
        }

        // Logging here depends on DebugLog.enabled.
        if (DebugLog.enabled) {
            logParams("BeatTimeController print VVNew param ", callSrc, vvNewParams);
        }

        return vvNewParams;
    }

    /**
     * The parameter shadows the baseParams field; buildVv2Params passes the field itself. Only
     * pairs whose key and value are both non-empty are copied, so an extra cannot clear an
     * existing key.
     */
    public final void putExtraParams(ConcurrentHashMap<String, String> baseParams) {
        if (extraParams != null) {
            for (Map.Entry<String, String> next : extraParams.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    baseParams.put(key, value);
                }
            }
        }
    }

    /**
     * Overlays the top-level keys of jsonString onto the JSON stored at the given index. Each
     * value is stored as text through string concatenation, so numbers become strings and JSON
     * null becomes "null". Example: slot {"svit":"0","hwt":"1"} merged with
     * {"svit":1,"adtm":"300"} gives {"svit":"1","hwt":"1","adtm":"300"}. An empty input changes
     * nothing. If either JSON fails to parse, the slot is left unchanged, and the stack trace is
     * printed only when debug logging is on.
     */
    public final void mergeParamJson(int key, String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                String previousJsonString = indexedParams.get(key);

                JSONObject currentJson = new JSONObject(jsonString);

                Iterator<String> next = currentJson.keys();
                if (next != null) {
                    JSONObject previousJson;
                    // An empty or missing slot starts from an empty object, so the first merge
                    // creates it.
                    if (TextUtils.isEmpty(previousJsonString)) {
                        previousJson = new JSONObject();
                    } else {
                        previousJson = new JSONObject(previousJsonString);
                    }

                    while (next.hasNext()) {
                        String nextK = next.next();
                        previousJson.put(nextK, "" + currentJson.opt(nextK));
                    }

                    String newJsonString = previousJson.toString();
                    // The slot is replaced only after every key has been merged, so readers never
                    // see a half-merged JSON.
                    indexedParams.put(key, newJsonString);
                }
            }
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the player JSON at index 61 into VV2 keys. Writes go to the passed map, but the
     * fill-once checks for pu2, replay, vvauto, e and bkt read the baseParams field;
     * buildVv2Params passes that same field. For those keys the first non-empty value sticks
     * across builds. A parse failure leaves every key untouched.
     */
    public final void applyPlayerJson(ConcurrentHashMap<String, String> baseParams) {
        final ConcurrentHashMap<String, String> params = this.baseParams;
        final String playerJsonString = indexedParams.get(61);
        if (!TextUtils.isEmpty(playerJsonString)) {
            try {
                JSONObject json = new JSONObject(playerJsonString);
                String opt_isShortV = json.optString("isshortv");
                String opt_previewMark = json.optString("preview");
                String opt_isCache = json.optString("iscache");

                String opt_ps2 = json.optString("ps2");
                String opt_ps3 = json.optString("ps3");
                String opt_ps4 = json.optString("ps4");
                String opt_s2 = json.optString("s2");
                String opt_s3 = json.optString("s3");
                String opt_s4 = json.optString("s4");
                String opt_u2 = json.optString("u2");
                String opt_pu2 = json.optString("pu2");
                String opt_smu = json.optString("smu");
                String opt_iqid2 = json.optString("iqid2");
                String opt_biqid2 = json.optString("biqid2");
                String opt_unionid2 = json.optString("unionid2");
                String opt_replay = json.optString("replay");
                String opt_endTp = json.optString("endtp");
                String opt_relTyp = json.optString("reltyp");
                String opt_playerType = json.optString("playerType");
                String opt_vvAuto = json.optString("vvauto", "2");
                String opt_e = json.optString("e");
                String opt_rOriginl = json.optString("r_originl");
                String opt_stype = json.optString("rtype");
                String opt_bkt = json.optString("r_bkt");
                // stype is taken from the JSON's rtype key and bkt, below, from r_bkt.
                baseParams.put("stype", opt_stype);
                // isshortv is set only while still empty, so its first non-empty value persists
                // across builds.
                if (TextUtils.isEmpty(baseParams.get("isshortv"))) {
                    baseParams.put("isshortv", opt_isShortV);
                }
                baseParams.put("preview", opt_previewMark);
                baseParams.put("iscahe", opt_isCache);

                if (!TextUtils.isEmpty(opt_ps2)) {
                    baseParams.put("ps2", opt_ps2);
                }
                if (!TextUtils.isEmpty(opt_ps3)) {
                    baseParams.put("ps3", opt_ps3);
                }
                if (!TextUtils.isEmpty(opt_ps4)) {
                    baseParams.put("ps4", opt_ps4);
                }
                // Recording lastS2 to lastS4 stops applyPlayUrlParams from replacing these values
                // with segment-string ones now and in later builds.
                if (!TextUtils.isEmpty(opt_s2)) {
                    baseParams.put("s2", opt_s2);
                    lastS2 = opt_s2;
                }
                if (!TextUtils.isEmpty(opt_s3)) {
                    baseParams.put("s3", opt_s3);
                    lastS3 = opt_s3;
                }
                if (!TextUtils.isEmpty(opt_s4)) {
                    baseParams.put("s4", opt_s4);
                    lastS4 = opt_s4;
                }
                baseParams.put("u2", opt_u2);
                if (TextUtils.isEmpty(params.get("pu2"))) {
                    baseParams.put("pu2", opt_pu2);
                }
                baseParams.put("smu", opt_smu);
                baseParams.put("iqid2", opt_iqid2);
                baseParams.put("biqid2", opt_biqid2);
                baseParams.put("unionid2", opt_unionid2);
                if (TextUtils.isEmpty(params.get("replay"))) {
                    baseParams.put("replay", opt_replay);
                }
                baseParams.put("endtp", opt_endTp);
                baseParams.put("reltyp", opt_relTyp);
                baseParams.put("plyert", opt_playerType);

                // vvauto defaults to "2" when the JSON lacks it, and is written only if it is not
                // already set.
                if (TextUtils.isEmpty(params.get("vvauto"))) {
                    baseParams.put("vvauto", opt_vvAuto);
                }
                if (TextUtils.isEmpty(params.get("e"))) {
                    baseParams.put("e", opt_e);
                }
                baseParams.put("r_originl", opt_rOriginl);
                if (TextUtils.isEmpty(params.get("bkt"))) {
                    baseParams.put("bkt", opt_bkt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits the segment string at index 53, "<s2>,<s3>:<s4>". s keys are written unless a lastS
     * value exists, and ps keys only while still empty in the field. Example: "a,b:7" with nothing
     * set gives s2 and ps2 "a", s3 and ps3 "b", s4, ps4, spos and pspos "7". Text after a second
     * comma is ignored.
     */
    public final void applyPlayUrlParams(ConcurrentHashMap<String, String> baseParams) {
        final ConcurrentHashMap<String, String> params = this.baseParams;
        // Segment string: "<s2>,<s3>:<s4>"
        String source = indexedParams.get(53);
        if (!TextUtils.isEmpty(source)) {
            String segmentArray[] = source.split(",");
            if (segmentArray.length > 0 && !TextUtils.isEmpty(segmentArray[0])) {
                if (TextUtils.isEmpty(lastS2)) {
                    baseParams.put("s2", segmentArray[0]);
                }
                if (TextUtils.isEmpty(params.get("ps2"))) {
                    baseParams.put("ps2", segmentArray[0]);
                }
            }
            if (segmentArray.length >= 2 && !TextUtils.isEmpty(segmentArray[1])) {
                int temp = segmentArray[1].lastIndexOf(COLON);
                if (temp != -1) {
                    String s3 = segmentArray[1].substring(0, temp);
                    if (!TextUtils.isEmpty(s3)) {
                        if (TextUtils.isEmpty(lastS3)) {
                            baseParams.put("s3", s3);
                        }
                        if (TextUtils.isEmpty(params.get("ps3"))) {
                            baseParams.put("ps3", s3);
                        }
                    }
                    // Guards against a trailing colon, where no fourth part exists.
                    if (temp + 1 < segmentArray[1].length()) {
                        String s4 = segmentArray[1].substring(temp + 1);
                        if (!TextUtils.isEmpty(s4)) {
                            if (TextUtils.isEmpty(lastS4)) {
                                baseParams.put("s4", s4);
                            }
                            if (TextUtils.isEmpty(params.get("ps4"))) {
                                baseParams.put("ps4", s4);
                            }
                        }
                    }
                    // spos and pspos take the same text after the last colon but ignore the lastS4
                    // and ps4 guards, so they are replaced on every build that has a non-empty
                    // fourth part.
                    String s5 = segmentArray[1].substring(temp + 1);
                    if (!TextUtils.isEmpty(s5)) {
                        baseParams.put("spos", s5);
                        baseParams.put("pspos", s5);
                    }
                }
            }
        }
    }

    /**
     * clt is the index 16 value only when index 15 equals "27", and "" otherwise. Index 15 is
     * seeded with "" and ConcurrentHashMap cannot hold null, so get returns a string unless the
     * entry is removed.
     */
    public final void putClientType(ConcurrentHashMap<String, String> baseParams) {
        String cuptm = indexedParams.get(15);
        if (cuptm.equals("27")) {
            String svt = indexedParams.get(16);
            baseParams.put("clt", svt);
        } else {
            baseParams.put("clt", "");
        }
    }

    /**
     * Maps the extend JSON at index 83 into VV2 keys, renaming isswin to wint and iszoomai to
     * zoomai. Most keys are written even when absent, as ""; svit defaults to "0". plypaget,
     * pnoper, fakenum and r_area are written only when non-empty, so older values remain when they
     * drop out. A parse failure changes nothing.
     */
    public final void applyExtendInfo(ConcurrentHashMap<String, String> baseParams) {
        // Apply extend information
        String info = indexedParams.get(83);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject extInfo = new JSONObject(info);
                String zoomai = extInfo.optString("iszoomai");
                String wint = extInfo.optString("isswin");
                String wifimac = extInfo.optString("wifimac");
                String thmid = extInfo.optString("thmid");
                String abtest = extInfo.optString("abtest");
                String grpid = extInfo.optString("grpid");
                String prtype = extInfo.optString("prtype");
                String citime = extInfo.optString("citime");
                String svit = extInfo.optString("svit", "0");
                String r_switch = extInfo.optString("r_switch");
                String plypaget = extInfo.optString("plypaget");
                String clipid = extInfo.optString("clipid");
                String cmadcnt = extInfo.optString("cmadcnt");
                String cmadtm = extInfo.optString("cmadtm");
                String hwt = extInfo.optString("hwt");
                String codecfm = extInfo.optString("codecfm");
                String isloop = extInfo.optString("isloop");
                String sptno = extInfo.optString("sptno");
                String pnoper = extInfo.optString("pnoper");
                String fakenum = extInfo.optString("fakenum");
                String biz = extInfo.optString("biz");
                String intact_ext = extInfo.optString("intact_ext", "");
                String rArea = extInfo.optString("r_area");

                baseParams.put("zoomai", zoomai);
                baseParams.put("wint", wint);
                baseParams.put("thmid", thmid);
                baseParams.put("abtest", abtest);
                baseParams.put("grpid", grpid);
                baseParams.put("prtype", prtype);
                baseParams.put("citime", citime);
                baseParams.put("svit", svit);
                baseParams.put("r_switch", r_switch);
                baseParams.put("clipid", clipid);
                baseParams.put("hwt", hwt);
                baseParams.put("wifimac", wifimac);

                baseParams.put("cmadcnt", cmadcnt);
                baseParams.put("cmadtm", cmadtm);
                baseParams.put("codecfm", codecfm);
                baseParams.put("isloop", isloop);
                baseParams.put("sptno", sptno);

                baseParams.put("biz", biz);
                baseParams.put("intact_ext", intact_ext);

                if (!TextUtils.isEmpty(plypaget)) {
                    baseParams.put("plypaget", plypaget);
                }
                if (!TextUtils.isEmpty(pnoper)) {
                    baseParams.put("pnoper", pnoper);
                }
                if (!TextUtils.isEmpty(fakenum)) {
                    baseParams.put("fakenum", fakenum);
                }
                if (!TextUtils.isEmpty(rArea)) {
                    baseParams.put("r_area", rArea);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the pair both into baseParams, for the next VV2 build, and into sharedParams; an
     * empty key is ignored.
     */
    public final void putSharedParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            baseParams.put(key, value);
            sharedParams.put(key, value);
        }
    }

    /**
     * Index 8 holds "<re>,<vre>". An empty slot clears both keys to "". Otherwise the text must
     * hold at least two comma-separated parts, and a part that is the literal "null" is skipped,
     * leaving the earlier value; for example "abc,null" sets re to "abc" and leaves vre as it was.
     */
    public final void putRecParams(ConcurrentHashMap<String, String> baseParams) {
        // Stored as "<re>,<vre>"
        String re_vre = indexedParams.get(8);
        if (TextUtils.isEmpty(re_vre)) {
            baseParams.put("vre", "");
            baseParams.put("re", "");
            return;
        }
        String[] parts = re_vre.split(",");
        if (!parts[0].equals("null")) {
            baseParams.put("re", parts[0]);
        }
        if (!parts[1].equals("null")) {
            baseParams.put("vre", parts[1]);
        }
    }


    /**
     * Writes only when both key and value are non-empty, and logs the old and new value through
     * DebugLog.debugFormat. An empty input therefore keeps the existing or seeded value.
     */
    public final void updateVvNewParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            DebugLog.debugFormat(TAG, "updateVV2NewData key: ", key, " from ", vvNewParams.get(key), " to ", value);
            vvNewParams.put(key, value);
        }
    }

    // endregion

    @Override
    public final String toString() {
        // Uses the same identity hash that appears in decimal in vvId, but in hex here; for
        // example hash 255 gives "VV{@ff}" and a vvId starting "255_".
        return "VV{@" + Integer.toHexString(hashCode()) + "}";
    }

}
