/*
 * Kind 0 reports a failure with no detail. Kind 1 turns a finished web page load record into a
 * flat map of device, timing, error and cache fields, and queues it for APM delivery when the APM
 * switches are on. Other kinds forward a trace and its sub-traces to DownloadBizApiImpl. The
 * kind-1 path stamps endTime into the JsItem before reading it, and creates the shared
 * ReporterHolder instance on first use.
 */
package com.iqiyi.pexui.editinfo;

import android.net.Uri;
import android.os.Build;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.qyapm.agent.android.model.CommonModel;

import app.apm.ApmConfig;
import app.common.Logger2;
import app.download.settings.DownloadBizApiImpl;
import debug.DebugLog;
import device.ResultCallback;
import app.jsbridge.JsBridgeConstants;
import logging.ErrorReporter;
import qos.ReporterHolder;
import app.task2.TaskQueue;
import trace.PribeNoModel2;
import app.model2.JsItem;
import app.webview.helper.WebviewBusinessUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of three jobs chosen by kind. The payload type depends on kind: 0 takes a
 * ResultCallback, 1 takes a JsItem, and any other value takes a PribeNoModel2. A payload of the
 * wrong type throws ClassCastException.
 */
public final class ReportRunnable implements Runnable {
   public final int kind;

   public final Object payload;

   public ReportRunnable(Object payload, int kind) {
       this.kind = kind;
       this.payload = payload;
   }

   @Override
   public final void run() {
       switch (this.kind) {
           case 0:
           {
               ResultCallback callback = (ResultCallback)this.payload;
               if (callback != null) {
                   // onFailed gets null, so callbacks must accept a missing error.
                   callback.onFailed(null);
               }
               break;
           }
           case 1:
           {
               String sourceUrl = ((JsItem) this.payload).sourceUrl;
               // Only http and https source URLs are reported. Any other URL ends the job with
               // nothing sent.
               if (StringUtils.isEmpty(sourceUrl) || !(sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://"))) {
                   return;
               }
               // Locale.CHINA fixes the format symbols. The time zone is still the device default.
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
               ((JsItem) this.payload).endTime = sdf.format(System.currentTimeMillis());
               JsItem jsItem = (JsItem) this.payload;
               String urlHost = "";
               HashMap<String, Object> param = new HashMap();
               try {
                   // If this step throws, model and brand may be missing from the map, and the
                   // error is only reported.
                   param.put("model", URLDecoder.decode(DeviceUtil.getModel(), "UTF-8"));
                   param.put("brand", URLEncoder.encode(DeviceUtil.getBrand(), "UTF-8"));
               } catch (UnsupportedEncodingException e) {
                   ErrorReporter.error("", "QYWebviewBusinessUtil", e);
               }

               param.put("osv", Build.VERSION.RELEASE);
               param.put("eschm", jsItem.errorScheme);
               // An entry of exactly "||" is treated as empty.
               param.put("entra", StringUtils.isEmpty(jsItem.entry) || jsItem.entry.equals("||") ? "" : jsItem.entry);
               param.put("adtype", jsItem.adType);
               param.put("mproc", "1");
               param.put("sttime", jsItem.startTime);
               param.put("entime", jsItem.endTime);
               param.put("url", WebviewBusinessUtil.truncateToLimit(jsItem.url));
               param.put("durl", WebviewBusinessUtil.truncateToLimit(jsItem.docUrl));
               param.put("derr", WebviewBusinessUtil.truncateToLimit(jsItem.docError));
               String debugMsg = jsItem.debugLog;
               // dlog drops one leading and one trailing comma. For example, ",a,b," becomes
               // "a,b". An empty value or a lone "," becomes "".
               if (!StringUtils.isEmpty(debugMsg) && !debugMsg.equals(",")) {
                   if (debugMsg.startsWith(",")) {
                       debugMsg = debugMsg.substring(1, debugMsg.length());
                   }

                   if (debugMsg.endsWith(",")) {
                       debugMsg = debugMsg.substring(0, debugMsg.length() - 1);
                   }

                   debugMsg = WebviewBusinessUtil.truncateToLimit(debugMsg);
               } else {
                   debugMsg = "";
               }

               param.put("dlog", debugMsg);
               String urlTrace = jsItem.redirectUrl;
               // url302 drops only a trailing comma, then keeps at most 300 characters plus "...".
               // So ",x," becomes ",x", and the longest value is 303 characters.
               if (StringUtils.isEmpty(urlTrace) || urlTrace.equals(",")) {
                   urlTrace = "";
               } else {
                   if (urlTrace.endsWith(",")) {
                       urlTrace = urlTrace.substring(0, urlTrace.length() - 1);
                   }

                   if (urlTrace.length() > 300) {
                       urlTrace = urlTrace.substring(0, 300) + "...";
                   }
               }

               param.put("url302", urlTrace);
               param.put("api", WebviewBusinessUtil.joinStrings(jsItem.apiName));
               param.put("reqres", WebviewBusinessUtil.truncateToLimit(jsItem.requestResponse));
               param.put("resltm", WebviewBusinessUtil.truncateToLimit(jsItem.resourceLoadTime));
               param.put("jstm", WebviewBusinessUtil.truncateToLimit(jsItem.jsTime));
               param.put("tltm", WebviewBusinessUtil.parseLongSafe(jsItem.totalTime));
               param.put("dnstm", WebviewBusinessUtil.parseLongSafe(jsItem.dnsTime));
               param.put("tcptm", WebviewBusinessUtil.parseLongSafe(jsItem.tcpTime));
               param.put("reqtm", WebviewBusinessUtil.parseLongSafe(jsItem.requestTime));
               param.put("restm", WebviewBusinessUtil.parseLongSafe(jsItem.responseTime));
               param.put("domtm", WebviewBusinessUtil.parseLongSafe(jsItem.domTime));
               param.put("whitm", WebviewBusinessUtil.parseLongSafe(jsItem.whiteTime));
               param.put("loadtm", WebviewBusinessUtil.parseLongSafe(jsItem.loadTime));
               param.put("ititm", WebviewBusinessUtil.parseLongSafe(jsItem.interactiveTime));
               param.put("wvitm", WebviewBusinessUtil.parseLongSafe(jsItem.webviewInitTime));
               param.put("httperr", jsItem.httpError);
               param.put("htmlerr", WebviewBusinessUtil.joinStrings(jsItem.htmlError));
               param.put("long_res_t", WebviewBusinessUtil.parseLongSafe(jsItem.longResTime));
               Uri parse = Uri.parse(sourceUrl);
               // host stays "" when the source URL has no host.
               if (parse != null && !StringUtils.isEmpty(parse.getHost())) {
                   urlHost = parse.getHost();
               }

               param.put("host", urlHost);
               param.put("surl", jsItem.sourceUrl);
               param.put("reflag", jsItem.redirectFlag);
               param.put("refail", jsItem.redirectFail);
               param.put("retryt", jsItem.retryTime);
               param.put("first_screen", jsItem.firstScreen);
               param.put("tscheme", jsItem.templateScheme);
               param.put("ispwa", DelegateUtil.getInstance().isPwa() ? 1 : 0);
               param.put("hitcache", jsItem.hitCache);
               // precache is 1 when the source URL is in pendingRequests, and 0 otherwise.
               if (JsBridgeConstants.pendingRequests.contains(jsItem.sourceUrl)) {
                   param.put("precache", 1);
               } else {
                   param.put("precache", 0);
               }

               param.put("hitsmche", jsItem.hitSmartCache);
               param.put("hitnum", jsItem.hitNum);
               param.put("fmp_timing", jsItem.fmpTiming);
               param.put("pre_template", jsItem.preTemplate);
               param.put("is_http", jsItem.isHttp);
               param.put("native_player", jsItem.nativePlayer);
               param.put("exception_type", jsItem.exceptionType);
               String webVer = jsItem.errorMsg;
               if (!StringUtils.isEmpty(webVer)) {
                   // error_msg is cut to 3000 characters with no ellipsis.
                   if (webVer.length() > 3000) {
                       webVer = webVer.substring(0, 3000);
                   }
                   param.put("error_msg", webVer);
               } else {
                   param.put("error_msg", "");
               }
               param.put("res_url", jsItem.resUrl);
               param.put("res_type", jsItem.resType);
               ErrorReporter.debug("", "QYWebDependent", "send apmpingback hashmap=" + param);
               // lazily create the shared reporter before delivering
               if (ReporterHolder.instance == null) {
                   // The second null test inside the lock stops two threads that both passed the
                   // first test from each creating an instance.
                   synchronized (ReporterHolder.class) {
                       if (ReporterHolder.instance == null) {
                           ReporterHolder.instance = new ReporterHolder();
                       }
                   }
               }
               if (param.size() != 0) {
                   // Delivery needs all three APM flags. Otherwise the map is dropped after a
                   // debug log.
                   if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.webviewSwitch) {
                       param.put("ct", "apmwebv");
                       param.put("t", "11");
                       CommonModel model = new CommonModel(0);
                       model.status = 0;
                       JSONObject json = new JSONObject();
                       for (Map.Entry<String, Object> entry : param.entrySet()) {
                           try {
                               // Each value is stored as its String.valueOf text, so the number 1
                               // becomes "1" and null becomes "null".
                               json.put(entry.getKey(), String.valueOf(entry.getValue()));
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                       // The JSON text goes in eventName and the endpoint in eventValue.
                       model.eventName = json.toString();
                       model.eventValue = "https://msg.example/qos";
                       model.status = 0;
                       TaskQueue.enqueue(model);
                   } else {
                       Logger2.debug("ApmDeliverManager", "webview switch not open!!");
                   }
               } else {
                   Logger2.debug("ApmDeliverManager", "webview hashmap must not null!!");
               }
               break;
           }
           default:
           {
               // A null trace ends the job without sending anything.
               PribeNoModel2 pribeNo = (PribeNoModel2)this.payload;
               if (pribeNo == null) {
                   return;
               }
               ArrayList subTraces = pribeNo.subTraces;
               DebugLog.debug("PribeNoManager", "sendToAPM: " + pribeNo.toString());
               // With one sub-trace, the whole trace is sent as a single map. With more, the first
               // n-1 sub-traces are sent as they are and the last slot is replaced by
               // pribeNo.toMap(). For example, 3 sub-traces send sub[0], sub[1], toMap(). An
               // empty list sends an empty list.
               int traceSize = subTraces.size();
               if (traceSize == 1) {
                   DownloadBizApiImpl.getInstance().collectPribeNo(pribeNo.toMap());
               } else {
                   ArrayList<HashMap<String, Object>> maps = new ArrayList();
                   for(int i = 0; i < traceSize; ++i) {
                       // Each sub-trace element is cast to HashMap, so an element of another type
                       // throws ClassCastException.
                       if (i < traceSize - 1) {
                           maps.add((HashMap<String, Object>) subTraces.get(i));
                       } else if (i == traceSize - 1) {
                           maps.add(pribeNo.toMap());
                       }
                   }
                   DownloadBizApiImpl.getInstance().collectPribeNoList(maps);
               }
               break;
           }
       }
   }
}
