/*
 * Forwards player requests to the plugin-center module. Each method obtains a PluginCenterExBean
 * for a numeric action and fills in a package name, context, intent or extra values. It then reads
 * a result with getDataFromModule, pushes the bean with sendDataToModule, or hands it to
 * PluginCenterAdapter.sendPluginCenterBean. playerCoorperationWithShow also queries the passport
 * module for login state and cookie before building its launch intent, and no state is kept
 * between calls.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import player.adapter.PluginCenterAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

/**
 * Every method does nothing, or returns false or 0, while ImSessionUtils.sessionCache is null.
 */
public class PlayerPluginCenterUtils {

    private static final String TAG = "PlayerPluginCenterUtils";

    public static long getPluginSize(Context context, String pluginName) {
        long lLength = 0;
        if(ImSessionUtils.sessionCache != null) {
            PluginCenterExBean exBean = PluginCenterExBean.obtain(101);
            exBean.packageName = pluginName;
            ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
            // The module's reply is cast to Long and unboxed, so the size is whatever the module
            // reports for that package; 0 comes back when the guard skips the query.
            lLength = (Long) communication.getDataFromModule(exBean);
        }
        return lLength;
    }

    public static boolean isPluginHasOffline(Context context, String pluginName) {
        boolean isHasOffline = false;
        if(ImSessionUtils.sessionCache != null) {
            PluginCenterExBean exBean = PluginCenterExBean.obtain(103);
            exBean.packageName = pluginName;
            ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
            isHasOffline = (Boolean) communication.getDataFromModule(exBean);
        }
        return isHasOffline;
    }

    public static void jumpToPluginWithAdRegistration(Context mContext, String pluginName, String bizParams,
            Map<String, String> adRegParams) {
        if(ImSessionUtils.sessionCache != null) {
            DebugLog.infoArgs("PlayerPluginCenterAdapter",
                    "jumpToPluginWithAdRegistration() ### pluginName:  ", pluginName, " ;bizParams: ", bizParams);
            PluginCenterExBean exBean = PluginCenterExBean.obtain(110);
            exBean.mContext = mContext;
            exBean.packageName = pluginName;
            exBean.sValue2 = bizParams;
            // An empty Bundle is still attached when adRegParams is null, and each map entry is
            // copied as a string extra under its own key.
            Bundle bundle = new Bundle();
            if (adRegParams != null) {
                for (Map.Entry<String, String> params : adRegParams.entrySet()) {
                    bundle.putString(params.getKey(), params.getValue());
                }
            }
            exBean.setBundle(bundle);
            PluginCenterAdapter.sendPluginCenterBean(exBean);
        }
    }

    public static void launchPluginWithIntent(Context mContext, Intent startIntent) {
        if(ImSessionUtils.sessionCache != null) {
            PluginCenterExBean exBean = PluginCenterExBean.obtain(105);
            exBean.mContext = mContext;
            exBean.startIntent = startIntent;
            PluginCenterAdapter.sendPluginCenterBean(exBean);
        }
    }

    public static void launchPluginWithScheme(Context mContext, String schemeUrl) {
        if(ImSessionUtils.sessionCache != null) {
            PluginCenterExBean exBean = PluginCenterExBean.obtain(109);
            exBean.mContext = mContext;
            exBean.sValue1 = schemeUrl;
            PluginCenterAdapter.sendPluginCenterBean(exBean);
        }
    }
    /**
     * Only sends the request and returns nothing, so callers cannot tell from this call whether
     * loading started.
     */
    public static void loadPlugin(Context context, String pluginName) {
        if(ImSessionUtils.sessionCache != null) {
            PluginCenterExBean exBean = PluginCenterExBean.obtain(104);
            exBean.packageName = pluginName;
            ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
            communication.sendDataToModule(exBean);
        }
    }
    public static void playerCoorperationWithShow(Context mContext, String mfromSubType, String mBlock) {
        if (ImSessionUtils.sessionCache != null) {
            HashMap<String, String> map = new HashMap<>();
            if(!TextUtils.isEmpty(mfromSubType)){
                try {
                    Uri uri = Uri.parse(mfromSubType);
                    Set<String> keys = uri.getQueryParameterNames();
                    for(String key : keys) {
                        String value = uri.getQueryParameter(key);
                        map.put(key, value);
                    }
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }

            // The action is taken out of the map so it is not copied again as an extra; without
            // one no intent is built and nothing is launched.
            String showAction = map.remove("action");
            Intent intent = new Intent();

            if(!StringUtils.isEmpty(showAction)) {
                intent.setAction(showAction);
                String cookies = "";
                ICommunication communication = ModuleManager.getInstance().getPassportModule();
                UserInfo userInfo = (UserInfo) communication.getDataFromModule(PassportExBean.obtain(101));
                boolean isLogin = (Boolean) communication.getDataFromModule(PassportExBean.obtain(100));
                // The cookie stays empty unless the passport module reports a login and the login
                // response carries a non-empty cookie_qencry.
                if(isLogin) {
                    if(userInfo.getLoginResponse() != null && !StringUtils.isEmpty(userInfo.getLoginResponse().cookie_qencry)) {
                        cookies = userInfo.getLoginResponse().cookie_qencry;
                    }
                }
                String appVersion = QyContext.getClientVersion(QyContext.getAppContext());
                String mFrom = ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? "FROM_PHONE_ANDROID_IQIYI_SPECIAL" : "FROM_PHONE_ANDROID_PPS_SPECIAL";

                intent.putExtra("user_authcookie", cookies);
                intent.putExtra("app_version", appVersion);
                intent.putExtra("from_type", mFrom);
                intent.putExtra("block", mBlock);

                // Query entries are written after the fixed extras, so a query key such as block
                // overrides the mBlock value; the key id is stored as plugin_id, so the earlier
                // example yields plugin_id 7 and x 1.
                Set<Map.Entry<String ,String>> entrys = map.entrySet();
                for(Map.Entry<String ,String> e : entrys) {
                    if( e!=null && !StringUtils.isEmpty(e.getKey())) {
                        if (e.getKey().equals("id")) {
                            intent.putExtra("plugin_id", e.getValue());
                        } else {
                            intent.putExtra(e.getKey(), e.getValue());
                        }
                    }
                }
                // The request uses the same action code as launchPluginWithIntent, with the
                // package name fixed and the assembled intent attached.
                PluginCenterExBean exBean = PluginCenterExBean.obtain(105);
                exBean.mContext = mContext;
                exBean.packageName = "com.iqiyi.ishow";
                exBean.startIntent = intent;
                ICommunication commu = ModuleManager.getInstance().getPluginCenterModule();
                commu.sendDataToModule(exBean);
            }
        }
    }

    public static boolean pluginIsInstalled(Context context, String pluginName) {
        boolean result = false;
        if(ImSessionUtils.sessionCache != null){
            PluginCenterExBean exBean = PluginCenterExBean.obtain(100);
            exBean.packageName = pluginName;
            ICommunication communication;
            Object obj;
            // Inside the host process the module is asked directly; other processes route the same
            // request through getDataFromHostProcessModule.
            if(ModuleManager.getInstance().isHostProcess()) {
                communication = ModuleManager.getInstance().getPluginCenterModule();
                obj = communication.getDataFromModule(exBean);
            } else {
                communication = ModuleManager.getInstance().getPluginCenterModule();
                obj = communication.getDataFromHostProcessModule(exBean);
            }
            // A null reply counts as not installed.
            if(obj != null) {
                result = (Boolean) obj;
            }
        }
        return result;
    }

    public static void registerObserverForPlugin(PlayerToPluginParams mPlayerToPluginParams) {
        if(ImSessionUtils.sessionCache != null) {
            // Without params or a Handler there is nothing to notify, so registration is skipped.
            if(mPlayerToPluginParams == null) {
                return;
            }
            Handler hander = mPlayerToPluginParams.getHandler();
            if(hander == null) {
                return;
            }
            PluginCenterExBean bean = PluginCenterExBean.obtain(117);
            // Plugin state changes reach the caller through the PluginStateListener wrapped around
            // its Handler.
            bean.observer = new PluginCenterAdapter.PluginStateListener(hander);
            ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
        }
    }
}
