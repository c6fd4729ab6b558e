/*
 * Builds a text report that starts with msg: and the message, then logs it as a warning along with
 * the exception. It also forwards both to AppLog.reportException under ReactNative. Any Exception
 * raised while doing this is caught and logged, so it does not reach the caller.
 */
package app.rn.bundle;

import android.text.TextUtils;

import app.zaldaza.AppLog;
import app.zaldaza.SharedPrefsHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;

public final class ReactErrorReporter {
    static {
        new ConcurrentHashMap<>();
    }

    public static void reportError(String message, Exception exc) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // Example: message load failed starts the report as "msg:load failed" followed by a
            // newline.
            stringBuffer.append("msg:" + message + "\n");
            if (!TextUtils.isEmpty(null)) {
                stringBuffer.append("sp_version:" + SharedPrefsHelper.getLong(QyContext.getAppContext(), null, 0L) + "\n");
                StringBuilder headInfoBuilder = new StringBuilder("head_info:");
                BundleManager bundleManager = BundleManager.getInstance(QyContext.getAppContext());
                QyContext.getAppContext();
                String headInfo;
                try {
                    // A failed headinfo read becomes placeholder text, so the report is still
                    // built and sent.
                    headInfo = FileUtils.file2String(bundleManager.getBizDir(null) + "/index.android.headinfo");
                } catch (Exception e) {
                    ReactLogger.logWarning(e);
                    headInfo = "read headinfo error";
                }
                stringBuffer.append(headInfoBuilder.append(headInfo).append("\n").toString());
                stringBuffer.append("bundle hotfix info:"
                        + SharedPrefsHelper.getString(QyContext.getAppContext(), "rn_bundle_info_sp_prefix_null", ""));
            }
            String report = stringBuffer.toString();
            ReactLogger.logWarning(exc, report);
            AppLog.reportException(exc, "ReactNative", null, "2", report);
        } catch (Exception e) {
            ReactLogger.logWarning(e);
        }
    }
}
