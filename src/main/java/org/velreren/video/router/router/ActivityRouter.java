/*
 * A process-wide singleton through which every start overload ends up in start(Context, QYIntent,
 * IRouteCallBack). That method picks a context, then calls beforeOpen and gives each interceptor a
 * chance to take the route. It then loads the router tables once, has RouteCenter transform the
 * request and resolve it to an Intent, adds task flags, and opens the page normally or for a
 * result. A missing page is reported through notFound, and a RuntimeException through error, or it
 * is rethrown when there is no callback. init must have been called for starts that pass no
 * context.
 */
package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.intent.QYIntent;

import debug.DebugLog;
import router.RouteCenter;
import router.RouterTableInitializer;

/**
 * Opens pages by route: a route url ("iqiyi://router/..."), a registry json
 * ({"biz_id": ..., "biz_params": {"biz_sub_id": ...}}) or a QYIntent. Interceptors see each route
 * first; RouteCenter turns it into an Intent.
 */
public final class ActivityRouter {
    private static final String TAG = "ActivityRouter";

    public static final String DEFAULT_SCHEME = "iqiyi";
    /** Prefix of the routes registered in the router table; bare paths get it added. */
    public static final String DEFAULT_REGISTER = DEFAULT_SCHEME + "://router/";

    /**
     * Holds only the application context, so the singleton does not keep an activity alive; it is
     * used when a start passes a null context.
     */
    private Context context;
    /**
     * Stored by init and not read in this class.
     */
    private String processName;
    private boolean multipleTaskFlag;
    /**
     * Volatile because getDynamicRouter may set it on one thread while isDynamicRouterEnable reads
     * it on another. It only reflects the most recent getDynamicRouter call.
     */
    private volatile boolean dynamicRouterEnable;
    /**
     * Copy-on-write, so start can iterate over the list while another thread adds to it.
     */
    private final List<IRouteInterceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * Kept apart from interceptors; start consults only interceptors.
     */
    private final List<IRouteInterceptor> extendBizRouters = new CopyOnWriteArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, which gives a lazy, thread-safe
     * single instance.
     */
    private static final class Holder {
        static final ActivityRouter INSTANCE = new ActivityRouter();
    }

    public static ActivityRouter getInstance() {
        return Holder.INSTANCE;
    }

    private ActivityRouter() {
    }

    public void init(Context context) {
        // A null context clears the fallback, after which starts with a null context are logged
        // and dropped.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void init(Context context, String processName) {
        init(context);
        this.processName = processName;
    }

    public void initExtendBizRouters(List<?> routers) {
        // Replaces the whole list. Elements that are not an IRouteInterceptor are skipped without
        // notice, and a null list throws.
        extendBizRouters.clear();
        for (Object router : routers) {
            if (router instanceof IRouteInterceptor) {
                extendBizRouters.add((IRouteInterceptor) router);
            }
        }
    }

    public List<IRouteInterceptor> getExtendBizRouters() {
        // Returns a copy, so callers cannot change the router's own list.
        return new ArrayList<>(extendBizRouters);
    }

    /** Whether started pages may open in a new task of their own. */
    public void setMultipleTaskFlag(boolean multipleTaskFlag) {
        this.multipleTaskFlag = multipleTaskFlag;
    }

    public boolean isDynamicRouterEnable() {
        return dynamicRouterEnable;
    }

    /** The cloud-delivered routes, by scheme; routing through them is on once any is loaded. */
    public Map<String, DynamicConfig> getDynamicRouter() {
        Map<String, DynamicConfig> configs = RouteCenter.getInstance().dynamicConfigs;
        // Side effect: the flag turns on once RouteCenter holds any dynamic config and off again
        // when it holds none.
        dynamicRouterEnable = !configs.isEmpty();
        return configs;
    }

    public void addRouteInterceptor(IRouteInterceptor interceptor) {
        // Null and duplicate (equal) interceptors are ignored; the others are consulted in the
        // order they were added.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void start(Context context, String url) {
        start(context, url, (IRouteCallBack) null);
    }

    public void start(Context context, JSONObject registry) {
        // The registry is passed as its JSON text, in place of a url. A null registry reaches the
        // null-url branch, which returns quietly because there is no callback.
        start(context, registry != null ? registry.toString() : null, (IRouteCallBack) null);
    }

    public void start(Context context, String url, Bundle extras) {
        // A null url returns silently here; the callback overload reports it through notFound
        // instead.
        if (url == null) {
            return;
        }
        QYIntent intent = new QYIntent(url);
        if (extras != null) {
            intent.addExtras(extras);
        }
        start(context, intent, null);
    }

    public void start(Context context, String url, IRouteCallBack callback) {
        if (url == null) {
            if (callback != null) {
                // notFound gets the caller's context as given, which may be null, and a null url.
                callback.notFound(context, null);
            }
            return;
        }
        start(context, new QYIntent(url), callback);
    }

    public void start(Context context, QYIntent intent) {
        start(context, intent, null);
    }

    public void startForResult(Activity activity, QYIntent intent) {
        startForResult(activity, intent, null);
    }

    public void startForResult(Activity activity, QYIntent intent, IRouteCallBack callback) {
        if (intent != null) {
            // The flag goes on the caller's intent. start also checks the transformed target's
            // flag, so either one requests a result.
            intent.setStartForResult(true);
        }
        start(activity, intent, callback);
    }

    public void start(Context context, QYIntent intent, IRouteCallBack callback) {
        if (intent == null) {
            return;
        }
        // The caller's context wins; the application context from init is the fallback.
        Context ctx = context != null ? context : this.context;
        String url = intent.getUrl();
        if (ctx == null) {
            // Ends here without calling the callback, not even beforeOpen.
            DebugLog.error(TAG, "start without context: " + url);
            return;
        }
        if (callback != null) {
            callback.beforeOpen(ctx, url);
        }
        try {
            for (IRouteInterceptor interceptor : interceptors) {
                // The first interceptor that returns true ends the route. beforeOpen has already
                // run, but neither afterOpen nor notFound is called.
                if (interceptor.interceptor(ctx, intent)) {
                    DebugLog.debug(TAG, "intercepted: " + url);
                    return;
                }
            }
            // Loads the router tables before the first lookup; later calls do not reload them.
            RouterTableInitializer.initOnce();
            QYIntent target = RouteCenter.getInstance().transformQYIntent(ctx, intent);
            // Either step may give null, for example when transformQYIntent returns nothing. Both
            // cases are reported as not found, not as errors.
            Intent page = target != null ? RouteCenter.getInstance().queryIntent(ctx, target) : null;
            if (page == null) {
                DebugLog.error(TAG, "route not found: " + url);
                if (callback != null) {
                    callback.notFound(ctx, url);
                }
                return;
            }
            if (target.getFlags() != 0) {
                page.addFlags(target.getFlags());
            }
            // Android needs FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context;
            // multipleTaskFlag forces the flag even from an activity.
            if (!(ctx instanceof Activity) || multipleTaskFlag) {
                page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            boolean forResult = intent.isStartForResult() || target.isStartForResult();
            // A result is only possible from an Activity; from any other context the page opens
            // normally.
            if (forResult && ctx instanceof Activity) {
                // The target's request code is used unless it is zero. For example, target 0 and
                // caller 100 gives 100.
                int requestCode = target.getRequestCode() != 0 ? target.getRequestCode() : intent.getRequestCode();
                ((Activity) ctx).startActivityForResult(page, requestCode);
            } else {
                ctx.startActivity(page);
            }
            if (callback != null) {
                callback.afterOpen(ctx, url);
            }
        } catch (RuntimeException e) {
            DebugLog.error(TAG, "start " + url + " failed: " + e);
            if (callback != null) {
                callback.error(ctx, url, e);
            } else {
                throw e;
            }
        }
    }
}
