/*
 * Gathers static helpers for the chat module. deliverTrace routes each monitoring object by its
 * runtime type to a JSON builder and posts the result to an APM reporting endpoint, gated for
 * several types by ApmConfig switches and random sampling. The message helpers build MessageEntity
 * objects and apply show rules: a JSON body can limit a message to platforms and a client version
 * range, and failing those swaps in tip text. The rest are small helpers for URL decoding, lenient
 * number parsing, main-thread posting, opening URIs and keeping a session's hidden state in the
 * database and the in-memory cache in step.
 */
package app.chat.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.core.utils.AppInfoUtils;
import com.iqiyi.im.core.utils.MainThreadTask;
import com.iqiyi.im.core.utils.MessageParser;
import app.callback.ReportSender;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.qyapm.agent.android.model.CommonModel;
import com.velreren.qyapm.agent.android.model.HttpSummaryModel;

import app.apm.ApmConfig;
import model2.ChatUserInfo;
import app.debug.EvvolioLog;
import app.zaldaza.ExceptionUtils2;
import app.contacts.SessionDao;
import diagnostics.MemoryMonitor;
import app.common.Logger2;
import app.common.MessageIdGenerator;
import apm.monitor.FrozenFrameData;
import monitor.GlLeakReport;
import apm.monitor.LeakReport;
import apm.monitor.PageMetric;
import apm.monitor.TextHolder;
import qos.PribeNoCallback;
import qos.PribeNoJsonBuilder;
import qos.PribeNoSumCallback;
import qos.PribeNoSummaryJsonBuilder;
import qos.CommonDeliverCallback;
import qos.CommonJsonBuilder;
import qos.FrameStatJsonBuilder;
import qos.HttpDeliverCallback;
import qos.HttpJsonBuilder;
import qos.MemLeakJsonBuilder;
import qos.NetFlowJsonBuilder;
import qos.OpenGlLeakJsonBuilder;
import qos.OperationJsonBuilder;
import qos.PageStartReporter;
import qos.PageStatJsonBuilder;
import qos.ReportDeliver;
import qos.ReqNetworkSummaryJsonBuilder;
import report.stats.AggregatedStats;
import report.stats.DefaultInfo;
import report.stats.ListBox;
import report.stats.ListHolder;
import report.stats.ListWrapper;
import report.stats.MonitorEvent;
import report.stats.ResultInfo;
import report.stats.StatsRecord;
import report.stats.TextInfo;
import report.stats.TimedEvent;
import app.router2.RouteLogger;
import app.im.model.MsgCenterHelper;
import trace.TraceEvent;
import app.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralsavan.lib.monitor.Monitor;

public final class ChatUtils {

    /**
     * Standard Base64 alphabet: a 6-bit value used as the index gives its output byte, so 26
     * yields 'a' and 62 yields '+'.
     */
    public static final byte[] BASE64_ALPHABET = {
        'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P',
        'Q','R','S','T','U','V','W','X','Y','Z','a','b','c','d','e','f',
        'g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v',
        'w','x','y','z','0','1','2','3','4','5','6','7','8','9','+','/'
    };
    
    /**
     * Dispatches on the first matching runtime type; null and objects of any other type are
     * ignored. Most branches swallow their own exceptions, logging them or dropping them silently.
     */
    public static void deliverTrace(Object obj) {
        if (obj != null) {
            if (obj instanceof TraceEvent) {
                TraceEvent event = (TraceEvent) obj;
                String name = event.name;
                // Any name containing this text takes this branch, and whatever it reports goes
                // out under the label Application#Startup, not under its own name.
                if (name != null && name.contains("Application#Startup")) {
                    // a slow startup error suppresses the later regular startup trace
                    if (!ViewSizeUtil.startupErrorSeen && name.equals("Application#StartupError")) {
                        if (event.duration > 30L) {
                            ViewSizeUtil.startupErrorSeen = true;
                        }
                    } else if (!ViewSizeUtil.startupErrorSeen || !name.equals("Application#Startup")) {
                        Logger2.debug("StartupTraceCollector", String.format("%d ms", Long.valueOf(event.duration)));
                        PageStartReporter.reportPageStart(event.duration, "Application#Startup");
                    }
                } else if (name != null && name.startsWith("webview#*#")) {
                    Logger2.debug("WebPageCollector", String.format("%d ms", Long.valueOf(event.duration)));
                    // For "webview#*#Home#*#p" the first separator is at 7, so startIndex is 10,
                    // the middle part is "Home" and the last part, after the final separator at
                    // 14, is "p". A name with only one separator makes substring throw, which is
                    // swallowed, so nothing is reported.
                    int indexOf = name.indexOf("#*#");
                    int lastIndexOf = name.lastIndexOf("#*#");
                    int startIndex = indexOf + "#*#".length();
                    try {
                        String middlePart = name.substring(startIndex, lastIndexOf);
                        String lastPart = name.substring("#*#".length() + lastIndexOf);
                        PageStartReporter.reportPageLoad(event.duration, middlePart, lastPart);
                    } catch (Throwable ignored) {
                    }
                } else if (name != null && name.startsWith("rn#")) {
                    Logger2.debug("RNPageCollector", String.format("%d ms", Long.valueOf(event.duration)));
                    // Strips the "rn#" prefix: "rn#Feed" gives "Feed", while the bare "rn#" falls
                    // back to "rn".
                    String pageName = name.length() > 3 ? name.substring(3) : "rn";
                    long duration = event.duration;
                    try {
                        // Sends only when APM is started and the SDK and UI switches are on, then
                        // samples: with numerator 1 and denominator 10, nextInt(10) is below 1
                        // about once in ten events. A zero numerator skips the random draw
                        // altogether.
                        if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.uiEnabled
                                && ApmConfig.uiSampleNumerator != 0
                                && PageStartReporter.random.nextInt(ApmConfig.uiSampleDenominator) < ApmConfig.uiSampleNumerator) {
                            Logger2.debug("TraceDeliver", String.format("send %s: %d ms", pageName, Long.valueOf(duration)));
                            TimedEvent pageReport = new TimedEvent(pageName, duration);
                            JSONObject object = ReportDeliver.buildBaseJson(pageReport);
                            // The event's extraInfo, userId and deviceId fill the crpo, plg and
                            // plgv keys; every report from this branch carries pagetype 2 and a
                            // start of 0.
                            object.put("crpo", pageReport.extraInfo);
                            object.put("plg", pageReport.userId);
                            object.put("plgv", pageReport.deviceId);
                            object.put("pagetype", 2);
                            object.put("total_tm", duration);
                            object.put("start_tp", 0);
                            object.put("pagename", pageName);
                            JSONArray array = new JSONArray();
                            array.put(object);
                            String body = array.toString();
                            ReportDeliver.sendReport("https://" + ApmConfig.getHost("PageStart") + "/v5/mbd/qos_pagestart", body);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // Any other trace, including one whose name is null, is reported under its own
                    // name.
                    Logger2.debug("TraceCollector", String.format("%s, %d ms", name, Long.valueOf(event.duration)));
                    PageStartReporter.reportPageStart(event.duration, name);
                }
            } else if (obj instanceof ListBox) {
                ListBox listBox = (ListBox) obj;
                try {
                    String httpUrl = HttpJsonBuilder.QOS_HTTP_URL;
                    // Null or empty JSON skips compression; null then sends nothing, while an
                    // empty string is still sent as just the begin and end tags.
                    String jsonString = HttpJsonBuilder.buildJson(listBox);
                    if (jsonString != null && jsonString.length() != 0) {
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                            gZIPOutputStream.write(jsonString.getBytes("UTF-8"));
                            // close() must run before the buffer is read, since it writes the
                            // final compressed block and the gzip trailer.
                            gZIPOutputStream.close();
                            // ISO-8859-1 maps each byte to exactly one char, so the compressed
                            // bytes survive the trip through a String and are then percent-encoded
                            // for the body.
                            jsonString = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
                        } catch (IOException e) {
                            e.printStackTrace();
                            jsonString = null;
                        }
                    }
                    if (jsonString != null) {
                        String body = "---HTTP-BEGIN-TAG---" + jsonString + "---HTTP-END-TAG---";
                        ReportDeliver.sendReportWithCallback("https" + httpUrl, body, new HttpDeliverCallback(body));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof PageMetric) {
                PageMetric metric = (PageMetric) obj;
                long totalDuration = metric.totalDuration;
                // Frames per second from frame count over milliseconds: 300 frames in 5000 ms
                // gives 300000 / 5000 = 60. A zero or negative duration gives 0 and avoids
                // dividing by zero.
                int fps = totalDuration > 0 ? (int) ((metric.frameCount * 1000) / totalDuration) : 0;
                double skipRatio = 0.0d;
                Object[] logArgs = new Object[7];
                logArgs[0] = metric.pageName;
                logArgs[1] = Integer.valueOf(fps);
                logArgs[2] = Long.valueOf(metric.frameCount);
                logArgs[3] = Long.valueOf(metric.totalDuration);
                long frameCount = metric.frameCount;
                if (frameCount > 0) {
                    // Jank time per frame as a double, for example 30 over 300 frames gives 0.1;
                    // it stays 0.0 when no frames were counted.
                    skipRatio = (double) metric.jankTime / frameCount;
                }
                logArgs[4] = Double.valueOf(skipRatio);
                logArgs[5] = Long.valueOf(metric.jankTime);
                logArgs[6] = Long.valueOf(metric.sampleCount);
                Logger2.debug("FPSTraceCollector", String.format("%s, %d fps (%d/%d), %f skip(%d), refresh %d", logArgs));
                // Only rates from 1 to 62 fps with a positive duration and frame count are
                // reported; a computed rate such as 70 is only logged.
                if (fps > 0 && fps <= 62) {
                    long duration = metric.totalDuration;
                    if (duration > 0L) {
                        long frames = metric.frameCount;
                        if (frames > 0L) {
                            String pageName = metric.pageName;
                            long skipCount = metric.jankTime;
                            String plugin = metric.sessionId;
                            String pluginVersion = metric.sessionTag;
                            try {
                                // Same gating as the page path, but with the FPS switch and the
                                // post sampling ratio.
                                if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.fpsEnabled
                                        && ApmConfig.postSampleNumerator != 0
                                        && FrameStatJsonBuilder.random.nextInt(ApmConfig.postSampleDenominator) < ApmConfig.postSampleNumerator) {
                                    String type = "fps";
                                    // A "type#page" name splits on its first '#': "video#Player"
                                    // gives type "video" and page "Player"; a name without '#'
                                    // keeps the type "fps".
                                    int indexOf = pageName.indexOf("#");
                                    if (indexOf >= 0) {
                                        type = pageName.substring(0, indexOf);
                                        indexOf++;
                                        pageName = pageName.substring(indexOf);
                                    }
                                    Logger2.debug("FPSTraceDeliver",
                                            String.format("send %s(%s): %d fps (%d/%d), %f skip(%d)", type, pageName,
                                            Integer.valueOf(fps), Long.valueOf(frames), Long.valueOf(duration),
                                            Double.valueOf(frames > 0L ? (double) skipCount / frames : 0.0), Long.valueOf(skipCount)));
                                    StatsRecord fpsReport = new StatsRecord();
                                    fpsReport.name = type;
                                    fpsReport.value = pageName;
                                    // Here the record's startTime, endTime and durationMs fields
                                    // carry total duration, frame count and jank time.
                                    fpsReport.startTime = duration;
                                    fpsReport.endTime = frames;
                                    fpsReport.durationMs = skipCount;
                                    // Missing session values fall back to the global ApmConfig
                                    // user id and IMEI; the frozen-frame and result branches use
                                    // the same fallback.
                                    fpsReport.userId = plugin == null ? ApmConfig.userId : plugin;
                                    fpsReport.deviceId = pluginVersion == null ? ApmConfig.getImei() : pluginVersion;
                                    String body = FrameStatJsonBuilder.buildJson(fpsReport);
                                    ReportDeliver.sendReport("https://" + ApmConfig.getHost("FpsTrace") + "/v5/mbd/viewfps", body);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            } else if (obj instanceof FrozenFrameData) {
                FrozenFrameData frameData = (FrozenFrameData) obj;
                // The summary is logged for every frozen-frame object, but a report is built only
                // when frozen frames exist and CPU tracing is on; no sampling applies here.
                frameData.logSummary("frozenFrame_trace_collector");
                if (frameData.hasFrozenFrames()) {
                    try {
                        if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.traceCpu) {
                            frameData.logSummary("frozen_frame_trace_deliver");
                            AggregatedStats frameReport = new AggregatedStats(frameData);
                            String plugin = frameData.sessionId;
                            frameReport.userId = plugin == null ? ApmConfig.userId : plugin;
                            String pluginVersion = frameData.sessionTag;
                            frameReport.deviceId = pluginVersion == null ? ApmConfig.getImei() : pluginVersion;
                            String body = PageStatJsonBuilder.buildJson(frameReport);
                            ReportDeliver.sendReport("https://" + ApmConfig.getHost("FfcTrace") + "/v5/mbd/ffc", body);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (obj instanceof ResultInfo) {
                ResultInfo resultInfo = (ResultInfo) obj;
                String opId = resultInfo.opId;
                String errno = resultInfo.errno;
                String errMsg = resultInfo.errMsg;
                String response = resultInfo.response;
                String plugin = resultInfo.plugin;
                String pluginVersion = resultInfo.pluginVersion;
                try {
                    Logger2.debug("OLDebugDeliver", "send opid: " + opId + " ,errno: " + errno + " ,errmsg: " + errMsg + " ,resp: " + response);
                    // A fresh ResultInfo takes the fallback plugin values, so the caller's object
                    // is left unchanged.
                    ResultInfo debugInfo = new ResultInfo(opId, errno, errMsg, response);
                    debugInfo.plugin = plugin == null ? ApmConfig.userId : plugin;
                    debugInfo.pluginVersion = pluginVersion == null ? ApmConfig.getImei() : pluginVersion;
                    String body = OperationJsonBuilder.buildJson(debugInfo);
                    ReportDeliver.sendReport("https://" + ApmConfig.getHost("RemoteDbg") + "/v5/mbd/qos_dbg", body);
                } catch (Exception ignored) {
                }
            } else if (obj instanceof LeakReport) {
                LeakReport leakReport = (LeakReport) obj;
                String message = leakReport.message;
                try {
                    Logger2.debug("MemoryLeakInfoDeliver", "send " + message);
                    Monitor.Type type = leakReport.type;
                    MemoryMonitor leakData = leakReport.data;
                    MonitorEvent internalEvent = new MonitorEvent();
                    // The event name stays empty; the leak message goes in as the value, with the
                    // monitor type and the leak data attached.
                    internalEvent.eventName = "";
                    internalEvent.eventValue = message;
                    internalEvent.monitorType = type;
                    internalEvent.eventBody = leakData;
                    String memLeakJson = MemLeakJsonBuilder.buildJson(internalEvent);
                    String memLeakUrl = "https://" + ApmConfig.getHost("MemLeak") + "/qos";
                    ReportDeliver.sendReport(memLeakUrl, memLeakJson);
                } catch (Exception ignored) {
                }
            } else if (obj instanceof TextHolder) {
                String flowText = ((TextHolder) obj).text;
                try {
                    Logger2.debug("NetworkFlowInfoDeliver", "send " + flowText);
                    TextInfo textInfo = new TextInfo();
                    textInfo.key = "";
                    textInfo.text = flowText;
                    String netFlowJson = NetFlowJsonBuilder.buildJson(textInfo);
                    String netFlowUrl = "https://" + ApmConfig.getHost("NetworkFlow") + "/qos";
                    ReportDeliver.sendReport(netFlowUrl, netFlowJson);
                } catch (Exception ignored) {
                }
            } else if (obj instanceof GlLeakReport) {
                try {
                    Logger2.debug("GLMemoryLeakInfoDeliver", "send null");
                    // The contents of the GlLeakReport are not read; a new DefaultInfo is built
                    // and sent to the memory-leak host.
                    String glLeakJson = OpenGlLeakJsonBuilder.buildJson(new DefaultInfo());
                    String glLeakUrl = "https://" + ApmConfig.getHost("MemLeak") + "/qos";
                    ReportDeliver.sendReport(glLeakUrl, glLeakJson);
                } catch (Exception ignored) {
                }
            } else if (obj instanceof HttpSummaryModel) {
                HttpSummaryModel httpSummaryModel = (HttpSummaryModel) obj;
                try {
                    String summaryJson = ReqNetworkSummaryJsonBuilder.buildJson(httpSummaryModel);
                    // HTTP summaries, probe lists and probe summaries all go to the PribeNo host's
                    // /qos path and differ only in builder and callback.
                    String summaryUrl = "https://" + ApmConfig.getHost("PribeNo") + "/qos";
                    ReportDeliver.sendReport(summaryUrl, summaryJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof ListWrapper) {
                ListWrapper listWrapper = (ListWrapper) obj;
                try {
                    String pribeNoJson = PribeNoJsonBuilder.buildJson(listWrapper);
                    // A null build skips the send; the two neighbouring branches send whatever
                    // their builder returns.
                    if (pribeNoJson != null) {
                        Logger2.info("PribeNoDeliver", "PribeNoDeliver, request : ".concat(pribeNoJson));
                        ReportDeliver.sendReportWithCallback("https://" + ApmConfig.getHost("PribeNo") + "/qos", pribeNoJson, new PribeNoCallback(pribeNoJson));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof ListHolder) {
                ListHolder listHolder = (ListHolder) obj;
                try {
                    String pribeNoSumJson = PribeNoSummaryJsonBuilder.buildJson(listHolder.items);
                    Logger2.info("PribeNoSumDeliver", "PribeNoSumDeliver, request : " + pribeNoSumJson);
                    String pribeNoSumUrl = "https://" + ApmConfig.getHost("PribeNo") + "/qos";
                    ReportDeliver.sendReportWithCallback(pribeNoSumUrl, pribeNoSumJson, new PribeNoSumCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof CommonModel) {
                CommonModel cmnModel = (CommonModel) obj;
                try {
                    String commonJson = CommonJsonBuilder.buildJson(cmnModel);
                    // The model carries its own destination in eventValue. A null URL is logged
                    // and returns, which ends deliverTrace because this is the last branch.
                    String url = cmnModel.eventValue;
                    if (url == null) {
                        Logger2.info("CommonDeliver", "CommonDeliver, url is null!");
                        return;
                    }
                    int status = cmnModel.status;
                    Logger2.info("CommonDeliver", "CommonDeliver, url : ".concat(url));
                    Logger2.info("CommonDeliver", "CommonDeliver, request : " + commonJson);
                    ReportDeliver.sendReportWithCallback(url, commonJson, new CommonDeliverCallback(status, url, commonJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a local MessageEntity with store status 0, send status 102 and itype 30; the id comes
     * from MessageIdGenerator over the session id as text and the content. A null jumpData leaves
     * the jump array unset rather than empty.
     */
    public static MessageEntity createMessageEntity(long sessionId, long timestamp, String content,
                                                   int noticeType, RichTxtMsgJump jumpData) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessage(content);
        messageEntity.setMessageId(MessageIdGenerator.generate(Long.toString(sessionId), content));
        messageEntity.setStoreStatus(0);
        messageEntity.setSendStatus(102);
        messageEntity.setItype(30);
        messageEntity.setNoticeType(noticeType);
        messageEntity.setDate(timestamp);
        if (jumpData != null) {
            ArrayList<RichTxtMsgJump> jumpList = new ArrayList<>();
            jumpList.add(jumpData);
            messageEntity.setJumpArray(jumpList);
        }
        return messageEntity;
    }

    /**
     * Same as createMessageEntity, but with a caller-supplied id and a date of 0 in place of a
     * timestamp.
     */
    public static MessageEntity createMessageEntityWithId(String messageId, String content,
                                                          int noticeType, RichTxtMsgJump jumpData) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMessage(content);
        messageEntity.setMessageId(messageId);
        messageEntity.setStoreStatus(0);
        messageEntity.setSendStatus(102);
        messageEntity.setItype(30);
        messageEntity.setNoticeType(noticeType);
        messageEntity.setDate(0L);
        if (jumpData != null) {
            ArrayList<RichTxtMsgJump> jumpList = new ArrayList<>();
            jumpList.add(jumpData);
            messageEntity.setJumpArray(jumpList);
        }
        return messageEntity;
    }

    /**
     * Null and an unsupported charset both give an empty string. A malformed escape such as "%G1"
     * makes URLDecoder throw IllegalArgumentException, which propagates to the caller.
     */
    public static String urlDecode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RouteLogger.error("QYRouter", "error=" + e);
            return "";
        }
    }

    /**
     * True only when the JSON has a non-empty platform list that lacks "gphone": "ios,gphone"
     * passes and "ios" fails. A missing or empty platform, empty input and unparsable JSON all
     * give false, so such messages count as valid.
     */
    public static boolean isInvalidPlatform(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String platforms = new JSONObject(str).optString("platform");
                if (!TextUtils.isEmpty(platforms)) {
                    String[] split = platforms.split(",");
                    if (split != null && split.length > 0) {
                        // Entries must match exactly after the comma split, so "ios, gphone" with
                        // a space does not count as gphone.
                        return !Arrays.asList(split).contains("gphone");
                    }
                }
            } catch (JSONException e) {
                EvvolioLog.errorWithException("IMChatUtils", "isInValidPlatformToShow error ", e);
            }
        }
        return false;
    }

    /**
     * Reads version.gphone.min and max from the JSON and reports invalid when the client's parsed
     * version code falls outside them. A missing bound stays open: min defaults to -1 and max to
     * 10000000. With parsed codes of 120 for the client, 130 for min and no max, 120 < 130 makes
     * the message invalid. No client version, no bounds or bad JSON all give false.
     */
    public static boolean isInvalidVersion(String str) {
        if (!TextUtils.isEmpty(str)) {
            String hostVersion = AppInfoUtils.getClientVersion();
            if (!TextUtils.isEmpty(hostVersion)) {
                String minVersionStr = null;
                String maxVersionStr = null;
                try {
                    JSONObject versionObject = JsonUtils.optJSONObject("version", new JSONObject(str));
                    if (versionObject != null) {
                        JSONObject gphoneObject = JsonUtils.optJSONObject("gphone", versionObject);
                        minVersionStr = JsonUtils.optString(gphoneObject, "min", "");
                        maxVersionStr = JsonUtils.optString(gphoneObject, "max", "");
                    }
                } catch (JSONException e) {
                    EvvolioLog.errorWithException("IMChatUtils", "isInValidVersionToShow error ", e);
                }
                // When both bounds are empty there is no version rule, so the check passes.
                if (!TextUtils.isEmpty(minVersionStr) || !TextUtils.isEmpty(maxVersionStr)) {
                    int versionInt = CommonUtils.parseVersionCode(hostVersion);
                    int minVersion = !TextUtils.isEmpty(minVersionStr) ? CommonUtils.parseVersionCode(minVersionStr) : -1;
                    int maxVersion = !TextUtils.isEmpty(maxVersionStr) ? CommonUtils.parseVersionCode(maxVersionStr) : 10000000;
                    EvvolioLog.infoVarargs("IMChatUtils", "checking Version > normalizedCurrentV ", Integer.valueOf(versionInt), " normalizedMinV ", Integer.valueOf(minVersion), " normalizedMaxV ", Integer.valueOf(maxVersion));
                    return versionInt < minVersion || versionInt > maxVersion;
                }
            }
        }
        return false;
    }

    public static boolean isEmptyOrPaopao(String str) {
        // The comparison with "paopao" is case-sensitive; null and empty also return true.
        return TextUtils.isEmpty(str) || str.equals("paopao");
    }

    public static final void logError(String str, String str2) {
        // Skips null messages, so Log.e is only reached with text.
        if (str2 != null) {
            Log.e(str, str2);
        }
    }

    /**
     * Applies show rules to the entity in place. When the platform rule fails, the version rule is
     * not checked, even if there is no platform tip. A failing rule with a tip turns the entity
     * into itype 0 carrying the tip; without a tip the entity is left as it is.
     */
    public static void fillMessageContent(String msgBody, MessageEntity messageEntity) {
        if (!TextUtils.isEmpty(msgBody)) {
            if (isInvalidPlatform(msgBody)) {
                String invalidTips = MessageParser.parseShowRulePlatformFilterTips(msgBody);
                if (!TextUtils.isEmpty(invalidTips)) {
                    messageEntity.setItype(0);
                    messageEntity.setMessage(invalidTips);
                    return;
                }
                return;
            }
            if (isInvalidVersion(msgBody)) {
                String invalidTips2 = MessageParser.parseShowRuleVersionFilterTips(msgBody);
                if (!TextUtils.isEmpty(invalidTips2)) {
                    messageEntity.setItype(0);
                    messageEntity.setMessage(invalidTips2);
                }
            }
        }
    }

    /**
     * Gives the summary text for a message. A failing platform or version show rule returns its
     * tip, or "" if there is none, and the content is not read. Otherwise the content's itype
     * picks the text, and a null or empty result becomes "".
     */
    public static String parseMsgBodyContent(String showRule, String messageContent) {
        String summaryText = "";
        if (!TextUtils.isEmpty(showRule)) {
            if (isInvalidPlatform(showRule)) {
                String invalidTips = MessageParser.parseShowRulePlatformFilterTips(showRule);
                if (!TextUtils.isEmpty(invalidTips)) {
                    return invalidTips;
                }
                return "";
            }
            if (isInvalidVersion(showRule)) {
                String invalidTips2 = MessageParser.parseShowRuleVersionFilterTips(showRule);
                if (!TextUtils.isEmpty(invalidTips2)) {
                    return invalidTips2;
                }
                return "";
            }
        }
        String parsedText = MessageParser.parseTxtJson(messageContent);
        // An itype of -1 falls back to the parsed text; 1, 2 and 3 use fixed bracketed labels in
        // place of the content.
        int itype = MessageEntity.getItype(MessageParser.parseMessageItype(messageContent));
        if (itype != -1) {
            if (itype != 1) {
                switch (itype) {
                    case 3:
                        summaryText = "[小视频]";
                        break;
                    case 2:
                        summaryText = "[图片]";
                        break;
                    default:
                        // For itype 32 the content's info field is itself a JSON string: its title
                        // is used, or its text when the title is empty, and the description is
                        // only logged. Unparsable info falls back to the parsed text.
                        if (itype == 32) {
                            try {
                                String infoStr = new JSONObject(messageContent).optString("info");
                                EvvolioLog.debugVarargs("IMChatUtils", "info is ", infoStr);
                                JSONObject infoObj = new JSONObject(infoStr);
                                String title = infoObj.optString("title");
                                String text = infoObj.optString("text");
                                String desc = infoObj.optString("description");
                                if (TextUtils.isEmpty(title)) {
                                    title = text;
                                }
                                EvvolioLog.debugVarargs("IMChatUtils", "title is ", title, "content is ", desc);
                                summaryText = title;
                            } catch (JSONException e) {
                                EvvolioLog.debugWithException("IMChatUtils", "parseMsgBodyContent mp error = ", e);
                                summaryText = parsedText;
                            }
                            break;
                        }
                        summaryText = parsedText;
                        break;
                }
            } else {
                summaryText = "[语音]";
            }
        } else {
            summaryText = parsedText;
        }
        if (!TextUtils.isEmpty(summaryText)) {
            return summaryText;
        }
        return "";
    }

    public static void postToMainThread(Context context, boolean z, ArrayList list, String str, ReportSender callback) {
        // Returns at once; a new Handler on the main looper queues the MainThreadTask, which runs
        // later on the main thread.
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(z, callback, context, list, str));
    }

    /**
     * Type 0 starts a service and type 1 an activity; any other type builds the intent and does
     * nothing with it. A null context or url does nothing.
     */
    public static void openUri(Context context, int type, String url, String packageName) {
        if (context != null && url != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (context instanceof Application) {
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                    // activity is started from a non-activity context such as the Application.
                    intent.setFlags(268435456);
                }
                // Limits resolution to packageName; a null package leaves the intent unrestricted.
                intent.setPackage(packageName);
                if (type == 0) {
                    context.startService(intent);
                } else if (type == 1) {
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException | IllegalStateException e) {
                // Failures to start are handed to ExceptionUtils2 instead of reaching the caller.
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * Null or unparsable text gives 0.0 after logging; Double.parseDouble accepts surrounding
     * whitespace and forms such as "1e3".
     */
    public static double safeParseDouble(String str) {
        if (str == null) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            RouteLogger.error("QYRouter", "error=" + e);
            return 0.0d;
        }
    }

    /**
     * Same rules as safeParseDouble at float precision, so "abc" gives 0.0f.
     */
    public static float safeParseFloat(String str) {
        if (str == null) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            RouteLogger.error("QYRouter", "error=" + e);
            return 0.0f;
        }
    }

    /**
     * Null, non-numeric text, decimals such as "3.5" and values beyond int range such as
     * "3000000000" all give 0 after logging.
     */
    public static int safeParseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            RouteLogger.error("QYRouter", "error=" + e);
            return 0;
        }
    }

    /**
     * Same rules at long range: "9223372036854775808", one past Long.MAX_VALUE, overflows and
     * gives 0.
     */
    public static long safeParseLong(String str) {
        if (str == null) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            RouteLogger.error("QYRouter", "error=" + e);
            return 0L;
        }
    }

    /**
     * Writes the hidden state through SessionDao first and only then updates MsgCenterHelper's
     * state cache, so a database write that throws leaves the cache unchanged. An existing cache
     * entry is updated in place; otherwise a new ChatUserInfo is added with its two other flags
     * false. Any exception is logged, not thrown.
     */
    public static void updateLocalHiddenStatus(long sessionId, int sessionType, boolean hidden, long hiddenTime, long hiddenMaxStoreId) {
        try {
            SessionDao.updateHidden(sessionId, sessionType, hidden, hiddenTime, hiddenMaxStoreId);
            ConcurrentHashMap<Long, ChatUserInfo> concurrentHashMap = MsgCenterHelper.getInstance().stateCache;
            ChatUserInfo chatUserInfo;
            if (concurrentHashMap.containsKey(sessionId) && (chatUserInfo = concurrentHashMap.get(sessionId)) != null) {
                chatUserInfo.hidden = hidden;
                chatUserInfo.hiddenTime = hiddenTime;
                chatUserInfo.existHiddenMaxId = hiddenMaxStoreId;
            } else {
                concurrentHashMap.put(sessionId, new ChatUserInfo(sessionId, sessionType, false, false, hidden, hiddenTime, hiddenMaxStoreId));
            }
            EvvolioLog.debugWithTag("IMChatUtils", "updateLocalHiddenStatus success: sessionId=" + sessionId + ", hidden=" + hidden + ", hiddenTime=" + hiddenTime + ", hiddenMaxStoreId=" + hiddenMaxStoreId);
        } catch (Exception e) {
            EvvolioLog.errorWithException("IMChatUtils", "updateLocalHiddenStatus error", e);
        }
    }

}
