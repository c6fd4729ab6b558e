/*
 * Implements IFingerPrintSp by passing string reads and writes to SharedPrefsHelper, and also
 * holds static helpers. The static methods cover prefixed error and info logging, a device ID
 * lookup that falls back from a stored CUP_ID to Android ID, then OAID, then OpenUDID, and badge
 * codes and key names derived from a chat session's unread state. Others give lenient conversion
 * of an Object to int or long, copy rpage, block and rseat from a JSON biz_params value onto an
 * Intent, and report SQL errors. getBadgeCode and getMessageKey both branch on getMessageState,
 * and putBizParams hands what it parses to putRouteExtras. The class declares no fields.
 */
package security.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.util.Log;

import app.auth.JsonUtil;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.passport.login.PassportUtils;

import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import entity.SessionEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.context.QyContext;

/**
 * SP/日志工具实现。
 */
public final class FingerPrintSp implements IFingerPrintSp {

    /**
     * 打印Error日志。
     *
     * @param tag
     * @param content
     */
    public static void appendSeverityLog(String tag, String content) {
        // The fixed prefix is joined to the tag with String.concat, so a null tag throws
        // NullPointerException before anything is logged.
        Log.e("SecurityComp10200303: ".concat(tag), content);
    }

    /**
     * 打印Info日志。
     *
     * @param tag
     * @param content
     */
    public static void appendInfoLog(String tag, String content) {
        // Same prefix and null-tag behaviour as appendSeverityLog, at info level.
        Log.i("SecurityComp10200303: ".concat(tag), content);
    }

    /**
     * 获取设备ID。
     *
     * @return String
     */
    public static String getDeviceId() {
        Context context = QyContext.getAppContext();
        // A stored, non-empty CUP_ID preference wins over every other source; it is read once for
        // the check and again for the return.
        if (!StringUtils.isEmpty(SharedPrefsHelper.getString(context, "CUP_ID", ""))) {
            return SharedPrefsHelper.getString(context, "CUP_ID", "");
        } else if (!StringUtils.isEmpty(QyContext.getAndroidId(context)) && !"0".equals(QyContext.getAndroidId(context))) {
            // Android ID is used only when it is non-empty and not the literal "0", which is
            // treated here as absent.
            return QyContext.getAndroidId(context);
        } else if (!StringUtils.isEmpty(QyContext.getOAID(context)) && !"0".equals(QyContext.getOAID(context))) {
            // OAID gets the same empty and "0" test as Android ID.
            return QyContext.getOAID(context);
        }
        // The last fallback is returned without the empty or "0" checks applied to the earlier
        // sources.
        return QyContext.getOpenUDID(context);
    }

    /**
     * 获取角标。
     *
     * @param sessionEntity sessionEntity
     * @return String
     */
    public static String getBadgeCode(SessionEntity sessionEntity) {
        // The state picks the last digit (1 for unread, 2 for unread with isIgnore set, 3
        // otherwise) and the official-account check picks the 400 or 500 prefix. For example, a
        // non-official session with 5 unread and isIgnore true gives state 2 and so "500102".
        if (FingerPrintSp.getMessageState(sessionEntity) == 1) {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "400101";
            } else {
                return "500101";
            }
        } else if (FingerPrintSp.getMessageState(sessionEntity) == 2) {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "400102";
            } else {
                return "500102";
            }
        } else {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "400103";
            } else {
                return "500103";
            }
        }
    }

    /**
     * 获取msgStateKey值。
     *
     * @param sessionEntity sessionEntity
     * @return String
     */
    public static String getMessageKey(SessionEntity sessionEntity) {
        // Same branching as getBadgeCode. Here "letter" marks official accounts and "inform" marks
        // the rest, with a count, dot or null suffix by state.
        if (FingerPrintSp.getMessageState(sessionEntity) == 1) {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "msg_letter_count";
            } else {
                return "msg_inform_count";
            }
        } else if (FingerPrintSp.getMessageState(sessionEntity) == 2) {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "msg_letter_dot";
            } else {
                return "msg_inform_dot";
            }
        } else {
            if (OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                return "msg_letter_null";
            } else {
                return "msg_inform_null";
            }
        }
    }

    /**
     * msgStateKey值。
     *
     * @param sessionEntity sessionEntity
     * @return int
     */
    public static int getMessageState(SessionEntity sessionEntity) {
        // Null or a non-positive unread count gives 0 before isIgnore is checked, so an ignored
        // session with no unread messages still gives 0.
        if (sessionEntity == null || sessionEntity.unreadCount <= 0) {
            return 0;
        } else if (sessionEntity.isIgnore) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Object转int。
     *
     * @param val val
     * @param value value
     * @return int
     */
    public static int toInt(int val, Object value) {
        // val is returned for null, for any type outside the five handled, such as Boolean, and
        // for a failed parse.
        if (value != null) {
            try {
                if ((value instanceof String)) {
                    // Strings are parsed through Double, so "3.9" gives 3 (truncated toward zero)
                    // and "1e3" gives 1000. A non-numeric string throws NumberFormatException,
                    // which the catch below turns into val.
                    return Double.valueOf(String.valueOf(value)).intValue();
                } else if ((value instanceof Integer)) {
                    return ((Integer) value).intValue();
                } else if ((value instanceof Double)) {
                    return ((Double) value).intValue();
                } else if ((value instanceof Float)) {
                    return ((Float) value).intValue();
                } else if ((value instanceof Long)) {
                    // Narrowing a Long keeps only its low 32 bits, so 4294967297 becomes 1.
                    // Doubles and floats above the int range clamp to Integer.MAX_VALUE instead.
                    return ((Long) value).intValue();
                }
            } catch (NumberFormatException | ClassCastException | NullPointerException e) {
                return val;
            }
        }
        return val;
    }

    /**
     * Object转long。
     *
     * @param o o
     * @return long
     */
    public static long toLong(Object o) {
        // There is no caller fallback: j stays 0 for null, for unhandled types and when parsing
        // throws.
        long j = 0;
        if (o != null) {
            try {
                if ((o instanceof String)) {
                    // Parsing through Double truncates "12.7" to 12 and loses precision beyond
                    // 2^53, so "9007199254740993" becomes 9007199254740992.
                    j = Double.valueOf(String.valueOf(o)).longValue();
                } else if ((o instanceof Integer)) {
                    j = ((Integer) o).longValue();
                } else if ((o instanceof Double)) {
                    j = ((Double) o).longValue();
                } else if ((o instanceof Float)) {
                    j = ((Float) o).longValue();
                } else if ((o instanceof Long)) {
                    j = ((Long) o).longValue();
                }
            } catch (NumberFormatException | ClassCastException | NullPointerException unused) {
                return j;
            }
        }
        return j;
    }

    /**
     * 辅助方法：将 biz_params 的参数添加到 Intent 中
     *
     * @param intent
     * @param o o
     */
    public static void putBizParams(Intent intent, JSONObject o) {
        // A null intent or null JSON makes this call do nothing.
        if (intent == null || o == null) {
            return;
        }
        // 标志参数：rpage, block, rseat
        String bizParamStr;
        // When biz_params gives no JSON object, the same key is read as a string of &-separated
        // key=value pairs.
        JSONObject bizParams = JsonUtil.optJsonObject("biz_params", o);
        if (bizParams == null) {
            bizParamStr = JsonUtil.optStringOr(o, "biz_params", "");
            // If isInvalidString rejects the string, no extras are added.
            if (PassportUtils.isInvalidString(bizParamStr)) {
                return;
            }
            try {
                Map<String, String> map = new HashMap<>();
                // Pieces without "=" are skipped. The value is everything after the first "=", so
                // "rpage=a=b" maps rpage to "a=b" and "block=" gives an empty value. A later
                // duplicate key overwrites the earlier one.
                for (String kv : bizParamStr.split("&")) {
                    int sub = kv.indexOf("=");
                    int leg = kv.length();
                    if (sub != -1 && sub + 1 <= leg) {
                        map.put(kv.substring(0, sub), kv.substring(sub + 1, leg));
                    }
                }
                // 添加参数：rpage, block, rseat
                FingerPrintSp.putRouteExtras(intent, map.get("rpage"), map.get("block"), map.get("rseat"));
            } catch (Exception e) {
                // Any exception ends the method quietly; extras that putRouteExtras had already
                // put stay on the intent.
                return;
            }
        } else {
            // Missing keys default to "" here, and putRouteExtras then filters them through
            // isInvalidString.
            FingerPrintSp.putRouteExtras(intent, JsonUtil.optStringOr(bizParams, "rpage", ""),
                    JsonUtil.optStringOr(bizParams, "block", ""),
                    JsonUtil.optStringOr(bizParams, "rseat", ""));
        }
    }

    public static void logDbError(SQLException e) {
        // Passes the exception to ExceptionUtils2 under a fixed name label.
        ExceptionUtils2.reportNamedException("PBUserTable--->", e);
    }

    /**
     * 辅助方法：将参数添加到 Intent 中
     *
     * @param intent intent
     * @param rpage  rpage
     * @param block  block
     * @param rseat  rseat
     */
    public static void putRouteExtras(Intent intent, String rpage, String block, String rseat) {
        // Each of the three extras is checked and put on its own, so any subset can end up on the
        // intent. The intent must not be null once any value passes.
        if (!PassportUtils.isInvalidString(rpage)) {
            intent.putExtra("rpage", rpage);
        }
        if (!PassportUtils.isInvalidString(block)) {
            intent.putExtra("block", block);
        }
        if (!PassportUtils.isInvalidString(rseat)) {
            intent.putExtra("rseat", rseat);
        }
    }

    /**
     * 读取指定sp。
     *
     * @param context       context
     * @param key           key
     * @param defaultVaule  defaultVaule
     * @return String
     */
    @Override
    public String get(Context context, String key, String defaultVaule) {
        // Reads go through SharedPrefsHelper with the caller's default passed along unchanged.
        return SharedPrefsHelper.getString(context, key, defaultVaule);
    }

    /**
     * 写入默认sp。
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    @Override
    public void set(Context context, String key, String value) {
        // Writes go to the helper's default store, with the final false argument passed as is.
        SharedPrefsHelper.putString(context, key, value, false);
    }

    /**
     * 写入指定sp。
     *
     * @param context context
     * @param key     key
     * @param value   value
     * @param spName  spName
     */
    @Override
    public void set(Context context, String key, String value, String spName) {
        // Same write as the three-argument set, aimed at the store named by spName.
        SharedPrefsHelper.putStringTo(context, key, value, spName, false);
    }

}
