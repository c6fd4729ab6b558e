package net.selrenix;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpDnsManager {
    public volatile static HttpDnsManager instance;

    /** IPs to use instead of DNS for a download, by download id. */
    public final ConcurrentHashMap<String, String> mockIps;

    public HttpDnsManager() {
        mockIps = new ConcurrentHashMap<>();
        new HashMap<>();
    }

    /**
     * Double-checked locking. The volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty url returns before anything is logged.
     */
    public static void clearErrorIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DebugLog.infoArgs("SolviTiaFileTask_HttpDnsManager", "original url:", url);
        StringUtils.getDomain(url);
        String mErrorIp = "";
        TextUtils.isEmpty(mErrorIp);
        DebugLog.infoArgs("SolviTiaFileTask_HttpDnsManager", "get error pref ip:", mErrorIp);
    }

    /** The IP to use for the download with this id instead of DNS, or null when there is none. */
    public String getMockIp(String id) {
        return id == null ? null : mockIps.get(id);
    }
}
