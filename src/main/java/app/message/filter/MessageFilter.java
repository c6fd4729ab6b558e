/*
 * Drops duplicate push messages by keeping a list of recently seen message ids in push
 * preferences, joined by SEPARATOR. isFiltered splits each stored id and the incoming id on "$$$".
 * It reports a match when the first parts are equal, or when both ids have a second part and those
 * are equal. filterAndRecord runs that check and appends ids not yet seen through recordMessage,
 * holding the instance lock so the check and the append happen together. Once the list holds more
 * than 50 entries, recordMessage cuts the front entry off before appending.
 */
package app.message.filter;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.AppLog;
import app.push.prefs.PushPrefUtils;

public final class MessageFilter {
    /**
     * None of these characters has a regex meaning, so split() on it matches the text literally.
     */
    public static final String SEPARATOR = "&@&@&@";
    public static final String TAG = "MessageFilterManager";

    /**
     * The JVM creates INSTANCE the first time this holder class is used, giving one shared lock
     * for filterAndRecord and recordMessage.
     */
    public static final class MessageFilterHolder {
        public static final MessageFilter INSTANCE = new MessageFilter();
    }

    public static boolean isFiltered(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            AppLog.logInfo(TAG, "filterMessage messageId empty");
            return false;
        }
        boolean z = false;
        String saveMessageId = PushPrefUtils.getSaveMessageId(context);
        if (!TextUtils.isEmpty(saveMessageId)) {
            if (!TextUtils.isEmpty(str)) {
                String[] strArrSplit = saveMessageId.split(SEPARATOR);
                // split takes a regex, so the "$$$" delimiter is escaped
                String[] strArrSplit2 = str.split("\\$\\$\\$");
                int length = strArrSplit.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String[] strArrSplit3 = strArrSplit[i].split("\\$\\$\\$");
                    // The length checks keep the [1] lookups in range for ids without "$$$".
                    // Example: stored "a$$$x" and incoming "b$$$x" differ in the first part but
                    // match on "x", so the result is true.
                    if (TextUtils.equals(strArrSplit2[0], strArrSplit3[0]) || (strArrSplit2.length > 1 && strArrSplit3.length > 1 && TextUtils.equals(strArrSplit2[1], strArrSplit3[1]))) {
                        z = true;
                        break;
                    }
                    i++;
                }
            } else {
                AppLog.logInfo(TAG, "filterMessage messageId empty");
            }
        }
        AppLog.logInfo(TAG, "filterMessage messageId = " + str + " result = " + z);
        return z;
    }

    public final synchronized boolean filterAndRecord(Context context, String str) {
        // A null context counts as filtered, so the caller drops the message and nothing is
        // recorded.
        if (context == null) {
            AppLog.logInfo(TAG, "filterMessage error pushId = " + str);
            return true;
        }
        boolean zIsFiltered = isFiltered(context, str);
        if (!zIsFiltered) {
            recordMessage(context, str);
        }
        return zIsFiltered;
    }

    public final synchronized void recordMessage(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String saveMessageId = PushPrefUtils.getSaveMessageId(context);
        // The first record turns "" into "&@&@&@id", so split then yields an empty first element
        // before the real ids.
        if (saveMessageId == null) {
            saveMessageId = "";
        }
        String[] strArrSplit = saveMessageId.split(SEPARATOR);
        // keep at most about 50 ids by dropping the oldest one
        if (strArrSplit != null && strArrSplit.length > 50) {
            // The 6 is SEPARATOR's length, so the substring starts just after the first separator.
            // Example: "a&@&@&@b" gives indexOf 1, plus 6 is 7, which leaves "b", and the new id
            // is appended after it.
            saveMessageId = saveMessageId.substring(saveMessageId.indexOf(SEPARATOR) + 6).concat(SEPARATOR + str);
        } else {
            saveMessageId = saveMessageId.concat(SEPARATOR + str);
        }
        AppLog.logInfo("FILTER", saveMessageId);
        PushPrefUtils.setSaveMessageId(context, saveMessageId);
    }
}
