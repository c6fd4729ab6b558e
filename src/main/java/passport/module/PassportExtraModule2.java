/*
 * Serves as the "passport_extra" module. PassportExBean requests with module code 8388608 are
 * dispatched by action, and any other ModuleBean goes to PassportApiImpl. dispatchExBean either
 * starts the authorization activity after storing an AuthorizationCall in the LoginState
 * singleton, or starts SDK setup through PassportInit. Every PassportExBean reaching
 * sendDataToModule or getDataFromModule is released back to its pool in a finally block, so
 * callers must not touch it afterward.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.annotation.module.Module;
import org.velreren.annotation.module.SubscribeEvent;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;

import app.common.Logger2;
import app.login4.LoginState;
import app.login4.ScanLoginUtils;
import app.passport.login.PassportUtils;
import lifecycle.PostSplashActivityCreatedAsync;

@Module(api = IPassportExtraApiV2.class, v2 = true, value = "passport_extra")
public final class PassportExtraModule2 extends PassportApiImpl {

    /**
     * Runs when a PostSplashActivityCreatedAsync event arrives, though the event object itself is
     * never read. Both guards return early, so neither bean 213 nor bean 221 is sent unless the
     * protocol is agreed and the device is not EMUI.
     */
    @SubscribeEvent
    public void initBaiduSapi(PostSplashActivityCreatedAsync liveEventActivity) {
        if (!PassportUtils.isProtocolAgreed()) {//用户未同意协议或不是本应用的包时不初始化
            Logger2.c("passport_extraModule", "user not protocol agreed or is not examplevideo package, so return");
            return;
        }

        if (PassportUtils.isEmui()) {
            Logger2.c("passport_extraModule", "huawei Emui, so return");
            return;
        }

        ICommunication passportCommunication = ModuleManager.getInstance().getPassportModule();
        passportCommunication.sendDataToModule(PassportExBean.obtain(213));
        passportCommunication.sendDataToModule(PassportExBean.obtain(221));
    }

    @Override
    public final String getModuleName() {
        return "passport_extra";
    }

    @Override
    public final <V> void sendDataToModule(ModuleBean data, Callback<V> callback) {
        // PassportExBean requests are handled entirely here; the return after the finally keeps
        // them from also reaching the superclass.
        if (data instanceof PassportExBean) {
            PassportExBean exBean = (PassportExBean) data;
            try {
                if (exBean.getModule() == 8388608) {
                    dispatchExBean(exBean, callback);
                } else {
                    callback.onFail(null);// 登录模块出错
                }

            } finally {
                // dispatchExBean is finished with the bean before this runs, and the finally still
                // releases the bean if dispatch throws.
                PassportExBean.release(exBean);
            }
            return;
        }

        super.sendDataToModule(data, callback);
    }


    @Override
    public final <V> V getDataFromModule(ModuleBean data) {

        // For a PassportExBean the result is always null once the bean is released; only other
        // beans get a value, and it comes from PassportApiImpl.
        if (data instanceof PassportExBean) {
            PassportExBean exBean = (PassportExBean) data;

            try {
                boolean isPassport = exBean.getModule() == 8388608;
                if (isPassport) {
                    exBean.getAction();
                }

            } finally {
                PassportExBean.release(exBean);// 无论何种情况，回收入池
            }

        } else {
            return super.getDataFromModule(data);
        }

        return null;
    }


    /**
     * 按 action 分发处理
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatchExBean(PassportExBean bean, Callback callback) {
        // Unknown actions fall to default and fail the callback. Actions 218 and 2180 break
        // quietly when the bundle is missing or the context is not an Activity, so no callback
        // fires in those cases.
        switch (bean.getAction()) {
            case 218: { //扫码登录，授权确认
                Bundle bundle = bean.bundle;
                if (bundle == null) {
                    break;
                }

                String action = bundle.getString("action");
                String token = bean.bundle.getString("token");
                // getInt yields 0 when "requestCode" is absent, and "msg" falls back to null,
                // which leaves frequentOperationTip null.
                int requestCode = bean.bundle.getInt("requestCode");
                String filmName = bean.bundle.getString("msg", null);//授权提示文案
                Bundle tvDlanPara = bean.bundle.getBundle("tvDlanPara");
                Context context = bean.context;
                if (!(context instanceof Activity)) {
                    Logger2.c("ScanOpt", "context is wrong");
                    break;
                }

                Logger2.d("startAuthorizaActivityForResult : " + action, token, requestCode, filmName);

                final Activity activity = (Activity) context;
                // The action string is turned into a numeric action by ScanLoginUtils before it
                // goes into the AuthorizationCall.
                final int action_id = ScanLoginUtils.getScanAction(action);

                AuthorizationCall authorization = new AuthorizationCall();
                authorization.action = action_id;
                authorization.token = token;
                authorization.frequentOperationTip = filmName;
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                // The same AuthorizationCall is stored in the LoginState singleton and passed as
                // the INTENT_LOGINCALL extra. Each new request replaces the singleton's earlier
                // value.
                loginState.authorization = authorization;
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
                intent.putExtra("INTENT_LOGINCALL", authorization);
                intent.putExtra("tvDlanPara", tvDlanPara);
                activity.startActivityForResult(intent, requestCode);
                break;
            }
            case 313: { //触发初始化
                PassportInit.initSdk(bean.context, bean.passportConfig, bean.passportCallback, bean.plug);
                break;
            }
            case 2180: {
                Bundle bundle = bean.bundle;
                if (bundle == null) {
                    break;
                }

                // Here "action" is read as an int straight from the bundle, unlike action 218,
                // which maps a string. The result comes back under the fixed request code 20180816
                // rather than one taken from the bundle.
                int action = bundle.getInt("action");
                String tips = bean.bundle.getString("title");
                String iconUrl = bean.bundle.getString("iconUrl");
                Context context = bean.context;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;

                    //第三方授权
                    AuthorizationCall authorization = new AuthorizationCall();
                    authorization.action = action;
                    authorization.authTitle = tips;
                    authorization.iconUrl = iconUrl;
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    loginState.authorization = authorization;
                    Intent intent = new Intent();
                    intent.setClassName(activity.getPackageName(), "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
                    intent.putExtra("INTENT_LOGINCALL", authorization);
                    activity.startActivityForResult(intent, 20180816);
                }
                break;
            }
            // 未知事件 误传参
            default: {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        }


    }

    /**
     * Holds the singleton. The JVM builds INSTANCE when Holder is first used, not when
     * PassportExtraModule2 loads.
     */
    public static final class Holder {
        public static final PassportExtraModule2 INSTANCE = new PassportExtraModule2();
    }
}
