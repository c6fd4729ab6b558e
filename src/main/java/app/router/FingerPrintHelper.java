/*
 * Static helpers plus two callbacks: compareVersion orders dotted version strings, getRegBundle
 * turns a registration JSON string into a Bundle using parseQuery for '&' fields and its own '|'
 * splitting for extend params, and sha1Sign hashes a secret and parameters after passing each key
 * and value through toUpperCase. The instance methods pass a parsed push message to PushJumper and
 * queue fingerprint runnables with the job manager.
 */
package app.router;

import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import sharedstate.SharedState;
import app.debug.EvvolioLog;
import app.sort.NaturalStringComparator;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

import push.message2.ParseCallback;
import push.msg.PushMessage;
import brilavan.PushJumper;

public final class FingerPrintHelper implements ParseCallback, IFingerPrintAsyncPost {
    public static boolean flag;
    public static final SharedState sharedState = null;

    /**
     * Returns a signed difference, not just -1/0/1. Equal strings, both null included, give 0, and
     * an empty or null side sorts first. Otherwise the parts split on '.' are compared as
     * integers, or with String.compareTo when either part fails to parse. Example: "1.10" vs "1.9"
     * gives 10-9 = 1; "1.2" vs "1.2.0" ties on both parts and returns 2-3 = -1.
     */
    public static int compareVersion(String version1, String version2) {
        boolean isEqual = TextUtils.equals(version1, version2);
        if (isEqual) {
            return 0;
        }
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff;
        for (int i = 0; i < minLen; i++) {
            try {
                diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            } catch (NumberFormatException e) {
                // Example: "10" vs "9a" falls back to comparing text and gives '1'-'9' = -8.
                diff = version1Array[i].compareTo(version2Array[i]);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return version1Array.length - version2Array.length;
    }

    /**
     * Empty or null content yields an empty Bundle. Absent fields read as "" or 0 through
     * optString/optInt. A JSONException leaves them null and 0, so the result then holds just
     * reg_sub_id 0.
     */
    public static Bundle getRegBundle(String content) {
        String extendParms;
        String statistics;
        int subId;
        String dynamicParams;
        Bundle registryData = new Bundle();
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(content)) {
                statistics = null;
                extendParms = null;
                subId = 0;
                dynamicParams = null;
                try {
                    JSONObject json = new JSONObject(content);
                    // A biz_params that is not an object makes optJSONObject return null, so the
                    // text is parsed again and the fields are read from the top level.
                    if (json.has("biz_params")) {
                        json = json.optJSONObject("biz_params");
                        if (json == null) {
                            json = new JSONObject(content);
                        }
                    }
                    statistics = json.optString("biz_statistics");
                    extendParms = json.optString("biz_extend_params");
                    subId = json.optInt("biz_sub_id");
                    dynamicParams = json.optString("biz_dynamic_params");
                } catch (JSONException e) {
                    ExceptionUtils2.handle(e);
                }
            } else {
                statistics = null;
                extendParms = null;
                subId = 0;
                dynamicParams = null;
            }
            EvvolioLog.debugWithTag("RegistyHelper", "getRegBundle subId=" + subId);
            EvvolioLog.debugVarargs("RegistyHelper", "getRegBundle dynamicParams=", dynamicParams);
            EvvolioLog.debugVarargs("RegistyHelper", "getRegBundle extendParams=", extendParms);
            EvvolioLog.debugVarargs("RegistyHelper", "getRegBundle statistics=", statistics);
            Bundle statisticsMap = parseQuery(statistics);
            Bundle dynamicParamsMap = parseQuery(dynamicParams);
            Bundle extendParmsMap = new Bundle();
            if (!TextUtils.isEmpty(extendParms)) {
                // Entries are "key|=|value" triples separated by '|'
                String[] params = extendParms.split("[\\|]");
                int length = params.length;
                // Each "=" token with a token on both sides adds the trimmed left token as key and
                // the right one as value. "title|=|Hi|icon|=|x" gives title→Hi and icon→x, while a
                // leading or trailing "=" is skipped.
                for (int i = 0; i < length; i++) {
                    String item = params[i];
                    int pre = i - 1;
                    int next = i + 1;
                    if (pre >= 0) {
                        if (next < length && item.equals("=")) {
                            String key = params[pre];
                            if (key == null) {
                                key = "";
                            }
                            extendParmsMap.putString(key.trim(), params[next]);
                        }
                    }
                }
            }
            registryData.putInt("reg_sub_id", subId);
            // Later putAll calls win on shared keys: extend params override dynamic params, which
            // override statistics and reg_sub_id.
            registryData.putAll(statisticsMap);
            registryData.putAll(dynamicParamsMap);
            registryData.putAll(extendParmsMap);
            // sessionId and chatType are re-put as long and int under the same keys, replacing
            // their string copies. A non-numeric value throws NumberFormatException, which the
            // JSONException catch above does not cover.
            String senssionId = dynamicParamsMap.getString("sessionId");
            String chatTypeStr = dynamicParamsMap.getString("chatType");
            if (!TextUtils.isEmpty(senssionId)) {
                registryData.putLong("sessionId", Long.parseLong(senssionId));
            }
            if (!TextUtils.isEmpty(chatTypeStr)) {
                registryData.putInt("chatType", Integer.valueOf(chatTypeStr).intValue());
            }
        }
        return registryData;
    }

    /**
     * Returns "" for a null appSecret or an empty map. Otherwise pairs with a null or empty key or
     * value are dropped and the rest are ordered by NaturalStringComparator. SHA-1 is then taken
     * over secret + KEYVALUE... + secret; e.g. secret "s" with {a=x} hashes "sAXs".
     */
    public static String sha1Sign(String appSecret, HashMap<String, String> paramMap) {
        String result = "";
        if (appSecret != null && !paramMap.isEmpty()) {
            ArrayList<String> sortedKeys = new ArrayList<>();
            for (String key : paramMap.keySet()) {
                if (!(key == null || key.equals("") || paramMap.get(key) == null || paramMap.get(key).equals(""))) {
                    sortedKeys.add(key);
                }
            }
            Collections.sort(sortedKeys, new NaturalStringComparator());
            StringBuilder valueBuilder = new StringBuilder();
            valueBuilder.append(appSecret);
            Iterator<String> it = sortedKeys.iterator();
            while (it.hasNext()) {
                String key2 = it.next();
                valueBuilder.append(toUpperCase(key2));
                valueBuilder.append(toUpperCase(paramMap.get(key2)));
            }
            String stringBuilder = valueBuilder.append(appSecret).toString();
            try {
                // getBytes uses the platform default charset; the 20-byte digest becomes 40
                // lowercase hex characters.
                byte[] sign = MessageDigest.getInstance("SHA1").digest(stringBuilder != null ? stringBuilder.getBytes() : new byte[0]);
                StringBuilder codeBuilder = new StringBuilder();
                if (sign != null) {
                    char[] lowerHex = "0123456789abcdef".toCharArray();
                    for (byte b : sign) {
                        // (b + 256) % 256 maps the signed byte to 0..255, so /16 gives the high
                        // nibble; b % 16 is negative for negative bytes and is lifted by 16.
                        // Example: b = -1 gives 15 and 15, "ff"; b = 42 gives 2 and 10, "2a".
                        int code = (((b + 256) % 256) / 16) + 0;
                        if (code >= 0 && code < 16) {
                            codeBuilder.append(lowerHex[code]);
                        }
                        int code2 = b % 16;
                        if (code2 < 0) {
                            code2 += 16;
                        }
                        codeBuilder.append(lowerHex[code2]);
                    }
                    result = codeBuilder.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shifts only ASCII a-z down by 32, the code of ' ' (e.g. 'a' 97 to 'A' 65), so the result
     * does not depend on locale and every other character stays as it is. Null becomes "".
     */
    public static String toUpperCase(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c < 'a' || c > 'z') {
                sb.append(c);
            } else {
                sb.append((char) (c - ' '));
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only '&' pieces that split on '=' into exactly two parts: "a=1&b&c=2=3&d=" gives just
     * a→1, since "d=" loses its empty trailing part in split. Keys are trimmed, values are not
     * URL-decoded, and a repeated key keeps its last value.
     */
    public static Bundle parseQuery(String content) {
        Bundle result = new Bundle();
        if (!TextUtils.isEmpty(content)) {
            String[] urlParamArr = content.split("[&]");
            for (String urlParam : urlParamArr) {
                String[] urlEntry = urlParam.split("=");
                if (urlEntry.length == 2) {
                    String key = urlEntry[0];
                    if (key == null) {
                        key = "";
                    }
                    result.putString(key.trim(), urlEntry[1]);
                }
            }
        }
        return result;
    }

    @Override // push.message2.ParseCallback
    public void onParsed(PushMessage revMessage, String switchMessage) {
        QyContext.getAppContext();
        PushJumper.getInstance();
        QyContext.getAppContext();
        PushJumper.jump(revMessage);
    }

    @Override // com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost
    public void asyncPostRunnable(Runnable runnable) {
        JobManagerUtils.postRunnable(runnable, "Fingerprint");
    }
}
