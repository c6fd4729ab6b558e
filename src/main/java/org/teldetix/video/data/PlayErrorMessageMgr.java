/*
 * Turns player error code strings such as "104-3-x" into the text shown to the user, using a
 * static table keyed by code. loadMessages fills the table from the downloaded JSON kept in the
 * big-string store, or from a bundled asset when nothing stored parses. It reloads when the table
 * is empty or holds the other language's messages. Lookups try the full code, then its
 * "code-subcode" prefix, then the bare code, and getErrorMessage falls back further to a "default"
 * entry and finally a string resource. All state is static and shared, so getInstance returns an
 * object with no state of its own.
 */
package org.teldetix.video.data;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.video.qyplayersdk.R;
import com.velreren.baselib.utils.StringUtils;

import app.math.DataChecks;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

import debug.DebugLog;

public final class PlayErrorMessageMgr {

    public enum LanguageMode {
        MODE_NONE,
        MODE_CN,
        MODE_TW
    }

    /**
     * Records which language the map was last filled for. It stays MODE_NONE until a load
     * succeeds, which forces the first loadMessages call to load.
     */
    public static LanguageMode language = LanguageMode.MODE_NONE;

    public static PlayErrorMessageMgr instance;

    /**
     * -1 means the bundled asset is in use or nothing has loaded yet. Any other value is the
     * version of the stored or downloaded table.
     */
    public static long messageVersion = -1;

    /**
     * Entries are only added or replaced, never removed, so after a language switch any key
     * missing from the new JSON keeps its old text.
     */
    public static final HashMap<String, ErrorMessage> messagesMap = new HashMap<>(500);

    /**
     * Returns the number before the first "-", or -1 when that part is not numeric or does not fit
     * in an int. For example, "104-3-x" gives 104, while an overflowing value such as
     * "99999999999" also yields -1.
     */
    public static int parseErrorCode(String errorCode) {
        String json = getCodePart(0, errorCode);
        int intCode = -1;
        if (StringUtils.isNumeric(json)) {
            try {
                intCode = Integer.valueOf(json);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        return intCode;
    }

    /**
     * Works like parseErrorCode on the second part: "104-3-x" gives 3. "104" has no second part,
     * so getCodePart returns "" and the result is -1.
     */
    public static int parseSubCode(String errorCode) {
        String json = getCodePart(1, errorCode);
        int intCode = -1;
        if (StringUtils.isNumeric(json)) {
            try {
                intCode = Integer.valueOf(json);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        return intCode;
    }

    /**
     * Splits on "-" into at most three parts, so the last part keeps any further dashes: "1-2-3-4"
     * gives "1", "2" and "3-4". An index past the parts, or empty input, yields "".
     */
    public static String getCodePart(int index, String input) {
        if (StringUtils.isEmpty(input)) {
            return "";
        }
        String[] split = input.split("-", 3);
        if (split.length <= index) {
            return "";
        }
        return split[index];
    }

    /**
     * Reads the version saved beside the stored table for the current mode. A missing key gives
     * the default "-1", and unparsable text is reported and also gives -1.
     */
    public static long getStoredVersion() {
        final boolean isTw = ModeContext.isTraditional();
        String versionKey = isTw ? "error_msg_version_tw" : "error_msg_version";
        String storedVersionStr = SPBigStringFileFactory.getInstance(QyContext.getAppContext()).getKeySync(versionKey, "-1");

        long storedVersion = -1;
        try {
            storedVersion = Long.valueOf(storedVersionStr);
        } catch (NumberFormatException e) {
            ExceptionUtils2.reportException(e);
        }
        return storedVersion;
    }

    /**
     * Lazily creates the shared instance. It is synchronized so that concurrent first calls create
     * only one instance.
     */
    public static synchronized PlayErrorMessageMgr getInstance() {
        if (null == instance) {
            instance = new PlayErrorMessageMgr();
        }
        return instance;
    }

    public static void loadMessages() {
        final boolean isTw = ModeContext.isTraditional();
        // This starting value is overwritten by every case of the switch below.
        boolean needLoad = ModeContext.isTraditional();
        // Reload when nothing was loaded yet or the loaded language differs from the current mode.
        switch (language) {
            case MODE_NONE:
                needLoad = true;
                break;
            case MODE_CN:
                needLoad = isTw;
                break;
            case MODE_TW:
                needLoad = !isTw;
                break;
        }

        // An empty map forces a load even when the language already matches, for example after an
        // earlier load failed.
        if (needLoad || DataChecks.isMapEmpty(messagesMap)) {
            String errorMsgJson = "";
            String valueKey = ModeContext.isTraditional() ? "error_msg_value_tw" : "error_msg_value";
            String errorMsgJsonStored = SPBigStringFileFactory.getInstance(QyContext.getAppContext()).getKeySync(valueKey, "");
            // The stored downloaded table wins over the asset. If it is empty or not valid JSON,
            // the code falls through to the asset.
            if (!StringUtils.isEmpty(errorMsgJsonStored)) {
                if (parseMessageJson(errorMsgJsonStored)) {
                    // Takes the version from the separately stored key, replacing the one
                    // parseMessageObject read from the JSON.
                    messageVersion = getStoredVersion();
                    language = isTw ? LanguageMode.MODE_TW : LanguageMode.MODE_CN;
                    return;
                }
            }

            String assetName;
            if (isTw) {
                assetName = "player_error_code_msg_tw.json";
                errorMsgJson = FileUtils.readAssetsFile(QyContext.getAppContext(), assetName);
            } else {
                assetName = "player_error_code_msg.json";
                errorMsgJson = FileUtils.readAssetsFile(QyContext.getAppContext(), assetName);
            }
            // If the asset is also empty or unparsable, language and version stay as they were, so
            // the next call tries again.
            if (!StringUtils.isEmpty(errorMsgJson)) {
                if (parseMessageJson(errorMsgJson)) {
                    language = isTw ? LanguageMode.MODE_TW : LanguageMode.MODE_CN;
                    // -1 marks the asset table, whatever version the asset JSON contained.
                    messageVersion = -1;
                    language = isTw ? LanguageMode.MODE_TW : LanguageMode.MODE_CN;
                }
            }

        }
    }

    /**
     * Returns false only for text that is not a JSON object, after reporting the JSONException.
     * Valid JSON without "data" still returns true and changes nothing.
     */
    public static boolean parseMessageJson(String jsonStr) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseMessageObject(jsonObject);
            result = true;
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
            result = false;
        }
        return result;
    }

    public static boolean parseMessageObject(JSONObject jsonObject) {
        // optString returns "" when "version" is missing, which Long.valueOf rejects. The
        // exception is reported and messageVersion keeps its previous value.
        String version = jsonObject.optString("version");
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Entries whose value is not an object are skipped, and a repeated key replaces
                // the earlier entry. Missing fields default to 0 or "".
                JSONObject errorMsg = data.optJSONObject(key);
                if (errorMsg != null) {
                    ErrorMessage errorMessage = new ErrorMessage();
                    errorMessage.showCode = errorMsg.optInt("show_code", 0);
                    errorMessage.msg = errorMsg.optString("msg", "");
                    errorMessage.jump = errorMsg.optString("jump", "");
                    errorMessage.fresh = errorMsg.optInt("fresh", 0);
                    errorMessage.feedback = errorMsg.optInt("feedback", 0);
                    errorMessage.showAd = errorMsg.optInt("show_ad", 0);
                    messagesMap.put(key, errorMessage);
                }
            }

            try {
                messageVersion = Long.valueOf(version);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (DebugLog.enabled) {
            jsonObject.toString();
        }
        return true;
    }

    /**
     * Looks up one exact key and returns "" when the key is absent or its text is empty. Otherwise
     * it returns the text, appending " [key]" only when the entry's showCode is 1 and the Bundle
     * does not set withOutCode to true. Example: entry "104" with showCode 1 and msg "Network
     * error" gives "Network error [104]".
     */
    public static String getMessage(Bundle extraInfo, String message) {
        String msg = "";
        if (!messagesMap.containsKey(message)) {
            return msg;
        } else {
            ErrorMessage errorMessage = messagesMap.get(message);
            if (errorMessage != null && !TextUtils.isEmpty(errorMessage.msg)) {
                msg = errorMessage.msg;
                // The text was taken before loadMessages runs, so a reload that switches language
                // changes only the showCode check below, not the text returned.
                loadMessages();
                if (messagesMap.containsKey(message)) {
                    errorMessage = messagesMap.get(message);
                    if (errorMessage != null && errorMessage.showCode != 1) {
                        return msg;
                    }
                }

                if (extraInfo == null || !extraInfo.getBoolean("withOutCode", false)) {
                    msg = msg + " [" + message + "]";
                }

                return msg;
            } else {
                return "";
            }
        }
    }

    @Nullable
    public static ErrorMessage findMessageEntry(String code) {
        loadMessages();
        int newCode = parseErrorCode(code);
        int newSubCode = parseSubCode(code);
        String messageKey = newCode + "";
        String subMessageKey = newCode + "-" + newSubCode;
        if (messagesMap.containsKey(code)) {
            return messagesMap.get(code);
        } else if (messagesMap.containsKey(subMessageKey)) {
            return messagesMap.get(subMessageKey);
        } else {
            return messagesMap.containsKey(messageKey) ? messagesMap.get(messageKey) : null;
        }
    }

    /**
     * Uses the same key order as findMessageEntry, but through getMessage so the code suffix rules
     * apply. When none of the three keys gives text, the "default" entry is used, with the code
     * appended unless withOutCode is set.
     */
    public static String getErrorMessage(Bundle extraInfo, String message) {
        loadMessages();
        String msg = getMessage(extraInfo, message);
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        } else {
            int newCode = parseErrorCode(message);
            int newSubCode = parseSubCode(message);
            String messageKey = newCode + "";
            String subMessageKey = newCode + "-" + newSubCode;
            msg = getMessage(extraInfo, subMessageKey);
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            } else {
                msg = getMessage(extraInfo, messageKey);
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                } else {
                    StringBuilder result = new StringBuilder();
                    ErrorMessage errorMessage = messagesMap.get("default");
                    if (errorMessage != null && !TextUtils.isEmpty(errorMessage.msg)) {
                        result.append(errorMessage.msg);
                        if (extraInfo == null || !extraInfo.getBoolean("withOutCode", false)) {
                            result.append(" [" + message + "]");
                        }
                    } else {
                        // This resource fallback always appends the code, ignoring withOutCode.
                        String defaultMsg = QyContext.getAppContext().getResources().getString(R.string.default_play_error_msg);
                        result.append(defaultMsg + " [" + message + "]");
                    }
                    return result.toString();
                }
            }
        }
    }

    /**
     * One entry of the table's "data" object. getMessage reads msg and showCode; the other fields
     * are filled from the JSON with 0 or "" when absent.
     */
    public static final class ErrorMessage {
        public int showCode;
        public String msg;
        public String jump;
        public int fresh;
        public int feedback;
        public int showAd;
    }
}
