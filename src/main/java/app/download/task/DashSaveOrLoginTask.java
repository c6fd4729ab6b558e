/*
 * Runs one of two unrelated jobs, picked by kind, with the three Object fields cast to whatever
 * that job needs. Kind 0 writes a DASH data string to "dash.data" in a download's save directory,
 * posts a follow-up Runnable to the owning MixDownloadTask's handler, and logs the outcome. Every
 * other kind runs a pre-login check. It makes sure a context is present, initialises the
 * fingerprint helper, and then either stops at once or goes on to a mobile-number prefetch or
 * another login path.
 */
package app.download.task;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.download.utils.DLVException;

import org.velreren.basecore.io.FileUtils;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;

import finger.FingerprintHelper;
import app.common.Logger2;
import app.galvavan.MobileLoginHelper;
import app.passport.util.PassportManager;
import com.velreren.baselib.utils.FileLogUtils;
import debug.DebugLog;
import passport.login.OtherLoginHelper;
import passport.login.PreMobileCheckCallback;
import passport.login.PreMobilePhoneCallback;

public final class DashSaveOrLoginTask implements Runnable {

    /**
     * The meaning of each field depends on kind. For 0, owner is a MixDownloadTask, payload a
     * Runnable and data a String. For anything else they are an OtherLoginHelper, a Context (may
     * be null) and a Callback.
     */
    public final Object owner;
    public final Object payload;
    public final Object data;
    public final int kind;

    public DashSaveOrLoginTask(Object owner, Object payload, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.data = data;
    }

    @Override
    public final void run() {
        int k = kind;
        Object data = this.data;
        Object payload = this.payload;
        Object owner = this.owner;
        // Only the value 0 selects the save path; any other kind, including negatives, falls to
        // the login branch.
        switch (k) {
            case 0:
                MixDownloadTask this_ = (MixDownloadTask) owner;
                String dashData = (String) data;
                DownloadObject downloadObject = (DownloadObject) this_.task;
                // The file name is appended straight to getSaveDir(), so the directory string must
                // already end with a separator for the file to land inside it.
                boolean saved = FileUtils.string2File(dashData, downloadObject.getSaveDir() + "dash.data");
                // The follow-up is posted whether or not the write succeeded, so the caller always
                // continues; a failed write is only logged just below.
                this_.handler.post((Runnable) payload);
                if (DebugLog.enabled) {
                    DebugLog.infoArgs("MixDownloadTask", saved + " dashData:", dashData);
                    DebugLog.infoArgs("MixDownloadTask", "dashData.filePath:", downloadObject.getSaveDir() + "dash.data");
                }
                if (!saved) {
                    FileLogUtils.logError("saveDashData false", new DLVException("saveDashData false"));
                }
                break;
            default:
                OtherLoginHelper other = (OtherLoginHelper) owner;
                Context context = (Context) payload;
                Callback callback = (Callback) data;
                // A null context is replaced by the application context so the fingerprint and
                // mobile-login calls below always receive one.
                if (context == null) {
                    context = PassportManager.getAppContext();
                }
                UserInfo currentUser = PassportManager.getCurrentUser();
                currentUser.getUserPhoneNum();
                currentUser.getAreaCode();
                FingerprintHelper.init(context);
                // The early return happens only when prefetch is available and
                // checkPhoneMatches(callback) is true. If either check fails, the code falls
                // through to choose another route.
                if (!MobileLoginHelper.isPrefetchAvailable() || !OtherLoginHelper.checkPhoneMatches(callback)) {
                    // With mobile login enabled, the phone is prefetched and the result reaches
                    // PreMobileCheckCallback through PreMobilePhoneCallback. Otherwise
                    // checkOtherLoginWay handles the callback directly.
                    if (MobileLoginHelper.isMobileLoginEnabled(context)) {
                        PreMobileCheckCallback preMobileCheckCallback = new PreMobileCheckCallback(other, context, callback);
                        MobileLoginHelper.prefetchPhone(context, new PreMobilePhoneCallback(preMobileCheckCallback), "outer", true);
                    } else {
                        OtherLoginHelper.checkOtherLoginWay(context, callback);
                    }
                    break;
                } else {
                    Logger2.info("PassportLoginTypeOuterHelper:", "return mobile login");
                    return;
                }
        }
    }
}
