/*
 * Runs one of two unrelated jobs, chosen by which constructor was used. The file-task constructor
 * sets mode 0 and logs the cube error for an HCDNFileDownloadTask to cubeError.txt, in the same
 * way as the HcdnDownloadTask logger. The context-and-callback constructor sets mode 1 and drives
 * a mobile-number login attempt whose result goes to the callback. payload and target hold
 * different types in each mode and are cast back in run.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.constants.DownloadCommon;

import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadUtils;
import app.download3.LogFileWriter;
import app.galvavan.MobileLoginHelper;
import app.passport.util.PassportManager;
import debug.DebugLog;
import passport.login.MobileLoginFallbackCallback;
import passport.login.OtherLoginHelper;
import passport.login.PreMobilePhoneCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.icommunication.Callback;

public final class CubeErrorRunnable implements Runnable {
    /**
     * 0 selects cube error logging and 1 the login flow; run sends every value other than 0 to the
     * login branch.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    public CubeErrorRunnable(HCDNFileDownloadTask task, String errorCode) {
        this.mode = 0;
        this.target = task;
        this.payload = errorCode;
    }

    public CubeErrorRunnable(Context context, Callback callback) {
        this.mode = 1;
        this.payload = context;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String cubeErrorPath;
        switch (this.mode) {
            case 0:
                String errorCode = (String) this.payload;
                HCDNFileDownloadTask task = (HCDNFileDownloadTask) this.target;
                try {
                    DebugLog.infoObject("只记录cube错误信息", "HCDNFileDownloadTask");
                    String dir = DownloadUtils.getDataDownloadDir(task.context, "log");
                    cubeErrorPath = dir + "cubeError.txt";
                    StringBuilder sb = new StringBuilder();
                    String format = new SimpleDateFormat("yyyyMMdd-hhmmss").format(new Date());
                    // Only code 8004 is logged; for any other code nothing is written.
                    if ("8004".equals(errorCode)) {
                        if (!TextUtils.isEmpty(HCDNFileDownloadTask.getCubeErrorInfo()) && HCDNFileDownloadTask.getCubeErrorInfo().equals("HCDN&Curl Error")) {
                            DownloadCommon.setCurlAndHCDNLoadFailed(true);
                        }
                        if (!TextUtils.isEmpty(HCDNFileDownloadTask.getCubeErrorInfo())) {
                            sb.append(format).append("-").append(((DownloadFileObjForCube) task.task).getId()).append("=").append(errorCode).append(">>").append(HCDNFileDownloadTask.getCubeErrorInfo()).append("\n");
                            DebugLog.infoArgs("HCDNFileDownloadTask", "cube error info = ", sb.toString());
                        }
                        // Called whenever the code is 8004, even if the builder is empty because
                        // no error info was set.
                        LogFileWriter.writeTrimmedLog(cubeErrorPath, sb.toString());
                    }
                } catch (SecurityException e) {
                    ExceptionUtils2.reportException(e);
                    break;
                }
                break;
            default:
                // Login branch: a null context falls back to the passport app context.
                Context context = (Context) this.payload;
                Callback callback = (Callback) this.target;
                if (context == null) {
                    context = PassportManager.getAppContext();
                }
                // When a prefetch is available and the phone matches the callback, this branch
                // does nothing and run returns without calling the callback.
                if (!MobileLoginHelper.isPrefetchAvailable() || !OtherLoginHelper.checkPhoneMatches(callback)) {
                    // With mobile login off, the callback gets an empty result with code -1.
                    // Otherwise a phone prefetch starts with tag outer and flag true, and a
                    // fallback callback wrapping the original handles its result.
                    if (!MobileLoginHelper.isMobileLoginEnabled(context)) {
                        OtherLoginHelper.postLoginResult("", -1, "", "", callback);
                        break;
                    } else {
                        MobileLoginFallbackCallback mobileLoginFallbackCallback = new MobileLoginFallbackCallback(context, callback);
                        MobileLoginHelper.prefetchPhone(context, new PreMobilePhoneCallback(mobileLoginFallbackCallback), "outer", true);
                        break;
                    }
                }
                break;
        }
    }
}
