/*
 * Works out the connector, api and history hosts the IM client uses, keeping the last result in a
 * static field. resolveHosts reads the config and context from the HCSDK singleton. Most calls
 * rebuild the hosts from the account host map through hostsFromMap. The exception is the hotchat
 * service with backup allowed, running in a package outside EnvironmentHelper.KNOWN_PACKAGES:
 * there it reuses cachedHosts, filling it once from a stored JSON preference or, failing that, the
 * host map. hostsFromMap stores empty strings, not null, for missing hosts.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import app.common.AccountUtils;
import app.common.ImLogger;
import app.common.PrefsStore;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.EnvironmentHelper;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DomainManager {

    /**
     * Last hosts chosen by resolveHosts. Within this class it is written on the non-hotchat and
     * no-backup paths but not on the known-package path. It is read back only on the backup path,
     * where once non-null it is never refreshed.
     */
    public static HostConfig cachedHosts;

    /**
     * Copies each of the three keys only when present and non-empty, otherwise storing "" and
     * logging an error. For example, a map holding only api gives api set, connector and history
     * "", and two error logs. A null or empty map gives three empty hosts with one debug log.
     */
    public static HostConfig hostsFromMap(Context context) {
        HostConfig hostConfig = new HostConfig();
        HashMap<String, String> hostList = AccountUtils.getHostMap(context);
        if (hostList == null || hostList.isEmpty()) {
            ImLogger.debug("hostmap is empty");
            hostConfig.connector = "";
            hostConfig.history = "";
            hostConfig.api = "";
            return hostConfig;
        }

        if (hostList.containsKey("api") && !TextUtils.isEmpty(hostList.get("api"))) {
            hostConfig.api = hostList.get("api");
        } else {
            hostConfig.api = "";
            ImLogger.errorDeprecated("[DomainManager] HOST_API is empty", null);
        }

        if (hostList.containsKey("connector") && !TextUtils.isEmpty(hostList.get("connector"))) {
            hostConfig.connector = hostList.get("connector");
        } else {
            hostConfig.connector = "";
            ImLogger.errorDeprecated("[DomainManager] HOST_CONNECTOR is empty", null);
        }

        if (hostList.containsKey("history") && !TextUtils.isEmpty(hostList.get("history"))) {
            hostConfig.history = hostList.get("history");
        } else {
            hostConfig.history = "";
            ImLogger.errorDeprecated("[DomainManager] HOST_HISTORY is empty", null);
        }
        return hostConfig;
    }

    public static HostConfig resolveHosts() {
        HCSDK hcsdk = HCSDK.INSTANCE;
        HCConfig config = hcsdk.getConfig();
        Context context = hcsdk.getSDKContext();
        boolean backup = config.allowBackup;
        String business = Business.hotchat.domain();
        String service;
        // If reading serviceName throws, the service is taken to be the paopao domain.
        try {
            service = hcsdk.getConfig().serviceName;
        } catch (Exception e) {
            service = Business.paopao.domain();
        }
        // Any service other than hotchat rebuilds from the host map on every call and overwrites
        // the cache.
        if (!business.equals(service)) {
            return cachedHosts = hostsFromMap(context);
        } else {
            if (!backup) {
                return cachedHosts = hostsFromMap(context);
            } else {
                // Known packages get a fresh host-map result on each call, and cachedHosts is left
                // untouched.
                if (Arrays.asList(EnvironmentHelper.KNOWN_PACKAGES).contains(context.getPackageName())) {
                    return hostsFromMap(context);
                } else {
                    // Only the first call on this path loads hosts; later calls return the same
                    // cached object.
                    if (null == cachedHosts) {
                        // Hosts stored as JSON take precedence over the host map
                        String domainJson = PrefsStore.getString(context, "domain_json", "");
                        HostConfig storedHosts;
                        try {
                            if (!TextUtils.isEmpty(domainJson)) {
                                storedHosts = new HostConfig();
                                JSONObject object = new JSONObject(domainJson);
                                // optString yields "" for an absent key, so partial JSON still
                                // produces a HostConfig with empty fields and is not replaced by
                                // the host map.
                                storedHosts.connector = object.optString("connector");
                                storedHosts.api = object.optString("api");
                                storedHosts.history = object.optString("history");
                            } else {
                                storedHosts = null;
                            }
                        } catch (JSONException e) {
                            ImLogger.warn("DomainManager", "parseJson", e);
                            storedHosts = null;
                        }
                        cachedHosts = storedHosts == null ? hostsFromMap(context) : storedHosts;
                    }
                    return cachedHosts;
                }
            }
        }
    }

    /**
     * Mutable holder of the three hosts; hostsFromMap fills gaps with "".
     */
    public static final class HostConfig {
        public String connector;
        public String api;
        public String history;
    }
}
