package app.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the web container records about one page (kept per normalized URL in UrlEntryCache): its
 * load timings, errors, redirects, cache hits, the native calls it made and the actions taken on
 * it, until the page's performance pingback is sent (reported). Timings the page or the container
 * measure are kept as text, except firstScreen(Time), fmpTiming, navStart and the jssdk times.
 */
public final class JsItem {

    // page and request
    public String url = "";
    public String pageUrl = "";
    public String normalizedPageUrl = "";
    public String requestUrl = "";
    public String resourceUrl = "";
    public String resourceName = "";
    public String fileExtension = "";
    public String urlKey = "";
    public String sourceUrl = "";
    public String docUrl = "";
    public String resUrl = "";
    public String resType = "";
    public String scheme = "";
    public String schemeUpgraded = "";
    public String jumpScheme = "";
    public String errorScheme = "";
    public String templateScheme = "";
    public String urlList = "";
    public String redirectUrl = "";
    public String redirected = "";
    public String redirectFlag = "";
    public String redirectFail = "";
    public String entry = "";
    /** The page's first-level entrance class (the container configuration's mEntrancesClass). */
    public String entranceClass = "";
    public String adType = "";
    public String adInfo = "";
    public String sourceTag = "";
    public String isHttp = "";
    public String nativePlayer = "";
    /** "1" once the page has created a native widget. */
    public String hasNativeWidget = "";
    public String preTemplate = "";

    // timings from the page's performance entries and the js bridge
    public long navStart;
    public String startTime = "";
    public String endTime = "";
    public String costText = "";
    public String duration = "";
    public String dnsTime = "";
    public String tcpTime = "";
    public String connectTime = "";
    public String requestTime = "";
    public String responseTime = "";
    public String domTime = "";
    public String domProcessing = "";
    public String loadEventTime = "";
    public String loadTime = "";
    public String totalTime = "";
    public String jsTime = "";
    public String resourceLoadTime = "";
    public String longResTime = "";
    public String webviewInitTime = "";
    public String whiteTime = "";
    public String whiteScreen = "";
    public String whiteScreenTime = "";
    public long firstScreen;
    public long firstScreenTime;
    public String interactiveTime = "";
    public String interactiveCost = "";
    public String interactiveEnd = "";
    public String interactableTime = "";
    public String loadingEnd = "";
    public String loadingComplete = "";
    public String loadCompleteTime = "";
    public long fmpTiming;
    public String timingData = "";
    public String slowSummary = "";
    public String jsSummary = "";
    public String preloadFlag = "";
    public String preloadCost = "";

    // js sdk
    public String jssdkData = "";
    public String jssdkExtra = "";
    public String jssdkState = "";
    public long jssdkTime;
    public long jssdkLoadTime;

    // errors
    public String errorCode = "";
    public String errorMsg = "";
    public String errorMessage = "";
    public String exceptionType = "";
    public String stack = "";
    public String docError = "";
    public String httpError = "";
    public ArrayList<String> htmlError = new ArrayList<>();
    public String requestResponse = "";
    public String debugLog = "";
    public final List<String> logs = new ArrayList<>();

    // retries
    public String retried = "";
    public String retryFailed = "";
    public String retryTime = "";

    // caches
    public int cacheHit;
    public int offlineHit;
    public int offlineHitCount;
    public String hitCache = "";
    public String hitSmartCache = "";
    public String hitNum = "";

    // native calls and user actions
    public ArrayList<String> apiName = new ArrayList<>();
    public final List<String> invokedFuncs = new ArrayList<>();
    public final List<String> pluginMethods = new ArrayList<>();
    public String key = "";
    public String itemKey = "";
    public String tags = "";
    public String actionTrace = "";
    public String errorTrace = "";

    /** Set once the page's pingback is sent, so it is sent only once. */
    public boolean reported;
}
