/*
 * Acts as a static front over an injected ITheme for night-mode and skin queries, and keeps loaded
 * Resources in line with the app's night setting. init must run first; until then queries return 0
 * or false, and checkInit only logs in debug builds. checkNightResource compares the wanted mode
 * with marker resources. On a mismatch, updateNightModeResource rewrites uiMode, flushes drawable
 * caches by reflection chosen per API level, and sets AppCompat's default night mode.
 * restartActivity runs that check on the UI thread before recreating the outermost activity, and
 * notifyThemeChange fans changes out to registered listeners.
 */
package org.velreren.context.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import app.zaldaza.ExceptionUtils2;

import logging.ErrorReporter;

import debug.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.context.R;

import theme.ResourcesFlusher;

import app.display.OrientationCompat;

public final class ThemeUtils {

    /**
     * Volatile, so a theme assigned by init on one thread is visible to readers on other threads.
     */
    public static volatile ITheme themeImpl;
    /**
     * 设置变更监听者
     */
    public static final CopyOnWriteArrayList<IThemeChangeListener> themeChangeListeners = new CopyOnWriteArrayList<>();

    public static void init(ITheme theme) {
        themeImpl = theme;
        // Each init call installs a fresh empty Listener, replacing any earlier one.
        OrientationCompat.sListener = new Listener() {
        };
    }

    /**
     * Installed by init; OrientationCompat rechecks night resources after an orientation change
     * only once one is set.
     */
    public interface Listener {
    }

    /**
     * Returns 0 (a fully transparent colour int) when the context is null, the name is empty or
     * init has not run.
     */
    public static int getColor(Context origContext, String colorName) {
        checkInit();
        if (origContext != null && !TextUtils.isEmpty(colorName) && themeImpl != null) {
            return themeImpl.getColor(origContext, colorName);
        }
        return 0;
    }

    public static int getColor(Context origContext, String grayName, String normalName) {
        checkInit();
        // Only grayName is checked for emptiness; normalName is passed through as is, even when
        // null.
        if (origContext != null && !TextUtils.isEmpty(grayName) && themeImpl != null) {
            return themeImpl.getColor(origContext, grayName, normalName);
        }
        return 0;
    }

    public static boolean isSkinMode(int def) {
        checkInit();
        return themeImpl != null ? themeImpl.isSkinMode(def) : false;
    }

    /**
     * The context argument is not used; the answer comes only from the theme implementation.
     */
    public static boolean isSystemNight(Context context) {
        checkInit();
        return themeImpl != null ? themeImpl.isSystemNight() : false;
    }

    /**
     * 客户端设置的夜间模式开启状态
     */
    public static boolean isSettingNight() {
        checkInit();
        return themeImpl !=null ? themeImpl.isSettingNight() : false;
    }

    /**
     * 是否处于皮肤模式
     */
    public static boolean isSkinMode() {
        checkInit();
        return themeImpl !=null ? themeImpl.isSkinMode() : false;
    }

    /**
     * App 的夜间模式：设置为夜间且不处于皮肤模式
     */
    public static boolean isAppNightMode(Context context) {
        // Night mode wins only without a skin: setting night true and skin true gives false, while
        // setting night true and skin false gives true.
        final boolean isSkinMode = isSkinMode();
        final boolean isSettingNight = isSettingNight();
        if (DebugLog.enabled) {
            DebugLog.infoObject("skinMode:" + isSkinMode + "; isSettingNight:" + isSettingNight + "; isAppNightMode:" + (isSettingNight && !isSkinMode), "ThemeUtils");
        }
        return isSettingNight && !isSkinMode;
    }

    /**
     * Never throws; it only logs an error in debug builds, so callers still have to null-check
     * themeImpl themselves.
     */
    public static void checkInit() {
        if (DebugLog.enabled && themeImpl == null) {
            DebugLog.error("ThemeUtils", "ThemeUtils is NOT init!");
        }
    }

    /**
     * 检查当前的资源是否和App状态对齐，不一致时会刷新
     */
    public static void checkNightResource(Context context) {
        if (context == null) {
            return;
        }
        final boolean isAppNightMode = isAppNightMode(context);
        // isNightResLocal returns false when probing fails, so with app night mode on, a failed
        // probe still triggers a resource update.
        if (isAppNightMode != isNightResLocal(context)) {
            updateNightModeResource(context, isAppNightMode);
            if (DebugLog.enabled) {
                DebugLog.warnFormat("ThemeUtils", "checkNightResource ", isAppNightMode, " ", Log.getStackTraceString(new Exception()));
            }
        }
    }

    /**
     * 通过本地资源中的标记颜色和标记字符串判断当前加载的是否为夜间资源
     */
    public static boolean isNightResLocal(Context ctx) {
        boolean isNightColor = false;
        boolean isNightStr = false;
        try {
            // Alpha is masked off and the RGB part is formatted as six hex digits, so 0xFF000000
            // gives "000000" (night) while 0xFFFFFFFF gives "FFFFFF" (day).
            isNightColor =  "000000".equals(String.format("%06X", Integer.valueOf(ResourcesCompat.getColor(ctx.getResources(), R.color.theme_color_local_flag, null) & 0xFFFFFF)));
            isNightStr = "true".equals(ctx.getResources().getString(R.string.is_theme_res_night));
            if (DebugLog.enabled) {
                DebugLog.infoFormat("ThemeUtils", "isNightResLocal, isNightColor:", isNightColor, " isNightStr:", isNightStr);
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return false;
        }
        // Both markers must agree before the resources count as night; either one alone gives
        // false.
        return isNightColor && isNightStr;
    }

    public static void updateNightModeResource(Context baseContext, boolean isNight) {
        if (baseContext == null) {
            if (DebugLog.enabled) {
                // Debug builds fail fast on a null context, while release builds return silently
                // without changing anything.
                throw new RuntimeException("updateNightModeResource context is null");
            }
            return;
        }
        Resources resources = baseContext.getResources();
        // updateConfiguration
        Configuration config = new Configuration(resources.getConfiguration());
        // The night bits are cleared before the OR so old and new values never mix; for example,
        // uiMode 0x21 (normal, night yes) with isNight false becomes 0x01, then 0x11 (night no).
        config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode |= (isNight ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        // Passing null metrics keeps the current display metrics while applying the copied
        // configuration.
        resources.updateConfiguration(config, null);
        //flush
        ErrorReporter.d("DAY_NIGHT", "ThemeUtils_ResourcesFlusher", "flush_resources:" + Log.getStackTraceString(new Exception()));
        int sdkInt = Build.VERSION.SDK_INT;
        // Exactly one branch runs for a given device SDK, so the shared ResourcesFlusher flags and
        // fields, including cacheAccessFetched, keep one meaning per process.
        if (sdkInt >= 30) {
            // 通过反射调用 ResourcesImpl#clearAllCaches 清空资源缓存
            if (!ResourcesFlusher.resourcesImplFieldFetched) {
                try {
                    ResourcesFlusher.resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                    ResourcesFlusher.resourcesImplField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve Resources#mResourcesImpl field", e);
                }
                // The flag is set even when the lookup fails, so the reflective lookup is tried
                // once per process and later calls just see a null field.
                ResourcesFlusher.resourcesImplFieldFetched = true;
            }
            Field resourcesImplField = ResourcesFlusher.resourcesImplField;
            if (resourcesImplField != null) {
                Object resourcesImpl;
                try {
                    resourcesImpl = resourcesImplField.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from Resources#mResourcesImpl", e);
                    resourcesImpl = null;
                }
                if (resourcesImpl != null) {
                    if (!ResourcesFlusher.cacheAccessFetched) {
                        try {
                            // getDeclaredMethod searches only the runtime class of resourcesImpl
                            // itself, not its superclasses.
                            ResourcesFlusher.clearAllCachesMethod = resourcesImpl.getClass().getDeclaredMethod("clearAllCaches");
                            ResourcesFlusher.clearAllCachesMethod.setAccessible(true);
                        } catch (NoSuchMethodException e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "could not retrieve ResourcesImpl#clearAllCaches");
                        }
                        ResourcesFlusher.cacheAccessFetched = true;
                    }
                    Method clearAllCachesMethod = ResourcesFlusher.clearAllCachesMethod;
                    if (clearAllCachesMethod != null) {
                        try {
                            // Any failure while invoking, including an exception thrown inside
                            // clearAllCaches, is logged and the method goes on to set the night
                            // mode.
                            clearAllCachesMethod.invoke(resourcesImpl);
                            ErrorReporter.d("DAY_NIGHT", "ThemeUtils_ResourcesFlusher", "invoke ResourcesImpl#clearAllCaches");
                        } catch (Exception e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "could not invoke ResourcesImpl#clearAllCaches");
                        }
                    }
                }
            }
        } else if (sdkInt >= 24) {
            // 通过反射清空 ResourcesImpl 中的 drawable 缓存
            if (!ResourcesFlusher.resourcesImplFieldFetched) {
                try {
                    ResourcesFlusher.resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                    ResourcesFlusher.resourcesImplField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve Resources#mResourcesImpl field", e);
                }
                ResourcesFlusher.resourcesImplFieldFetched = true;
            }
            Field resourcesImplField = ResourcesFlusher.resourcesImplField;
            if (resourcesImplField != null) {
                Object resourcesImpl;
                try {
                    resourcesImpl = resourcesImplField.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from Resources#mResourcesImpl", e);
                    resourcesImpl = null;
                }
                if (resourcesImpl != null) {
                    if (!ResourcesFlusher.cacheAccessFetched) {
                        try {
                            ResourcesFlusher.drawableCacheField = resourcesImpl.getClass().getDeclaredField("mDrawableCache");
                            ResourcesFlusher.drawableCacheField.setAccessible(true);
                        } catch (NoSuchFieldException e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve ResourcesImpl#mDrawableCache field", e);
                        }
                        ResourcesFlusher.cacheAccessFetched = true;
                    }
                    // The colour drawable cache has its own fetched flag, so a failed lookup of
                    // one field does not block the other.
                    if (!ResourcesFlusher.colorDrawableCacheFieldFetched) {
                        try {
                            ResourcesFlusher.colorDrawableCacheField = resourcesImpl.getClass().getDeclaredField("mColorDrawableCache");
                            ResourcesFlusher.colorDrawableCacheField.setAccessible(true);
                        } catch (NoSuchFieldException e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve ResourcesImpl#mColorDrawableCache field", e);
                        }
                        ResourcesFlusher.colorDrawableCacheFieldFetched = true;
                    }
                    Field drawableCacheField = ResourcesFlusher.drawableCacheField;
                    Object drawableCache = null;
                    if (drawableCacheField != null) {
                        try {
                            drawableCache = drawableCacheField.get(resourcesImpl);
                        } catch (IllegalAccessException e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from ResourcesImpl#mDrawableCache", e);
                            drawableCache = null;
                        }
                    }
                    Field colorDrawableCacheField = ResourcesFlusher.colorDrawableCacheField;
                    Object colorDrawableCache = null;
                    if (colorDrawableCacheField != null) {
                        try {
                            colorDrawableCache = colorDrawableCacheField.get(resourcesImpl);
                        } catch (IllegalAccessException e) {
                            Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from ResourcesImpl#mColorDrawableCache", e);
                        }
                    }
                    // Each cache is flushed on its own, so a missing drawable cache still lets the
                    // colour cache be flushed.
                    if (drawableCache != null) {
                        ErrorReporter.d("DAY_NIGHT", "ThemeUtils_ResourcesFlusher", "flushNougats#drawableCache");
                        ResourcesFlusher.flushThemedResourcesCache(drawableCache);
                    }
                    if (colorDrawableCache != null) {
                        ErrorReporter.d("DAY_NIGHT", "ThemeUtils_ResourcesFlusher", "flushNougats#colorDrawableCache");
                        ResourcesFlusher.flushThemedResourcesCache(colorDrawableCache);
                    }
                }
            }
        } else if (sdkInt >= 23) {
            // 通过反射清空 Resources 中的 drawable 缓存
            if (!ResourcesFlusher.cacheAccessFetched) {
                try {
                    // On this level the drawable cache sits on Resources itself rather than on a
                    // ResourcesImpl.
                    ResourcesFlusher.drawableCacheField = Resources.class.getDeclaredField("mDrawableCache");
                    ResourcesFlusher.drawableCacheField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e);
                }
                ResourcesFlusher.cacheAccessFetched = true;
            }
            Field drawableCacheField = ResourcesFlusher.drawableCacheField;
            Object drawableCache = null;
            if (drawableCacheField != null) {
                try {
                    drawableCache = drawableCacheField.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e);
                }
            }
            if (drawableCache != null) {
                ResourcesFlusher.flushThemedResourcesCache(drawableCache);
            }
        } else {
            // 旧版本上 Resources#mDrawableCache 是 Map，直接清空
            if (!ResourcesFlusher.cacheAccessFetched) {
                try {
                    ResourcesFlusher.drawableCacheField = Resources.class.getDeclaredField("mDrawableCache");
                    ResourcesFlusher.drawableCacheField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e);
                }
                ResourcesFlusher.cacheAccessFetched = true;
            }
            Field drawableCacheField = ResourcesFlusher.drawableCacheField;
            if (drawableCacheField != null) {
                Map drawableCache = null;
                try {
                    // In this branch the field is cast to a raw Map and cleared outright instead
                    // of being flushed.
                    drawableCache = (Map) drawableCacheField.get(resources);
                } catch (IllegalAccessException e) {
                    Log.e("ThemeUtils_ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e);
                }
                if (drawableCache != null) {
                    drawableCache.clear();
                }
            }
        }
        // Set last, after the caches are flushed, so AppCompat's default night mode matches the
        // configuration just written.
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES: AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * 通知所有监听者主题变更
     */
    public static void notifyThemeChange(boolean isForceNoAnimator) {
        // CopyOnWriteArrayList iterates over a snapshot, so a listener may register or unregister
        // during its callback without an exception, and that change does not affect the current
        // pass.
        for(IThemeChangeListener listener : themeChangeListeners) {
            listener.onThemeChange(isForceNoAnimator);
        }
    }

    public static void registerListener(IThemeChangeListener listener) {
        if (listener != null) {
            // Skips null and any listener already in the list.
            if (!themeChangeListeners.contains(listener)) {
                themeChangeListeners.add(listener);
            }
        }
    }

    public static void ungisterListener(IThemeChangeListener listener) {
        // A null or absent listener leaves the list untouched.
        if (listener != null) {
            if (themeChangeListeners.contains(listener)) {
                themeChangeListeners.remove(listener);
            }
        }
    }

    public static void clearAllListeners() {
        for (IThemeChangeListener listener : themeChangeListeners) {
        }
        themeChangeListeners.clear();
    }

    public static void restartActivity(final Activity activity) {
        // Null and finishing activities are ignored, so nothing is recreated.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Activity topActivity = activity;
        // Walks the getParent chain so that an embedded child activity leads to recreating its
        // outermost host.
        while (topActivity.getParent() != null) {
            topActivity = topActivity.getParent();
        }
        final Activity topParentActivity = topActivity;
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so this
        // method may return before the restart happens.
        topParentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resources are aligned before recreate so that the new activity instance inflates
                // with the matching day or night resources.
                checkNightResource(topParentActivity);
                ActivityCompat.recreate(topParentActivity);
            }
        });
        if (DebugLog.enabled) {
            DebugLog.infoFormat("ThemeUtils", "restartActivity:", Log.getStackTraceString(new Exception()));
        }
    }
}
