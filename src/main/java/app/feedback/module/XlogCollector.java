/*
 * Gathers xlog file paths into a list owned by the caller without duplicates, and works out the
 * decode type for a file.
 */
package app.feedback.module;

import app.math.DataChecks;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.xlog.QyXlogManager;

import java.util.ArrayList;

public final class XlogCollector {
    /**
     * Skips the whole lookup when str contains '/' and the part before the first '/' is non-empty
     * and already in arrayList2. Otherwise that part is recorded there, so "a/x" then "a/y"
     * collects only once. An empty part, as in "/x", is added again each time and never causes a
     * skip. Found paths that are empty or already in arrayList are dropped.
     */
    public static void collectLogs(ArrayList<String> arrayList, int i, String str, ArrayList<String> arrayList2) {
        if (str != null) {
            int indexOf = str.indexOf("/");
            if (indexOf != -1) {
                String substring = str.substring(0, indexOf);
                if (!StringUtils.isEmpty(substring) && arrayList2.contains(substring)) {
                    return;
                }
                arrayList2.add(substring);
            }
        }
        ArrayList<String> logList = QyXlogManager.getLogList(i, str);
        if (!DataChecks.isListEmpty(logList)) {
            for (String str2 : logList) {
                if (!StringUtils.isEmpty(str2) && !arrayList.contains(str2)) {
                    arrayList.add(str2);
                }
            }
        }
    }

    /**
     * The decode type of a feedback file: the text after the last '.' (char 46), so "a/b.txt"
     * gives "txt". No dot or a trailing dot gives "xlog". A null str throws.
     */
    public static String getDecodeType(String str) {
        int lastIndexOf = str.lastIndexOf(46);
        if (lastIndexOf < 0 || lastIndexOf >= str.length() - 1) {
            return "xlog";
        }
        String substring = str.substring(lastIndexOf + 1);
        if (StringUtils.isEmpty(substring)) {
            return "xlog";
        }
        return substring;
    }

    public interface LogSource {
    }
}
