package passport.module;

import android.content.Context;

import app.dialog.LogoutPopManager;
import app.zaldaza.SharedPrefsHelper;
import app.login.LiteInfoData;
import app.login7.LiteSelfInfoShowHelper;
import app.login7.ReLoginGuideLauncher;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.privacy.DeviceIdentity;
import app.share.GroupTaskRequestUtils;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.mdevice.IMdeviceApi;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.context.QyContext;

import passport2.ServiceConfig;

public final class PassportInit extends PassportApiProvider {
    /**
     * Initializes the Passport SDK. In the main process the APIs are registered and
     * the login start tasks are scheduled.
     *
     * @param context     application context
     * @param cfg         SDK configuration
     * @param cb          passport callback
     * @param processName current process name; resolved from the context when empty
     */
    public static void initSdk(Context context, ServiceConfig cfg, PassportCallback cb, String processName) {
        // Without a usable processName, the real name is read from the context.
        if (PassportUtils.isInvalidString(processName)) {
            String tvMobilePackage = PackageUtils.tvMobilePackage;
            processName = DeviceIdentity.getProcessName(context);
        }

        // Only the process whose name equals the package name counts as main. A process named with
        // any suffix skips all the registration below.
        boolean mainProcess = context.getPackageName().equals(processName);
        // Initialize core SDK components
        PassportManager.init(context, cfg, cb, mainProcess);

        // IPassportApi is registered only here, so getPassportApi is meant for the main process.
        if (mainProcess) {
            PassportManager.registerApi(IPassportApi.class);
        }

        // Main-process-only initialization
        if (mainProcess) {
            PassportManager.registerApi(IMdeviceApi.class);
            PassportManager.registerApi(IPassportExtraApi.class);
            // Set the SDK callback
            PassportManager.sdkCallback = new ReLoginGuideLauncher();

            // A shrunk account-page delegate (mlkit x_2) was set here; it is not in the tree.

            // Initialize pending user info holder
            LiteSelfInfoShowHelper.pendingInfo = new LiteInfoData();

            // Asynchronously start login-related tasks after 10 seconds
            GroupTaskRequestUtils.runInBackgroundDelayed(new LoginStartTask(), 10000L);

            String deviceLimitMessage = LogoutPopManager.deviceLimitMessage;
            // Restore the saved logout popup info
            String sharedPreferencesKey = "logout_vip_pop_dialog_info";
            // Restores the saved logout popup info. An empty value is skipped, and a value that
            // does not parse as JSON is ignored.
            String info = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), sharedPreferencesKey, "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!PassportUtils.isInvalidString(info)) {
                try {
                    JSONObject popJson = new JSONObject(info);
                    LogoutPopManager.parseDialogInfo(popJson);
                } catch (Exception e) {}
            }
        }
    }
}
