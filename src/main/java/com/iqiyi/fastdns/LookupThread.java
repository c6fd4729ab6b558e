/*
 * Wraps a native DNS lookup engine behind a Java API: setters fill configuration fields, and
 * startThread loads the native library, starts network monitoring, pushes that configuration and
 * stores the native handle in obj. Every lookup variant turns domains into a list of LookupRequest
 * objects and hands them to doFind, which submits them natively, drains the results in batches and
 * groups them per domain into an AddrInfoPair with the A result as primaryAddr and the AAAA result
 * as secondaryAddr. Many methods return null, 0 or false while obj equals INVALID_OBJECT, so
 * startThread must succeed before lookups return data, and stop resets the handle. onNetChanged
 * pushes fresh DNS servers and a network id to the native side once monitoring runs, and the
 * veyron and vtrain calls run native checks either inline or on a separate thread.
 */
package com.iqiyi.fastdns;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.iqiyi.fastdns.common.DnsServerUtil;
import com.iqiyi.fastdns.common.FastDnsBase;
import com.iqiyi.fastdns.common.NativeLoader;
import com.iqiyi.fastdns.common.NetMonitor;
import com.iqiyi.fastdns.common.NetMonitorTask;
import com.iqiyi.fastdns.common.NetWifi;
import com.iqiyi.fastdns.vo.AddrInfo;
import com.iqiyi.fastdns.vo.DomainsInfo;
import com.iqiyi.fastdns.vo.IPAddr;
import com.iqiyi.fastdns.vo.LookupConf;
import com.iqiyi.fastdns.vo.LookupRequest;
import com.iqiyi.fastdns.vo.RacingInfo;

import app.net.addr.AddrInfoPair;
import app.net.addr.EnabledFlag;
import dnsupdate.DnsUpdateListener;
import veyron.PlaylistCountCallback;
import veyron.PlaylistCountThread;
import vtrain.VtrainCheckCallback;
import vtrain.VtrainCheckThread;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class LookupThread extends FastDnsBase {
    private static final String TAG = "LookupThread";
    /**
     * Prefix of every network id sent to native code: with a known net type the id becomes this
     * prefix, a bar and the type, otherwise the prefix alone.
     */
    private static final String netUnknown = "__unknown__";

    /**
     * Not assigned by any method shown here; setDnsUpdate returns without storing its argument.
     */
    DnsUpdateListener dnsUpdate;
    private NetWifi netWifi;

    /**
     * Name-server addresses from addNsAddr, copied into an array when startThread creates the
     * native handle and cleared by stop, so a later start begins with an empty list unless
     * addNsAddr is called again.
     */
    private ArrayList<String> nsAddrs = new ArrayList<String>();
    /**
     * Passed unchanged as the hdAddr argument of both native creation calls in startThread.
     */
    private String hdAddr = "doh.dns.example";
    private String serialID = "android-unknown";

    /**
     * Stay -1 until a successful startThread reads them from the native library, so the getters
     * return -1 before the first start.
     */
    private int maxVersion = -1;
    private int minVersion = -1;
    /**
     * When true, doFind falls back to the system resolver if the native engine returned no results
     * at all.
     */
    private boolean useLocal = false;
    private String networkId = null;
    private boolean enableCache = true;
    private String storePath = null;
    /**
     * Upper bound passed to each LookupThreadPeekResults call in doFind; setPeekMax ignores values
     * of zero or less.
     */
    private int peekMax = 5;
    /**
     * Timeout in milliseconds passed with every native request; setReadTimeout ignores values
     * below 10.
     */
    private int readTimeout = 5000;
    private LookupConf lookupConf = null;
    private boolean usePubDoh = false;

    private Context context = null;

    private NetMonitor netMonitor;
    /**
     * Set only when startThread registered the receiver and scheduled the timer; until then
     * onNetChanged returns at once.
     */
    private boolean netMonitorStarted = false;

    /**
     * Endpoint fields read by veyronPlaylistCountWithTimeout; initVeryonForBaseline resets them
     * with a different URL path.
     */
    private String veyronDomain = "cr-api.veyron.example";
    private int veyronPort = 80;
    private String veyronUrl = "/api/playbook_status";

    public LookupThread() {
        // The reflection lookup may yield null, in which case startThread skips pushing DNS
        // servers.
        this.context = getApplicationContext();
        this.netMonitor = new NetMonitor(this, this.context);
    }

    public LookupThread(Context context) {
        // A null context falls back to the reflection lookup, as in the no-argument constructor.
        if (context != null) {
            this.context = context;
        } else {
            this.context = getApplicationContext();
        }
        this.netMonitor = new NetMonitor(this, this.context);
    }

    // AppGlobals is a hidden API, so the initial application is looked up by reflection
    private static Context getApplicationContext() {
        try {
            // Both argument arrays are null because the static method takes no parameters; the
            // result is cast to Application, so a different type ends in the generic catch.
            Context app = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication", (Class<?>[]) null).invoke(null, (Object[]) null);

            if (app == null) {
                Log.i(TAG, "can't get Application");
                return null;
            }

            // Returns the application context of the found Application rather than the Application
            // itself.
            return app.getApplicationContext();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "CLASS NOT FOUND");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.i(TAG, "METHOD NOT FOUND");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.i(TAG, "INVALID ARGUMENT");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.i(TAG, "INVOCATION TARGET");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Got Java Exception");
        }

        // Each failure path logs and ends here, so callers must expect a null context.
        return null;
    }

    public void addNsAddr(String nsAddr) {
        // Duplicates are kept; entries added after startThread are not sent to an already created
        // handle, since the array is built only during start.
        this.nsAddrs.add(nsAddr);
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setHdAddr(String hdAddr) {
        this.hdAddr = hdAddr;
    }

    public void setNetWifi(NetWifi network) {
        return;
    }

    public void setNetwork(String netId) {
        return;
    }

    public void setReadTimeout(int timeout) {
        // Example: setReadTimeout(5) leaves the value at 5000, while setReadTimeout(10) stores 10.
        if (timeout >= 10) {
            this.readTimeout = timeout;
        }
    }

    public void setPeekMax(int peekMax) {
        if (peekMax > 0) {
            this.peekMax = peekMax;
        }
    }

    public void setUseLocal(boolean use) {
        this.useLocal = use;
    }

    public void setUsePubDoh(boolean use) {
        this.usePubDoh = use;
    }

    public void setDnsUpdate(DnsUpdateListener dnsUpdate) {
        return;
    }

    public void onDnsUpdate(DomainsInfo domains) {
        return;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public void setStorePath(String path) {
        this.storePath = path;
    }

    public void setLookupConf(LookupConf conf) {
        this.lookupConf = conf;
    }

    public void setNetCheckPeriod(int seconds){
        NetMonitor monitor = this.netMonitor;

        // Example: 30 becomes an interval of 30000 ms; 0 and anything from 3600 up are ignored.
        // The interval is read when startThread schedules the timer, so a later call does not
        // change a running schedule.
        if (seconds > 0 && seconds < 3600) {
            monitor.intervalMs = seconds * 1000;
        }
    }

    public boolean startThread(String name) {
        String netId = netUnknown;

        // A non-null name loads that library through NativeLoader and reports failure by its
        // boolean result; a null name loads the default library, where failure arrives as
        // UnsatisfiedLinkError.
        if (name != null) {
            if (!NativeLoader.loadLibrary(name)) {
                Log.i(TAG, "load library error, filename=" + name);
                return false;
            }
        } else {
            try {
                NativeLoader.loadFastDns();
            } catch (UnsatisfiedLinkError e) {
                Log.i(TAG, "loadLibray fastdns error");
                e.printStackTrace();
                return false;
            }
        }

        // The library load above runs first, so a repeated call still loads it but then returns
        // false without creating a second handle.
        if (this.obj != INVALID_OBJECT) {
            Log.i(TAG, "lookup thread has been started!");
            return false;
        }

        String netType = null;

        NetMonitor monitor = this.netMonitor;
        HandlerThread handlerThread = monitor.handlerThread;
        boolean monitorStarted = false;

        try {
            // The monitor may have been built with a null context, so it gets one more chance to
            // find the application before registering.
            if (monitor.context == null) {
                monitor.context = NetMonitor.getApplication();

                if (monitor.context != null) {
                    Log.i("NetMonitor", "getApplicationContext ok");
                } else {
                    Log.i("NetMonitor", "start, can't get app context");
                }
            }

            if (monitor.context != null) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) monitor.context.getSystemService("connectivity");
                monitor.connectivityManager = connectivityManager;

                if (connectivityManager == null) {
                    Log.i("NetMonitor", "start, can't get app ConnectivityManager");
                } else {
                    // Reads the current network type before registering, so netType can already be
                    // known when the netId for the native handle is built below.
                    monitor.updateNetType(connectivityManager);

                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.wifi.STATE_CHANGE");

                    // Broadcasts for the three actions are delivered on this thread's looper
                    // through the handler, not on the main thread.
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    Handler handler = new Handler(looper);

                    monitor.context.registerReceiver(monitor, filter, "android.net.conn.CONNECTIVITY_CHANGE", handler);
                    Log.i("NetMonitor", "registerReceiver ok!");

                    // First run after 5000 ms, then every intervalMs; the Timer reference is not
                    // kept anywhere.
                    new Timer().scheduleAtFixedRate(new NetMonitorTask(monitor), 5000L, monitor.intervalMs);
                    // Only reached when every step above succeeded; any exception on the way
                    // leaves this false.
                    monitorStarted = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NetMonitor", "start, got java.lang.Exception");
        }

        // A failed monitor start does not abort startThread; the handle is still created, with
        // netId left as the bare prefix.
        if (monitorStarted) {
            netMonitorStarted = true;
            netType = this.netMonitor.netType;
            if (netType != null) {
                Log.i(TAG, "startThread, got the netType=" + netType);
            } else {
                Log.i(TAG, "startThread, didn't get the netType");
            }
        } else {
            Log.i(TAG, "startThread, netMonitor start failed");
        }

        // The native creation calls take a String array, so the list is copied in order.
        String[] nsAddrArray = new String[nsAddrs.size()];

        int j = 0;

        for (String nsAddr : nsAddrs) {
            nsAddrArray[j] = nsAddr;
            j++;
        }

        try {
            // Store path, configuration, public DoH flag and DNS servers are all sent before the
            // handle is created.
            if (storePath != null) {
                LookupSetStorePath(storePath);
            }

            if (lookupConf != null) {
                LookupSetConfig(lookupConf);
            }

            SetUsePubDoh(usePubDoh);

            if (this.context != null) {
                SetDnsServers(DnsServerUtil.getDnsServers(this.context));
            }

            // Without the cache no network id is passed, only a literal 0 as the last argument.
            if (!this.enableCache) {
                this.obj = LookupThreadCreateNoCache(serialID, nsAddrArray, hdAddr, 0);
            } else {
                // Example: a net type of "WIFI" gives the netId "__unknown__|WIFI".
                if (netType != null) {
                    netId = netUnknown + "|" + netType;
                }

                Log.i(TAG, "startThread, LookupThreadCreate, netId=" + netId);

                this.obj = LookupThreadCreate(serialID, nsAddrArray, hdAddr, netId);
            }

            // Read only after the handle exists; a link error here or above returns false.
            maxVersion = LookupThreadMaxVersion();
            minVersion = LookupThreadMinVersion();

            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when no handle exists, so calling it twice is harmless; only the handle and the
     * name-server list are reset here.
     */
    public void stop() {
        try {
            if (this.obj != INVALID_OBJECT) {
                LookupThreadStop(this.obj);
                nsAddrs.clear();
                this.obj = INVALID_OBJECT;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public int getMaxVersion() {
        return this.maxVersion;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    /**
     * Returns false before start without touching native code.
     */
    public boolean isIP6Available() {
        if (this.obj != INVALID_OBJECT) {
            return IP6Available();
        }

        return false;
    }

    /**
     * No handle check; once the library is loaded this answers even before startThread, and the
     * fixed text comes back only when the native method is not linked.
     */
    public String getMessageStatus() {
        try {
            return GetMessageStatus();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return "FastDNS not loaded yet!";
    }

    public String getSdkVersion() {
        try {
            return GetSdkVersion();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null before start or on a link error; the native call receives no handle, only the
     * query arguments.
     */
    public AddrInfo httpDNSGet(String domain, String type, String cacheKey, boolean enableIPParse) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        try {
            return HttpDNSGet(domain, type, cacheKey, enableIPParse);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }
    }

    public NetWifi getNetWifi() {
        return null;
    }

    public void disableRacing(String cacheKey, String domain) {
        // Sends "off" as the racing URI with the random id disabled; the lookup result is
        // discarded.
        find4racing4a(cacheKey, domain, "off", false);
    }

    public void clearCaches() {
        if (this.obj == INVALID_OBJECT) {
            return;
        }

        try {
            ClearAllCaches(this.obj);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both before start and on a link error, so 0 does not tell an empty cache from an
     * unavailable one.
     */
    public long getCachesSize() {
        if (this.obj == INVALID_OBJECT) {
            return 0;
        }

        try {
            return GetCachesSize();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getMecID(String idKey) {
        try {
            return GetMecID(idKey);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Single-domain shortcut over find4a: returns the A result of the domain, or null when the
     * lookup or that domain's pair is missing.
     */
    public AddrInfo find(String domain, String cacheKey) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        ArrayList<String> domains = new ArrayList<String>();
        domains.add(domain);

        Map<String, AddrInfoPair> addrInfos = find4a(domains, cacheKey);

        if (addrInfos == null) {
            return null;
        }

        AddrInfoPair addrPair = addrInfos.get(domain);

        if (addrPair == null) {
            return null;
        }

        return addrPair.primaryAddr;
    }

    /**
     * Same request as find4a; the extra handle check repeats the one in the five-argument find.
     */
    public Map<String, AddrInfoPair> find(List<String> domains, String cacheKey) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        return find(domains, cacheKey, "A");
    }

    public Map<String, AddrInfoPair> find4a(List<String> domains, String cacheKey) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        return find(domains, cacheKey, "A");
    }

    public Map<String, AddrInfoPair> find4aaaa(List<String> domains, String cacheKey) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        return find(domains, cacheKey, "AAAA");
    }

    /**
     * Defaults enableIP to true and forceOrigin to false.
     */
    public Map<String, AddrInfoPair> find(List<String> domains, String cacheKey, String type) {
        return find(domains, cacheKey, type, true, false);
    }

    public Map<String, AddrInfoPair> find(List<String> domains, String cacheKey, String type,
                                          boolean enableIP, boolean forceOrigin) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        ArrayList<LookupRequest> requests = new ArrayList<LookupRequest>();

        buildRequest(cacheKey, domains, type, requests);

        return doFind(requests, cacheKey, null, enableIP, forceOrigin);
    }

    /**
     * Forwards caller-built requests unchanged; doFind applies the handle check and returns null
     * for a null or empty list.
     */
    public Map<String, AddrInfoPair> findMore(List<LookupRequest> requests, String cacheKey) {
        return doFind(requests, cacheKey, null, true, false);
    }

    public Map<String, AddrInfoPair> find4a4aaaa(List<String> domains, String cacheKey) {
        return find4a4aaaa(domains, cacheKey, true, false);
    }

    /**
     * Builds two requests per domain, A then AAAA, so two domains give four requests whose results
     * merge into one pair per domain.
     */
    public Map<String, AddrInfoPair> find4a4aaaa(List<String> domains, String cacheKey,
                                                 boolean enableIP, boolean forceOrigin) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        ArrayList<LookupRequest> requests = new ArrayList<LookupRequest>();

        for (String domain : domains) {
            LookupRequest request = new LookupRequest();

            request.setDomain(domain);
            request.setBusiness(cacheKey);
            request.setType("A");
            requests.add(request);

            request = new LookupRequest();
            request.setDomain(domain);
            request.setBusiness(cacheKey);
            request.setType("AAAA");
            requests.add(request);
        }

        return doFind(requests, cacheKey, null, enableIP, forceOrigin);
    }

    public AddrInfo find4racing4a(String cacheKey, String domain, String racingUri) {
        return find4racing4a(cacheKey, domain, racingUri, true);
    }

    /**
     * Wraps one domain and its racing URI in a map and returns the A slot of the result.
     */
    public AddrInfo find4racing4a(String cacheKey, String domain, String racingUri, boolean enableRandID) {
        Map<String, String> requests = new HashMap<String, String>();

        requests.put(domain, racingUri);

        Map<String, AddrInfoPair> addrInfos = find4racing4a(cacheKey, requests, enableRandID);

        if (addrInfos == null) {
            return null;
        }

        AddrInfoPair addrPair = addrInfos.get(domain);

        if (addrPair == null) {
            return null;
        }

        return addrPair.primaryAddr;
    }

    public Map<String, AddrInfoPair> find4racing4a(String cacheKey, Map<String, String> requests) {
        return find4racing4a(cacheKey, requests, true);
    }

    public Map<String, AddrInfoPair> find4racing4a(String cacheKey, Map<String, String> requests, boolean enableRandID) {
        EnabledFlag flag = new EnabledFlag();

        // A non-null flag is what makes buildRequest fill in racing port, protocol and random id
        // for entries with a URI.
        flag.enabled = enableRandID;
        return find4racing4a4aaaa(cacheKey, requests, null, flag);
    }

    public AddrInfo find4racing4aaaa(String cacheKey, String domain, String racingUri) {
        return find4racing4aaaa(cacheKey, domain, racingUri, true);
    }

    /**
     * Same as the A variant but returns secondaryAddr, the slot filled from AAAA results.
     */
    public AddrInfo find4racing4aaaa(String cacheKey, String domain, String racingUri, boolean enableRandID) {
        Map<String, String> requests = new HashMap<String, String>();

        requests.put(domain, racingUri);

        Map<String, AddrInfoPair> addrInfos = find4racing4aaaa(cacheKey, requests, enableRandID);

        if (addrInfos == null) {
            return null;
        }

        AddrInfoPair addrPair = addrInfos.get(domain);

        if (addrPair == null) {
            return null;
        }

        return addrPair.secondaryAddr;
    }

    public Map<String, AddrInfoPair> find4racing4aaaa(String cacheKey, Map<String, String> requests) {
        return find4racing4aaaa(cacheKey, requests, true);
    }

    public Map<String, AddrInfoPair> find4racing4aaaa(String cacheKey, Map<String, String> requests, boolean enableRandID) {
        EnabledFlag flag = new EnabledFlag();

        flag.enabled = enableRandID;
        return find4racing4a4aaaa(cacheKey, null, requests, flag);
    }

    /**
     * Map keys are domains and values racing URIs or null; either map may be null, and when both
     * are null or empty the method returns null without a native call.
     */
    public Map<String, AddrInfoPair> find4racing4a4aaaa(String cacheKey, Map<String, String> domainPath4a,
                                                        Map<String, String> domainPath6a, EnabledFlag enableRandID) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        ArrayList<LookupRequest> requests = new ArrayList<LookupRequest>();

        if (domainPath4a != null) {
            buildRequest(cacheKey, domainPath4a, "A", enableRandID, requests);
        }

        if (domainPath6a != null) {
            buildRequest(cacheKey, domainPath6a, "AAAA", enableRandID, requests);
        }

        if (requests.isEmpty()) {
            System.out.println("no requests found");
            return null;
        }

        return doFind(requests, cacheKey, null, true, false);
    }

    public Map<String, AddrInfoPair> find4racing4a4aaaa(String cacheKey, Map<String, String> domainPath4a,
                                                        Map<String, String> domainPath6a, boolean enableRandID) {
        // Boolean form of the method above, wrapping the flag in an EnabledFlag.
        EnabledFlag flag = new EnabledFlag();

        flag.enabled = enableRandID;
        return find4racing4a4aaaa(cacheKey, domainPath4a, domainPath6a, flag);
    }

    private void appendAddrInfo(AddrInfo[] addrInfos, List<AddrInfo> allInfos) {
        // Appends in array order, preserving the order the native side returned.
        for (AddrInfo addrInfo : addrInfos) {
            allInfos.add(addrInfo);
        }
    }

    /**
     * One request per domain, all sharing the cacheKey as business value and the same record type.
     */
    private void buildRequest(String cacheKey, List<String> domains, String type, List<LookupRequest> requests) {
        for (String domain: domains) {
            LookupRequest lookupRequest = new LookupRequest();

            lookupRequest.setDomain(domain);
            lookupRequest.setBusiness(cacheKey);
            lookupRequest.setType(type);

            requests.add(lookupRequest);
        }
    }

    private void buildRequest(String cacheKey, Map<String, String> domainPaths,
                              String type, EnabledFlag enableRandID,
                              List<LookupRequest> requests) {
        // Entries come in HashMap iteration order, so request order is not tied to insertion
        // order.
        for (Map.Entry<String, String> domainPath : domainPaths.entrySet()) {
            LookupRequest lookupRequest = new LookupRequest();

            lookupRequest.setDomain(domainPath.getKey());
            lookupRequest.setBusiness(cacheKey);
            lookupRequest.setType(type);

            String uri = domainPath.getValue();

            // A null URI leaves a plain lookup; a URI with a non-null flag also gets port 80,
            // protocol "http", the random id setting and a null racing check.
            if (uri != null) {
                lookupRequest.setRacingUri(uri);

                if (enableRandID != null) {
                    lookupRequest.setRacingPort(80);
                    lookupRequest.setRacingProto("http");
                    lookupRequest.setRacingRandID(enableRandID.enabled);
                    lookupRequest.setRacingCheck(null);
                }
            }

            requests.add(lookupRequest);
        }
    }

    /**
     * Callers here always pass a null location; enableIP and forceOrigin go straight to the native
     * request.
     */
    private Map<String, AddrInfoPair> doFind(List<LookupRequest> requests, String cacheKey,
                                             String location, boolean enableIP, boolean forceOrigin) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        if (requests == null || requests.isEmpty()) {
            return null;
        }

        // The array feeds the native call and is reused for the local fallback below.
        LookupRequest requestArray[] = new LookupRequest[requests.size()];
        int i = 0;

        for (LookupRequest request : requests) {
            requestArray[i] = request;
            i ++;
        }

        ArrayList<AddrInfo> allInfos = new ArrayList<AddrInfo>();

        try {
            long requestObj = LookupThreadRequestWithInterface(this.obj, requestArray, cacheKey, location,
                    enableIP, forceOrigin, this.readTimeout);

            // A zero handle means the native side created no request, so there is nothing to drain
            // or free.
            if (requestObj == 0) {
                System.out.println("fastdns_finder is null");
                return null;
            }

            // Each peek asks for at most peekMax results; a null array marks the end and is the
            // only point where the request handle is freed. Example: peeks of 5, 5 and 2 results
            // followed by null leave 12 entries in allInfos.
            while (true) {
                AddrInfo[] addrInfos = LookupThreadPeekResults(requestObj, this.peekMax);

                if (addrInfos == null) {
                    LookupThreadFreeResults(requestObj);
                    break;
                }

                appendAddrInfo(addrInfos, allInfos);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }

        // The fallback runs only when the engine returned nothing for the whole batch, not per
        // missing domain.
        if (allInfos.isEmpty() && useLocal) {
            AddrInfo[] localAddrInfos = getFromLocal(requestArray);

            if (localAddrInfos != null) {
                appendAddrInfo(localAddrInfos, allInfos);
            }
        }

        if (allInfos.isEmpty()) {
            return null;
        }

        Map<String, AddrInfoPair> addrPairs = new HashMap<String, AddrInfoPair>();
        AddrInfoPair addrPair = null;

        // A pair is created for every domain seen, whatever its type, so a domain with only a B or
        // BBBB result maps to a pair with both slots null. A later result of the same type
        // replaces the earlier one in its slot.
        for (AddrInfo addrInfo : allInfos) {
            addrPair = addrPairs.get(addrInfo.getDomain());

            if (addrPair == null) {
                addrPair = new AddrInfoPair();

                addrPairs.put(addrInfo.getDomain(), addrPair);
            }

            if (addrInfo.getType().equalsIgnoreCase("A")) {
                addrPair.primaryAddr = addrInfo;
            } else if (addrInfo.getType().equalsIgnoreCase("AAAA")) {
                addrPair.secondaryAddr = addrInfo;
            } else if (addrInfo.getType().equalsIgnoreCase("B")) {
                // do nothing
            } else if (addrInfo.getType().equalsIgnoreCase("BBBB")) {
                // do nothing
            }
        }

        return addrPairs;
    }

    /**
     * Resolves each request's domain through the system resolver and ignores the request type, so
     * an A-only request can still yield an AAAA entry; returns null when nothing resolved.
     */
    public static AddrInfo[] getFromLocal(LookupRequest[] requests) {
        ArrayList<AddrInfo> addrInfos = new ArrayList<AddrInfo>();

        for (LookupRequest request : requests) {
            AddrInfoPair addrInfoPair = getFromLocal(request.getDomain());

            if (addrInfoPair == null) {
                continue;
            }

            if (addrInfoPair.primaryAddr != null) {
                addrInfos.add(addrInfoPair.primaryAddr);
            }

            if (addrInfoPair.secondaryAddr != null) {
                addrInfos.add(addrInfoPair.secondaryAddr);
            }
        }

        if (addrInfos.isEmpty()) {
            return null;
        }

        AddrInfo[] addrInfoArray = new AddrInfo[addrInfos.size()];

        addrInfos.toArray(addrInfoArray);
        return addrInfoArray;
    }

    public static AddrInfoPair getFromLocal(String domain) {
        try {
            // getAllByName blocks the calling thread until the system resolver answers.
            InetAddress[] addrs = InetAddress.getAllByName(domain);

            if (addrs == null || addrs.length == 0) {
                return null;
            }

            AddrInfoPair addrInfoPair = new AddrInfoPair();
            ArrayList<String> ipsV4 = new ArrayList<String>();
            ArrayList<String> ipsV6 = new ArrayList<String>();

            for (InetAddress addr : addrs) {
                if (addr instanceof Inet4Address) {
                    ipsV4.add(addr.getHostAddress());
                } else if (addr instanceof Inet6Address) {
                    ipsV6.add(addr.getHostAddress());
                }
            }

            // IPv4 results go into one A entry and IPv6 results into one AAAA entry, each with a
            // fixed TTL of 600.
            if (!ipsV4.isEmpty()) {
                AddrInfo addrInfo = new AddrInfo();

                addrInfo.setDomain(domain);
                addrInfo.setTtl(600);
                addrInfo.setType("A");

                String ips[] = new String[ipsV4.size()];
                ipsV4.toArray(ips);

                addrInfo.setAddrs(ips);
                addrInfoPair.primaryAddr = addrInfo;
            }

            if (!ipsV6.isEmpty()) {
                AddrInfo addrInfo = new AddrInfo();

                addrInfo.setDomain(domain);
                addrInfo.setTtl(600);
                addrInfo.setType("AAAA");

                String ips[] = new String[ipsV6.size()];
                ipsV6.toArray(ips);

                addrInfo.setAddrs(ips);
                addrInfoPair.secondaryAddr = addrInfo;
            }

            return addrInfoPair;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map<String, AddrInfoPair> find4a4aaaa(List<String> domain4a, List<String> domain6a, String cacheKey) {
        return find4a4aaaa(domain4a, domain6a, cacheKey, true, false);
    }

    /**
     * Either list may be null; when both are null or empty no native call is made and null is
     * returned.
     */
    public Map<String, AddrInfoPair> find4a4aaaa(List<String> domain4a, List<String> domain6a, String cacheKey,
                                                 boolean enableIP, boolean forceOrigin) {
        if (this.obj == INVALID_OBJECT) {
            return null;
        }

        ArrayList<LookupRequest> requests = new ArrayList<LookupRequest>();

        if (domain4a != null) {
            buildRequest(cacheKey, domain4a, "A", requests);
        }

        if (domain6a != null) {
            buildRequest(cacheKey, domain6a, "AAAA", requests);
        }

        if (requests.isEmpty()) {
            System.out.println("no requests were built!");
            return null;
        }

        return doFind(requests, cacheKey, null, enableIP, forceOrigin);
    }

    /**
     * Requires a loaded library (non-null SDK version) and an A result that is cached, has a
     * racing URI and has at least one IP with a positive summed cost. Example: costs 0, 0 and 12
     * give sumCount 1, so the info is returned with all three addresses.
     */
    public RacingInfo getRacingInfo4a(String cacheKey, String domain) {
        String sdkVer = getSdkVersion();

        if (sdkVer == null) {
            return null;
        }

        List<String> domains = new ArrayList<String>();

        domains.add(domain);

        // The null second list means only an A request is built for the domain.
        Map<String, AddrInfoPair> addrInfoPairs = find4a4aaaa(domains, null, cacheKey, true,
                false);

        if (addrInfoPairs == null) {
            System.out.println("response null");
            return null;
        }

        AddrInfoPair addrInfoPair = addrInfoPairs.get(domain);

        if (addrInfoPair == null) {
            return null;
        }

        AddrInfo addrInfo = addrInfoPair.primaryAddr;

        if (addrInfo == null) {
            return null;
        }

        if (!addrInfo.isCached()) {
            return null;
        }

        String racingUri = addrInfo.getRacingUri();

        if (racingUri == null) {
            return null;
        }

        ArrayList<IPAddr> ipAddrs = addrInfo.getIPAddrs();

        if (ipAddrs == null) {
            return null;
        }

        int sumCount = 0;

        for (IPAddr ipAddr : ipAddrs) {
            if (ipAddr.getSumCost() > 0) {
                sumCount ++;
            }
        }

        if (sumCount == 0) {
            return null;
        }

        RacingInfo racingInfo = new RacingInfo();

        racingInfo.setSdkVersion(sdkVer);
        racingInfo.setRacingUri(racingUri);
        racingInfo.setDomain(domain);
        racingInfo.setIpAddrs(ipAddrs);
        return racingInfo;
    }

    public void onNetChanged() {
        // Ignored until startThread has started the monitor, which also guarantees
        // netMonitor.netType has been read once.
        if (!this.netMonitorStarted) {
            return;
        }

        String netId = netUnknown;
        String netType = this.netMonitor.netType;

        if (netType != null) {
            // Builds the network id exactly as startThread does, so the native side sees the same
            // format.
            netId = netUnknown + "|" + netType;
        }

        Log.i(TAG, "onNetChanged, netId=" + netId);

        // Locking on this keeps two concurrent calls from interleaving the DNS-server and network
        // updates.
        synchronized(this) {
            SetDnsServers(DnsServerUtil.getDnsServers(this.context));

            SetNetwork(netId);
        }

        return;
    }

    public void initVeryonForBaseline() {
        // Domain and port are reset to their defaults while the URL path gains the v2 segment.
        this.veyronDomain = "cr-api.veyron.example";
        this.veyronPort = 80;
        this.veyronUrl = "/api/v2/playbook_status";
    }

    public int veyronPlaylistCount() {
        // Defaults: timeout 200, five retries, update remain 5.
        return veyronPlaylistCountWithTimeout(200, 5, 5);
    }

    public int veyronPlaylistCountWithTimeout(int timeout, int retryTimes, int updateRemainSeconds) {
        try {
            // Returns the native value, or -1 when the native method is not linked.
            return VeyronPlaylistCount(this.veyronDomain, this.veyronPort, this.veyronUrl, timeout,
                    retryTimes, updateRemainSeconds);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return -1;
    }

    public void veyronPlaylistCountAwait(PlaylistCountCallback callback) {
        veyronPlaylistCountAwaitWithTimeout(callback, 200, 5, 5);
    }

    /**
     * Runs on a new PlaylistCountThread holding this object, the timing values and the callback.
     */
    public void veyronPlaylistCountAwaitWithTimeout(PlaylistCountCallback callback, int timeout, int retryTimes, int updateRemainSeconds) {
        PlaylistCountThread t = new PlaylistCountThread();

        t.lookupThread = this;
        t.timeout = timeout;
        t.retryTimes = retryTimes;
        t.updateRemainSeconds = updateRemainSeconds;
        t.callback = callback;

        // Returns without waiting for the thread.
        t.start();
    }

    public int vtrainCheck(String mecId) {
        return vtrainCheckWithTimeout(mecId, 200, 5, 5);
    }

    /**
     * Native results 1 and 2 pass through; every other value and a link error become 0, so for
     * example -1 is returned as 0.
     */
    public int vtrainCheckWithTimeout(String mecId, int timeout, int retryTimes, int updateRemainSeconds) {
        try {
            int result = VtrainCheckWithTimeout(mecId, timeout, retryTimes, updateRemainSeconds);

            if (result == 1) {
                return 1;
            }

            if (result == 2) {
                return 2;
            }

            return 0;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void vtrainCheckAwait(String mecId, VtrainCheckCallback callback) {
        vtrainCheckAwaitWithTimeout(mecId, callback, 200, 5, 5);
    }

    /**
     * Runs on a new VtrainCheckThread holding this object, the id, the timing values and the callback.
     */
    public void vtrainCheckAwaitWithTimeout(String mecId, VtrainCheckCallback callback, int timeout, int retryTimes, int updateRemainSeconds) {
        VtrainCheckThread t = new VtrainCheckThread();

        t.lookupThread = this;
        t.mecId = mecId;
        t.timeout = timeout;
        t.retryTimes = retryTimes;
        t.updateRemainSeconds = updateRemainSeconds;
        t.callback = callback;

        // Returns without waiting for the thread.
        t.start();
    }

    /**
     * Returns the handle that startThread stores in obj and later native calls receive.
     */
    private native long LookupThreadCreate(String serialID, String[] addrs, String hdAddr, String netId);
    private native long LookupThreadCreateNoCache(String serialID, String[] addrs, String hdAddr, int pad);
    private native long LookupThreadRequest(long object, LookupRequest[] requests, String cacheKey, boolean intelliMode, boolean enableIP, int timeout);
    /**
     * Returns a request handle that doFind drains with LookupThreadPeekResults and releases with
     * LookupThreadFreeResults.
     */
    private native long LookupThreadRequestWithInterface(long object, LookupRequest[] requests, String cacheKey, String location,
                                                         boolean intelliMode, boolean enableIP, int timeout);
    private native AddrInfo[] LookupThreadPeekResults(long object, int max);
    private native void LookupThreadFreeResults(long object);
    private native AddrInfo[] LookupThreadFind(long object, LookupRequest[] requests, String cacheKey, boolean intelliMode, boolean enableIP, int timeout);
    private native boolean IP6Available();
    private native String GetMessageStatus();
    private native AddrInfo HttpDNSGet(String domain, String type, String cacheKey, boolean enableIP);
    private native String GetSdkVersion();
    private native void ClearAllCaches(long object);
    private native long GetCachesSize();
    /**
     * Receives the netId built by onNetChanged.
     */
    private native void SetNetwork(String net);
    private native void SetDnsServers(String[] servers);
    private native String GetMecID(String idKey);
    private native void SetUsePubDoh(boolean use);
    private native void LookupSetStorePath(String path);
    private native void LookupSetConfig(LookupConf conf);
    private native int LookupThreadMaxVersion();
    private native int LookupThreadMinVersion();
    private native void LookupThreadStop(long object);
    private native int VeyronPlaylistCount(String domain, int port, String url, int timeout, int retryTimes, int updateRemainSeconds);
    private native int VtrainCheckWithTimeout(String mecId, int timeout, int retryTimes, int updateRemainSeconds);
}
