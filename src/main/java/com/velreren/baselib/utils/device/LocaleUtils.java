/*
 * Provides the device locale and caches a copy that keeps only its language and country in
 * sLocale. getLocale fills the cache from getSystemLocale on first use and registers a
 * LocaleChangeReceiver once. That receiver refreshes the cache on the main thread whenever the
 * system locale changes. getCountry reads the country through getLocale.
 */
package com.velreren.baselib.utils.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.handler.MainHandler;
import app.receiver.ReceiverRegistrar;
import debug.DebugLog;

import java.util.Locale;

/**
 * <p>
 * Utility class for Locale related operation
 */

public final class LocaleUtils {
    // it is thread safe for a single operation on volatile var
    public static volatile boolean sLocaleReceiverRegistered = false;
    /**
     * Cached locale holding only language and country; null until getLocale or the receiver fills
     * it.
     */
    public static Locale sLocale;

    public static Locale getLocale(@NonNull Context context) {
        if (sLocale != null) {
            return sLocale;
        }
        // The first call returns this locale itself, which may carry a script or variant, while
        // later calls return the cached copy trimmed to language and country.
        final Locale systemLocaleLocal = getSystemLocale(context);
        if (systemLocaleLocal != null) {
            systemLocaleLocal.getLanguage();
            sLocale = new Locale(systemLocaleLocal.getLanguage(), systemLocaleLocal.getCountry());
        }

        // Registration is only reached while sLocale is still null, because a filled cache returns
        // early; a failed registration leaves the flag false so that a later such call tries
        // again.
        if (!sLocaleReceiverRegistered) {
            final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            final BroadcastReceiver localeChangeReceiver = new LocaleChangeReceiver();
            try {
                ReceiverRegistrar.registerReceiver(context, localeChangeReceiver, intentFilter);
                sLocaleReceiverRegistered = true;
            } catch (IllegalArgumentException e) {
                sLocaleReceiverRegistered = false;
            } catch (RuntimeException e) {
                sLocaleReceiverRegistered = false;
            }
        }
        return systemLocaleLocal;
    }

    public final static class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts received off the main thread are reposted to the main handler, so this
            // receiver writes sLocale only from the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }
            // Other actions are ignored, and a null system locale leaves the old cache in place.
            if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                final Locale systemLocaleLocal = getSystemLocale(context);
                if (systemLocaleLocal != null) {
                    systemLocaleLocal.getLanguage();
                    sLocale = new Locale(systemLocaleLocal.getLanguage(), systemLocaleLocal.getCountry());
                }
            }
        }
    }

    @Nullable
    public static Locale getSystemLocale(@NonNull final Context context) {
        Locale systemLocale;

        // Lookup order: the first entry of the default LocaleList on API 24 and up, otherwise
        // Locale.getDefault. Only if that yields null are the resource configuration locales tried
        // in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final LocaleList localeList = LocaleList.getDefault();
            if (localeList == null || localeList.isEmpty()) {
                systemLocale = Locale.getDefault();
                DebugLog.infoObject("get locale from default locale above N", "LocaleUtils");
            } else {
                systemLocale = localeList.get(0);
                DebugLog.infoObject("get locale from default locale list", "LocaleUtils");
            }
        } else {
            systemLocale = Locale.getDefault();
            DebugLog.infoObject("get locale from default locale below N", "LocaleUtils");
        }

        if (systemLocale == null) {
            // Returns null when neither source gives a locale, so callers must handle null.
            if (context.getResources() == null || context.getResources().getConfiguration() == null) {
                return null;
            }
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final LocaleList localeList = configuration.getLocales();
                if (localeList == null || localeList.isEmpty()) {
                    systemLocale = configuration.locale;
                    DebugLog.infoObject("get locale from configuration local above N", "LocaleUtils");
                } else {
                    systemLocale = localeList.get(0);
                    DebugLog.infoObject("get locale from configuration local list", "LocaleUtils");
                }
            } else {
                systemLocale = configuration.locale;
                DebugLog.infoObject("get locale from configuration local below N", "LocaleUtils");
            }
        }

        return systemLocale;
    }

    /**
     * Returns the country of the current locale, or an empty string.
     */
    @NonNull
    public static String getCountry(Context context) {
        final Locale locale = getLocale(context);
        // The result is empty both when no locale was found and when the locale has no country.
        String country = "";
        if (locale != null) {
            country = locale.getCountry();
        }
        DebugLog.infoArgs("LocaleUtils", "getCountry:", country);
        return country;
    }

    private LocaleUtils() {
    }
}
