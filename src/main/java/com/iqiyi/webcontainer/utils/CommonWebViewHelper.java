/*
 * Launches the app's web container screens and online-service screens by building router intents
 * and starting them through ActivityRouter. Most web launch overloads end in startWebView, which
 * attaches the configuration and optional extras to the intent, posts a ReloadTask and then either
 * starts the intent at once or first shows a loading dialog while a shared core panel preloads the
 * URL. A single instance is reached through getInstance. Its constructor reads cloud-control and
 * switch values once, and these fields then choose the online-service route and the upload
 * sampling.
 */
package com.iqiyi.webcontainer.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.view.CorePanelHolder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import ad.delivery.WebFusionSwitch;
import app.zaldaza.CloudControlUtils;
import logging.ErrorReporter;
import app.ui3.ThemedDialog;
import app.webview.helper.CommonWebViewConfigMapper;
import app.webview.helper.DismissAndOpenRunnable;
import app.webview.helper.LoadFinishCallback;
import app.webview.helper.PanelKeyListener;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class CommonWebViewHelper {
    /**
     * Set once in the constructor to a random value in [0, sampleRate). isUploadMessageForOV
     * compares it against 1.
     */
    public Double randomThreshold = .0;
    /**
     * Holds the first element of the switch's "v960" array, or -1 when that array is present but
     * its first element can't be read as an int. It stays 0 when the switch value is empty or
     * parsing throws before this assignment.
     */
    public int sampleRate = 0;
    /**
     * Picks between the old and new online-service routes. The constructor overwrites this default
     * with the cloud-control value.
     */
    public boolean useNewOnlineService = true;

    @Deprecated
    public void InvokeCommonWebViewNewActivity(Context context, WebViewConfiguration configuration, int intentFlag, boolean isForResult, int requestCode, String paramKey, String paramValue) {
        ErrorReporter.verbose("", "CommonWebViewHelper",configuration);
        // Legacy overload: converts the old configuration type and delegates to the
        // CommonWebViewConfiguration version, so both paths behave the same.
        CommonWebViewConfiguration commonWebViewConfiguration = CommonWebViewConfigMapper.toCommonConfiguration(configuration);
        InvokeCommonWebViewNewActivity(context, commonWebViewConfiguration, intentFlag, isForResult, requestCode, paramKey, paramValue);
    }

    @Deprecated
    public void InvokeCommonWebViewNewActivityWithIndependent(Context context, WebViewConfiguration configuration) {
        ErrorReporter.verbose("", "CommonWebViewHelper",configuration);
        // Same conversion as above, then the independent-container launch.
        CommonWebViewConfiguration commonWebViewConfiguration = CommonWebViewConfigMapper.toCommonConfiguration(configuration);
        InvokeCommonWebViewNewActivityWithIndependent(context, commonWebViewConfiguration);
    }

    public final void startWebView(Context context, CommonWebViewConfiguration configuration, int intentFlag, boolean isForResult, int requestCode, String paramKey,
                              String paramValue, String routIntent) {
        ErrorReporter.verbose("", "CommonWebViewHelper",configuration);
        QYIntent qyIntent = new QYIntent(routIntent);
        // The configuration travels under the "_$$_navigation" key, the same key the independent
        // and online-service launchers use.
        qyIntent.withParams("_$$_navigation",configuration);
        if (!TextUtils.isEmpty(paramKey))
            qyIntent.withParams(paramKey, paramValue);
        // -1 means "no extra flag". The request code is only applied when a result is requested.
        if (intentFlag != -1) {
            qyIntent.withFlags(intentFlag);
        }
        if (isForResult) {
            qyIntent.setRequestCode(requestCode);
        }

        // 若url为空则不启动界面
        if (StringUtils.isEmpty(configuration.mUrl))
            return;
        // A missing delegate, or an interval of 0, keeps this at 0, which disables the delayed
        // lazy-show path below.
        int lazyShowInterval = 0;
        if (DelegateUtil.getInstance().delegate != null && DelegateUtil.getInstance().delegate.getLazyShowInterval(context) != 0) {
            lazyShowInterval = DelegateUtil.getInstance().delegate.getLazyShowInterval(context);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper from whatever thread calls this, for every non-empty URL,
        // before the path is chosen.
        handler.post(new ReloadTask(configuration));

        // The delayed path needs a "lazyShow=" parameter, a non-zero delegate interval and a
        // main-thread caller. The later `new Handler()` binds to the calling thread's looper, and
        // the dialog is built here too.
        if (configuration.mUrl.contains("lazyShow=") && lazyShowInterval != 0 && Looper.getMainLooper() == Looper.myLooper()) {
            int u = lazyShowInterval;
            int temp = 0;
            String url = configuration.mUrl;
            if (url.contains("lazyShow=")) {
                if (url.contains("&") || !url.contains("?")) {
                    String[] params = url.split("&");
                    for (String s : params) {
                        if (s.contains("lazyShow=")) {
                            try {
                                int end = s.length();
                                temp = Integer.parseInt(s.substring(s.indexOf("lazyShow=") + 9, end));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                } else {
                    String params = url.substring(url.indexOf("?") + 1, url.length());
                    try {
                        int end = params.length();
                        temp = Integer.parseInt(params.substring(9, end));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The URL value can only shorten the wait. With a delegate interval of 5,
                // lazyShow=3 gives u=3, while lazyShow=8 or 0 keeps u=5.
                if (temp > 0 && temp < lazyShowInterval) {
                    u = temp;
                }
            }
            // Seconds to milliseconds. For example, u=3 becomes a 3000 ms delay.
            final int finalU = u * 1000;
            // The panel is preloaded only for an Activity context. Other contexts still get the
            // dialog and the delayed start.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                CorePanelHolder corePanelHolder = CorePanelHolder.instance;
                // CorePanelHolder.instance keeps one shared panel. Any existing panel is destroyed
                // before it is replaced, so only the newest preload remains.
                if (corePanelHolder.panel != null) {
                    ErrorReporter.warn("", "WebCoreView","销毁corePanel " + corePanelHolder.panel.hashCode());
                    corePanelHolder.panel.destroy();
                }
                corePanelHolder.panel = new QYWebviewCorePanel(activity, null);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1);
                corePanelHolder.panel.setLayoutParams(linearParams);
                corePanelHolder.panel.loadUrl(url);
            }
            final ThemedDialog mDialog = new ThemedDialog(context);
            mDialog.theme = "";
            try {
                mDialog.showMessage("正在加载数据.....");
            } catch (WindowManager.BadTokenException e) {
                ErrorReporter.info("", "error", "e:" + e);
            }
            mDialog.setOnKeyListener(new PanelKeyListener());
            // The load-finish callback and the delayed runnable each receive the same helper,
            // dialog, context, result flag and intent.
            DelegateUtil.getInstance().setWebLoadFinishCallback(new LoadFinishCallback(this,mDialog,context,isForResult,qyIntent));
            new Handler().postDelayed(new DismissAndOpenRunnable(this,mDialog,context,isForResult,qyIntent), (long) finalU);
        } else {
            // Without lazy show, the intent starts immediately.
            startIntent(context, isForResult, qyIntent);
        }
    }

    public static void startIntent(Context context, boolean isForResult, QYIntent qyIntent) {
        // Starting for a result needs an Activity. A non-Activity context always uses a plain
        // start and ignores isForResult.
        if (context instanceof Activity) {
            // 若isForResult为true则Intent带requestCode启动
            if (isForResult)
                ActivityRouter.getInstance().startForResult((Activity) context, qyIntent, null);
            else
                ActivityRouter.getInstance().start(context, qyIntent);
        } else {
            ActivityRouter.getInstance().start(context, qyIntent);
        }
    }

    public CommonWebViewHelper() {

        // Runs once per instance, and getInstance creates only one instance. The value is read
        // from cloud control using the application context.
        useNewOnlineService = CloudControlUtils.isWebLoadUrlEnabled(QyContext.getAppContext());


        String switchValue;
        // An empty switch value skips parsing, so urlList stays null and sampleRate stays 0.
        if (TextUtils.isEmpty(switchValue = WebFusionSwitch.getSwitchValue("web_load_url_list"))) {
            ErrorReporter.verbose("", "CommonWebViewHelper", "CloudControl value is null");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(switchValue);
                // urlList keeps the raw "v940" array, or null when the key is absent.
                urlList = jsonObject.optJSONArray("v940");
                if (urlList != null) {
                    // result unused; get(0) still throws on an empty array
                    "false".equals(urlList.get(0));
                }
                JSONArray j = jsonObject.optJSONArray("v960");
                int rate = -1;
                if (j != null) {
                    ErrorReporter.verbose("", "CommonWebViewHelper","i=" + j.optInt(0, -1));
                    rate = j.optInt(0, -1);
                }
                // Assigned only after the "v940" step succeeds. An exception thrown there jumps to
                // the catch block and leaves sampleRate at 0.
                sampleRate = rate;
                JSONArray j2 = jsonObject.optJSONArray("v970");
                if (j2 != null) {
                    "false".equals(j2.opt(0));
                }
                ErrorReporter.verbose("", "CommonWebViewHelper", urlList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The result is scaled into [0, sampleRate). With sampleRate 10 it falls in [0, 10); with
        // 0 it is exactly 0; with -1 it falls in (-1, 0].
        randomThreshold = new Random().nextDouble() * sampleRate;
    }

    /**
     * Holder-class idiom: the instance is built when getInstance first touches this class, and the
     * JVM runs class initialisation once.
     */
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CommonWebViewHelper instance = new CommonWebViewHelper();
    }

    public static CommonWebViewHelper getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * @param context             上下文
     * @param configuration       配置
     * @param intentFlag          intent的FLAG
     * @param isForResult         是否需要接受到结果
     * @param requestCode         结果标识
     * @param paramKey            其他参数的Key
     * @param paramValue          其他参数的值
     */
    public void InvokeCommonWebViewNewActivity(Context context, CommonWebViewConfiguration configuration,
                                                int intentFlag, boolean isForResult, int requestCode, String paramKey,
                                                String paramValue) {
        // Routes ordinary pages to the common_webview target through the full startWebView path,
        // including the URL check and lazy show.
        startWebView(context, configuration, intentFlag, isForResult, requestCode, paramKey, paramValue, "iqiyi://router/common_webview");
    }


    /**
     * 用于独立工程启动
     *
     * @param context             上下文
     * @param configuration       配置
     */
    public void InvokeCommonWebViewNewActivityWithIndependent(Context context, CommonWebViewConfiguration configuration) {
        ErrorReporter.verbose("", "CommonWebViewHelper",configuration);
        // Unlike startWebView, this path has no empty-URL check, no flags and no lazy show, and it
        // always starts for a result when given an Activity.
        QYIntent qyIntent = new QYIntent("iqiyi://router/qy_independent_web_container");
        qyIntent.withParams("_$$_navigation",configuration);
        if (context instanceof Activity) {
            ActivityRouter.getInstance().startForResult((Activity) context, qyIntent, null);
        } else {
            ActivityRouter.getInstance().start(context, qyIntent);
        }
    }

    /**
     * 启动无框页面
     *
     * @param context             上下文
     * @param configuration       WebView的配置文件
     * @param intentFlag          附加的FLAG
     */
    public void startTransparentCommonWebViewWithFlags(Context context, CommonWebViewConfiguration configuration, int intentFlag) {
        // Transparent pages never request a result, so the -0x10 request code is not applied.
        startWebView(context, configuration, intentFlag, false, -0x10, null, null, "iqiyi://router/common_webview_transparent");
    }


    /**
     * 启动无框页面
     *
     * @param context             上下文
     * @param configuration       WebView的配置文件
     */
    public void startTransparentCommonWebView(Context context, CommonWebViewConfiguration configuration) {
        startTransparentCommonWebViewWithFlags(context, configuration, -1);
    }

    @Deprecated
    public void explicitInvokeCommonWebViewNewActivity(Context context, WebViewConfiguration configuration) {
        explicitInvokeCommonWebViewNewActivityWithFlags(context, configuration, -1);
    }

    /**
     * 启动普通页面
     */
    public void explicitInvokeCommonWebViewNewActivity(Context context, CommonWebViewConfiguration configuration) {
        explicitInvokeCommonWebViewNewActivityWithFlags(context, configuration, -1);
    }

    @Deprecated
    public void explicitInvokeCommonWebViewNewActivityForResult(Context context, WebViewConfiguration configuration, int requestCode) {
        InvokeCommonWebViewNewActivity(context, configuration, -1, true, requestCode, null, null);
    }

    /**
     * 启动普通页面返回结果
     */
    public void explicitInvokeCommonWebViewNewActivityForResult(Context context, CommonWebViewConfiguration configuration, int requestCode) {
        InvokeCommonWebViewNewActivity(context, configuration, -1, true, requestCode, null, null);
    }

    @Deprecated
    public void explicitInvokeCommonWebViewNewActivityWithFlags(Context context, WebViewConfiguration configuration, int intentFlag) {
        InvokeCommonWebViewNewActivity(context, configuration, intentFlag, false, -0x10, null, null);
    }

    public void explicitInvokeCommonWebViewNewActivityWithFlags(Context context, CommonWebViewConfiguration configuration, int intentFlag) {
        InvokeCommonWebViewNewActivity(context, configuration, intentFlag, false, -0x10, null, null);
    }

    @Deprecated
    public void explicitInvokeCommonWebViewNewActivityWithFlagsAndParams(Context context, WebViewConfiguration configuration, int intentFlag, String paramKey, String paramValue) {
        InvokeCommonWebViewNewActivity(context, configuration, intentFlag, false, -0x10, paramKey, paramValue);
    }

    public void explicitInvokeCommonWebViewNewActivityWithFlagsAndParams(Context context, CommonWebViewConfiguration configuration, int intentFlag, String paramKey, String paramValue) {
        InvokeCommonWebViewNewActivity(context, configuration, intentFlag, false, -0x10, paramKey, paramValue);
    }

    public void explicitInvokeCommonOnLineServiceActivity(Context context) {
        explicitInvokeCommonOnLineServiceActivityWithParams(context, null, null);
    }
    /**
     * Raw "v940" array from the switch, set by the constructor. It is null when the switch is
     * empty or the key is missing.
     */
    public JSONArray urlList;
    public void explicitInvokeCommonOnLineServiceActivityWithFlagsAndParams(Context context, int intentFlag, String paramKey, String paramValue) {
        QYIntent qyIntent;
        // The route depends on the cloud-control flag read in the constructor. Flags and the
        // request code are handled as in startWebView, but without result support.
        if(!useNewOnlineService){
            qyIntent = new QYIntent("iqiyi://router/online_service");
        }else{
            qyIntent = new QYIntent("iqiyi://router/online_service_new");
        }
        if (!TextUtils.isEmpty(paramKey))
            qyIntent.withParams(paramKey, paramValue);
        if (intentFlag != -1) {
            qyIntent.withFlags(intentFlag);
        }
        ActivityRouter.getInstance().start(context, qyIntent);
    }

    public void explicitInvokeCommonOnLineServiceActivityWithParams(Context context, String paramKey, String paramValue) {
        explicitInvokeCommonOnLineServiceActivityWithFlagsAndParams(context, -1, paramKey, paramValue);
    }

    public boolean isUploadMessageForOV() {
        // True when the constructor's random draw fell below 1. Example: sampleRate 10 gives about
        // a 1-in-10 chance, while sampleRate 0, 1 or -1 always gives true.
        return (randomThreshold < 1);
    }

    public void explicitInvokeCommonOnLineServiceActivityWithParams(Context context, String paramKey, String paramValue,
                                                                    int isPPS, CommonWebViewConfiguration configuration) {
        explicitInvokeCommonOnLineServiceActivityWithFlagsAndParams(context, -1, paramKey, paramValue,isPPS, configuration);
    }

    public void explicitInvokeCommonOnLineServiceActivityWithFlagsAndParams(Context context,
                                                                            int intentFlag, String paramKey, String paramValue, int isPPS, CommonWebViewConfiguration configuration) {
        QYIntent qyIntent;
        if(!useNewOnlineService){
            qyIntent = new QYIntent("iqiyi://router/online_service");
        }else{
            qyIntent = new QYIntent("iqiyi://router/online_service_new");
        }
        if (!TextUtils.isEmpty(paramKey))
            qyIntent.withParams(paramKey, paramValue);
        // IS_PPS is always attached here, unlike in the overload without it.
        qyIntent.withParams("IS_PPS",isPPS);
        // The navigation configuration is optional here, and it is omitted when null.
        if (configuration != null) {
            qyIntent.withParams("_$$_navigation",configuration);
        }
        if (intentFlag != -1) {
            qyIntent.withFlags(intentFlag);
        }
        ActivityRouter.getInstance().start(context, qyIntent);
    }
}
