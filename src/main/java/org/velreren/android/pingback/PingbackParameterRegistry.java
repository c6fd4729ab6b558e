/*
 * Process-wide registry, created lazily with double-checked locking, that maps URL paths to
 * parameter appenders. registerCommonParameterAppender reduces a URL to its path with extractPath
 * and stores the appender under that path. The empty string holds the default appender. Separate
 * fields keep a network-security appender and a default URL string exactly as given.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import org.velreren.android.pingback.params.PingbackParameterAppender;

public class PingbackParameterRegistry {

    public static volatile PingbackParameterRegistry sInstance;

    /**
     * Keyed by a path produced by extractPath, or "" for the default; a later registration for the
     * same path replaces the earlier one.
     */
    public final HashMap<String, PingbackParameterAppender> pathAppenderMap = new HashMap<>(4);

    public PingbackParameterAppender networkSecurityParameterAppender;

    public String qdPaths = null;

    public static PingbackParameterRegistry getInstance() {
        if (sInstance == null) {
            synchronized (PingbackParameterRegistry.class) {
                if (sInstance == null) {
                    sInstance = new PingbackParameterRegistry();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        pathAppenderMap.clear();
    }

    public void registerNetworkSecurityParameterAppender(PingbackParameterAppender networkSecurityParameterAppender) {
        this.networkSecurityParameterAppender = networkSecurityParameterAppender;
    }

    @Nullable
    public PingbackParameterAppender getNetworkSecurityParameterAppender() {
        return networkSecurityParameterAppender;
    }

    public void registerDefaultCommonParameterAppender(PingbackParameterAppender appender) {
        // extractPath never returns "" for a non-empty URL, so this method is the only one that
        // fills the "" key.
        pathAppenderMap.put("", appender);
    }

    public void registerCommonParameterAppender(String url, PingbackParameterAppender appender) {
        if (!TextUtils.isEmpty(url) && appender != null) {
            String path = extractPath(url);
            pathAppenderMap.put(path, appender);
        }
    }

    @VisibleForTesting
    public static String extractPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int start = 0;
        int protocolIndex = url.indexOf("://");
        if (protocolIndex >= 0) {
            start = protocolIndex + "://".length();
        }
        int end = url.length();
        // find the first slash after the host
        int slashIdx = url.indexOf('/', start);
        if (slashIdx < 0 || (slashIdx == end - 1)) {
            // it's root, return slash
            return String.valueOf('/');
        }
        int questionIdx = url.indexOf('?', start);
        if (questionIdx < 0) {
            questionIdx = end;
        }
        if (questionIdx == slashIdx + 1) {
            return String.valueOf('/');
        }
        return url.substring(slashIdx, questionIdx);
    }

    public void registerDefaultUrl(String url) {
        // Stored as given, without passing through extractPath.
        this.qdPaths = url;
    }
}
