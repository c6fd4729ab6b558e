package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import player.params.PlayerParams;

import org.velreren.android.corejar.common.RateConstants;
import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;

import player2.DownloadAdapterHolder;

import player.log.PlayerLog;

import debug.DebugLog;
import debug.LogRingBuffer;

import app.core.BigCoreCodecStatus;

import app.fingerprint.PlayerSwitches;

import player.ratecache.PlayerRateCache;

import com.velreren.baselib.utils.StringUtils;

/**
 * Holds only constants and static methods, so it keeps no state between calls.
 */
public class PlayerRateUtils {

    /**
     * Used both to match a stream's formatType after upper-casing and as the key into
     * ctl.formatconfigs; the Atmos format is written inline as the literal "DOLBY_ATMOS" instead.
     */
    private static final String DOLBY_5_1 = "DOLBY_5.1";

    /**
     * 解析杜比码率（live）
     *
     * @param playAddress    可播放地址的JSON
     * @return 杜比码率列表
     */
    public static List<PlayerRate> parseDolbyRatesFromLive(String playAddress) {
        JSONObject playAddressObj;
        try {
            // A string that is not valid JSON gives an empty list rather than an exception, so
            // callers can iterate the result without a null check.
            playAddressObj = new JSONObject(playAddress);
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(TAG, e);
            return new ArrayList<PlayerRate>();
        }
        return parseDolbyRatesFromLive(playAddressObj);
    }

    /**
     * 解析杜比码率（live）
     *
     * @param playAddress    可播放地址的JSON
     * @return 杜比码率列表
     */
    public static List<PlayerRate> parseDolbyRatesFromLive(JSONObject playAddress) {
        // The result is a new list in every path, empty when the input is null or has no data or
        // streams, so it is never null.
        List<PlayerRate> rates = new ArrayList<>();
        if (playAddress != null) {
            JSONObject data = playAddress.optJSONObject("data");
            if (data != null) {
                JSONArray streams = data.optJSONArray("streams");
                // ut and vut come from data.ctl, and the same array instances are attached to
                // every Dolby rate built below. ut is null when ctl.ut is absent, empty or exactly
                // [0]; vut is null only when absent or empty.
                int[] ut = parseRateUt4Live(data);
                int[] vut = parseRateVut4Live(data);

                if (streams != null && streams.length() > 0) {
                    int length = streams.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject streamObj = streams.optJSONObject(i);
                        if (streamObj != null) {
                            String formatType = streamObj.optString("formatType");
                            if (!TextUtils.isEmpty(formatType)) {
                                // Upper-casing makes the match case-insensitive, so "dolby_atmos"
                                // is accepted the same as "DOLBY_ATMOS".
                                formatType = formatType.toUpperCase();
                                if (TextUtils.equals(DOLBY_5_1, formatType)
                                        || TextUtils.equals("DOLBY_ATMOS", formatType)) {
                                    int bid = streamObj.optInt("bid");
                                    // The stream's bid is mapped to the rate value through
                                    // RateConstants.BIGCORE_TO_CONSTRUCTIONCORE, and the raw bid
                                    // is also kept on the rate with setBid.
                                    int rateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(bid);
                                    int fr = streamObj.optInt("fr");
                                    int dr = streamObj.optInt("dynamicRange");
                                    // zqyh defaults to 0, so the zqyh flag is set only when the
                                    // stream carries exactly 1.
                                    int zqyh = streamObj.optInt("zqyh", 0);

                                    PlayerRate dolbyRate = new PlayerRate(rateValue, 1);
                                    dolbyRate.setBid(bid);
                                    dolbyRate.setUt(ut);
                                    dolbyRate.setVut(vut);
                                    dolbyRate.setFrameRate(fr);
                                    dolbyRate.setHdrType(dr);
                                    dolbyRate.setIsZQYH(zqyh == 1);
                                    // s is not read from the stream entry but from
                                    // data.ctl.formatconfigs under the same format key, and is -1
                                    // when that entry or its s is missing.
                                    if (TextUtils.equals(DOLBY_5_1, formatType)) {
                                        dolbyRate.setS(getDolbyRateSForLive(playAddress, DOLBY_5_1));
                                    }
                                    if (TextUtils.equals("DOLBY_ATMOS", formatType)) {
                                        dolbyRate.setS(getDolbyRateSForLive(playAddress, "DOLBY_ATMOS"));
                                    }
                                    // Any format that reaches this point and is not DOLBY_5.1 must
                                    // be DOLBY_ATMOS, so 5.1 gets audio track type 2 and Atmos
                                    // gets 4.
                                    int audioTrackType = TextUtils.equals(DOLBY_5_1, formatType) ? 2 : 4;
                                    dolbyRate.setAudioTrackType(audioTrackType);
                                    rates.add(dolbyRate);
                                }
                            }
                        }
                    }
                }
                PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; parse dolby rate from live: ", rates);
                return rates;
            }
        }
        return rates;
    }

    /**
     * Walks data.ctl.formatconfigs.<dolby>.s. A missing data object makes getJSONObject throw, and
     * the exception is caught, so every failure path returns -1.
     */
    private static int getDolbyRateSForLive(JSONObject playAddress, String dolby) {
        int rateS = -1;
        try {
            JSONObject data = playAddress.getJSONObject("data");
            JSONObject ctl = data.optJSONObject("ctl");
            if (ctl != null) {
                JSONObject formatconfigs = ctl.optJSONObject("formatconfigs");
                if (formatconfigs != null) {
                    JSONObject dolbyRateSObj = formatconfigs.optJSONObject(dolby);
                    if (dolbyRateSObj != null) {
                        rateS = dolbyRateSObj.optInt("s", -1);
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(TAG, e);
        }
        return rateS;
    }

    /**
     * 是否支持杜比，根据live的可播放地址json解析判断
     *
     * @param playAddress 可播放地址（live）
     */
    public static boolean isSupportDolbyForLive(String playAddress) {
        try {
            // Input that cannot be parsed counts as no Dolby support.
            JSONObject result = new JSONObject(playAddress);
            return isSupportDolbyForLive(result);
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(TAG, e);
            return false;
        }
    }

    /**
     * 是否支持杜比，根据live的可播放地址json解析判断
     *
     * @param result 可播放地址（live）
     */
    public static boolean isSupportDolbyForLive(JSONObject result) {
        // Support means data.ctl.formatconfigs holds an object under DOLBY_5.1 or DOLBY_ATMOS; a
        // non-object value there counts as absent. A missing data key throws from getJSONObject,
        // which is caught and leads to false.
        if (result != null) {
            try {
                JSONObject dataObj = result.getJSONObject("data");
                JSONObject ctl = dataObj.optJSONObject("ctl");
                if (ctl != null) {
                    JSONObject formatconfigs = ctl.optJSONObject("formatconfigs");
                    if (formatconfigs != null) {
                        JSONObject dolby5Obj = formatconfigs.optJSONObject(DOLBY_5_1);
                        JSONObject atmosObj = formatconfigs.optJSONObject("DOLBY_ATMOS");
                        return dolby5Obj != null || atmosObj != null;
                    }
                }
            } catch (JSONException e) {
                ExceptionUtils2.printStackTrace(TAG, e);
            }
        }
        return false;
    }

    /**
     * Log tag passed to every PlayerLog and ExceptionUtils2 call in this class.
     */
    private static final String TAG = "{PlayerRateUtils}";

    /**
     * Private so that the class is used only through its static methods.
     */
    private PlayerRateUtils() {
    }

    /**
     * the list of rates that is intersection of the other two lists.
     * use the other list as a criterion for determining the intersection of two lists.
     */
    private static List<PlayerRate> intersect(List<PlayerRate> list, List<PlayerRate> otherList) {
        // Filters list in place and returns that same instance. An element survives when otherList
        // holds any element with the same rate value; frame rate, hdr type and bitrate level are
        // ignored, unlike in union. Removal goes through the iterator, so the loop does not break
        // on its own edits.
        Iterator<PlayerRate> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlayerRate element = iterator.next();
            boolean intersection = false;
            for (PlayerRate otherElement : otherList) {
                if (otherElement.getRate() == element.getRate()) {
                    intersection = true;
                    break;
                }
            }
            if (!intersection) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * the list of rates that is union of the other two lists.
     */
    private static List<PlayerRate> union(List<PlayerRate> list, List<PlayerRate> otherList) {
        // Builds a new list seeded with every otherList entry, so the otherList object is the one
        // kept on a match. Example: list has (rate 512, 24 fps) and otherList has (rate 512, 25
        // fps) with equal hdr type and bitrate level. Both frame rates are at most 25, so
        // isSamePlayerRate treats them as the same and only the otherList entry remains.
        List<PlayerRate> resultList = new ArrayList<>();
        resultList.addAll(otherList);
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            PlayerRate element = list.get(i);
            // Null entries of list are dropped, while null entries of otherList were already
            // copied over by addAll.
            if (element != null) {
                boolean intersection = false;
                for (PlayerRate otherElement : otherList) {
                    if (isSamePlayerRate(otherElement, element)) {
                        intersection = true;
                        break;
                    }
                }
                if (!intersection) {
                    resultList.add(element);
                }
            }
        }
        return resultList;
    }

    /**
     * the list of free rates, parsed from the "data" object of the config.
     */
    private static List<PlayerRate> parseFreeBitRates(JSONObject config) {
        if (config == null) {
            return new ArrayList<>();
        }
        // There is no liveType check, unlike parseVipBitRates: whatever the config holds, the
        // streams array under data is read.
        JSONObject dataObj = config.optJSONObject("data");
        if (dataObj != null) {
            return parseFreeBitRatesFromLive(dataObj);
        }
        return new ArrayList<>();
    }

    /**
     * the list of free rates, parsed from the live "streams" array.
     */
    private static List<PlayerRate> parseFreeBitRatesFromLive(JSONObject daemonObj) {
        List<PlayerRate> streamList = new ArrayList<>();

        // A missing streams array gives an empty list.
        JSONArray streams = daemonObj.optJSONArray("streams");

        if (streams != null) {
            for(int i = 0; i < streams.length(); i++) {
                JSONObject jsonItem = streams.optJSONObject(i);

                int bid = jsonItem.optInt("bid");
                // Defaults for missing keys: fr 25, dynamicRange -1, br 100 and zqyh 0. s and
                // ctype below default to -1.
                int fr = jsonItem.optInt("fr", 25);
                int dr = jsonItem.optInt("dynamicRange", -1);
                int br = jsonItem.optInt("br", 100);
                int zqyh = jsonItem.optInt("zqyh", 0);

                JSONObject ext = jsonItem.optJSONObject("ext");
                // hdr_type comes from the optional ext object and is empty when ext is absent. It
                // is stored as the tsi hdr type, which findCuvaRate compares against "cuva".
                String hdrType = ext != null ? ext.optString("hdr_type") : "";

                int rateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(bid);
                PlayerRate playerRate = new PlayerRate(rateValue);
                playerRate.setBid(bid);
                playerRate.setFrameRate(fr);
                playerRate.setHdrType(dr);
                playerRate.setBitrateLevel(br);
                playerRate.setIsZQYH(zqyh == 1);
                playerRate.setS(jsonItem.optInt("s", -1));
                playerRate.setCtype(jsonItem.optInt("ctype", -1));
                playerRate.setTsiHdrType(hdrType);
                // Both descriptions are looked up by getRate(), so they must come after the rate
                // value is set. They return an empty string while no player context is available.
                playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
                playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));

                // Duplicates are dropped as judged by PlayerRate.equals, keeping the first stream
                // of each.
                if (!streamList.contains(playerRate)) {
                    streamList.add(playerRate);
                }
            }
        }

        return streamList;
    }

    /**
     * the list of restricted rates, parsed from the "data" object of the config.
     */
    private static List<PlayerRate> parseRestrictedBitRates(JSONObject config) {
        if (config == null) {
            return new ArrayList<>();
        }
        JSONObject dataObj = config.optJSONObject("data");
        if (dataObj != null) {
            // Restricted rates are always read from data.ctl.df, whatever other layout the config
            // uses.
            return parseRestrictedBitRatesBitRatesFromUnLive(dataObj);
        }
        return new ArrayList<>();
    }

    /**
     * the list of restricted rates, parsed from ctl.df of the unlive data object.
     */
    private static List<PlayerRate> parseRestrictedBitRatesBitRatesFromUnLive(JSONObject rootObj) {
        // The raw input is logged before the null check, so a null object is logged too.
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; parseRestrictedBitRatesBitRatesFromUnLive: ", rootObj);
        if (rootObj == null) {
            return new ArrayList<>();
        }

        JSONObject ctl = rootObj.optJSONObject("ctl");
        if (ctl == null) {
            return new ArrayList<>();
        }

        List<PlayerRate> restrictedRates = new ArrayList<>();

        JSONObject  dfObject = ctl.optJSONObject("df");
        if (dfObject != null) {
            String copyRightName = dfObject.optString("n", "");
            JSONArray rateArray = dfObject.optJSONArray("r");
            if (rateArray != null && rateArray.length() > 0) {
                for (int i = 0; i < rateArray.length(); i++) {
                    JSONObject object = rateArray.optJSONObject(i);
                    int bid = object.optInt("bid");
                    int codeRateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(bid);
                    // dr, br and fr use optInt without a fallback, so missing keys give 0 here.
                    // The other parsers use -1, 100 and 25 for the same keys.
                    PlayerRate rate = new PlayerRate(codeRateValue, 1);
                    // hdr type
                    int hdrType = object.optInt("dr");
                    rate.setHdrType(hdrType);
                    // bit rate level
                    int bitRateLevel = object.optInt("br");
                    rate.setBitrateLevel(bitRateLevel);
                    rate.setFrameRate(object.optInt("fr"));
                    rate.setBid(bid);
                    int zqyh = object.optInt("zqyh", 0);
                    rate.setIsZQYH(zqyh == 1);
                    rate.setRestricted(true);
                    rate.setCopyRightName(copyRightName);


                    // Entries equal by PlayerRate.equals are kept only once.
                    if (!restrictedRates.contains(rate)) {
                        restrictedRates.add(rate);
                    }
                }
            }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; parse restricted rate from unlive: ", restrictedRates);
        return restrictedRates;
    }

    /**
     * the list of vip rates, parsed from the "data" object of the config (live or unlive).
     */
    private static List<PlayerRate> parseVipBitRates(JSONObject config) {
        if (config == null) {
            return new ArrayList<>();
        }
        JSONObject dataObj = config.optJSONObject("data");
        if (dataObj != null) {
            // The presence of liveType, not its value, selects the live layout (ctl.vip and its
            // named fields) over the unlive one (program.video).
            if (dataObj.has("liveType")) {
                return parseVipBitRatesFromLive(dataObj);
            } else {
                return parseVipBitRatesFromUnLive(dataObj);
            }
        }
        return new ArrayList<>();
    }

    /**
     * the list of vip rates, parsed from the ctl object of the live data.
     */
    private static List<PlayerRate> parseVipBitRatesFromLive(JSONObject daemonObj) {
        if (daemonObj == null) {
            return new ArrayList<>();
        }
        JSONObject ctl = daemonObj.optJSONObject("ctl");
        if (ctl == null) {
            return new ArrayList<>();
        }
        // vut and ut are read once from ctl and the same arrays go onto every rate this method
        // creates. They follow the same rules as parseRateVut4Live and parseRateUt4Live.
        int[] vut = null;
        JSONArray vutArr = ctl.optJSONArray("vut");
        if (vutArr != null && vutArr.length() > 0) {
            vut = new int[vutArr.length()];
            for (int i = 0; i < vutArr.length(); i++) {
                vut[i] = vutArr.optInt(i);
            }
        }
        int[] ut = null;
        JSONArray utArr = ctl.optJSONArray("ut");
        if (utArr != null && utArr.length() > 0) {
            ut = new int[utArr.length()];
            for (int i = 0; i < utArr.length(); i++) {
                ut[i] = utArr.optInt(i);
            }
        }
        if (ut != null && ut.length == 1 && ut[0] == 0) {// [0]表示无需ut限制
            ut = null;
        }

        // ctl.vip.types lists names of other ctl fields. Each named field maps bid strings to
        // either one rate object or an array of rate objects. Example: types ["x"] with ctl.x =
        // {"600": [{...}, {...}]} gives two rates with bid 600, unless PlayerRate.equals finds
        // them equal.
        JSONObject vip = ctl.optJSONObject("vip");
        List<PlayerRate> vipRates = new ArrayList<>();
        if (vip != null) {
            JSONArray types = vip.optJSONArray("types");
            if (types != null) {
                int length = types.length();
                for (int i = 0; i < length; i++) {
                    String field = types.optString(i);
                    // Type names with no matching ctl field are skipped without a log.
                    if (ctl.has(field)) {
                        try {
                            JSONObject fieldObj = ctl.getJSONObject(field);
                            Iterator<String> keysItr = fieldObj.keys();
                            while (keysItr.hasNext()) {
                                String key = keysItr.next();
                                JSONObject rateObj = fieldObj.optJSONObject(key);
                                // Both lookups are made because the value may have either shape.
                                // optJSONObject returns null for an array, and the object branch
                                // is tried first.
                                JSONArray rateArray = fieldObj.optJSONArray(key);
                                // The key must be a decimal bid string, which is parsed into the
                                // bid and then mapped to the rate value.
                                int bid = Integer.parseInt(key);
                                int rateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(bid);

                                //"bid":{"dr", "br", "fr"}
                                if (rateObj != null) {
                                    PlayerRate rate = new PlayerRate(rateValue);
                                    rate.setBid(bid);
                                    // Descriptions depend only on the rate value, so they can be
                                    // set before the remaining fields.
                                    rate.setDescription(getDefaultPlayerRateDescription(rate));
                                    rate.setSimpleDesc(getPlayerRateSimpleDescription(rate));
                                    rate.setVut(vut);
                                    rate.setUt(ut);
                                    // A missing dr falls back to
                                    // PlayerSwitches.getLiveDefaultHdrType(), not to the -1 used by
                                    // the free-rate parser. A missing br defaults to 100 and a
                                    // missing fr to 25.
                                    int hdrType = rateObj.optInt("dr", PlayerSwitches.getLiveDefaultHdrType());
                                    rate.setHdrType(hdrType);
                                    int bitRateLevel = rateObj.optInt("br", 100);
                                    rate.setBitrateLevel(bitRateLevel);
                                    rate.setFrameRate(rateObj.optInt("fr", 25));
                                    int zqyh = rateObj.optInt("zqyh", 0);
                                    rate.setIsZQYH(zqyh == 1);
                                    rate.setS(rateObj.optInt("s", -1));
                                    rate.setCtype(rateObj.optInt("ctype", -1));
                                    if (!vipRates.contains(rate)) {
                                        vipRates.add(rate);
                                    }
                                    //"bid":{["dr", "br", "fr"]}
                                } else if (rateArray != null && rateArray.length() > 0) {
                                    for (int i1 = 0; i1 < rateArray.length(); i1++) {
                                        PlayerRate rate = new PlayerRate(rateValue);
                                        rate.setBid(bid);
                                        rate.setDescription(getDefaultPlayerRateDescription(rate));
                                        rate.setSimpleDesc(getPlayerRateSimpleDescription(rate));
                                        rate.setVut(vut);
                                        rate.setUt(ut);

                                        // getJSONObject throws for a non-object element. The catch
                                        // below then abandons the rest of this field's keys, while
                                        // later type fields are still read.
                                        JSONObject rateItem = rateArray.getJSONObject(i1);

                                        rate.setS(rateItem.optInt("s", -1));
                                        rate.setCtype(rateItem.optInt("ctype", -1));
                                        int hdrType = rateItem.optInt("dr", PlayerSwitches.getLiveDefaultHdrType());
                                        rate.setHdrType(hdrType);
                                        int bitRateLevel = rateItem.optInt("br", 100);
                                        rate.setFrameRate(rateItem.optInt("fr", 25));
                                        int zqyh = rateItem.optInt("zqyh", 0);
                                        rate.setIsZQYH(zqyh == 1);
                                        rate.setBitrateLevel(bitRateLevel);
                                        if (!vipRates.contains(rate)) {
                                            vipRates.add(rate);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            ExceptionUtils2.printStackTrace(TAG, e);
                        }
                    }
                }
            }
        }
        // Logged at debug level, while the unlive parser logs its result remotely.
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, "; parse vip rate from live: ", vipRates);
        return vipRates;
    }

    /**
     * the list of vip rates, parsed from program.video of the unlive data object.
     */
    private static List<PlayerRate> parseVipBitRatesFromUnLive(JSONObject rootObj) {
        // The raw input is logged before the null check, so a null object is logged too.
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; parseVipBitRatesFromUnLive: ", rootObj);
        if (rootObj == null) {
            return new ArrayList<>();
        }
        JSONObject program = rootObj.optJSONObject("program");
        if (program == null) {
            return new ArrayList<>();
        }
        // cid is read once from the data object itself and copied onto every rate.
        int cid = rootObj.optInt("cid");

        JSONObject ctl = rootObj.optJSONObject("ctl");
        if (ctl == null) {
            return new ArrayList<>();
        }

        // Only ut comes from ctl here; vut is read per video entry below. vut and hdrType are
        // declared outside the loop, so a value set by one entry stays on later entries that do
        // not supply their own.
        int[] vut = null;
        int[] ut = null;
        JSONArray utArr = ctl.optJSONArray("ut");
        if (utArr != null && utArr.length() > 0) {
            ut = new int[utArr.length()];
            for (int i = 0; i < utArr.length(); i++) {
                ut[i] = utArr.optInt(i);
            }
        }
        if (ut != null && ut.length == 1 && ut[0] == 0) {// [0]表示无需ut限制
            ut = null;
        }
        JSONArray videoArr = program.optJSONArray("video");
        List<PlayerRate> vipRates = new ArrayList<>();
        if (videoArr != null && videoArr.length() > 0) {
            String hdrType = "";
            int length = videoArr.length();
            for (int i = 0; i < length; i++) {
                int bid;
                int s;
                int dr;
                int br;
                int fr;
                int zqyh;
                int t;
                long vSize;
                int ctype;
                // Any exception while reading an entry skips that entry only, and the rest of the
                // array is still parsed.
                try {
                    JSONObject video = videoArr.getJSONObject(i);
                    // Entries without bid have no rate value to map, so they are skipped.
                    if (!video.has("bid")) {
                        continue;
                    }
                    bid = video.getInt("bid");
                    s = video.optInt("s", -1);
                    // hdr type
                    dr = video.optInt("dr", -1);
                    // bit rate level
                    br = video.optInt("br", 100);
                    //帧率
                    fr = video.optInt("fr", 25);
                    //zqyh
                    zqyh = video.optInt("zqyh", 0);
                    //try see
                    t = video.optInt("t", 0);

                    //mv > 0 时优先取mvsize，为0则取vsize
                    int mv = video.optInt("mv");
                    if (mv > 0) {
                        vSize = video.optLong("mvsize");
                        if (vSize == 0) {
                            vSize = video.optLong("vsize");
                        }
                    } else {
                        vSize = video.optLong("vsize");
                    }
                    // A dr of 3 is stored as 1. This happens before the tsi check, which can still
                    // override it.
                    if (dr == 3) {
                        dr = 1;
                    }
                    // Unlike the live parsers, a missing ctype becomes 0 here rather than -1.
                    ctype = video.optInt("ctype");
                    if (video.has("vut")) {
                        JSONArray array = video.getJSONArray("vut");
                        vut = new int[array.length()];
                        for (int j = 0; j < array.length(); j++) {
                            // The cast requires each element to be an Integer. Anything else
                            // throws, and the catch skips the whole entry.
                            vut[j] = (int) array.get(j);
                        }
                    }
                    JSONObject tsi = video.optJSONObject("tsi");
                    if (tsi != null) {
                        hdrType = tsi.optString("hdr_type", "");
                        // A cuva edr_type sets dr to 102; otherwise a cuva sdr_type sets 101.
                        // Either overrides the earlier dr, so dr 3 with tsi {"edr_type":"cuva"}
                        // ends as 102.
                        if (tsi.optString("edr_type").equals("cuva")) {
                            dr = 102;
                        } else if (tsi.optString("sdr_type").equals("cuva")) {
                            dr = 101;
                        }
                    }
                } catch (Exception e) {
                    // malformed video entries are skipped
                    continue;
                }
                // The bid is mapped to the rate value through
                // RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.
                int rateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(bid);
                PlayerRate playerRate = new PlayerRate(rateValue);
                playerRate.setBid(bid);
                playerRate.setDescription(getDefaultPlayerRateDescription(playerRate));
                playerRate.setSimpleDesc(getPlayerRateSimpleDescription(playerRate));
                playerRate.setVut(vut);
                playerRate.setUt(ut);
                playerRate.setFrameRate(fr);
                playerRate.setS(s);
                playerRate.setBitrateLevel(br);
                playerRate.setHdrType(dr);
                playerRate.setIsZQYH(zqyh == 1);
                playerRate.setTsiHdrType(hdrType);
                playerRate.setVideoSize(vSize);
                playerRate.setCtype(ctype);
                // t is the try-see time read above, 0 when absent. getTrySeeTime later reads it
                // back for rates whose s is 2.
                playerRate.setTrySeeTime(t);
                playerRate.setCid(cid);

                // Entries equal by PlayerRate.equals are kept only once.
                if (!vipRates.contains(playerRate)) {
                    vipRates.add(playerRate);
                }
            }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; parse vip rate from unlive: ", vipRates);
        return vipRates;
    }

    /**
     * Returns null when ctl is absent, when ut is absent or empty, or when ut is exactly [0].
     * Otherwise it returns the array as given: [0, 1] is kept whole, because only the
     * single-element [0] is treated specially. param must not be null, since optJSONObject is
     * called on it.
     */
    public static int[] parseRateUt4Live(JSONObject param) {
        JSONObject ctl = param.optJSONObject("ctl");
        if (ctl == null) {
            return null;
        }
        int[] ut = null;
        JSONArray utArr = ctl.optJSONArray("ut");
        if (utArr != null && utArr.length() > 0) {
            ut = new int[utArr.length()];
            for (int i = 0; i < utArr.length(); i++) {
                ut[i] = utArr.optInt(i);
            }
        }
        if (ut != null && ut.length == 1 && ut[0] == 0) {// [0]表示无需ut限制
            return null;
        }
        return ut;
    }

    /**
     * Same lookup for ctl.vut, but with no [0] special case, so [0] is returned as it is. The
     * result is null when ctl or vut is missing or vut is empty.
     */
    public static int[] parseRateVut4Live(JSONObject param) {
        JSONObject ctl = param.optJSONObject("ctl");
        if (ctl == null) {
            return null;
        }
        int[] vut = null;
        JSONArray vutArr = ctl.optJSONArray("vut");
        if (vutArr != null && vutArr.length() > 0) {
            vut = new int[vutArr.length()];
            for (int i = 0; i < vutArr.length(); i++) {
                vut[i] = vutArr.optInt(i);
            }
        }
        return vut;
    }

    /**
     * the vip types, read from data.program.vipTypes (live) or data.content.vipTypes (unlive).
     */
    public static int[] getVipTypes(JSONObject config) {
        if (config == null) {
            return null;
        }
        JSONObject dataObj = config.optJSONObject("data");
        if (dataObj != null) {
            // As in parseVipBitRates, the mere presence of liveType picks the live branch.
            if (dataObj.has("liveType")) {
                return parseVipTypesFromLive(dataObj);
            } else {
                return parseVipTypesFromUnLive(dataObj);
            }
        }
        return null;
    }

    /**
     * Returns null when program or vipTypes is missing or of the wrong JSON type; getJSONObject
     * and getJSONArray throw in that case and the exception is caught. Elements that cannot be
     * read as an int become -1, and an empty vipTypes array gives an empty int array, not null.
     */
    private static int[] parseVipTypesFromLive(JSONObject dataObj) {
        try {
            if (dataObj.has("program")) {
                JSONObject programObj = dataObj.getJSONObject("program");
                if (programObj != null && programObj.has("vipTypes")) {
                    JSONArray vipTypesArr = programObj.getJSONArray("vipTypes");
                    if (vipTypesArr != null) {
                        int[] vipTypeArr = new int[vipTypesArr.length()];
                        for (int i = 0; i < vipTypesArr.length(); i++) {
                            vipTypeArr[i] = vipTypesArr.optInt(i, -1);
                        }
                        return vipTypeArr;
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(TAG, e);
        }
        return null;
    }

    /**
     * Same rules as the live version, but reads the array under data.content instead of
     * data.program.
     */
    private static int[] parseVipTypesFromUnLive(JSONObject dataObj) {
        try {
            if (dataObj.has("content")) {
                JSONObject contentObj = dataObj.getJSONObject("content");
                if (contentObj.has("vipTypes")) {
                    JSONArray vipTypesArr = contentObj.getJSONArray("vipTypes");
                    if (vipTypesArr != null) {
                        int[] vipTypeArr = new int[vipTypesArr.length()];
                        for (int i = 0; i < vipTypesArr.length(); i++) {
                            vipTypeArr[i] = vipTypesArr.optInt(i, -1);
                        }
                        return vipTypeArr;
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(TAG, e);
        }
        return null;
    }

    /**
     * 是否有s大于0的码率
     *
     * @param playerRates 码率列表
     */
    public static boolean hasPayRate(List<PlayerRate> playerRates) {
        // Null entries are skipped. Any s above 0 counts here, while isSupportRateTrySee looks
        // only for s equal to 2.
        if (playerRates == null) {
            return false;
        }
        int rateSize = playerRates.size();
        for (int i = 0; i < rateSize; i++) {
            PlayerRate tempRate = playerRates.get(i);
            if (tempRate != null && tempRate.getS() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持4K码率
     */
    public static boolean isVCodecSupport4K() {
        // Copies DLController's codec runtime rate list and reports true if any entry has rate
        // value 2048.
        List<PlayerRate> currentRates = new ArrayList<>();
        currentRates.addAll(DLController.getInstance().getCodecRuntimeStatus().mRateList);
        if (currentRates.size() > 0) {
            for (PlayerRate playerRate : currentRates) {
                if (playerRate.getRate() == 2048) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有zqyh码率
     */
    public static boolean hasZqyhRate(List<PlayerRate> playerRates) {
        // True when any entry passes isZqyhRate, meaning rate value 2048 with the zqyh flag set.
        if (playerRates != null) {
            for (PlayerRate rate : playerRates) {
                if (isZqyhRate(rate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有zqyh基础码率
     */
    public static boolean hasZqyhBasicRate(List<PlayerRate> playerRates) {
        // Uses isZqyhBasicRate, which has the same test as isZqyhRate but no null check, so the
        // list must hold no null entries.
        if (playerRates != null) {
            for (PlayerRate rate : playerRates) {
                if (isZqyhBasicRate(rate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有zqyh Max码率
     */
    public static boolean hasZqyhMaxRate(List<PlayerRate> playerRates) {
        // True when any entry passes isZqyhMaxRate: rate 2048, zqyh flag set, and hdr type 1, 2 or
        // 100.
        if (playerRates != null) {
            for (PlayerRate rate : playerRates) {
                if (isZqyhMaxRate(rate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有HDRMax码率
     */
    public static boolean hasHDRMaxRate(List<PlayerRate> playerRates) {
        // True when any entry has rate 2048 and hdr type above 0, at any bitrate level.
        if (playerRates != null) {
            for (PlayerRate rate : playerRates) {
                if (isHDRMaxRate(rate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates the test for each rate to PlayerRate.isSupportHdr and skips null entries.
     */
    public static boolean isSupportHdr(List<PlayerRate> rateList) {
        if (rateList != null) {
            for (int i = 0; i < rateList.size(); i++) {
                PlayerRate p = rateList.get(i);
                if (p != null && p.isSupportHdr()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same test for each rate as hasHDRMaxRate.
     */
    public static boolean isSupportHdrMax(List<PlayerRate> rateList) {
        if (rateList == null) {
            return false;
        }
        for (int i = 0; i < rateList.size(); i++) {
            if (isHDRMaxRate(rateList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates the test for each rate to PlayerRate.isSupportEdr and skips null entries.
     */
    public static boolean isSupportEdr(List<PlayerRate> rateList) {
        if (rateList != null) {
            for (int i = 0; i < rateList.size(); i++) {
                PlayerRate p = rateList.get(i);
                if (p != null && p.isSupportEdr()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates the test for each rate to PlayerRate.isSupportDolbyVision and skips null entries.
     */
    public static boolean isSupportDolbyVision(List<PlayerRate> rateList) {
        if (rateList != null) {
            for (int i = 0; i < rateList.size(); i++) {
                PlayerRate p = rateList.get(i);
                if (p != null && p.isSupportDolbyVision()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True at the first non-null entry whose s equals 2. getTrySeeTime takes its times from the
     * same kind of entry.
     */
    public static boolean isSupportRateTrySee(List<PlayerRate> rateList) {
        if (rateList == null) {
            return false;
        } else {
            for (int i = 0; i < rateList.size(); i++) {
                PlayerRate p = rateList.get(i);
                if (p == null) {
                    continue;
                }
                if (p.getS() == 2) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Both settings and their audiotrack_lang objects must be non-null. Type, language and channel
     * type are compared first, and extend_info is parsed only when all three match.
     */
    public static boolean isDifferentAudioTrack(MctoPlayerMovieSetting oldSet, MctoPlayerMovieSetting newSet) {
        MctoPlayerAudioTrackLanguage oldAudioTrack = oldSet.audiotrack_lang;
        MctoPlayerAudioTrackLanguage newAudioTrack = newSet.audiotrack_lang;
        if (oldAudioTrack.type != newAudioTrack.type) {
            return true;
        }

        if (oldAudioTrack.lang != newAudioTrack.lang) {
            return true;
        }

        if (oldAudioTrack.channel_type != newAudioTrack.channel_type) {
            return true;
        }
        // A missing key counts as 0 on both sides, so "{}" and {"only_play_audio":0} compare
        // equal. If either extend_info fails to parse, the exception is caught and the tracks
        // count as the same.
        try {
            JSONObject oldAudioTrackExt = new JSONObject(oldSet.audiotrack_lang.extend_info);
            JSONObject newAudioTrackExt = new JSONObject(newSet.audiotrack_lang.extend_info);
            if (oldAudioTrackExt.optInt("only_play_audio", 0) != newAudioTrackExt.optInt("only_play_audio", 0)) {
                return true;
            }
            if (oldAudioTrackExt.optInt("application_type", 0) != newAudioTrackExt.optInt("application_type", 0)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses data.ctl.df and sorts the list by PlayerRate's natural ordering. When
     * DebugLog.enabled is set and key is non-empty, the cache's extraRates is set to the same list
     * object that is returned.
     */
    public static List<PlayerRate> retrieveRestrictedBitRates(JSONObject config, String key) {
        List<PlayerRate> restrictedRates = parseRestrictedBitRates(config);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveRestrictedBitRates [restrictedRates]=" + restrictedRates);
        Collections.sort(restrictedRates);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveRestrictedBitRates [resultRates]=" + restrictedRates);
        if (DebugLog.enabled && !StringUtils.isEmpty(key)) {
            PlayerRateCache playerRateCache = PlayerRateCache.getOrCreate(key);
            playerRateCache.extraRates = restrictedRates;
        }
        return restrictedRates;
    }

    /**
     * Free streams and vip rates are parsed separately and merged with union, so a vip entry
     * replaces any free entry that isSamePlayerRate matches. Only the merged list is sorted.
     * Example: free (512, 25 fps) and (2048) plus vip (512, 24 fps), with equal hdr type and
     * bitrate level, give the vip 512 entry and the free 2048 entry.
     */
    public static List<PlayerRate> retrieveAllLiveBitRates(JSONObject config, String key) {
        List<PlayerRate> rates = parseFreeBitRates(config);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [freeRates]=" + rates);
        List<PlayerRate> altRates = parseVipBitRates(config);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [vipRates]=" + altRates);
        List<PlayerRate> extraRates = union(rates, altRates);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [unionRates]=" + extraRates);
        Collections.sort(extraRates);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveAllLiveBitRates [resultRates]=" + extraRates);

        // The cache gets all three stages (free, vip and merged) only under DebugLog.enabled with
        // a non-empty key. The lists are stored by reference, so the merged one is the sorted list
        // returned.
        if (DebugLog.enabled && !StringUtils.isEmpty(key)) {
            PlayerRateCache playerRateCache = PlayerRateCache.getOrCreate(key);
            playerRateCache.rates = rates;
            playerRateCache.altRates = altRates;
            playerRateCache.extraRates = extraRates;
        }
        return extraRates;
    }

    /**
     * Only parseVipBitRates is used, with no union step. The liveType check inside it still
     * decides which layout is read.
     */
    public static List<PlayerRate> retrieveAllUnLiveBitRates(JSONObject config, String key) {
        List<PlayerRate> rates = parseVipBitRates(config);

        Collections.sort(rates);
        PlayerLog.logDebug("PLAY_SDK_CORE", TAG, " retrieveUnLiveAllBitRates [resultRates]=" + rates);
        if (DebugLog.enabled && !StringUtils.isEmpty(key)) {
            PlayerRateCache playerRateCache = PlayerRateCache.getOrCreate(key);
            playerRateCache.extraRates = rates;
        }
        return rates;
    }

    /**
     * Returns the first entry in list order that has the zqyh flag and matches all four values
     * exactly. It returns null when nothing matches or the list is null.
     */
    public static PlayerRate findZqyhRate(
            List<PlayerRate> playerRates, int rateValue, int bitrateLevel, int hdrType, int frameRate
    ) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getIsZQYH()
                    && playerRate.getRate() == rateValue
                    && playerRate.getBitrateLevel() == bitrateLevel
                    && playerRate.getHdrType() == hdrType
                    && playerRate.getFrameRate() == frameRate
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Same exact four-value match, plus a tsi hdr type of "cuva"; the zqyh flag is not required.
     */
    public static PlayerRate findCuvaRate(
            List<PlayerRate> playerRates, int rateValue, int bitrateLevel, int hdrType, int frameRate
    ) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == rateValue
                    && playerRate.getBitrateLevel() == bitrateLevel
                    && playerRate.getHdrType() == hdrType
                    && playerRate.getFrameRate() == frameRate
                    && "cuva".equals(playerRate.getTsiHdrType())
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Returns the first exact match on rate value, bitrate level, hdr type and frame rate, or
     * null.
     */
    public static PlayerRate findRate(
            List<PlayerRate> playerRates, int rateValue, int bitrateLevel, int hdrType, int frameRate
    ) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == rateValue
                    && playerRate.getBitrateLevel() == bitrateLevel
                    && playerRate.getHdrType() == hdrType
                    && playerRate.getFrameRate() == frameRate
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Three-value variant that ignores frame rate, so the first entry with a matching rate,
     * bitrate level and hdr type wins at any frame rate.
     */
    public static PlayerRate findRate(
            List<PlayerRate> playerRates, int rateValue, int bitrateLevel, int hdrType
    ) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == rateValue
                    && playerRate.getBitrateLevel() == bitrateLevel
                    && playerRate.getHdrType() == hdrType) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Matches rate, bitrate level and frame rate exactly and accepts any hdr type of 0 or below.
     * Both -1 (the parsers' usual default for a missing dr) and 0 (the restricted parser's
     * default) qualify.
     */
    private static PlayerRate findNonHdrRate(
            List<PlayerRate> playerRates, int rateValue, int bitrateLevel, int frameRate
    ) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == rateValue
                    && playerRate.getBitrateLevel() == bitrateLevel
                    && playerRate.getFrameRate() == frameRate
                    && playerRate.getHdrType() <= 0
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Tries in order: (512, br 300, hdr 101, 25 fps), then non-HDR (512, 300, 25), then non-HDR
     * (512, 100, 25). Example: a list holding only (512, 100, -1, 25) misses the first two lookups
     * and is returned by the third.
     */
    public static PlayerRate get1080pRate(List<PlayerRate> playerRates) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = findRate(
                playerRates, 512, 300, 101, 25
        );
        if (currentPlayerRate == null) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 300, 25
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 25
            );
        }
        return currentPlayerRate;
    }

    /**
     * Only downloads whose res_type is 512 are considered. The download's fields are rebuilt from
     * kvMap: dr defaults to -1 and a stored 0 also becomes -1, br defaults to 100 and fr to 25. A
     * null kvMap keeps all defaults, so kvMap {dr:0, br:100} matches the rate (512, hdr -1, br
     * 100, 25 fps).
     */
    public static PlayerRate getDownload1080pRate(List<PlayerRate> playerRates, DownloadObject downloadObject) {
        if (downloadObject == null) {
            return null;
        }
        if (playerRates == null) {
            return null;
        }
        if (downloadObject.res_type != 512) {
            return null;
        }
        int downloadDr = -1;
        int downloadBr = 100;
        int downloadFr = 25;
        if (downloadObject.kvMap != null) {
            if (downloadObject.kvMap.containsKey("dr")) {
                // The map values are unboxed with an (int) cast, so they must be stored as
                // Integer.
                int hdrType = (int) downloadObject.kvMap.get("dr");
                downloadDr = (hdrType != 0 ? hdrType : -1);
            }
            if (downloadObject.kvMap.containsKey("br")) {
                downloadBr = (int) downloadObject.kvMap.get("br");
            }
            if (downloadObject.kvMap.containsKey("fr")) {
                downloadFr = (int) downloadObject.kvMap.get("fr");
            }
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == downloadObject.res_type
                    && playerRate.getHdrType() == downloadDr
                    && playerRate.getBitrateLevel() == downloadBr
                    && playerRate.getFrameRate() == downloadFr
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * Order: (512, 300, 101, 60), (512, 100, 101, 60), non-HDR (512, 100, 60), then non-HDR (512,
     * 100, 50). A 50 fps entry is chosen only when no 60 fps candidate exists.
     */
    public static PlayerRate get1080pHighFpsRate(List<PlayerRate> playerRates) {
        if (playerRates == null) {
            return null;
        }
        PlayerRate currentPlayerRate = findRate(
                playerRates, 512, 300, 101, 60
        );
        if (currentPlayerRate == null) {
            currentPlayerRate = findRate(
                    playerRates, 512, 100, 101, 60
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 60
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 50
            );
        }
        return currentPlayerRate;
    }

    public static PlayerRate get1080pQualityRate(
            List<PlayerRate> playerRates, boolean isSupportHighFps, boolean isSupportHDR
    ) {
        if (playerRates == null) {
            return null;
        }
        // This lookup runs first whatever the two flags say, and a hit is returned at once.
        PlayerRate currentPlayerRate = findRate(
                playerRates, 512, 300, 101, 60
        );
        if (currentPlayerRate != null) {
            return currentPlayerRate;
        }
        // With both flags the order is the same lookup again, non-HDR (512, 100, 60), (512, 300,
        // 101, 25), then non-HDR (512, 300, 25). High fps alone tries only non-HDR (512, 100, 60).
        // HDR alone tries (512, 300, 101, 25) and then non-HDR (512, 300, 25).
        if (isSupportHighFps && isSupportHDR) {
            currentPlayerRate = findRate(
                    playerRates, 512, 300, 101, 60
            );
            if (currentPlayerRate == null) {
                currentPlayerRate = findNonHdrRate(
                        playerRates, 512, 100, 60
                );
            }
            if (currentPlayerRate == null) {
                currentPlayerRate = findRate(
                        playerRates, 512, 300, 101, 25
                );
            }
            if (currentPlayerRate == null) {
                currentPlayerRate = findNonHdrRate(
                        playerRates, 512, 300, 25
                );
            }
        } else if (isSupportHighFps) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 60
            );
        } else if (isSupportHDR) {
            currentPlayerRate = findRate(
                    playerRates, 512,
                    300, 101, 25
            );
            if (currentPlayerRate == null) {
                currentPlayerRate = findNonHdrRate(
                        playerRates, 512, 300, 25
                );
            }
        }
        // After any branch, a miss falls back to (512, 100, 101, 25) and then to non-HDR (512,
        // 100, 25). Example: flags (true, false) with only (512, 100, -1, 25) in the list; the 60
        // fps lookups miss and the last fallback returns that entry.
        if (currentPlayerRate == null) {
            currentPlayerRate = findRate(
                    playerRates, 512,
                    100, 101, 25
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 25
            );
        }
        return currentPlayerRate;
    }

    /**
     * Tries rate 2048, br 100 and 25 fps with hdr type 1, 2, 102 and 4, in that order. The zqyh
     * flag itself is not checked, and a null list reaches findRate, which returns null.
     */
    public static PlayerRate getNormalZqyhPlayerRate(List<PlayerRate> playerRates) {
        PlayerRate currentPlayerRate = findRate(
                playerRates, 2048, 100, 1, 25
        );
        if (currentPlayerRate == null) {
            currentPlayerRate = findRate(
                    playerRates, 2048, 100, 2, 25
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findRate(
                    playerRates, 2048, 100, 102, 25
            );
        }
        if (currentPlayerRate == null) {
            currentPlayerRate = findRate(
                    playerRates, 2048, 100, 4, 25
            );
        }
        return currentPlayerRate;
    }

    public static PlayerRate getNormal1080pRate(List<PlayerRate> playerRates) {
        if (playerRates == null) {
            return null;
        }
        // HDR 101 is preferred over a non-HDR entry at rate 512, br 100 and 25 fps.
        PlayerRate normal1080pPlayerRate = findRate(
                playerRates, 512,
                100, 101, 25
        );
        if (normal1080pPlayerRate == null) {
            normal1080pPlayerRate = findNonHdrRate(
                    playerRates, 512, 100, 25
            );
        }
        return normal1080pPlayerRate;
    }

    public static PlayerRate getNormal4KPlayerRate(List<PlayerRate> playerRates) {
        // Same two-step choice as getNormal1080pRate, at rate 2048. A null list is passed through,
        // and findRate and findNonHdrRate return null for it.
        PlayerRate nomalZqyhPlayerRate = findRate(
                playerRates, 2048, 100, 101, 25
        );
        if (nomalZqyhPlayerRate == null) {
            nomalZqyhPlayerRate = findNonHdrRate(
                    playerRates, 2048, 100, 25
            );
        }
        return nomalZqyhPlayerRate;
    }

    public static PlayerRate getNormalRate(int rateValue, List<PlayerRate> playerRates) {
        if (playerRates == null) {
            return null;
        }
        // Same two-step choice, HDR 101 first and then non-HDR, at br 100 and 25 fps for the
        // requested rate value.
        PlayerRate normalPlayerRate = findRate(
                playerRates, rateValue, 100, 101, 25
        );
        if (normalPlayerRate == null) {
            normalPlayerRate = findNonHdrRate(
                    playerRates, rateValue, 100, 25
            );
        }
        return normalPlayerRate;
    }

    /**
     * Rebuilds the download's fields from kvMap the same way as getDownload1080pRate. The
     * download's res_type must equal the requested rateValue instead of 512.
     */
    public static PlayerRate getDownloadNormalRate(int rateValue, List<PlayerRate> playerRates, DownloadObject downloadObject) {
        if (downloadObject == null) {
            return null;
        }
        if (playerRates == null) {
            return null;
        }
        if (downloadObject.res_type != rateValue) {
            return null;
        }
        int downloadDr = -1;
        int downloadBr = 100;
        int downloadFr = 25;
        if (downloadObject.kvMap != null) {
            if (downloadObject.kvMap.containsKey("dr")) {
                int hdrType = (int) downloadObject.kvMap.get("dr");
                downloadDr = (hdrType != 0 ? hdrType : -1);
            }
            if (downloadObject.kvMap.containsKey("br")) {
                downloadBr = (int) downloadObject.kvMap.get("br");
            }
            if (downloadObject.kvMap.containsKey("fr")) {
                downloadFr = (int) downloadObject.kvMap.get("fr");
            }
        }
        PlayerRate currentPlayerRate = null;
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == downloadObject.res_type
                    && playerRate.getHdrType() == downloadDr
                    && playerRate.getBitrateLevel() == downloadBr
                    && playerRate.getFrameRate() == downloadFr
            ) {
                return playerRate;
            }
        }
        return currentPlayerRate;
    }

    /**
     * True for rate 512 with any hdr type above 0; bitrate level and frame rate are not checked.
     */
    public static boolean is1080HdrOrDvRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        if(playerRate.getRate() != 512) {
            return false;
        }
        if(playerRate.getHdrType() <= 0) {
            return false;
        }
        return  true;
    }

    public static boolean isHDRRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Requires rate 2048, a bitrate level of exactly 100 and an hdr type above 0.
        return playerRate.getRate() == 2048 && playerRate.getBitrateLevel() == 100 && playerRate.getHdrType() > 0;
    }

    public static boolean isHDRMaxBasicRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Same test as isHDRRate, with the conditions in a different order.
        return playerRate.getRate() == 2048 && playerRate.getHdrType() > 0 && playerRate.getBitrateLevel() == 100;
    }

    public static boolean isHDRMaxRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Rate 2048 with hdr above 0 at any bitrate level, so it covers every rate that
        // isHDRMaxBasicRate or isHDRMaxPlusRate accepts.
        return playerRate.getRate() == 2048 && playerRate.getHdrType() > 0;
    }

    public static boolean isHDRMaxPlusRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // The bitrate level must be strictly above 100, so 300 qualifies and 100 does not.
        return playerRate.getRate() == 2048 && playerRate.getHdrType() > 0 && playerRate.getBitrateLevel() > 100;
    }

    /**
     * Order: (2048, 100, hdr 1, 25 fps) via findRate, then a cuva entry (2048, 100, hdr 2, 60),
     * then (2048, 100, 102, 60) and (2048, 100, 4, 60). Only the second lookup requires the tsi
     * hdr type "cuva", and none requires the zqyh flag.
     */
    public static PlayerRate getHighFpsZqyhPlayerRate(List<PlayerRate> playerRates) {
        PlayerRate highFpsZqyhRate = findRate(
                playerRates, 2048, 100, 1, 25
        );
        if (highFpsZqyhRate == null) {
            highFpsZqyhRate = findCuvaRate(
                    playerRates, 2048, 100, 2, 60
            );
        }
        if (highFpsZqyhRate == null) {
            highFpsZqyhRate = findRate(
                    playerRates, 2048, 100, 102, 60
            );
        }
        if (highFpsZqyhRate == null) {
            highFpsZqyhRate = findRate(
                    playerRates, 2048, 100, 4, 60
            );
        }
        return highFpsZqyhRate;
    }

    public static boolean isZqyhRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Rate 2048 with the zqyh flag; hdr type, bitrate level and frame rate are not checked.
        return playerRate.getRate() == 2048 && playerRate.getIsZQYH();
    }

    public static boolean isZqyhBasicRate(PlayerRate playerRate) {
        // Same test as isZqyhRate but without the null check, so the argument must not be null.
        return playerRate.getRate() == 2048 && playerRate.getIsZQYH();
    }

    public static boolean is4KRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Only the rate value is checked, so zqyh and non-zqyh entries both count.
        return playerRate.getRate() == 2048;
    }

    public static boolean isNormal4KRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Among rate-2048 entries, true exactly when isZqyhRate is false, that is, when the zqyh
        // flag is off.
        return playerRate.getRate() == 2048 && !playerRate.getIsZQYH();
    }

    public static boolean isLocalZqyhBasicRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        // Beyond isZqyhRate's test, zqyhFromType must be 2. That value is set on rates by
        // updateOpenZqyhType when it is called with 2.
        return playerRate.getRate() == 2048 && playerRate.getZqyhFromType() == 2 && playerRate.getIsZQYH();
    }

    /**
     * Requires rate 2048, the zqyh flag, and hdr type 1, 2 or 100. Any other hdr type, such as 4
     * or 102, gives false.
     */
    public static boolean isZqyhMaxRate(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        if (playerRate.getRate() != 2048) {
            return false;
        }
        if (!playerRate.getIsZQYH()) {
            return false;
        }

        int hdrType = playerRate.getHdrType();
        if (hdrType != 1 && hdrType != 2 && hdrType != 100) {
            return false;
        }

        return true;
    }

    public static PlayerRate getZqyhPlayerRate(List<PlayerRate> playerRates) {
        PlayerSwitches.isZqyhSwitchOn();
        // Returns whatever getNormalZqyhPlayerRate finds, using the same lookup order.
        return getNormalZqyhPlayerRate(playerRates);
    }

    /**
     * Unlike the other download helpers, a null kvMap returns null here instead of falling back to
     * defaults, and playerRates must not be null. A match needs isZqyhRate plus equal res_type,
     * bitrate level, hdr type and frame rate, with a stored dr of 0 read as -1.
     */
    public static PlayerRate getDownloadedZqyhPlayerRate(List<PlayerRate> playerRates, DownloadObject downloadObject) {
        if (downloadObject == null) {
            return null;
        }
        if (downloadObject.kvMap == null) {
            return null;
        }

        int downloadDr = -1;
        int downloadBr = 100;
        int downloadFr = 25;
        if (downloadObject.kvMap != null) {
            if (downloadObject.kvMap.containsKey("dr")) {
                final int hdrType = (int) downloadObject.kvMap.get("dr");
                downloadDr = (hdrType != 0 ? hdrType : -1);
            }
            if (downloadObject.kvMap.containsKey("br")) {
                downloadBr = (int) downloadObject.kvMap.get("br");
            }
            if (downloadObject.kvMap.containsKey("fr")) {
                downloadFr = (int) downloadObject.kvMap.get("fr");
            }
        }

        PlayerRate currentPlayerRate = null;
        for (PlayerRate rate : playerRates) {
            if (isZqyhRate(rate)
                    && rate.getRate() == downloadObject.res_type
                    && rate.getBitrateLevel() == downloadBr
                    && rate.getHdrType() == downloadDr
                    && rate.getFrameRate() == downloadFr
            ) {
                return rate;
            }
        }
        return currentPlayerRate;
    }

    public static boolean isSupport1080PHighFrameRate() {
        // Checks sources in order. First, the codec capability loaded by BigCoreCodecStatus counts
        // when fr600Sdr is 60 or more. Next come the fr_600 entries of DLController's video
        // extension array. The flag saved by an earlier positive check is read only when that
        // array is null.
        BigCoreCodecStatus.loadCodecCapability();
        if (BigCoreCodecStatus.fr600Sdr >= 60) {
            return true;
        }

        JSONArray videoExtension = DLController.getInstance().getCodecRuntimeStatus().mVideoExtension;
        if (videoExtension == null) {
            return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "support_1080_highfps", false);
        }

        for (int i = 0; i < videoExtension.length(); i++) {
            JSONObject data = videoExtension.optJSONObject(i);
            if (data != null && data.has("fr_600")) {
                String fr = data.optString("fr_600");
                if (!TextUtils.isEmpty(fr)) {
                    // fr_600 is an underscore-separated list, and any part above 25 is enough.
                    // Example: "25_60" splits into 25 and 60; 60 passes, so true is saved and
                    // returned.
                    String[] split = fr.split("_");
                    if (split != null) {
                        for (String s : split) {
                            int frInt = NumberUtils.toInt(s);
                            if (frInt > 25) {
                                // Only true is ever saved, so a negative scan never overwrites a
                                // stored true.
                                SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "support_1080_highfps", true, true);
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // Reached when the extension array exists but no fr_600 part is above 25; the stored flag
        // is not read in this case.
        return false;
    }

    public static boolean rateCanPlayOnSysCore(PlayerRate playerRate) {
        if (playerRate == null) {
            return false;
        }
        int rate = playerRate.getRate();
        // Only the rate values 128, 4, 8 and 16 are accepted; every other value, and a null rate,
        // gives false.
        return (rate == 128
                || rate == 4
                || rate == 8
                || rate == 16);
    }

    public static boolean bidCanPlayOnSysCore(int bid) {
        // Tests bids rather than rate values: only 100, 200, 300 and 500 pass.
        return (bid == 100
                || bid == 200
                || bid == 300
                || bid == 500);
    }

    /**
     * 检查码率列表中是否存在指定码率
     */
    public static PlayerRate checkRateHasSomeRate(List<PlayerRate> playerRates, final int targetRate) {
        // Returns the first entry whose rate value equals targetRate, ignoring the other fields.
        // It returns null when NumberUtils.isEmptyList reports the list as empty or when nothing
        // matches.
        if (NumberUtils.isEmptyList(playerRates)) {
            return null;
        }
        for (PlayerRate playerRate : playerRates) {
            if (playerRate.getRate() == targetRate) {
                return playerRate;
            }
        }
        return null;
    }

    /**
     * 检查下载本地缓存的码率
     */
    public static int checkRateHasInDownload(final String tvId, final String videoKey) {
        // Returns the cached download's res_type, or -1 when no DownloadObject is found under the
        // key built by getDownloadObject.
        DownloadObject obj = getDownloadObject(tvId, videoKey);

        if (obj != null)
            return obj.res_type;
        else
            return -1;
    }

    public static BitRateInfo createLocalBitRateInfo(Context context) {
        // The single rate has value 0 and the player_rate_bd description, the same resource
        // getRateResId returns for 0. It is passed to BitRateInfo both on its own and as the only
        // element of the list.
        PlayerRate localRate = new PlayerRate(0);
        localRate.setDescription(context.getString(R.string.player_rate_bd));
        ArrayList<PlayerRate> rates = new ArrayList<>();
        rates.add(localRate);
        return new BitRateInfo(localRate, rates);
    }

    /**
     * 将{@link MctoPlayerVideostream}转换为{@link PlayerRate}
     *
     * @param mctoPlayerVideostream bigcore 码率
     */
    public static PlayerRate convert(MctoPlayerVideostream mctoPlayerVideostream) {
        if (null == mctoPlayerVideostream) {
            return null;
        }
        // The stream's bitstream acts as the bid: it is mapped to the rate value and also stored
        // with setBid.
        final int rateValue = RateConstants.BIGCORE_TO_CONSTRUCTIONCORE.get(mctoPlayerVideostream.bitstream);
        PlayerRate rate = new PlayerRate(rateValue);
        rate.setFrameRate(mctoPlayerVideostream.frame_rate);
        rate.setBid(mctoPlayerVideostream.bitstream);
        rate.setExtendInfo(mctoPlayerVideostream.extend_info);
        try {
            // bitrate_level comes from extend_info and defaults to 100 when that key is absent.
            // When extend_info is empty or not valid JSON, setBitrateLevel is never called and the
            // PlayerRate keeps its own initial value.
            if (!TextUtils.isEmpty(mctoPlayerVideostream.extend_info)) {
                JSONObject extend = new JSONObject(mctoPlayerVideostream.extend_info);
                rate.setBitrateLevel(extend.optInt("bitrate_level", 100));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rate.setHdrType(mctoPlayerVideostream.hdr_type);
        // Descriptions are set last, but they depend only on the rate value.
        rate.setDescription(getDefaultPlayerRateDescription(rate));
        rate.setSimpleDesc(getPlayerRateSimpleDescription(rate));
        return rate;
    }

    /**
     * Converts each stream with convert and drops later duplicates as judged by PlayerRate.equals;
     * a null list gives a new empty list.
     */
    private static List<PlayerRate> convertToPlayerRate(List<MctoPlayerVideostream> mctoPlayerVideostreams) {
        if (null == mctoPlayerVideostreams) {
            return new ArrayList<>();
        }
        List<PlayerRate> rates = new ArrayList<>(mctoPlayerVideostreams.size());
        for (int i = 0, size = mctoPlayerVideostreams.size(); i < size; i++) {
            MctoPlayerVideostream videostream = mctoPlayerVideostreams.get(i);
            PlayerRate rate = convert(videostream);
            if (!rates.contains(rate)) {
                rates.add(rate);
            }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, " convertToPlayerRate free rate: ", rates);
        return rates;
    }

    /**
     * 获取目前默认的 PlayerRate 的描述信息
     */
    private static String getDefaultPlayerRateDescription(
            PlayerRate playerRate
    ) {
        // The context comes from PlayerParams.getOriginalContext, while the short description uses
        // PlayerGlobalStatus.playerGlobalContext directly. A description from PlayerCodecInfo's
        // map wins. Otherwise the resource chosen by getRateResId is used, which is player_rate_js
        // for unknown rate values.
        Context context = PlayerParams.getOriginalContext(PlayerGlobalStatus.playerGlobalContext);
        HashMap<Integer, String> rateDescMap = PlayerCodecInfo.getRateDescMap();
        if ((null == context) || (null == playerRate)) {
            return "";
        }
        String description = rateDescMap.get(playerRate.getRate());
        if (TextUtils.isEmpty(description)) {
            return context.getString(getRateResId(playerRate.getRate()));
        } else {
            return description;
        }
    }

    /**
     * 获取目前默认的 PlayerRate 的简短描述信息
     */
    public static String getPlayerRateSimpleDescription(PlayerRate playerRate) {
        // A non-empty map entry for the rate value wins. When the entry is empty or absent, the
        // switch picks a resource for known rate values. For any other value the map's result is
        // returned unchanged and can be null.
        Context context = PlayerGlobalStatus.playerGlobalContext;
        HashMap<Integer, String> rateSimpleDescMap = PlayerCodecInfo.getRateSimpleDescMap();
        if ((null == context) || (null == playerRate)) {
            return "";
        }
        String description = rateSimpleDescMap.get(playerRate.getRate());
        if (TextUtils.isEmpty(description)) {
            // Rates 1, 4, 32 and 128 share one label and 2 and 8 share another. Rates 17, 552 and
            // 1034 all use player_rate_orig, the same resource as the full description.
            switch (playerRate.getRate()) {
                case 1:
                case 4:
                case 32:
                case 128:
                    return context.getString(R.string.player_rate_simple_js);
                case 2:
                case 8:
                    return context.getString(R.string.player_rate_simple_gq);
                case 16:
                    return context.getString(R.string.player_rate_simple_cq);
                case 512:
                    return context.getString(R.string.player_rate_simple_1080);
                case 532:
                    return context.getString(R.string.player_rate_simple_1080_6M);
                case 542:
                    return context.getString(R.string.player_rate_simple_1080_8M);
                case 522:
                    return context.getString(R.string.player_rate_simple_1080_60);
                case 524:
                    return context.getString(R.string.player_rate_simple_1080_90);
                case 526:
                    return context.getString(R.string.player_rate_simple_1080_120);
                case 1024:
                    return context.getString(R.string.player_rate_simple_2k);
                case 17:
                case 552:
                case 1034:
                    return context.getString(R.string.player_rate_orig);
                case 2048:
                    return context.getString(R.string.player_rate_simple_4k);
                default:
                    break;
            }
        }
        return description;
    }

    public static int getRateResId(int rateValue) {
        // Maps a rate value to its full-description string resource. 0 maps to player_rate_bd;
        // 512, 522, 524 and 526 share player_rate_1080; 2048 maps to player_rate_4k. Any value not
        // listed falls back to player_rate_js.
        switch (rateValue) {
            case 0:
                return R.string.player_rate_bd;
            case 1:
            case 4:
            case 32:
            case 128:
                return R.string.player_rate_js;
            case 2:
                return R.string.player_rate_gq;
            case 8:
                return R.string.player_rate_gq;
            case 16:
                return R.string.player_rate_cq;
            case 17:
                return R.string.player_rate_orig;
            case 512:
            case 522:
            case 524:
            case 526:
                return R.string.player_rate_1080;
            case 532:
                return R.string.player_rate_1080_6M;
            case 542:
                return R.string.player_rate_1080_8M;
            case 1024:
                return R.string.player_rate_2k;
            case 552:
            case 1034:
                return R.string.player_rate_orig;
            case 2048:
                return R.string.player_rate_4k;
            default:
                return R.string.player_rate_js;
        }
    }

    /**
     * 获取试看时间：取s为2的码率中最小的试看时间
     *
     * @param resultRates 码率列表
     */
    public static int getTrySeeTime(List<PlayerRate> resultRates) {
        // Takes the smallest positive try-see time among non-null rates with s equal to 2, using 0
        // to mean none found yet. Example: qualifying rates with times 300, 0 and 120 give 120;
        // with no qualifying rate the result is 0.
        if (resultRates == null)
            return 0;
        int size = resultRates.size();
        int trySee = 0;
        for (int i = 0; i < size; i++) {
            PlayerRate alterRate = resultRates.get(i);
            if (alterRate != null && alterRate.getS() == 2 && alterRate.getTrySeeTime() > 0) {
                if (trySee == 0) {
                    trySee = alterRate.getTrySeeTime();
                } else {
                    trySee = Math.min(trySee, alterRate.getTrySeeTime());
                }
            }
        }
        return trySee;
    }

    /**
     * 获取离线缓存的下载对象
     *
     * @param tvId      电影id
     * @param videoKey  视频唯一标识
     */
    @Nullable
    private static DownloadObject getDownloadObject(String tvId, String videoKey) {
        String vid;
        // The cache key is "tvId~videoKey", or "tvId~tvId" when videoKey is empty or "0"; for
        // example, tvId "123" with videoKey "0" looks up "123~123".
        if (TextUtils.isEmpty(videoKey) || videoKey.equals("0")) {
            vid = tvId + "~" + tvId;
        } else {
            vid = tvId + "~" + videoKey;
        }
        DownloadObject obj = null;
        // With no adapter set in DownloadAdapterHolder, or when the cached object is not a
        // DownloadObject, the result is null.
        IDownloadAdapter adapter = DownloadAdapterHolder.adapter;
        Object tmp = adapter == null
                ? null
                : adapter.getObjectFromCache("DOWNLOAD", vid, false);
        if (tmp instanceof DownloadObject) {
            obj = (DownloadObject) tmp;
        }
        return obj;
    }

    /**
     * 获取离线缓存码率的br档位
     *
     * @param tvId      电影id
     * @param videoKey  视频唯一标识
     * @return br档位
     */
    public static int getRateBrInDownload(final String tvId, final String videoKey) {
        // Defaults to 100 when the download or its br entry is missing; the stored value must be
        // an Integer for the cast.
        int ret = 100;
        DownloadObject obj = getDownloadObject(tvId, videoKey);
        if (obj != null ) {
            if(obj.kvMap != null && obj.kvMap.containsKey("br")) {
                ret = (int)obj.kvMap.get("br");
            }
        }
        return ret;
    }

    /**
     * 获取离线缓存码率的dr格式
     *
     * @param tvId      电影id
     * @param videoKey  视频唯一标识
     * @return dr格式
     */
    public static int getRateHdrTypeInDownload(final String tvId, final String videoKey) {
        // Returns the stored dr as it is, so a stored 0 stays 0 here. The matching helpers, such
        // as isSamePlayerRate(PlayerRate, DownloadObject), read 0 as -1. The result is -1 when the
        // download or the entry is absent.
        int ret = -1;
        DownloadObject obj = getDownloadObject(tvId, videoKey);
        if (obj != null ) {
            if(obj.kvMap != null && obj.kvMap.containsKey("dr")) {
                ret = (int)obj.kvMap.get("dr");
            }
        }
        return ret;
    }

    /**
     * 获取离线缓存码率的帧率
     *
     * @param tvId      电影id
     * @param videoKey  视频唯一标识
     * @return 帧率
     */
    public static int getRateFrInDownload(final String tvId, final String videoKey) {
        // Defaults to 25 when the download or its fr entry is missing; the stored value must be an
        // Integer for the cast.
        int ret = 25;
        DownloadObject obj = getDownloadObject(tvId, videoKey);
        if (obj != null ) {
            if(obj.kvMap != null && obj.kvMap.containsKey("fr")) {
                ret = (int)obj.kvMap.get("fr");
            }
        }
        return ret;
    }

    /**
     * 获取离线缓存码率的zqyh状态
     *
     * @param tvId      电影id
     * @param videoKey  视频唯一标识
     * @return zqyh状态
     */
    public static int getRateZqyhInDownload(final String tvId, final String videoKey) {
        // zqyh is stored as a String and converted with NumberUtils.toInt, while dr, br and fr are
        // cast from Integer. The result is -1 when the download or the entry is missing.
        int ret = -1;
        DownloadObject obj = getDownloadObject(tvId, videoKey);
        if (obj != null ) {
            if(obj.kvMap != null && obj.kvMap.containsKey("zqyh")) {
                ret = NumberUtils.toInt((String)obj.kvMap.get("zqyh"));
            }
        }
        return ret;
    }
    /**
     * Returns the list's own instance that isSamePlayerRate matches, so callers get the list's
     * object rather than the one passed in. With no match the argument itself is returned; null is
     * returned only for a null or empty list.
     */
    public static PlayerRate retrievePlayerRate(PlayerRate playerRate, List<PlayerRate> playerRates) {
        if ((null == playerRates) || (playerRates.isEmpty())) {
            PlayerLog.logWarn("PLAY_SDK_CORE", TAG,
                    "; retrievePlayerRate, rates = ", playerRates);
            return null;
        }

        for (int i = 0, size = playerRates.size(); i < size; i++) {
            PlayerRate playerRate1 = playerRates.get(i);
            if (isSamePlayerRate(playerRate, playerRate1)) {
                return playerRate1;
            }
        }
        PlayerLog.logWarn("PLAY_SDK_CORE", TAG,
                "; retrievePlayerRate, rateValue isn't in rates, rateValue=", playerRate, ",rates=", playerRates);
        return playerRate;
    }

    public static PlayerRate retrievePlayerRate(MctoPlayerVideostream videostream, List<PlayerRate> playerRates) {
        if (videostream == null) {
            PlayerLog.logWarn("PLAY_SDK_CORE", TAG,
                    "; retrievePlayerRate from BigCoreBitRate, but bigCoreBitRate == null.");
            return null;
        }
        // The stream is converted first, so matching uses the converted rate value, frame rate,
        // hdr type and bitrate level.
        return retrievePlayerRate(convert(videostream), playerRates);
    }

    // 判断两个码率对象是不是一样.
    public static boolean isSamePlayerRate(PlayerRate rate1, PlayerRate rate2) {
        // The frame-rate test treats any two values of 25 or below as equal: 24 and 25 match, 25
        // and 30 do not, and 60 matches only 60. Rate value, hdr type and bitrate level must be
        // exactly equal.
        if (rate1 == rate2) {
            return true;
        }
        if (rate1 == null) {
            return false;
        }
        if (rate2 == null) {
            return false;
        }
        return rate1.getRate() == rate2.getRate() &&
                (rate1.getFrameRate() == rate2.getFrameRate() || (rate1.getFrameRate() <= 25 && rate2.getFrameRate() <= 25)) &&
                rate1.getHdrType() == rate2.getHdrType() &&
                rate1.getBitrateLevel() == rate2.getBitrateLevel();
    }

    // 判断码率对象与下载对象的码率是不是一样.
    public static boolean isSamePlayerRate(PlayerRate rate1, DownloadObject downloadObject) {

        // Rebuilds dr, br and fr from kvMap with the defaults -1, 100 and 25, and reads a stored
        // dr of 0 as -1. Frame rates must match exactly here, with none of the two-rate overload's
        // tolerance for values of 25 or below.
        if (rate1 == null) {
            return false;
        }
        if (downloadObject == null) {
            return false;
        }
        if (rate1.getRate() != downloadObject.res_type) {
            return false;
        }

        int downloadDr = -1;
        int downloadBr = 100;
        int downloadFr = 25;
        if (downloadObject.kvMap != null) {
            if (downloadObject.kvMap.containsKey("dr")) {
                int hdrType = (int) downloadObject.kvMap.get("dr");
                downloadDr = (hdrType != 0 ? hdrType : -1);
            }
            if (downloadObject.kvMap.containsKey("br")) {
                downloadBr = (int) downloadObject.kvMap.get("br");
            }
            if (downloadObject.kvMap.containsKey("fr")) {
                downloadFr = (int) downloadObject.kvMap.get("fr");
            }
        }

        return rate1.getHdrType() == downloadDr &&
                downloadBr == rate1.getBitrateLevel() &&
                downloadFr == rate1.getFrameRate();
    }

    private static boolean isLocalOpenZqyhRate(PlayerRate playerRate) {
        // PlayerSwitches.isSupportOpenLocalZqyh is checked first. When it is on, rate 2048 with
        // hdr type -1, 4 or 102 qualifies, whether or not the zqyh flag is set.
        if (!PlayerSwitches.isSupportOpenLocalZqyh()) {
            return false;
        }

        if (playerRate == null) {
            return false;
        }

        int hdrType = playerRate.getHdrType();
        return playerRate.getRate() == 2048 && (hdrType == -1 || hdrType == 4 || hdrType == 102);
    }

    public static String getPlayerRateSimpleDes(PlayerRate playerRate) {
        Context context = PlayerGlobalStatus.playerGlobalContext;
        if ((null == context) || (null == playerRate)) {
            return "清晰度";
        }
        // Chooses the label from the rate value alone. Most values get fixed Chinese text, and
        // string resources are used only for the 1/4/32/128 group and the 17/552/1034 group. A
        // null context or rate, or a value not listed, gives the generic default label.
        switch (playerRate.getRate()) {
            case 1:
            case 4:
            case 32:
            case 128:
                return context.getString(R.string.player_rate_simple_js);
            case 2:
                return "标清";
            case 8:
                return "标清";
            case 16:
                return "准高清";
            case 512:
            case 522:
            case 524:
            case 526:
                return "高清";
            case 532:
                return "高清6M";
            case 542:
                return "高清8M";
            case 1024:
                return "超高清";
            case 17:
            case 552:
            case 1034:
                return context.getString(R.string.player_rate_orig);
            case 2048:
                return "超高清";
            default:
                return "清晰度";
        }
    }

    /**
     * Sets zqyhFromType on each rate that isLocalOpenZqyhRate accepts, changing the list's objects
     * in place. A null or empty list only logs a warning.
     */
    public static void updateOpenZqyhType(List<PlayerRate> playerRates, int zqyhFromType) {
        if (playerRates == null || playerRates.isEmpty()) {
            PlayerLog.logWarn("PLAY_SDK_CORE", TAG,
                    "; can not updateOpenZqyhType, becase rates is empty.");
            return;
        }
        try {
            for (PlayerRate rate : playerRates) {
                if (isLocalOpenZqyhRate(rate)) {
                    rate.setZqyhFromType(zqyhFromType);
                }
            }
        } catch (ConcurrentModificationException e) {
            final LogRingBuffer ringBuffer = PlayerLog.sdkLog;
            // A concurrent change to the list stops the loop partway. The exception is rethrown as
            // a RuntimeException only when DebugLog.enabled is set; otherwise it is swallowed, and
            // rates after the failure point keep their old value.
            if (DebugLog.enabled) {
                throw new RuntimeException("updateOpenZqyhType error!");
            }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; after updateOpenZqyhType; rates=", playerRates);
    }

    /**
     * Stores on each rate the size that PlayerInfoUtils.calculateVideoDataSize computes for that
     * rate and playerInfo. A null or empty list only logs a warning.
     */
    public static void updateVideoDataSize2PlayRate(PlayerInfo playerInfo, List<PlayerRate> playerRates) {
        if (playerRates == null || playerRates.isEmpty()) {
            PlayerLog.logWarn("PLAY_SDK_CORE", TAG,
                    "; can not update video data size to PlayRate, becase rates is empty.");
            return;
        }
        try {
            for (PlayerRate rate : playerRates) {
                rate.setLength(PlayerInfoUtils.calculateVideoDataSize(playerInfo, rate));
            }
        } catch (ConcurrentModificationException e) {
            final LogRingBuffer ringBuffer = PlayerLog.sdkLog;
            // Handled the same way as in updateOpenZqyhType: the exception is rethrown only under
            // DebugLog.enabled, and the later rates keep their old length.
            if (DebugLog.enabled) {
                throw new RuntimeException("updateVideoDataSize2PlayRate error!");
            }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", TAG, "; after update video size; rates=", playerRates);
    }

}
