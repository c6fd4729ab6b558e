/*
 * Registers the module under the name "fingerprint" and answers synchronous data requests carried
 * in a FingerPrintExBean. getDataFromModule checks the bean's module id, fills in a missing
 * context with the application context, and maps action codes 101 to 105 to the cached lookups
 * inherited from CachedFingerPrintModule. Action 104 here also requests a fingerprint and stores
 * the result in shared preferences. Beans of any other type go to FingerPrintModuleBase, which
 * checks the module id, dispatches on the action and releases the bean.
 */
package module.fingerprint;

import android.content.Context;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;
import app.fingerprint2.FingerPrintInitializer;
import app.license.LicenseChecker;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import debug.DebugLog;

import org.json.JSONObject;
import org.velreren.annotation.module.Module;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleBean;

@Module(value = "fingerprint", v2= true, api = IFingerPrintApi.class)
public final class FingerPrintModule extends CachedFingerPrintModule {
    public static final int NONE = 0;

    public FingerPrintModule() {
    }

    @Override
    @Nullable
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        // Only an ex-bean whose module id is 46137344 and whose action is 101 to 105 yields data;
        // every other ex-bean gets null.
        if (moduleBean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) moduleBean;
            int module = exBean.getModule();
            FpDebugLog.log("c", "checkActionModule module id : ", module);
            if (module == 46137344) {
                // Filling in the context here means case 104 can still write to shared preferences
                // when the caller supplied no context.
                if (exBean.context == null) {
                    exBean.context = QyContext.getAppContext();
                }

                switch (exBean.getAction()) {
                    case 101: {
                        return (V)getCachedDfp();
                    }
                    case 102: {
                        String dfp = getSpCachedDfp();
                        return (V)dfp;
                    }
                    case 103: {
                        return (V)getCachedEnvInfo();
                    }
                    // Unlike the base class's action 104, which passes a caller's callback through
                    // doAction, this path returns the manager's immediate return value and only
                    // logs the outcome through FingerPrintBeanCallback.
                    case 104: {
                        Context context = QyContext.getAppContext();

                        String result = "";

                        FingerPrintBeanCallback beanCallback = new FingerPrintBeanCallback(exBean);

                        FingerPrintInitializer.init();

                        String packageName = QyContext.getAppContext().getPackageName();
                        // outside the main package no license check is needed
                        boolean isLicensed = true;
                        if (!FingerPrintInitializer.packagePrefix.equals(packageName)) {
                            DebugLog.infoObject("not acme package ,so return true", "FpOuterUtils-->");
                        } else {
                            isLicensed = LicenseChecker.isLicensed();
                        }

                        if (!isLicensed) {
                            // An unlicensed main package reports failure through the bean callback
                            // and still stores the empty result below.
                            beanCallback.onFailed("user not licensed");
                            result = "";
                        } else {
                            result = FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, beanCallback);
                        }

                        // Stores the result, even an empty one, under BI_FINGER_PRINT in the
                        // bi4sdk preferences, the same key FingerPrintRequestCallback writes on
                        // success.
                        SharedPrefsHelper.putStringTo(exBean.context, "BI_FINGER_PRINT", result, "bi4sdk", false);

                        return (V)result;
                    }
                    case 105:
                        return (V)new JSONObject();
                    default:
                        break;
                }

            }
            return null;

        } else {
            return super.getDataFromModule(moduleBean);
        }
    }

    @Override
    public final void sendDataToModule(ModuleBean moduleBean) {
        // For an ex-bean with the matching module id, this only fills in a missing context and
        // runs no action; any other bean goes to the superclass's single-argument
        // sendDataToModule.
        if (moduleBean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) moduleBean;
            if (moduleBean.getModule() == 46137344) {
                if (exBean.context == null) {
                    exBean.context = QyContext.getAppContext();
                }
            }
        } else {
            super.sendDataToModule(moduleBean);
        }
    }

    @Override
    public final String getModuleName() {
        return "fingerprint";
    }

    /**
     * The single shared instance is created when InstanceHolder is first accessed, following the
     * JVM's class-initialization rules.
     */
    public static final class InstanceHolder {
        public static final FingerPrintModule INSTANCE = new FingerPrintModule();
    }
}
