/*
 * Routes generic ModuleBean messages to the typed feedback methods. getDataFromModule and
 * sendDataToModule accept only beans whose module id is 134217728. They pass each bean to
 * resolveData or dispatchAction by action code and release it in a finally block once the call
 * returns. Arguments are read from the bean under the keys arg0, arg1 and so on, in parameter
 * order. Exceptions are logged and swallowed, but are rethrown when LogUtils reports a debug
 * build.
 */
package app.feedback.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.velreren.video.module.api.feedback.IFeedbackApi;
import org.velreren.video.module.api.feedback.IQyApmFeedback;
import org.velreren.video.module.api.feedback.ITaskManagerFeedback;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.LogUtils;

public abstract class FeedbackModuleBase extends BaseCommunication<ModuleBean> implements IFeedbackApi {
    @Override
    public final String getModuleName() {
        return "qyfeedback";
    }

    @Override
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            // A null bean or one for another module yields null, and the finally block still calls
            // release on it.
            if (moduleBean == null || moduleBean.getModule() != 134217728) {
                return null;
            }
            // The unchecked cast hands the String from resolveData to whatever type the caller
            // asked for. A caller that expects another type gets a ClassCastException at its own
            // call site, outside this try.
            return (V) resolveData(moduleBean);
        } catch (Exception e) {
            LogUtils.e("qyfeedbackModule", "getDataFromModule# error=", e);
            if (LogUtils.isDebug()) {
                // Rethrowing is allowed without a throws clause because the try body throws no
                // checked exception.
                throw e;
            }
            return null;
        } finally {
            // Because the bean is released here, the caller must not use the bean or its arguments
            // after this returns.
            ModuleBean.release(moduleBean);
        }
    }

    /**
     * Handles the three query actions. 900 and 901 always answer an empty string and 904 answers
     * null, whatever the called methods return, and any other code also gives null. The casts to
     * FeedbackModule mean any other subclass fails with ClassCastException, which
     * getDataFromModule logs.
     */
    public final String resolveData(ModuleBean bean) {
        int action = bean.getAction();
        if (action == 900) {
            LogUtils.d("qyfeedbackModule", "getData# action=", Integer.valueOf(bean.getAction()));
            ((FeedbackModule) this).getAllFeedbackLog();
            return "";
        } else if (action == 901) {
            // An arg0 that is not a String fails this cast before anything is logged.
            String str = (String) bean.getArg("arg0");
            LogUtils.d("qyfeedbackModule", "getData# action=", Integer.valueOf(bean.getAction()), ", arg0=", str);
            ((FeedbackModule) this).getLogForTypes(str);
            return "";
        } else if (action != 904) {
            return null;
        } else {
            LogUtils.d("qyfeedbackModule", "getData# action=", Integer.valueOf(bean.getAction()));
            ((FeedbackModule) this).getQyApmFeedback();
            return null;
        }
    }

    /**
     * Handles the command actions. Each argument is read by key, cast to its parameter type and
     * passed to the matching method. Code 904 and unknown codes do nothing. Only 902, 903, 907,
     * 908 and 909 pass the callback on; the other codes ignore it.
     */
    public final <V> void dispatchAction(ModuleBean moduleBean, Callback<V> callback) {
        switch (moduleBean.getAction()) {
            case 902:
                Context context = (Context) moduleBean.getArg("arg0");
                String str = (String) moduleBean.getArg("arg1");
                String str2 = (String) moduleBean.getArg("arg2");
                String str3 = (String) moduleBean.getArg("arg3");
                String str4 = (String) moduleBean.getArg("arg4");
                String str5 = (String) moduleBean.getArg("arg5");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", context, ", arg1=", str, ", arg2=", str2, ", arg3=", str3, ", arg4=", str4, ", arg5=", str5);
                ((FeedbackModule) this).sendFeedbackSilently(context, str, str2, str3, str4, str5, callback);
                return;
            case 903:
                Context context2 = (Context) moduleBean.getArg("arg0");
                String str6 = (String) moduleBean.getArg("arg1");
                String str7 = (String) moduleBean.getArg("arg2");
                String str8 = (String) moduleBean.getArg("arg3");
                String str9 = (String) moduleBean.getArg("arg4");
                String str10 = (String) moduleBean.getArg("arg5");
                String str11 = (String) moduleBean.getArg("arg6");
                String str12 = (String) moduleBean.getArg("arg7");
                String str13 = (String) moduleBean.getArg("arg8");
                // This is a raw ArrayList cast, so element types are not checked here.
                ArrayList arrayList = (ArrayList) moduleBean.getArg("arg9");
                String str14 = (String) moduleBean.getArg("arg10");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", context2, ", arg1=", str6, ", arg2=", str7, ", arg3=", str8, ", arg4=", str9, ", arg5=", str10, ", arg6=", str11, ", arg7=", str12, ", arg8=", str13, ", arg9=", arrayList, ", arg10=", str14);
                ((FeedbackModule) this).sendFeedback(context2, str6, str7, str8, str9, str10, str11, str12, str13, arrayList, str14, callback);
                return;
            // 904 is a query answered by resolveData, so it has no command here.
            case 904:
            default:
                return;
            case 905:
                IQyApmFeedback iQyApmFeedback = (IQyApmFeedback) moduleBean.getArg("arg0");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", iQyApmFeedback);
                ((FeedbackModule) this).setQyApmFeedback(iQyApmFeedback);
                return;
            case 906:
                ITaskManagerFeedback iTaskManagerFeedback = (ITaskManagerFeedback) moduleBean.getArg("arg0");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", iTaskManagerFeedback);
                ((FeedbackModule) this).setTaskManagerFeedback(iTaskManagerFeedback);
                return;
            case 907:
                Context context3 = (Context) moduleBean.getArg("arg0");
                String str15 = (String) moduleBean.getArg("arg1");
                String str16 = (String) moduleBean.getArg("arg2");
                String str17 = (String) moduleBean.getArg("arg3");
                String str18 = (String) moduleBean.getArg("arg4");
                String str19 = (String) moduleBean.getArg("arg5");
                Boolean bool = (Boolean) moduleBean.getArg("arg6");
                // A null arg6 throws NullPointerException when unboxed here, before the send, and
                // sendDataToModule then logs or rethrows it.
                boolean booleanValue = bool.booleanValue();
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", context3, ", arg1=", str15, ", arg2=", str16, ", arg3=", str17, ", arg4=", str18, ", arg5=", str19, ", arg6=", bool);
                ((FeedbackModule) this).sendFeedbackWithXlogSilently(context3, str15, str16, str17, str18, str19, booleanValue, callback);
                return;
            case 908:
                Context context4 = (Context) moduleBean.getArg("arg0");
                String str20 = (String) moduleBean.getArg("arg1");
                String str21 = (String) moduleBean.getArg("arg2");
                String str22 = (String) moduleBean.getArg("arg3");
                String str23 = (String) moduleBean.getArg("arg4");
                String str24 = (String) moduleBean.getArg("arg5");
                Boolean bool2 = (Boolean) moduleBean.getArg("arg6");
                // As with 907, a null arg6 fails at this unboxing.
                boolean booleanValue2 = bool2.booleanValue();
                JSONArray jSONArray = (JSONArray) moduleBean.getArg("arg7");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", context4, ", arg1=", str20, ", arg2=", str21, ", arg3=", str22, ", arg4=", str23, ", arg5=", str24, ", arg6=", bool2, ", arg7=", jSONArray);
                ((FeedbackModule) this).sendFeedbackWithXlogListSilently(context4, str20, str21, str22, str23, str24, booleanValue2, jSONArray, callback);
                return;
            case 909:
                Activity activity = (Activity) moduleBean.getArg("arg0");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", activity);
                ((FeedbackModule) this).openVoiceDialog(activity, (Callback) callback);
                return;
            case 910:
                Activity activity2 = (Activity) moduleBean.getArg("arg0");
                Bundle bundle = (Bundle) moduleBean.getArg("arg1");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", activity2, ", arg1=", bundle);
                ((FeedbackModule) this).sendFeedbackLogSilent(activity2, bundle);
                return;
            case 911:
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()));
                ((FeedbackModule) this).checkFeedBackFailWhenLaunch();
                return;
            case 912:
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()));
                ((FeedbackModule) this).clearFeedBackRetrySign();
                return;
            case 913:
                // This is a raw List cast, so element types are not checked.
                List list = (List) moduleBean.getArg("arg0");
                LogUtils.d("qyfeedbackModule", "doAction# action=", Integer.valueOf(moduleBean.getAction()), ", arg0=", list);
                ((FeedbackModule) this).appendXlogList(list);
                return;
        }
    }

    @Override
    public final <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            // Beans for other modules are ignored without any log, but they are still released
            // below.
            if (moduleBean != null && moduleBean.getModule() == 134217728) {
                dispatchAction(moduleBean, callback);
            }
        } catch (Exception e) {
            LogUtils.e("qyfeedbackModule", "sendDataToModule# error=", e);
            if (LogUtils.isDebug()) {
                // Outside debug builds, a failing command is dropped after logging and the
                // callback is never told.
                throw e;
            }
        } finally {
            ModuleBean.release(moduleBean);
        }
    }
}
