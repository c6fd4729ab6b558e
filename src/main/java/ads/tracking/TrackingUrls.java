/*
 * Builds and sends ad tracking requests and pingbacks from a JSON description of tracking URLs.
 * reportCommonEvent parses that JSON and uses shouldDropDuplicate and the three static id sets to
 * drop repeated download and install events. For each URL under the event's cupid, adx and
 * thirdParty arrays it fills in placeholders, appends extra info and signs the URL through
 * signCupidUrl, signAdxUrl or signUrl, then runs a TrackingTask on the AsyncTask thread pool.
 * reportAdEvent and reportStatisticsPingback fill placeholders in a pingback template and pass it
 * to JalreVik2.sendPingback, and reportAdEvent hands download events to reportDownloadEvent when
 * no template exists. The signing methods share buildSignPair and replaceQueryParam, and the id
 * sets last for the whole process because nothing in these methods removes entries.
 */
package ads.tracking;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.net.TrackingParty;

import ad.delivery.InstalledAppInfo;
import adsbase.HarmonyOsDetector;
import app.executor2.ExecutorHolder;
import app.net.request.RemindPopupManager;
import popup.PopupAppInfo;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingUrls {

    /**
     * Default query parameter names for VT 2 (used by signUrl), in the order their values are
     * joined into the signature input; they are used only when the sv spec does not split into
     * exactly three parts.
     */
    public static final String[] qilinParams = new String[]{"et", "q", "req", "p", "a", "g"};
    /**
     * Default parameter names for VT 3 (signAdxUrl) and for any VT value other than 1 or 2.
     */
    public static final String[] qaxParams = new String[]{"a", "v", "b", "c", "r", "d", "q"};
    /**
     * Default parameter names for VT 1 (signCupidUrl); "b" is among them, so the time stamp
     * signCupidUrl writes into b becomes part of the hash input.
     */
    public static final String[] cupidParams = new String[]{"a", "b", "c", "d", "r"};
    /**
     * Default version. A signature is kept at full length only when the version equals this value
     * and VT is not 2.
     */
    private static final String V1 = "1";
    /**
     * The three default salts, each appended after the joined parameter values when the sv spec
     * falls back to defaults.
     */
    private static final String Sv_Cupid = "cupid";
    private static final String Sv_Qilin = "qilin";
    private static final String Sv_QaxTrack = "qax-track";

    /**
     * uniqueId values already reported for downloadStart, downloaded and installed, one set per
     * event kind, filled only by shouldDropDuplicate.
     */
    public static final HashSet<String> downloadStartTrack = new HashSet<>();
    public static final HashSet<String> downloadTrack = new HashSet<>();
    public static final HashSet<String> appInstalledTrack = new HashSet<>();

    /**
     * trackingUrls is a JSON object whose key for each event maps to an object of URL arrays named
     * cupid, adx and thirdParty. Top-level keys env, pingback, apkName, trackingExtInfo, the ccm,
     * acm and qcm sign specs and uniqueId are also read. Values taken from the raw extParam map
     * are cast to String wherever they are used as strings.
     */
    public static void reportCommonEvent(final String trackingUrls, final String event, Map extParam) {

        Logger.logLongDebug("onEventCommon(): " + "event: " + event);

        // Assigned inside the try, whose catch returns, so it is always set once parsing succeeds.
        String pingback;
        // Returns at once unless trackingUrls is non-empty.
        if (!CupidUtils2.isNotEmpty(trackingUrls)) {
            return;
        }

        new com.norvabex.ads.internal.thirdparty.ThirdPartyConfig();

        // Defaults to "" so each URL's StringBuilder below starts empty when the JSON has no
        // trackingExtInfo.
        String trackingExtInfo = "";
        String apkName = null;

        String ccm;
        String acm;
        String qcm;

        JSONObject trackings;
        // Passed to the task as its third argument: "click" for click events and "event" for every
        // other event.
        String type = "event";

        try {
            JSONObject allTrackings = new JSONObject(trackingUrls);
            // Null when the event has no entry or the entry is not an object. The duplicate check
            // below still runs in that case, so the uniqueId is recorded even though nothing is
            // sent.
            trackings = allTrackings.optJSONObject(event);

            // The check comes before any URL is built, so a repeated downloadStart, downloaded or
            // installed with the same uniqueId sends nothing at all, including the pingback.
            if (shouldDropDuplicate(event, allTrackings)) {
                Logger.logLongDebug("event dropped: " + event);
                return;
            }

            if (event.equals("click")) {
                type = "click";
            }

            JSONObject env = allTrackings.optJSONObject("env");
            if (env != null && env.has("mmaSwitch")) {
                // getInt throws JSONException when mmaSwitch cannot be read as an int, and the
                // catch below then ends the whole call.
                int level = env.getInt("mmaSwitch");
                new com.norvabex.ads.internal.thirdparty.ThirdPartyConfig(level);
            }

            // Read only for downloadStart with a non-null extParam. For every other event it stays
            // null, so the pingback step at the end is skipped.
            pingback = "downloadStart".equals(event) && extParam != null ? allTrackings.optString("pingback") : null;

            if (allTrackings.has("apkName")) {
                apkName = allTrackings.optString("apkName");
            }

            if (allTrackings.has("trackingExtInfo")) {
                trackingExtInfo = allTrackings.optString("trackingExtInfo");
            }

            // optString yields "" for a missing key, and buildSignPair then falls back to the
            // defaults for that party.
            ccm = allTrackings.optString("ccm");
            acm = allTrackings.optString("acm");
            qcm = allTrackings.optString("qcm");
        } catch (JSONException e) {
            Logger.logLongDebug("onEventCommon(): exception:" + e.getMessage());
            return;
        }

        if (trackings != null) {
            Logger.logLongDebug("onEventCommon():" + event + ": " + trackings.toString());
            // Parties run in this fixed order, each inside its own try. An exception on one URL
            // abandons the rest of that party's array but lets the next party run.
            final String[] trackingParty = {"cupid", "adx", "thirdParty"};
            for (int i = 0; i < trackingParty.length; i++) {
                String party = trackingParty[i];
                try {
                    JSONArray trackingEventParty = trackings.optJSONArray(party);
                    if (trackingEventParty != null) {
                        for (int j = 0, length = trackingEventParty.length(); j < length; j++) {
                            // A new task is built for every URL because an AsyncTask instance can
                            // be executed only once.
                            final TrackingTask task = new TrackingTask();
                            task.retryCount = 0;
                            task.connectTimeout = 10000;
                            task.readTimeout = 10000;
                            task.headers = null;
                            task.postBody = null;

                            String trackingUrl = trackingEventParty.optString(j);
                            // Each URL starts a fresh copy of trackingExtInfo, so entries appended
                            // for one URL do not carry over to the next.
                            StringBuilder eventTrackingInfo = new StringBuilder(trackingExtInfo);
                            String negativeFeedbackId = "";
                            // Event-specific placeholder filling: close gets the negative feedback
                            // id, conversion gets a fixed literal, and click gets the click area
                            // plus ais and ict entries for eti.
                            if ("close".equals(event)) {
                                if (extParam != null) {
                                    negativeFeedbackId = (String) extParam.get(EventProperty.EVENT_PROP_KEY_NEGATIVE_FEEDBACK_ID);
                                }
                                trackingUrl = trackingUrl.replace("CUPID_NFID", negativeFeedbackId);
                            } else if ("conversion".equals(event)) {
                                trackingUrl = trackingUrl.replace("CUPID_CCN", "20001");
                            } else if ("click".equals(event)) {
                                if (extParam != null) {
                                    String appInstallStatus = (String) extParam.get(EventProperty.EVENT_PROP_KEY_APP_INSTALL_STATUS);
                                    if (CupidUtils2.isNotEmpty(appInstallStatus)) {
                                        // Entries use the form "key:value;". For example, with
                                        // empty trackingExtInfo, install status "1" and
                                        // inter-click type "2", the info becomes "ais:1;ict:2;".
                                        eventTrackingInfo.append("ais:").append(appInstallStatus).append(";");
                                    }

                                    String interClickType = (String) extParam.get(EventProperty.KEY_INTER_CLICK_TYPE);
                                    if (CupidUtils2.isNotEmpty(interClickType)) {
                                        eventTrackingInfo.append("ict:").append(interClickType).append(";");
                                    }

                                    trackingUrl = trackingUrl.replace("CUPID_CLA", (String) extParam.get(EventProperty.EVENT_PROP_KEY_CLICK_AREA));
                                }
                            }

                            // Applied to every event and every party.
                            trackingUrl = trackingUrl.replace("CUPID_PPID", CupidUtils2.passportId);
                            String partyValue;

                            // For cupid and adx the eti entry is added only on click, and it is
                            // added before signing so the signer works on the final URL.
                            if (party.equals("cupid")) {
                                if ("click".equals(event)) {
                                    if (eventTrackingInfo.length() > 0) {
                                        // The info is URL-encoded as UTF-8. For example "ais:1;"
                                        // is sent as "ais%3A1%3B".
                                        trackingUrl = trackingUrl + "&eti=" + URLEncoder.encode(eventTrackingInfo.toString(), "UTF-8");
                                    }
                                }
                                // Writes the current server time in seconds into b, then writes
                                // the version into ve and the signature into s, using the ccm
                                // spec.
                                trackingUrl = signCupidUrl(trackingUrl, ccm);
                                partyValue = TrackingParty.CUPID.value();
                            } else if (party.equals("adx")) {
                                if ("click".equals(event)) {
                                    if (eventTrackingInfo.length() > 0) {
                                        trackingUrl = trackingUrl + "&eti=" + URLEncoder.encode(eventTrackingInfo.toString(), "UTF-8");
                                    }
                                }
                                trackingUrl = signAdxUrl(trackingUrl, acm);
                                partyValue = TrackingParty.ADX.value();

                            } else if (party.equals("thirdParty")) {
                                // Third-party URLs first get their time and device macros filled
                                // in. Only URLs containing the fixed host fragment then get the
                                // extra parameters, eti and a qcm signature; all others are sent
                                // after macro filling alone.
                                trackingUrl = replaceMacros(trackingUrl);
                                partyValue = TrackingParty.THIRD.value();
                                // With a null extParam, even matching URLs are sent unsigned and
                                // without eti.
                                if (extParam != null && trackingUrl.contains("cupid.iqiyi")) {
                                    Logger.logLongDebug("onEventCommon(): extParam:" + extParam.toString());

                                    if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_TOOL)) {
                                        // Appended as raw text without URL encoding, unlike eti.
                                        trackingUrl = trackingUrl + "&hyyb=" + extParam.get(EventProperty.KEY_DOWNLOAD_TOOL);
                                    }
                                    if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_TYPE)) {
                                        trackingUrl = trackingUrl + "&dw=" + extParam.get(EventProperty.KEY_DOWNLOAD_TYPE);
                                    }

                                    String initAppStatus = (String) extParam.get(EventProperty.KEY_APP_INSTALL_STATUS);
                                    if (CupidUtils2.isNotEmpty(initAppStatus)) {
                                        // The install status is sent twice, once as its own ais
                                        // parameter and once inside eti.
                                        trackingUrl = trackingUrl + "&ais=" + initAppStatus;
                                        eventTrackingInfo.append("ais:").append(initAppStatus).append(";");
                                    }

                                    if (extParam.containsKey(EventProperty.KEY_LAST_CLICK_ATTRIBUTION_START)) {
                                        eventTrackingInfo.append("lcas:").append(extParam.get(EventProperty.KEY_LAST_CLICK_ATTRIBUTION_START)).append(";");
                                    }

                                    String installedMode = (String) extParam.get(EventProperty.KEY_INSTALLED_MODE);
                                    if (CupidUtils2.isNotEmpty(installedMode)) {
                                        eventTrackingInfo.append("im:").append(installedMode).append(";");
                                    }

                                    String popSource = (String) extParam.get(EventProperty.KEY_POP_SOURCE);
                                    if (CupidUtils2.isNotEmpty(popSource)) {
                                        eventTrackingInfo.append("psc:").append(popSource).append(";");
                                    }

                                    // Event-specific eti entries. installed adds install time,
                                    // download end and start times and restart source. downloaded
                                    // adds start time, time consumed and rate. downloadStart adds
                                    // the start offset.
                                    if ("installed".equals(event)) {
                                        // Adds the install time of the package named by apkName
                                        // only when CupidUtils2.getAppInfo returns an entry.
                                        InstalledAppInfo appInfo = com.norvabex.ads.internal.common.CupidUtils2.getAppInfo(AdsClient._context, apkName);
                                        if (appInfo != null) {
                                            eventTrackingInfo.append("ints:").append(appInfo.installTime).append(";");
                                        }

                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_END_TIME)) {
                                            eventTrackingInfo.append("det:").append(extParam.get(EventProperty.KEY_DOWNLOAD_END_TIME)).append(";");
                                        }
                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_START_TIME)) {
                                            eventTrackingInfo.append("dst:").append(extParam.get(EventProperty.KEY_DOWNLOAD_START_TIME)).append(";");
                                        }

                                        if (extParam.containsKey(EventProperty.KEY_APP_RESTART_SOURCE)) {
                                            eventTrackingInfo.append("ars:").append(extParam.get(EventProperty.KEY_APP_RESTART_SOURCE)).append(";");
                                        }
                                    } else if ("downloaded".equals(event)) {
                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_START_TIME)) {
                                            eventTrackingInfo.append("dst:").append(extParam.get(EventProperty.KEY_DOWNLOAD_START_TIME)).append(";");
                                        }
                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_TIME_CONSUMED)) {
                                            eventTrackingInfo.append("dtc:").append(extParam.get(EventProperty.KEY_DOWNLOAD_TIME_CONSUMED)).append(";");
                                        }
                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_RATE)) {
                                            eventTrackingInfo.append("drt:").append(extParam.get(EventProperty.KEY_DOWNLOAD_RATE)).append(";");
                                        }
                                    } else if ("downloadStart".equals(event)) {
                                        if (extParam.containsKey(EventProperty.KEY_DOWNLOAD_START_OFFSET)) {
                                            eventTrackingInfo.append("dso:").append(extParam.get(EventProperty.KEY_DOWNLOAD_START_OFFSET)).append(";");
                                        }
                                    }

                                    // These three OS entries are appended for every event, so eti
                                    // is never empty here and the length check below always
                                    // passes.
                                    eventTrackingInfo.append("otp:").append(HarmonyOsDetector.osType).append(";");
                                    eventTrackingInfo.append("hmv:").append(HarmonyOsDetector.harmonyOsVersion).append(";");
                                    eventTrackingInfo.append("hmpm:").append(HarmonyOsDetector.pureModeState).append(";");

                                    // 当前下载数
                                    if (extParam.containsKey(EventProperty.KEY_DOWNLOADING_TASK_COUNT)) {
                                        eventTrackingInfo.append("fe_dtsc:").append(extParam.get(EventProperty.KEY_DOWNLOADING_TASK_COUNT)).append(";");
                                    }
                                    // 当前等待的下载数
                                    if (extParam.containsKey(EventProperty.KEY_WAIT_DOWNLOAD_TASK_COUNT)) {
                                        eventTrackingInfo.append("fe_wdts:").append(extParam.get(EventProperty.KEY_WAIT_DOWNLOAD_TASK_COUNT)).append(";");
                                    }
                                    // 是否使用hcdn
                                    if (extParam.containsKey(EventProperty.KEY_USE_HCDN)) {
                                        eventTrackingInfo.append("fe_hcdn:").append(extParam.get(EventProperty.KEY_USE_HCDN)).append(";");
                                    }
                                    // 是否使用多线程下载
                                    if (extParam.containsKey(EventProperty.KEY_USE_MULTI_THREADING)) {
                                        eventTrackingInfo.append("fe_multi:").append(extParam.get(EventProperty.KEY_USE_MULTI_THREADING)).append(";");
                                    }

                                    if (eventTrackingInfo.length() > 0) {
                                        // eti is appended after replaceMacros has run, so macros
                                        // inside eti text are not filled in.
                                        trackingUrl = trackingUrl + "&eti=" + URLEncoder.encode(eventTrackingInfo.toString(), "UTF-8");
                                    }

                                    // signUrl uses VT 2 and writes fessv and feckm. Its signature
                                    // is always cut to 7 characters.
                                    trackingUrl = signUrl(trackingUrl, qcm);
                                }
                            } else {
                                partyValue = "";
                            }

                            // Runs on the shared thread pool, so requests for several URLs run in
                            // parallel instead of one after another on AsyncTask's default serial
                            // executor. The arguments are the URL, an empty string, the type and
                            // the party value.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trackingUrl, "", type, partyValue);
                        }
                    }
                } catch (Exception e) {
                    Logger.logLongDebug("onEventCommon(): exception " + party + ":" + e.getMessage());
                }
            }

            // pingback is non-empty only for downloadStart with extParam, and the request is sent
            // only if a download URL is also present.
            if (CupidUtils2.isNotEmpty(pingback) && extParam != null) {
                String url = (String) extParam.get(EventProperty.KEY_DOWNLOAD_URL);
                if (CupidUtils2.isNotEmpty(url)) {
                    try {
                        // The custom info becomes "url:" plus the encoded download URL, alongside
                        // a fixed subtype and code and the current time in milliseconds. If
                        // encoding throws, the string is still sent with whatever replacements
                        // came before the failure.
                        pingback = pingback.replace("__CUPID_PB_CUSTOM_INFO__", "url:" + URLEncoder.encode(url, "UTF-8"));
                        pingback = pingback.replace("__CUPID_PB_SUBTYPE__", "auu");
                        pingback = pingback.replace("__CUPID_PB_CODE__", "1601");
                        pingback = pingback.replace("__CUPID_PB_TS__", String.valueOf(System.currentTimeMillis()));
                    } catch (Exception e) {
                        Logger.logLongDebug("onEventCommon(): apk pingback:" + e.getMessage());
                    }
                    JalreVik2.sendPingback(pingback);
                }
            }
        }
    }

    /**
     * Returns true if this uniqueId was already seen for the same event kind. Only downloadStart,
     * downloaded and installed are checked, and only when uniqueId is non-empty. For those, the
     * first call adds the id and returns false, and every later call returns true.
     */
    public static boolean shouldDropDuplicate(String event, JSONObject allTrackings) {
        // Stays null for any other event, so those are never dropped.
        HashSet<String> set = null;

        String uniqueId = allTrackings.optString("uniqueId");
        if (CupidUtils2.isNotEmpty(uniqueId)) {
            if ("downloadStart".equals(event)) {
                set = downloadStartTrack;
            } else if ("downloaded".equals(event)) {
                set = downloadTrack;
            } else if ("installed".equals(event)) {
                set = appInstalledTrack;
            }

            if (set != null) {
                if (set.contains(uniqueId)) {
                    Logger.logLongDebug("download start tracking has been sent, unique id : " + uniqueId);
                    return true;
                } else {
                    // The id is recorded before any request is built or sent, so a later failure
                    // still blocks a retry with the same id.
                    set.add(uniqueId);
                    Logger.logLongDebug("download start tracking insert, unique id : " + uniqueId);
                }
            }
        }

        return false;
    }

    /**
     * jsonContent supplies the pingback template, apkName, downloadToolType and createTime. When
     * the caller passes a non-null reportProperty, the download type found below is written into
     * that same map.
     */
    public static void reportAdEvent(String jsonContent, AdEvent event, Map<EventProperty, String> reportProperty) {
        Logger.logLongDebug("onEventCommon(): " + "event: " + event);
        // Null or empty content sends nothing.
        if (jsonContent == null || jsonContent.equals("")) return;
        try {
            if (reportProperty == null) {
                reportProperty = new HashMap<EventProperty, String>(0);
            }
            JSONObject jsonObj = new JSONObject(jsonContent);
            String pingback = jsonObj.optString("pingback");
            // The download type comes from the properties first and from the JSON's
            // downloadToolType second, which is "" if absent. The chosen value is stored back so
            // reportDownloadEvent sees it.
            String downloadType = reportProperty.get(EventProperty.KEY_DOWNLOAD_TYPE);
            if (TextUtils.isEmpty(downloadType)) {
                downloadType = jsonObj.optString("downloadToolType");
                reportProperty.put(EventProperty.KEY_DOWNLOAD_TYPE, downloadType);
            }

            // Without a pingback template, only the four download events are reported, through
            // reportDownloadEvent. All other events are dropped there.
            if (!CupidUtils2.isNotEmpty(pingback)) {
                reportDownloadEvent(event, reportProperty);
                return;
            }
            final String apkName = jsonObj.optString("apkName");
            // Defaults for every branch: subtype "auu", a fixed code and empty custom info and
            // message. Each branch below overrides only what it needs.
            String customInfo = "";
            String pingbackSubtype = "auu";
            String pingbackCode = "1603";
            String msg = "";
            if (AdEvent.AD_EVENT_EXTRA_AREA_OPEN.equals(event)) {
                customInfo = "ac:1;";
            } else if (AdEvent.AD_EVENT_EXTRA_AREA_IMPRESSION.equals(event)) {
                customInfo = "ac:2;";
            } else if (AdEvent.AD_EVENT_EXTRA_AREA_CLOSE.equals(event)) {
                String playDuration = reportProperty.get(EventProperty.EVENT_PROP_KEY_PLAY_DURATION);
                if (CupidUtils2.isNotEmpty(playDuration)) {
                    // For example, a play duration of "12" gives "ac:3;du:12;".
                    customInfo = "ac:3;du:" + playDuration + ";";
                } else {
                    customInfo = "ac:3;";
                }
            } else if (AdEvent.AD_EVENT_EXTRA_AREA_OPEN_FAILED.equals(event)) {
                customInfo = "ac:4;";
                // String concatenation turns a missing error message into the text "null".
                msg += reportProperty.get(EventProperty.KEY_ERROR_MSG);
            } else if (AdEvent.AD_EVENT_CLICK.equals(event)) {
                // A click uses subtype "clk" and an empty code, so the code placeholder is
                // cleared. The click area, or "null" if absent, becomes the custom info.
                pingbackSubtype = "clk";
                pingbackCode = "";
                customInfo += reportProperty.get(EventProperty.EVENT_PROP_KEY_CLICK_AREA);
            } else if (AdEvent.AD_EVENT_INSTALL_PAGE_SUCCESS.equals(event)
                    || AdEvent.AD_EVENT_OPEN_INSTALL_PAGE.equals(event)
                    || AdEvent.AD_EVENT_INSTALL_PAGE_ERROR.equals(event)) {
                // The three install-page events share one code and differ only in ty (s, i or e).
                // Optional flags follow with ";" separators, so a success with app-in-background
                // "1" yields "ty:s;apib:1".
                pingbackCode = "1609";
                if (AdEvent.AD_EVENT_INSTALL_PAGE_SUCCESS.equals(event)) {
                    customInfo = "ty:s";
                } else if (AdEvent.AD_EVENT_OPEN_INSTALL_PAGE.equals(event)) {
                    customInfo = "ty:i";
                } else {
                    customInfo = "ty:e";
                    if (reportProperty.containsKey(EventProperty.KEY_ERROR_MSG)) {
                        customInfo += ";ems:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_ERROR_MSG));
                    }
                }

                if (reportProperty.containsKey(EventProperty.KEY_APP_IN_BACKGROUND)) {
                    customInfo += ";apib:" + reportProperty.get(EventProperty.KEY_APP_IN_BACKGROUND);
                }

                if (reportProperty.containsKey(EventProperty.KEY_APP_AUTO_INSTALL)) {
                    customInfo += ";aain:" + reportProperty.get(EventProperty.KEY_APP_AUTO_INSTALL);
                }

                if (reportProperty.containsKey(EventProperty.KEY_POP_SOURCE)) {
                    customInfo += ";psc:" + reportProperty.get(EventProperty.KEY_POP_SOURCE);
                }
            } else if (AdEvent.AD_EVENT_DELETE_APP.equals(event)) {
                pingbackCode = "1609";
                String percent = reportProperty.get(EventProperty.KEY_DOWNLOAD_PERCENT);
                if (!CupidUtils2.isNotEmpty(percent)) {
                    // A missing percent becomes "-1", giving for example "apk:x;ty:d;dp:-1".
                    percent = "-1";
                }
                customInfo = "apk:" + apkName + ";ty:d;dp:" + percent;
            } else if (AdEvent.AD_EVENT_APP_POPUP_NEED_SHOW.equals(event)
                    || AdEvent.AD_EVENT_APP_POPUP_CAN_NOT_SHOW.equals(event)
                    || AdEvent.AD_EVENT_APP_POPUP_SHOW.equals(event)
                    || AdEvent.AD_EVENT_APP_POPUP_CLICK.equals(event)
                    || AdEvent.AD_EVENT_APP_POPUP_GET_DATA.equals(event)
            ) {
                // Popup counters change only for the timer-open popup type. Every popup event is
                // still reported below, whatever its type.
                if (TextUtils.equals(reportProperty.get(EventProperty.KEY_POPUP_TYPE), EventProperty.VALUE_POPUP_TYPE_TIMER_OPEN.value())) {
                    if (AdEvent.AD_EVENT_APP_POPUP_SHOW.equals(event)) {
                        RemindPopupManager popupManager = RemindPopupManager.getInstance();
                        // count the show on the first popup entry of this apk
                        synchronized (popupManager) {
                            Iterator iterator = popupManager.remindItems.iterator();
                            while (iterator.hasNext()) {
                                PopupAppInfo appInfo = (PopupAppInfo) iterator.next();
                                if (apkName.equals(appInfo.apkName)) {
                                    appInfo.showTimes++;
                                    break;
                                }
                            }
                        }
                    } else if (AdEvent.AD_EVENT_APP_POPUP_CLICK.equals(event)) {
                        final RemindPopupManager popupManager = RemindPopupManager.getInstance();
                        // The click count is updated on ExecutorHolder's executor, so this method
                        // does not wait for it.
                        ExecutorHolder.INSTANCE.execute(() -> popupManager.updatePopupAppClickTimes(apkName));
                    }
                }
                pingbackCode = "2003";
                // For example, apk "x" gives "apk:x;ac:" plus event.value() plus ";", then an
                // optional msg entry, then "type:" and the popup type.
                customInfo = "apk:" + apkName + ";ac:" + event.value() + ";";
                if (reportProperty.containsKey(EventProperty.KEY_ERROR_MSG)) {
                    customInfo = customInfo + "msg:" + reportProperty.get(EventProperty.KEY_ERROR_MSG) + ";";
                }
                customInfo = customInfo + "type:" + reportProperty.get(EventProperty.KEY_POPUP_TYPE) + ";";
                long createTime = jsonObj.optLong("createTime");
                if (createTime > 0) {
                    // optLong returns 0 when createTime is missing, which leaves out both fields.
                    // For createTime 1000 and a current time of 4000 the text appended is
                    // "insTime:1000;intTime:3000", with no trailing semicolon.
                    customInfo = customInfo + "insTime:" + createTime + ";intTime:" + (System.currentTimeMillis() - createTime);
                }
            } else if (AdEvent.AD_EVENT_DOWNLOAD_ERROR.equals(event)) {
                // Download error: the percent, download type and encoded URL go into the custom
                // info, and the error message goes into the separate msg placeholder.
                pingbackSubtype = "dl";
                pingbackCode = "1";
                customInfo = "apk:" + apkName + ";p:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_PERCENT);
                customInfo += ";dw:" + downloadType;
                customInfo += ";dUrl:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_DOWNLOAD_URL)) + ";";
                msg += reportProperty.get(EventProperty.KEY_ERROR_MSG);
            } else if (AdEvent.AD_EVENT_DOWNLOAD_BEGIN.equals(event)) {
                // The four download stage events share subtype "dl" and the apk, serverId, action,
                // dw and encoded dUrl fields. Each has its own code and one or two stage-specific
                // fields.
                pingbackSubtype = "dl";
                pingbackCode = "4";
                customInfo = "apk:" + apkName + ";serverId:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_SERVER_ID);
                customInfo += ";startCode:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_CODE) + ";action:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_ACTION);
                customInfo += ";dw:" + downloadType;
                customInfo += ";dUrl:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_DOWNLOAD_URL)) + ";";
            } else if (AdEvent.AD_EVENT_DOWNLOAD_FW_PREFIX.equals(event)) {
                pingbackSubtype = "dl";
                pingbackCode = "3";
                customInfo = "apk:" + apkName + ";serverId:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_SERVER_ID);
                customInfo += ";isInitFinished:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_FW_INIT) + ";action:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_ACTION);
                customInfo += ";dw:" + downloadType;
                customInfo += ";dUrl:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_DOWNLOAD_URL)) + ";";
            } else if (AdEvent.AD_EVENT_DOWNLOAD_NATIVE_PREFIX.equals(event)) {
                pingbackSubtype = "dl";
                pingbackCode = "2";
                customInfo = "apk:" + apkName + ";serverId:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_SERVER_ID);
                customInfo += ";action:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_ACTION);
                customInfo += ";dw:" + downloadType;
                customInfo += ";dUrl:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_DOWNLOAD_URL)) + ";";
            } else if (AdEvent.AD_EVENT_DOWNLOAD.equals(event)) {
                pingbackSubtype = "dl";
                pingbackCode = "5";
                customInfo = "apk:" + apkName + ";serverId:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_SERVER_ID);
                customInfo += ";action:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_ACTION);
                customInfo += ";dso:" + reportProperty.get(EventProperty.KEY_DOWNLOAD_START_OFFSET);
                customInfo += ";dw:" + downloadType;
                customInfo += ";dUrl:" + CupidUtils2.urlEncode(reportProperty.get(EventProperty.KEY_DOWNLOAD_URL)) + ";";
            } else {
                // Any other event returns without sending.
                return;
            }
            // The message placeholder is filled only here. It stays empty unless an error branch
            // set msg.
            pingback = pingback.replace("__CUPID_PB_CUSTOM_INFO__", customInfo);
            pingback = pingback.replace("__CUPID_PB_SUBTYPE__", pingbackSubtype);
            pingback = pingback.replace("__CUPID_PB_CODE__", pingbackCode);
            pingback = pingback.replace("__CUPID_PB_TS__", String.valueOf(System.currentTimeMillis()));
            pingback = pingback.replace("__CUPID_PB_MSG__", msg);
            JalreVik2.sendPingback(pingback);
        } catch (JSONException e) {
            // Only JSONException is caught. Other runtime exceptions reach the caller.
            Logger.logLongDebug("onEventCommon(): " + "exception:" + e.getMessage());
        }

    }

    /**
     * Maps each of the four download events to a statistics subtype and ignores all other events.
     * reportProperty must be non-null, and reportAdEvent guarantees that on its path.
     */
    public static void reportDownloadEvent(AdEvent event, Map<EventProperty, String> reportProperty) {
        String subType;
        if (AdEvent.AD_EVENT_DOWNLOAD_BEGIN.equals(event)) {
            subType = "addb";
        } else if (AdEvent.AD_EVENT_DOWNLOAD_FW_PREFIX.equals(event)) {
            subType = "adfp";
        } else if (AdEvent.AD_EVENT_DOWNLOAD_NATIVE_PREFIX.equals(event)) {
            subType = "adnp";
        } else if (AdEvent.AD_EVENT_DOWNLOAD.equals(event)) {
            subType = "addw";
        } else {
            return;
        }

        // Values are copied raw: missing keys are stored as null, and dUrl is not encoded, unlike
        // in reportAdEvent's pingback text.
        HashMap<String, Object> pb = new HashMap<String, Object>();
        pb.put("apk", reportProperty.get(EventProperty.KEY_DOWNLOAD_APK_NAME));
        pb.put("serverId", reportProperty.get(EventProperty.KEY_DOWNLOAD_SERVER_ID));
        pb.put("action", reportProperty.get(EventProperty.KEY_DOWNLOAD_ACTION));
        pb.put("dw", reportProperty.get(EventProperty.KEY_DOWNLOAD_TYPE));
        pb.put("dUrl", reportProperty.get(EventProperty.KEY_DOWNLOAD_URL));
        pb.put("startCode", reportProperty.get(EventProperty.KEY_DOWNLOAD_CODE));
        pb.put("isInitFinished", reportProperty.get(EventProperty.KEY_DOWNLOAD_FW_INIT));
        pb.put("dso", reportProperty.get(EventProperty.KEY_DOWNLOAD_START_OFFSET));
        pb.put("tunnel", 0);
        // The entry is flushed right after it is added instead of being left for a later batch.
        JalreVik2.getInstance().addStatisticsSimple(subType, pb);
        JalreVik2.getInstance().flushStatisticsPingbacks();
    }

    /**
     * Reads the template from the JSON's "statisticsPingback" key. An empty or missing template
     * sends nothing.
     */
    public static void reportStatisticsPingback(String jsonContent, String event, Map<EventProperty, String> reportProperty) {
        Logger.logLongDebug("onEventStatisticsPingback(): " + "event: " + event);
        if (jsonContent == null || jsonContent.equals("")) return;
        try {
            JSONObject jsonObj = new JSONObject(jsonContent);
            String pingback = jsonObj.optString("statisticsPingback");
            if (!CupidUtils2.isNotEmpty(pingback)) {
                return;
            }
            String customInfo = "";
            // events without a subtype leave the subtype placeholder untouched
            String pingbackSubtype = null;
            // The time stamp is filled before the event is checked, so an unrecognised event is
            // still sent with empty custom info and its subtype placeholder left in place.
            pingback = pingback.replace("__CUPID_PB_TS__", String.valueOf(System.currentTimeMillis()));
            if ("castScreenTabShow".equals(event)) {
                pingbackSubtype = "imp";
                customInfo = "castScreenTab";
            } else if ("castScreenTabClose".equals(event)) {
                pingbackSubtype = "cls";
                customInfo = "castScreenTab";
            } else if ("castScreenVpd".equals(event)) {
                pingbackSubtype = "vpd";
                // If reportProperty is null, "" is passed to CupidUtils2.stringToInt2 instead.
                String t = reportProperty != null ? (String) reportProperty.get(EventProperty.KEY_CAST_BANNER_PLAY_DURATION) : "";
                // The value from CupidUtils2.stringToInt2 is divided by 1000 using integer
                // division. For example 4500 gives "cspd:4".
                customInfo = "cspd:" + (CupidUtils2.stringToInt2(0, t) / 1000);
            } else if ("autoPageOpen".equals(event)) {
                pingbackSubtype = "imp";
                // optInt yields 0 for a missing deliverType. A deliverType of 3 gives
                // "dtp:3;autoPageOpen".
                customInfo = "dtp:" + jsonObj.optInt("deliverType") + ";" + "autoPageOpen";
            } else if ("autoPageClosed".equals(event)) {
                pingbackSubtype = "cls";
                customInfo = "dtp:" + jsonObj.optInt("deliverType") + ";" + "autoPageClosed";
            }

            if (pingbackSubtype != null) {
                pingback = pingback.replace("__CUPID_PB_SUBTYPE__", pingbackSubtype);
            }
            pingback = pingback.replace("__CUPID_PB_CUSTOM_INFO__", customInfo);
            JalreVik2.sendPingback(pingback);
        } catch (JSONException e) {
            Logger.logLongDebug("onEventStatisticsPingback(): " + "exception:" + e.getMessage());
        }
    }

    /**
     * Signs with VT 2, writing the version into fessv and the signature into feckm. On any
     * exception the URL is returned unchanged.
     */
    public static String signUrl(String url, String sv) {
        try {
            Pair<String, String> pair = buildSignPair(2, url, sv);
            url = replaceQueryParam(url, "fessv", (String) pair.first);
            return replaceQueryParam(url, "feckm", (String) pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * b is set before hashing, so its value is part of the default signature input. For example, a
     * server time of 1234567 ms gives b=1234. On any exception the URL is returned as it stood at
     * that point.
     */
    public static String signCupidUrl(String url, String sv) {
        try {
            url = replaceQueryParam(url, "b", "" + (CupidUtils2.getCurrentServerTime() / 1000));
            Pair<String, String> pair = buildSignPair(1, url, sv);
            url = replaceQueryParam(url, "ve", (String) pair.first);
            return replaceQueryParam(url, "s", (String) pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same steps as signCupidUrl but with VT 3, so the defaults are qaxParams and the qax salt.
     */
    public static String signAdxUrl(String url, String sv) {
        try {
            url = replaceQueryParam(url, "b", "" + (CupidUtils2.getCurrentServerTime() / 1000));
            Pair<String, String> pair = buildSignPair(3, url, sv);
            url = replaceQueryParam(url, "ve", (String) pair.first);
            return replaceQueryParam(url, "s", (String) pair.second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the version as first and the signature as second. The signature input is the
     * non-empty query values named in paramList, in list order, followed by the salt, all passed
     * through CupidUtils2.md52. For example, sv "2_a,c_k" with query a=1&b=2&c=3 gives version "2", and the
     * input to CupidUtils2.md52 is "13k".
     */
    public static Pair<String, String> buildSignPair(int VT, String url, String sv) {
        // sv has the form "version_param1,param2,..._salt"
        String[] componentAry = null;
        if (!TextUtils.isEmpty(sv)) {
            // A spec whose parameter list or salt contains "_" splits into more than three parts
            // and falls back to the defaults.
            componentAry = sv.split("_");
        }

        String verion;
        String[] paramList;
        String signature;
        // Any part count other than three, including a null or empty sv, selects the defaults with
        // version "1".
        if (componentAry != null && componentAry.length == 3) {
            verion = componentAry[0];
            paramList = componentAry[1].split(",");
            signature = componentAry[2];
        } else {
            verion = V1;

            switch (VT) {
                case 1:
                    paramList = cupidParams;
                    signature = Sv_Cupid;
                    break;
                case 2:
                    paramList = qilinParams;
                    signature = Sv_Qilin;
                    break;
                case 3:
                default:
                    paramList = qaxParams;
                    signature = Sv_QaxTrack;
                    break;
            }
        }

        // Uri.getQueryParameter returns the decoded value of the first occurrence of each name.
        Uri uri = Uri.parse(url);

        StringBuilder builder = new StringBuilder();
        for (String s : paramList) {
            String queryParameter = uri.getQueryParameter(s);
            // Missing or empty values are skipped, and values are joined with no separator.
            if (!TextUtils.isEmpty(queryParameter)) {
                builder.append(queryParameter);
            }
        }
        builder.append(signature);

        signature = CupidUtils2.md52(builder.toString());
        // Truncation applies to every non-"1" version and to VT 2 always. It keeps the 7
        // characters at indices 8 to 14, and the result of CupidUtils2.md52 must have at least 15 characters or
        // substring throws.
        if (!V1.equals(verion) || VT == 2) {
            signature = signature.substring(8, 15);
        }

        return new Pair<String, String>(verion, signature);
    }

    /**
     * Sets key to value URL-encoded, leaving any fragment in place. Only the first occurrence is
     * changed. With no match, it appends "?key=" or "&key=" depending on whether the URL already
     * has a "?". For example, "h/p#f" with key s becomes "h/p?s=<value>#f".
     */
    public static String replaceQueryParam(String url, String key, String value) {
        try {
            String baseUrl = url;

            // Only the text before the first "#" is searched and changed. The fragment is added
            // back unchanged at the end.
            int fragmentIndex = url.indexOf("#");
            if (fragmentIndex != -1) {
                baseUrl = url.substring(0, fragmentIndex);
            }

            // The key is placed into the pattern as regex text. The \b before it stops a key such
            // as "b" from matching the tail of "ab=".
            Pattern pattern = Pattern.compile("(\\b" + key + "=)([^&]*)");
            Matcher matcher = pattern.matcher(baseUrl);
            if (matcher.find()) {
                // Only the value is replaced, up to the next "&". The "$1" group keeps the "key="
                // text.
                baseUrl = matcher.replaceFirst("$1" + CupidUtils2.urlEncode(value));
            } else {
                String kv = key + "=" + CupidUtils2.urlEncode(value);
                // For example, "h/p?a=1" with key b becomes "h/p?a=1&b=<value>".
                baseUrl = baseUrl + (baseUrl.contains("?") ? "&" : "?") + kv;
            }

            if (fragmentIndex != -1) {
                baseUrl = baseUrl + url.substring(fragmentIndex);
            }

            return baseUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public static String replaceMacros(String url) {
        try {
            // Server time in milliseconds, used for all five time macros, including the one named
            // randnum.
            String timestamp = String.valueOf(CupidUtils2.getCurrentServerTime());
            String result = url.replace("__timeStamp__", timestamp)
                    .replace("[timestamp]", timestamp)
                    .replace("__TS__", timestamp)
                    .replace("[randnum]", timestamp)
                    .replace("[M_timestamp]", timestamp);

            // Device id macros are filled in only for URLs that lack the fixed host fragment. URLs
            // containing it keep those macros untouched.
            if (!url.contains("cupid.iqiyi")) {
                String mac = CupidUtils2.macAddress;
                if (CupidUtils2.isNotEmpty(mac)) {
                    // __MAC__ takes the MAC with its ":" separators removed before upper-casing
                    // and CupidUtils2.md52. __MAC1__ keeps the separators.
                    String macVal = CupidUtils2.md52(CupidUtils2.joinList("", Arrays.asList(mac.split(":"))).toUpperCase());

                    result = result.replace("__MAC__", macVal);
                    result = result.replace("__MAC1__", CupidUtils2.md52(mac.toUpperCase()));
                }

                // __IMEI__ receives imeiHash as is, while __didmd5__ receives it passed through
                // CupidUtils2.md52. Any exception in this block returns the original url with no
                // macros filled in.
                result = result.replace("__IMEI__", CupidUtils2.imeiHash);
                result = result.replace("__didmd5__", CupidUtils2.md52(CupidUtils2.imeiHash));
                result = result.replace("__ANDROIDID__", CupidUtils2.md52(CupidUtils2.androidId));
                result = result.replace("__OAID__", CupidUtils2.oaid);
                result = result.replace("__OAID1__", CupidUtils2.md52(CupidUtils2.oaid));
            }
            // Logs the final URL, including any filled-in device id values.
            Logger.logLongDebug("updateThirdPartyTrackingUrl : " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
