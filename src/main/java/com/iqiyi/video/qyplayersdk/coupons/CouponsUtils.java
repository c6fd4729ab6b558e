/*
 * Turns marketing JSON responses into CouponsData objects and keeps them in the static cupidData
 * map, keyed by interface code plus an optional area suffix. parseData accepts a response only
 * when its top-level code equals SERVERCODE_SUCCESS. It then hands the data array to
 * parseListData, which uses either a caller-supplied ICouponDataParser or the default
 * handleOneResponParse for each entry. The default path builds full coupons through
 * handleOneDataParse, or placeholder coupons through createCoupons for the listed error codes.
 * Default coupons carry an expiry date, which isValidCoupons compares with the current time.
 * getBlockValue and getRseatValue derive tracking strings from the interface, strategy and cover
 * codes.
 */
package com.iqiyi.video.qyplayersdk.coupons;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsUtils {
    private static final String TAG = "CouponsUtils";

    private static final char COMMA = ',';
    /**
     * Holds two non-success response codes. With truncateRspErr set they still produce a
     * placeholder CouponsData, while isValidCoupons rejects any coupon that carries one. The
     * static block wraps the set as unmodifiable.
     */
    private static final Set<String> INVALID_RESP_CODES;

    /**
     * response code is successful in response data.
     */
    public static final String SERVERCODE_SUCCESS = "A00000";

    public static final String COUPONSDATA_KEY = "COUPONSDATA";

    /**
     * marketing code of ad
     */
    public static String CODE_AD = "916abeefb882c0aa";

    /**
     * marketing code of try_see_end
     */
    public static String CODE_TRY_SEE_END = "b264a5cc2f3d7d70";

    /**
     * marketing code of bitrate_vip
     */
    public static String CODE_BITRATE_VIP = "836ddfcf2545334b";

    /**
     * marketing code of buy_vip
     */
    public static String CODE_BUYVIP = "9bcaefd9692ec2b1";

    /**
     * marketing code of download
     */
    public static String CODE_DOWNLOAD = "b8c4f2bb5153dc31";

    /**
     * marketing code of sport
     */
    public static String CODE_AD_SPORT = "af1831518e521289";

    /**
     * contain CouponsData for all marketing response
     */
    public static Map<String, CouponsData> cupidData = new HashMap<>(5);

    private static boolean isRequest = false;

    static {
        HashSet<String> codes = new HashSet<>();
        codes.add("Q00333");
        codes.add("Q00382");
        INVALID_RESP_CODES = Collections.unmodifiableSet(codes);
    }


    public static void fetchCouponsData() {
        StringBuilder collector = new StringBuilder(190);
        // Joins five marketing codes with commas and no trailing comma, giving the form A,B,C,D,E.
        // CODE_TRY_SEE_END is not part of this list.
        collector.append(CODE_AD).append(COMMA).
                append(CODE_BUYVIP).append(COMMA).
                append(CODE_DOWNLOAD).append(COMMA).
                append(CODE_AD_SPORT).append(COMMA).
                append(CODE_BITRATE_VIP);
        fetchDataFromNetwork(collector.toString(), false, null);
    }

    public static CouponsData fetchSingleCouponsData(String marketingCode) {
        return fetchSingleCouponsData(marketingCode, null);
    }

    /**
     * @param marketingCode code for one single marketing
     * @param parser        used for parsing the data
     */
    public static CouponsData fetchSingleCouponsData(String marketingCode, ICouponDataParser parser) {
        return null;
    }

    public static CouponsData fetchSingleCouponsData(String marketingCode, int position, int count) {
        return null;
    }

    public static void fetchDataFromNetwork(String interfaceCodeString, ICouponDataParser parser) {
        fetchDataFromNetwork(interfaceCodeString, false, parser);
    }

    private static void fetchDataFromNetwork(String interfaceCodeString, boolean stopFetch, ICouponDataParser parser) {
    }

    private static void fetchDataFromNetwork(String interfaceCodeString, int position, int count) {
    }

    public static void fetchCouponData(String interfaceCodeString, boolean fromOffline, ICouponDataParser parser) {
    }

    /**
     * 解析数据
     *
     * @param cache          是否需要保存cache
     * @param truncateRspErr 是否为无效响应码生成数据
     */
    private static void parseData(ICouponDataParser parser, String data, String startCode, String areaCodeNow, boolean cache, boolean truncateRspErr) {
        try {
            // Malformed JSON throws JSONException, which is caught silently, so nothing is stored.
            // A missing code reads as an empty string and also skips parsing.
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            if (TextUtils.equals(SERVERCODE_SUCCESS, code)) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                parseListData(jsonArray, parser, areaCodeNow, cache, truncateRspErr);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 解析一组数据
     *
     * @param areaCodeNow    拼接到缓存key的后缀
     * @param cache          是否需要保存cache
     * @param truncateRspErr 是否为无效响应码生成数据
     */
    private static void parseListData(JSONArray jsonArray,
                                      ICouponDataParser parser,
                                      String areaCodeNow,
                                      boolean cache, boolean truncateRspErr) {
        // A missing or empty data array leaves cupidData unchanged.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonData = jsonArray.optJSONObject(i);
            // Skips entries that are not objects or that lack an interfaceCode.
            if (jsonData == null || TextUtils.isEmpty(jsonData.optString("interfaceCode"))) {
                continue;
            }

            String interfaceCode = jsonData.optString("interfaceCode");
            CouponsData parserResult = null;
            // A supplied parser replaces the default parsing entirely, so truncateRspErr only
            // affects the default path.
            if (parser != null) {
                parserResult = parser.parseData(jsonData, interfaceCode);
            } else {
                parserResult = handleOneResponParse(jsonData, interfaceCode, truncateRspErr);
            }

            // A null result stores nothing, and any earlier map entry under that key stays. Two
            // entries that map to the same key overwrite each other, so the later one wins.
            if (parserResult != null) {
                String key = getKey(interfaceCode, areaCodeNow);
                saveCache(jsonData, interfaceCode, key, cache);
                cupidData.put(key, parserResult);
            }
        }
    }

    private static void saveCache(JSONObject objData, String interfaceCode, String startCode, boolean cache) {
    }

    /**
     * 每条数据须按照code存起来（用进行区分）
     *
     * @param baseKey 接口code
     * @param suffix  非空时拼接在baseKey之后
     */
    private static String getKey(String baseKey, String suffix) {
        // For example, baseKey "X" with suffix "_1" gives "X_1". A null or empty suffix returns
        // baseKey unchanged.
        return !StringUtils.isEmpty(suffix) ? baseKey + suffix : baseKey;
    }

    /**
     * 默认解析，每条数据有对应的时间控制
     */
    private static CouponsData handleOneResponParse(JSONObject respJsonData, String interfaceCode, boolean truncateRspErr) {
        CouponsData parser = null;
        // An entry without interfaceData yields null and is not stored.
        JSONObject interfaceData = respJsonData.optJSONObject("interfaceData");

        if (interfaceData != null) {

            String respCode = interfaceData.optString("respCode");
            // 请求失败
            if (!TextUtils.equals(SERVERCODE_SUCCESS, respCode)) {
                // A failed code becomes a coupon only with truncateRspErr set and a code in
                // INVALID_RESP_CODES. That placeholder has no validDate, so isValidCoupons returns
                // false for it.
                if (truncateRspErr && INVALID_RESP_CODES.contains(respCode)) {
                    parser = createCoupons(respCode, interfaceCode);
                }
            } else {
                parser = handleOneDataParse(interfaceData.optJSONObject("respData"), respCode, interfaceCode);
            }
        }

        return parser;
    }

    /**
     * 默认解析（含时间过期控制）
     */
    private static CouponsData handleOneDataParse(JSONObject objData, String respCode, String interfaceCode) {
        if (objData == null) {
            return null;
        }

        // When the field is absent, the expiry defaults to one day ahead.
        int validPeriod = objData.optInt("validPeriod", 1);
        String strategyCode = objData.optString("strategyCode");
        JSONArray jsArray = objData.optJSONArray("covers");

        // 同一个策略 只取第一条
        if (jsArray == null || jsArray.length() == 0) {
            return null;
        }

        // Only the first cover of a strategy is parsed, and later covers are ignored.
        JSONObject listJson = jsArray.optJSONObject(0);
        if (listJson == null) {
            return null;
        }

        String coverCode = listJson.optString("code");
        JSONObject detailJson = listJson.optJSONObject("detail");
        if (detailJson != null) {

            // 策略下发内容
            String needDisplay = detailJson.optString("text1");
            // An empty text1 returns null even if the other fields are present.
            if (!TextUtils.isEmpty(needDisplay)) {
                // 有内容下发的才允许解析
                CouponsData obj = createCoupons(respCode, interfaceCode);
                obj.setStrategyCode(strategyCode);
                obj.setCoverCode(coverCode);

                obj.setText(needDisplay);
                obj.setText2(detailJson.optString("text2"));
                obj.setText3(detailJson.optString("text3"));
                obj.setFc(listJson.optString("fc"));
                obj.setFv(listJson.optString("fv"));

                JSONObject linkJson = detailJson.optJSONObject("linkType");
                if (linkJson != null) {

                    obj.setUrl(linkJson.optString("url"));
                    // type defaults to 0. An empty vipProduct becomes "12" and an empty autoRenew
                    // becomes "3" through the transfer helpers.
                    obj.setType(linkJson.optInt("type", 0));
                    obj.setAmount(transferProduct(linkJson.optString("vipProduct")));
                    obj.setVipPayAutoRenew(transferAutoRenew(linkJson.optString("autoRenew")));
                }

                Calendar cal = Calendar.getInstance();
                long expTime = objData.optLong("validDateInMillis", -1);
                // A positive absolute expiry is used as given. Otherwise the code adds validPeriod
                // days and zeroes the hour and minute but keeps seconds and milliseconds. For
                // example, 15:42:10 with validPeriod 1 becomes 00:00:10 the next day.
                if (expTime > 0) {
                    cal.setTimeInMillis(expTime);
                } else {
                    cal.add(Calendar.DAY_OF_MONTH, validPeriod);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    try {
                        // Writes the computed expiry back into respData inside the entry JSON. The
                        // same object is later passed to saveCache, so it carries the expiry.
                        objData.put("validDateInMillis", cal.getTimeInMillis());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                obj.setValidDate(cal.getTime());

                return obj;

            }
        }

        return null;
    }

    /**
     * vipProduct默认为12
     */
    public static String transferProduct(String amount) {
        // Returns "12" for null or empty input, and any other value as given.
        if (TextUtils.isEmpty(amount)) {
            return "12";
        }

        return amount;
    }

    /**
     * 自动续费默认为3
     */
    public static String transferAutoRenew(String renew) {
        // Returns "3" for null or empty input, and any other value as given.
        if (TextUtils.isEmpty(renew)) {
            return "3";
        }

        return renew;
    }

    // code 需要记录的接口code信息
    @NonNull
    private static CouponsData createCoupons(String code, String coverageCode) {
        // Sets only the response code and interface code. The text, cover and validDate fields are
        // left for the caller to fill.
        CouponsData obj = new CouponsData();
        obj.setRespCode(code);
        obj.setCouponsInterfaceCode(coverageCode);
        return obj;
    }

    private static boolean isValidCoupons(@Nullable CouponsData couponsData) {
        // Requires a non-null coupon, a response code outside INVALID_RESP_CODES, a set validDate
        // and the current time strictly before that date. A date equal to now counts as expired.
        return couponsData != null &&
                !INVALID_RESP_CODES.contains(couponsData.getRespCode()) &&
                couponsData.getValidDate() != null &&
                Calendar.getInstance().getTime().before(couponsData.getValidDate());
    }

    public static String getRseatValue(CouponsData pcupidContent) {
        if (pcupidContent != null) {
            return getBlockOrRseatValueInternal(pcupidContent, 2);
        }
        return null;
    }

    public static String getBlockValue(CouponsData pcupidContent) {
        if (pcupidContent != null) {
            return getBlockOrRseatValueInternal(pcupidContent, 1);
        }
        return null;
    }

    private static String getBlockOrRseatValueInternal(CouponsData couponsData, int which) {
        if (couponsData != null) {
            // For interface "I", strategy "S" and cover "C" this builds "I_S_C_". A null strategy
            // or cover code is appended as "null". A null interface code is not allowed, because
            // the StringBuilder(String) constructor throws on null.
            String result = new StringBuilder(couponsData.getCouponsInterfaceCode())
                    .append("_")
                    .append(couponsData.getStrategyCode())
                    .append("_")
                    .append(couponsData.getCoverCode())
                    .append("_")
                    .toString();
            // which 1 appends "block", 2 appends "rseat", and any other value returns null.
            if (which == 1) {
                return result + "block";
            }
            if (which == 2) {
                return result + "rseat";
            }
        }
        return null;
    }

    private static CouponsData getValidDataFromCache(String cacheKey) {
        return null;
    }
}
