/*
 * Routes module requests to the IFingerPrintApi methods by action code. getDataFromModule handles
 * synchronous reads through getData, and sendDataToModule handles callback-driven actions through
 * doAction. Both entry points turn away a null bean or a module id other than 46137344. They log
 * any exception, rethrow it only when LogUtils.isDebug() is true, and release the bean in a
 * finally block, so a bean must not be used after either call returns.
 */
package module.fingerprint;

import android.content.Context;

import app.fingerprint2.FingerPrintInitializer;

import org.json.JSONObject;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public abstract class FingerPrintModuleBase extends BaseCommunication<ModuleBean> implements IFingerPrintApi {
    public FingerPrintModuleBase() {

    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        try {
            if (bean == null || bean.getModule() != 46137344) {
                return null;
            }
            return (V)getData(bean);
        } catch (Exception e) {
            LogUtils.e("fingerprintModule", "getDataFromModule# error=", e);
            // When debug is off the error is swallowed and the caller receives null.
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            // Runs on every exit path, including the early return and a rethrown exception.
            ModuleBean.release(bean);
        }

        return null;
    }

    /**
     * Maps the read actions 101, 102, 103 and 105 to their getters; 104 and every other code
     * return null here because 104 is handled by doAction.
     */
    public final Object getData(ModuleBean bean) {
        int action = bean.getAction();
    	switch (action) {
            case 101:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getCachedDfp();
            case 102:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getSpCachedDfp();
            case 103:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return getCachedEnvInfo();
            case 105:
                LogUtils.d("fingerprintModule", "getData# action=", bean.getAction());
                return new JSONObject();
    	}
    	return null;
    }

    /**
     * Action 104 passes the caller's callback into getCachedDfpOrDoRequest, 107 reads a Context
     * from arg0 and clears the cache, and 108 reads arg0 and arg1 and logs them. Unlisted actions
     * do nothing, and only 104 uses the callback.
     */
    public final <V> void doAction(ModuleBean bean, final Callback<V> callback) {
        switch (bean.getAction()) {
            case 104:
                LogUtils.d("fingerprintModule", "doAction# action=", bean.getAction());
                getCachedDfpOrDoRequest(callback);
                break;
            case 107:
                // If arg0 is not a Context, this cast throws ClassCastException, which
                // sendDataToModule's catch then logs.
                Context context1 = (Context) bean.getArg("arg0");
                LogUtils.d("fingerprintModule", "doAction# action=", bean.getAction(), ", arg0=", context1);
                clearDfpCache(context1);
                break;
            case 108:
                Context context = (Context) bean.getArg("arg0");
                String packageName = (String) bean.getArg("arg1");
                LogUtils.d("fingerprintModule", "doAction# action=", bean.getAction(), ", arg0=", context, ", arg1=", packageName);
                // reads the package name field; the value is unused
                String packagePrefix = FingerPrintInitializer.packagePrefix;
                break;
        }

    }

    @Override
    public final <V> void sendDataToModule(ModuleBean bean, final Callback<V> callback) {
        try {
            if (bean == null) {
                return;
            }
            if (bean.getModule() != 46137344) {
                return;
            }
            doAction(bean, callback);
        } catch (Exception e) {
            LogUtils.e("fingerprintModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        } finally {
            ModuleBean.release(bean);
        }
    }
}
