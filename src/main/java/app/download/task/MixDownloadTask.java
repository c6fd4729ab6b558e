/*
 * Works out how one download should be fetched by chaining two server requests, then hands the
 * actual transfer to a delegate executor. startWork sends a video-info request. Its IfaceCallback
 * parses the reply, copies fields onto the task's DownloadObject and, on success, sends a dash
 * request through a new DashCallback. The dash result reaches startMp4Task, which installs an HCDN
 * (way 8) or MP4 (way 0) executor as the delegate. Retries are delayed Messages on handler that
 * carry the callback, typed 1 for the info stage and 3 for dash; when retries run out,
 * handleRetryFailure moves to the next fallback. Each callback's volatile active flag, cleared by
 * pauseWork and prepareAbort, keeps late replies from starting work.
 */
package app.download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadUtils;
import app.download.task2.BaseTaskExecutor;
import app.download.task2.DelegatingTaskExecutor;

import logging.ErrorReporter;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.constants.DownloadConstants;
import com.iqiyi.video.download.database.DBTaskUpdateDownloadList;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.deliver.NetworkErrorReporter;
import com.iqiyi.video.download.deliver.DownloadQosHelper;
import com.iqiyi.video.download.module.DownloadDanmakuHelper;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.qyui.utils.DeviceUtils;

import debug.DebugLog;

import download.batch.BaseIfaceRequest;
import download.batch.DashInfoRequest;
import download.batch.VideoInfoRequest;
import download.mediainfo.CodeRateInfo;
import download.mediainfo.DashCodeRateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadObject.DisplayType;
import org.velreren.video.module.download.exbean.XTaskBean;
import org.velreren.video.module.v2.ModuleManager;

/**
 * 确定下载方式相关任务组合，用于完成Iface请求和Dash请求的串行，确定下载的FileName后转由DelegatingTaskExecutor委托处理。
 */
public final class MixDownloadTask extends DelegatingTaskExecutor<DownloadObject> {
    /**
     * Receives every delayed retry Message: what is the stage (1 info, 3 dash) and obj is the
     * callback to resend. Retry paths call obtainMessage on it without a null check, so it has to
     * be set before any request can fail or return empty.
     */
    public MixDownloadHandler handler;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 数据库更新
     */
    public DBRequestController dBRequestController;

    /**
     * Callback of the running video-info request. Non-null means resolution is under way:
     * startWork refuses to run while it is set, and pauseWork and prepareAbort return false when
     * it is null. recordError, finishWork, pauseWork and prepareAbort clear it.
     */
    public IfaceCallback ifaceCallback;
    /**
     * Callback of the running dash request. It is created after a successful info reply or after
     * the info retries fail, and is deactivated and dropped only from pauseWork or prepareAbort.
     */
    public DashCallback dashCallback;

    /** 3: dash */
    public final class DashCallback extends IfaceCallback {
        /**
         * dash码率解析结果
         */
        public DashCodeRateInfo dashData;

        /**
         * Stage 3 makes errors, empty replies and parse failures re-post as dash retries. Keeping
         * the info stage's CodeRateInfo lets a dash failure still fall back to MP4 through
         * cinfo.vid2 in handleRetryFailure.
         */
        public DashCallback(CodeRateInfo cinfo) {
            super(IfaceCallback.MessageType.DASH_RETRY);
            this.cinfo = cinfo;
        }

        /**
         * @return 请求类型
         */
        @Override
        public final String getRequestType() {
            // Label that appears in the trace events as "req dash" from startTrace and
            // reportError.
            return "dash";
        }

        /**
         * responseLogged is a per-callback flag, so the raw reply and its url reach the monitor at
         * most once, even across many retries of the same callback.
         */
        public final void logDashOnce(String result) {
            if (!responseLogged) {
                responseLogged = true;
                DownloadInfoMonitor.logMessage("[" + result + "@" + url + "]\n");
            }
        }

        /**
         * 对dash请求结果进行解析
         * @param result 请求返回字符串
         */
        @Override
        public final void onSuccess(String result) {
            // Parses the dash reply into a new DashCodeRateInfo and grades it with errorCode: 0
            // means parsed, 1 means required objects are missing (no further retry), 2 means
            // retryable. A result with stream info, a network-error state or an unusable videoId
            // each takes its own exit. Only a usable videoId copies data onto the task and leads
            // to startMp4Task.
            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ":onPostExecuteCallBack");
            // 判断下载任务是否已被删除或修改
            if (!active) {
                // active is false after pauseWork or prepareAbort. Returning here drops the reply
                // with no retry and no error, so a paused task does not move on.
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",确定下载方式时，任务被cancel");
                return;
            }

            // checkResponse is false only for a null reply, and in that case it has already
            // scheduled a retry or ended the task. Nothing more is done here.
            boolean isValid = checkResponse(result);
            // Starts out as retryable. Only the fully parsed path sets 0, and only missing p,
            // content or program sets 1.
            int errorCode = 2;

            if (isValid) {
                String albumId = ((DownloadObject) task).albumId;
                String tvId = ((DownloadObject) task).tvId;
                String lid = ((DownloadObject) task).lid;
                int resType = (((DownloadObject) task).res_type == -1) ? -1 : ((DownloadObject) task).res_type;
                int drmType = ((DownloadObject) task).drmType;
                HashMap<String, Object> infoMap = ((DownloadObject) task).kvMap;
                // Seeded with the task's ids, resource type and DRM type, so that a follow-up
                // request built from dashData at startDashTask carries the same identity.
                DashCodeRateInfo info = new DashCodeRateInfo();

                info.kvMap = new HashMap<>();
                new HashMap<>();

                // videoId starts empty. Unless parsing fills it, the isEmpty test below sends the
                // result to the retry branch even when errorCode is 0.
                info.videoId = "";
                info.audioVid = "";
                info.streamUrl = "";
                info.streamToken = "";
                info.albumId = albumId;
                info.tvId = tvId;
                info.programId = lid;
                info.resType = resType;
                info.drmType = drmType;
                // Plain reference assignment: info then shares the task's own map instance, so
                // anything put into info.kvMap lands directly in the task's map.
                if (null != infoMap) {
                    info.kvMap = infoMap;
                    HashMap<String, Object> newKvMap = (HashMap<String, Object>) infoMap.clone();
                }

                // 保存解析结果，重新请求时需要使用
                dashData = info;
                // An empty reply skips parsing entirely and leaves errorCode at 2, so it is
                // retried like any other unusable answer.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        DebugLog.infoArgs("b", "dashcoderate result:", result);
                        JSONObject root = new JSONObject(result);
                        // 获取变量的值
                        info.responseCode = DashCodeRateInfo.optStringValue("code", root);
                        // rd and nr are kept as streamToken and streamUrl. When hasStreamInfo then
                        // holds, the result goes straight back as a retry, and startDashTask
                        // attaches this dashData to the next request.
                        info.streamToken = DashCodeRateInfo.optStringValue("rd", root);
                        info.streamUrl = DashCodeRateInfo.optStringValue("nr", root);
                        // 发送info log
                        DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Info,
                                tvId, "req dash", "_errorCode_:" + info.responseCode);
                        if (info.hasStreamInfo()) {
                            errorCode = 2;
                        } else {
                            // 需要重新请求数据
                            if (info.responseCode.equals("A00020")) {
                                // Code A00020 keeps the server timestamp tm. The retry branch
                                // copies it into requestTime, and startDashTask sends that value
                                // with the next attempt.
                                info.timestamp = DashCodeRateInfo.optLongValue("tm", root);
                                errorCode = 2;
                            }
                            // 解析dash信息
                            else if (info.responseCode.equals("A00000")) {
                                // For A00000 a missing data object still counts as retryable (2).
                                // Missing p, content or program inside it counts as bad data (1),
                                // which stops the retries.
                                JSONObject dataObj = root.optJSONObject("data");
                                if (dataObj == null) {
                                    errorCode = 2;
                                } else {
                                    // The whole reply text is kept in albumName. It later becomes
                                    // dashJson, which decides whether the save job runs or the MP4
                                    // step runs at once.
                                    info.albumName = result;
                                    // st is the server state. The check below compares it with
                                    // DeviceUtils.isNetworkErrorCode before anything else is
                                    // decided.
                                    info.state = dataObj.optInt("st");
                                    JSONObject contentObject = dataObj.optJSONObject("content");
                                    JSONObject programObj = dataObj.optJSONObject("program");
                                    JSONObject pObj = dataObj.optJSONObject("p");

                                    if (pObj == null) {
                                        // 数据解析异常
                                        DebugLog.infoObject("pObj == null", "b");
                                        errorCode = 1;
                                    } else {
                                        info.watermarkPos = DashCodeRateInfo.optIntValue(pObj, "wmarkPos", 0);
                                        // Reduces the watermark position to a flag: -1 becomes 0,
                                        // and any other value, such as 0 or 5, becomes 1.
                                        info.watermarkPos = -1 == info.watermarkPos ? 0 : 1;
                                        info.logoPosition = DashCodeRateInfo.optIntValue(pObj, "lgp", 0);
                                        info.logoText = DashCodeRateInfo.optStringValue("lgh", pObj);
                                        if (null == contentObject) {
                                            // 数据解析异常
                                            DebugLog.infoObject("contentObject == null", "b");
                                            errorCode = 1;
                                        } else {
                                            // exclusive and isProduced feed cpt_r on success:
                                            // exclusive 1 gives 1, produced 1 gives 3, neither
                                            // gives -1.
                                            info.exclusive = contentObject.optInt("exclusive");
                                            info.produced = contentObject.optInt("isProduced");
                                            if (programObj != null) {
                                                // The audio track is chosen from program before the
                                                // video list is parsed. parseVideoInfo gets both
                                                // program.video and p.vsi.
                                                info.selectAudioTrack(programObj);
                                                JSONArray videoArray = programObj.optJSONArray("video");
                                                JSONArray vsiArray = pObj.optJSONArray("vsi");
                                                info.parseVideoInfo(videoArray, vsiArray);
                                                DebugLog.infoArgs("b", "dashcoderate response:", info.toString());
                                                // 0 is set whatever parseVideoInfo found. Whether
                                                // the result is usable still rests on the later
                                                // videoId test.
                                                errorCode = 0;
                                            } else {
                                                // 数据解析异常
                                                DebugLog.infoObject("programObj == null", "b");
                                                errorCode = 1;
                                            }
                                        }
                                    }
                                }
                            } else {
                                errorCode = 2;
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is retryable (2), unlike missing objects inside a
                        // well-formed reply, which give 1.
                        ExceptionUtils2.reportException(e);
                        // 数据解析异常
                        errorCode = 2;
                    }
                }

                // A reply that carries stream info (rd/nr) is never treated as final. It goes back
                // out through retryDashRequest, with errorCode 2 in every path that sets stream
                // info, so the next request includes it.
                if (dashData.hasStreamInfo()) {
                    retryDashRequest(errorCode);
                    return;
                }
                DebugLog.infoArgs("MixDownloadTask", "Dash state,", errorCode);

                // 处理码率解析结果
                boolean isEmpty = TextUtils.isEmpty(dashData.videoId);
                // A state in the network-error set ends the task at once with "DA00000-" plus the
                // state and no retry. For example, st 725 gives "DA00000-725" and also asks the
                // download_service module for a DRM v5 certificate.
                if (DeviceUtils.isNetworkErrorCode(dashData.state)) {
                    DebugLog.infoArgs("MixDownloadTask", "DashCodeSt,", dashData.state);
                    logDashOnce(result);
                    // Error 80110002 records the state with both ids, for example
                    // "725_<albumId>_<tvId>".
                    reportError(80110002, dashData.state + "_" + albumId + "_" + tvId);
                    // 提示异常，并终止任务
                    endWithError("DA00000-" + dashData.state, true);

                    if (dashData.state == 725) {
                        DebugLog.infoObject(" st == 725. notify requestDrmV5Cert.", "MixDownloadTask");
                        IDownloadServiceApi module = ModuleManager.getModule("download_service", IDownloadServiceApi.class);
                        module.requestDrmV5Cert();
                    }
                } else if (errorCode == 0 && !isEmpty) {
                    // 码率请求成功，保存下载信息
                    cinfo.vid2 = dashData.videoId;
                    // The dash values overwrite the CodeRateInfo handed over from the info stage:
                    // vid, length and the logo fields. startMp4Task, which reads cinfo, therefore
                    // sees the dash data, and the same values are mirrored onto the task.
                    cinfo.length = dashData.size;
                    cinfo.logo = dashData.watermarkPos;
                    cinfo.logoHidden = dashData.logoText;
                    cinfo.logoPosition = dashData.logoPosition;

                    ((DownloadObject) task).vid = cinfo.vid2;
                    ((DownloadObject) task).audioVid = dashData.audioVid;
                    ((DownloadObject) task).isDubi = dashData.dolby;
                    ((DownloadObject) task).fileSize = (cinfo.length);
                    ((DownloadObject) task).logo = (cinfo.logo);
                    ((DownloadObject) task).logo_hidden = (cinfo.logoHidden);
                    ((DownloadObject) task).logo_position = (cinfo.logoPosition);
                    ((DownloadObject) task).dr = dashData.dynamicRange;
                    // Dash key/values are merged into an existing task map, or the dash map
                    // becomes the task map when there is none.
                    if (((DownloadObject) task).kvMap != null) {
                        ((DownloadObject) task).kvMap.putAll(dashData.kvMap);
                    } else {
                        ((DownloadObject) task).kvMap = (dashData.kvMap);
                    }

                    // Captured for the DashSaveOrLoginTask posted below, which receives the outer
                    // task.
                    final MixDownloadTask myself = MixDownloadTask.this;
                    // 此处需要更新码率
                    ((DownloadObject) task).res_type = (dashData.resType);
                    ((DownloadObject) task).cpt_r = -1;
                    // cpt_r precedence: -1 by default, 1 when exclusive, 3 when produced. Produced
                    // is applied last and wins, so exclusive=1 with produced=1 gives 3.
                    if (dashData.exclusive == 1) {
                        ((DownloadObject) task).cpt_r = 1;
                    }
                    if (dashData.produced == 1) {
                        ((DownloadObject) task).cpt_r = 3;
                    }

                    final String dashJson = dashData.albumName;
                    // The runnable may run later on the job queue. It re-reads active so that a
                    // pause or abort in between stops startMp4Task from creating and starting a
                    // delegate.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 判断下载任务是否已被删除或修改
                            if (!active) {
                                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(),
                                        ",saveDashData后，任务被cancel");
                                return;
                            }
                            // cinfo here is the dash-updated CodeRateInfo, and active was just
                            // checked, so the delegate chosen by startMp4Task is started.
                            getOuter().startMp4Task(cinfo, active);
                        }
                    };

                    // 确定下载方式
                    if (TextUtils.isEmpty(dashJson)) {
                        // With no raw JSON to save, the MP4 step runs synchronously on this
                        // thread. Otherwise a DashSaveOrLoginTask holding the JSON and the
                        // runnable is posted under the tag saveDashData.
                        DebugLog.infoObject("dashData:isEmpty", "MixDownloadTask");
                        runnable.run();
                    } else {
                        JobManagerUtils.postRunnable(new DashSaveOrLoginTask(myself, runnable, dashJson, 0), 1000, 0, "", "saveDashData");
                    }
                } else {
                    // Reached for A00020, for other codes and for parsed replies without videoId.
                    // It keeps any server timestamp for the next request, logs the raw reply once
                    // and reports parse error 80110003.
                    requestTime = dashData.timestamp;
                    logDashOnce(result);
                    reportError(80110003, result);
                    // 需要重新请求数据请求
                    retryDashRequest(errorCode);
                }
            }
        }

        /**
         * Gives code inside the anonymous runnable, and the static handleRetryFailure, a handle on
         * the enclosing task.
         */
        final MixDownloadTask getOuter() {
            return MixDownloadTask.this;
        }

        /**
         * 根据解析状态重试dash请求，1表示数据异常，不再重试
         */
        public final void retryDashRequest(int state) {
            // 数据解析异常，直接失败
            if (state == 1) {
                // State 1 (bad data) does not retry. It ends with 3002 only when the info stage
                // found no vid2. handleRetryFailure with type 3 then starts MP4 with cinfo when
                // vid2 is present.
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",parse error,retry over");
                if (StringUtils.isEmpty(cinfo.vid2)) {
                    endWithError("3002", true);
                }
                handleRetryFailure(getOuter(), messageType, cinfo, this);
            } // 需要重新请求数据,限制重试次数
            else if (infiniteRetries < MAX_RETRY_TIMES) {
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",parse error,retry time:",
                        infiniteRetries);
                ++infiniteRetries;
                // The stage-3 message carries this callback, so the handler resends the dash
                // request with the same counters, dashData and requestTime.
                Message msg = handler.obtainMessage(MessageType.DASH_RETRY, this);
                // The delay comes from the already incremented count and a fresh Random, so
                // repeated failures are spread out.
                int delay = DownloadUtils.calcRetryDelay(new Random(), infiniteRetries);
                handler.sendMessageDelayed(msg, delay);
            } // 达到最大次数，所有重试都失败了
            else {
                // Retries are used up. This path matches state 1: error 3002 only without a vid2,
                // then the MP4 fallback when a vid2 exists.
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",parse error,retry over");
                if (StringUtils.isEmpty(cinfo.vid2)) {
                    endWithError("3002", true);
                }
                handleRetryFailure(getOuter(), messageType, cinfo, this);
            }
        }
    }

    /** 1: iface码率请求 */
    public class IfaceCallback extends BaseIfaceRequest.ResultCallback {
        /** 请求阶段 */
        final class MessageType {
            /**
             * Stage ids serve both as Message.what for the handler and as the type that
             * handleRetryFailure branches on.
             */
            public static final int DASH_RETRY = 3;
            /**
             * 重试，MessageType = 1
             */
            static final int GET_URL_RETRY = 1;
        }

        /** 码率信息 */
        public CodeRateInfo cinfo;

        /** 服务器返回的时间戳，重新请求时使用 */
        public long requestTime;

        /** 重试次数，无限重试场景 */
        public int infiniteRetries;

        /** 失败次数，有限重试场景，按失败时长重试 */
        public int finiteRetries;

        /** 为{@link MessageType}当前值 */
        public int messageType;

        /** 最大重试次数 */
        protected static final int MAX_RETRY_TIMES = 6;

        /** 请求有效 */
        public volatile boolean active;

        /** Set once the raw response of this request has been logged. */
        public boolean responseLogged;

        /**
         * Counters start at zero and active starts true. cinfo is never set for the info-stage
         * callback, so it is null there, and handleRetryFailure then builds a fresh CodeRateInfo
         * from the task.
         */
        public IfaceCallback(int messageType) {
            this.requestTime = 0;
            this.infiniteRetries = 0;
            this.finiteRetries = 0;
            this.active = true;
            this.messageType = messageType;
        }

        /**
         * Besides the base trace, an info event naming the request type and url is logged against
         * the task's tvId.
         */
        @Override
        public final void startTrace(String url, String reqHeader) {
            super.startTrace(url, reqHeader);
            DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Info,
                    ((DownloadObject) task).tvId, "req " + getRequestType(), "url:" + url);
        }

        /**
         * @return 请求类型
         */
        public String getRequestType() {
            // The info-stage label, "req iface2" in events. DashCallback overrides it with "dash".
            return "iface2";
        }

        /**
         * 请求失败时按重试策略重新请求
         * @param errorResult 请求异常
         */
        @Override
        public final void onError(HttpException errorResult) {
            // Transport failure: the first error of this callback is logged, every error is
            // reported as 80110001, and the same stage is re-posted under one of two retry
            // policies.
            Object currentTask = task;
            DownloadObject downloadObject = (DownloadObject) currentTask;

            // completed is kept by the base callback. Setting it here logs the error event only
            // once per callback.
            if (!completed) {
                completed = true;
                DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Error,
                        downloadObject.tvId, "req " + getRequestType(), "httpStatus:" + errorResult);
            }
            reportError(80110001, String.valueOf(errorResult));

            // 请求阶段：=1:获取码率信息,  =3:获取Dash播放码率
            Handler handler = MixDownloadTask.this.handler;
            int i = messageType;
            // The message uses the callback's own stage, so an info failure retries the info
            // request and a dash failure retries dash.
            Message msg = handler.obtainMessage(i, this);
            Random random = new Random();

            // 下载页面可见时无限重试
            if (DownloadConstants.isDownloadViewVisible()) {
                int calcRetryDelay = DownloadUtils.calcRetryDelayByTimes(random, infiniteRetries);
                finiteRetries = 0;
                ++infiniteRetries;
                handler.sendMessageDelayed(msg, calcRetryDelay);
                DebugLog.infoArgs("MixDownloadTask", downloadObject.getFullName(), ">infinite time:", calcRetryDelay, ">infiniteRetry:", infiniteRetries);
            } else {
                // Off-screen, calcRetryDelayLimited is called with a limit of 18 and returns -1
                // once the budget is spent. The task then ends with 0001, and the next fallback
                // stage runs.
                int calcRetry = DownloadUtils.calcRetryDelayLimited(random, finiteRetries, 18);
                if (calcRetry == -1) {
                    // 请求URL失败，提示异常，并终止任务,重置错误重试次数
                    finiteRetries = 0;
                    endWithError("0001", true);

                    // For stage 1 this starts the dash request. For stage 3 it starts MP4 only
                    // when cinfo already holds a vid2.
                    handleRetryFailure(MixDownloadTask.this, i, cinfo, this);
                    DebugLog.infoArgs("MixDownloadTask", downloadObject.getFullName(), ">finite infiniteRetry over");
                    return;
                }
                // Counted only after a delay was granted, so the value matches the number of
                // limited retries scheduled.
                ++finiteRetries;
                handler.sendMessageDelayed(msg, calcRetry);
                DebugLog.infoArgs("MixDownloadTask", downloadObject.getFullName(), ">finite time:", calcRetry, ">infiniteRetry:", finiteRetries);
            }
        }

        /**
         * 对码率请求的结果进行解析
         * @param result 请求返回字符串
         */
        @Override
        public void onSuccess(String result) {
            // Parses the info reply into a CodeRateInfo. isParseSuccess becomes true only when
            // album and video are present and dl_type is not 0. On failure the task either ends
            // (download forbidden) or retries. On success, fields are copied onto the task, the
            // display type is chosen, the dash request is sent and danmaku may be fetched.
            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ":onPostExecuteCallBack");

            // 判断下载任务是否已被删除或修改
            if (!active) {
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",确定下载方式时，任务被cancel");
                return;
            }

            // Null replies are already handled inside checkResponse: a retry or the end of the
            // task.
            boolean isValid = checkResponse(result);

            if (isValid) {
                String albumId = ((DownloadObject) task).albumId;
                String tvId = ((DownloadObject) task).tvId;
                int resType = (((DownloadObject) task).res_type == -1) ? -1 : ((DownloadObject) task).res_type;
                // The CodeRateInfo starts from the task's album id, tvId and resource type, and
                // parsing fills in the rest.
                CodeRateInfo info = new CodeRateInfo(albumId, tvId, resType);

                // 解析数据
                boolean isParseSuccess = false;
                // An empty reply skips parsing, so isParseSuccess stays false and the retry logic
                // below applies.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        DebugLog.infoArgs("MixDownloadTask", "coderate result:", result);
                        JSONObject root = new JSONObject(result);
                        JSONObject settingObject = root.optJSONObject("setting");
                        JSONObject albumObj = root.optJSONObject("album");
                        JSONObject videoObj = root.optJSONObject("video");
                        JSONObject plistInfo = root.optJSONObject("plist_info");
                        // danmu_ctrl defaults to 1, so danmaku is downloaded unless the server
                        // sends another value.
                        info.danmuCtrl = root.optInt("danmu_ctrl", 1);
                        info.downloadAuth = settingObject.optString("download_auth");
                        // getInt throws JSONException when dl_type is missing or not a number. The
                        // catch leaves isParseSuccess false, which leads to a retry.
                        int dl_type = settingObject.getInt("dl_type");
                        DebugLog.infoArgs("MixDownloadTask", "coderate dl_type:", dl_type);

                        // In debug builds a locally chosen download type, when set (not -1),
                        // replaces the server value.
                        if (DebugLog.enabled && DownloadCommon.getDownloadType() != -1) {
                            dl_type = DownloadCommon.getDownloadType();
                            DebugLog.infoArgs("MixDownloadTask", "coderate debug dl_type:", dl_type);
                        }

                        // A missing album or video object leaves isParseSuccess false without any
                        // exception, so it is retried like a bad reply.
                        if (albumObj == null) {
                            // 数据解析异常
                            DebugLog.infoObject("albumObj == null", "MixDownloadTask");
                        } else if (videoObj == null) {
                            // 数据解析异常
                            DebugLog.infoObject("videoObj == null", "MixDownloadTask");
                        } else {
                            info.parseCommonFields(albumObj);
                            info.parseExtraFields(videoObj);
                            JSONObject tsObject = videoObj.optJSONObject("pre_img");
                            if (tsObject != null) {
                                info.preImgUrl = tsObject.optString("pre_img_url");
                                info.preImgRule = tsObject.optString("rule");
                                info.preImgInterval = tsObject.optInt("interval");
                            }
                            if (plistInfo != null) {
                                info.plistTitle = plistInfo.optString("title");
                                info.plistImg = plistInfo.optString("img");
                                info.plistOrder = plistInfo.optInt("album_order");
                            }

                            // 明星信息
                            JSONObject taObj = videoObj.optJSONObject("ta");
                            // The assignment inside the condition stores ta as a string whenever
                            // the object exists. The condition only decides whether it is logged.
                            if (taObj != null && null != (info.starInfo = taObj.toString())
                                    && !TextUtils.isEmpty(info.starInfo)) {
                                DebugLog.infoArgs("MixDownloadTask", "starInfo:", info.starInfo);
                            }

                            // 忽略的明星信息
                            JSONObject ignoreStarObj = videoObj.optJSONObject("taNot");
                            // Same pattern for taNot. The value ends up only in the task's kvMap
                            // on success.
                            if (ignoreStarObj != null && null != (info.ignoreStarInfo = ignoreStarObj.toString())
                                    && !TextUtils.isEmpty(info.ignoreStarInfo)) {
                                DebugLog.infoArgs("MixDownloadTask", "ignoreStarInfo:", info.ignoreStarInfo);
                            }
                            JSONObject tsResObject = videoObj.optJSONObject("ts_res");
                            info.parseTsInfo(tsResObject);
                            info.parseMp4Info(videoObj.optJSONObject("mp4_res"));

                            JSONObject displayTitle = videoObj.optJSONObject("displayTitle");
                            if (displayTitle != null) {
                                info.displayMainTitle = displayTitle.optString("main_title");
                                info.displaySubTitle = displayTitle.optString("sub_title");
                            }

                            //dl_type对应的值为：4-默认hcdn，2-默认f4v，1-默认mp4，0-禁止下载
                            if (dl_type == 4) {
                                // dl_type 4 asks for HCDN. If the curl and HCDN libraries both
                                // failed to load, error 5003-2 is delivered and hcdnDownloader is
                                // set false, so startMp4Task later takes the MP4 branch.
                                DebugLog.infoArgs("MixDownloadTask", "CodeRateInfo  curlAndHCDNLoadFailed:",
                                        DownloadCommon.isCurlAndHCDNLoadFailed());
                                if (!DownloadCommon.isCurlAndHCDNLoadFailed()) {

                                    info.hcdnDownloader = true;
                                } else {
                                    DebugLog.infoObject("curl&hcdn库同时加载失败", "MixDownloadTask");
                                    DownloadQosHelper.deliverErrorCode(QyContext.getAppContext(), "5003-2");
                                    info.hcdnDownloader = false;
                                }
                            } else if (dl_type == 2) {
                                DebugLog.infoObject("服务器返回f4v下载", "MixDownloadTask");
                            } else if (dl_type == 1) {
                                // For MP4 the f4v url is cleared, so only vid2 can satisfy the vid
                                // test below. The raw reply is logged too.
                                info.f4vUrl = "";
                                DebugLog.infoObject("服务器返回mp4下载", "MixDownloadTask");
                                DownloadInfoMonitor.logMessage(result);
                            } else if (dl_type == 0) {
                                // dl_type 0 marks the video as forbidden and never sets
                                // isParseSuccess, so it reaches the forbidden branch below and is
                                // not retried.
                                info.forbidDownload = true;
                                DebugLog.infoObject("服务器返回禁止下载", "MixDownloadTask");
                            } else {
                                // Unknown dl_type values still count as parsed, because only 0 is
                                // excluded below.
                                DebugLog.infoArgs("MixDownloadTask", "服务器出错，返回异常下载方式:", dl_type);
                            }

                            // 禁止下载时按解析失败处理
                            if (dl_type != 0) {
                                // Every dl_type except 0, including unknown ones, counts as
                                // success here.
                                DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Info,
                                        tvId, "req iface2", info.preImgUrl);
                                DebugLog.infoArgs("MixDownloadTask", "coderate response:", info.toString());
                                isParseSuccess = true;
                            }
                        }
                    } catch (JSONException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }

                // 判断服务器是否返回 vid 或 f4vUrl 字段
                boolean vid2Null = TextUtils.isEmpty(info.vid2);
                boolean f4vUrlNull = TextUtils.isEmpty(info.f4vUrl);
                // Only when both are empty is the reply unusable. For example, dl_type 1 with no
                // vid2 is retried even though parsing succeeded.
                boolean isVidNull = vid2Null && f4vUrlNull;

                if (!isParseSuccess || isVidNull) {
                    // 解析异常，直接失败

                    if (!responseLogged) {
                        // Same once-only raw-reply log as logDashOnce, sharing the responseLogged
                        // flag.
                        responseLogged = true;
                        DownloadInfoMonitor.logMessage("[" + result + "@" + url + "]\n");
                    }
                    reportError(80110003, result);

                    DebugLog.infoArgs("MixDownloadTask", "info.forbidDownload = ", info.forbidDownload);
                    // Forbidden downloads end at once and are never retried. With pageCount above
                    // 0: not logged in gives 0011, logged in but not VIP gives 0008, VIP gives
                    // 3007. Otherwise the code is 3004.
                    if (info.forbidDownload) { // 服务器禁止下载
                        DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), "，服务器禁止下载！");
                        if (info.pageCount > 0) {
                            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ">>VIP视频，服务器禁止下载");
                            if (!DownloadExternalHelper.isLogin()) { //用户没登陆
                                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), "--用户未登陆，下载VIP影片");
                                endWithError("0011", true);
                            } else if (!DownloadExternalHelper.isVip()) { //不是vip用户
                                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), "--不是VIP用户，下载VIP电影");
                                endWithError("0008", true);
                            } else {
                                // VIP用户，服务器仍禁止下载
                                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ">>VIP视频，禁止下载");
                                endWithError("3007", true);
                            }
                        } else { //普通视频，禁止下载
                            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ">>普通视频，禁止下载");
                            endWithError("3004", true);
                        }
                    } else {
                        // Uses the budget shared with checkResponse and onError. Six attempts at
                        // most come from parse failures before giving up.
                        if (infiniteRetries < MAX_RETRY_TIMES) {
                            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(),
                                    ",parse error,retry time:", infiniteRetries);
                            ++infiniteRetries;
                            // The stage is fixed at 1 here rather than read from messageType, so
                            // this always resends the info request.
                            Message msg = handler.obtainMessage(MessageType.GET_URL_RETRY, this);
                            Random random = new Random(); // 每次请求延时要随机
                            int delay = DownloadUtils.calcRetryDelay(random, infiniteRetries);
                            handler.sendMessageDelayed(msg, delay);
                        } else {
                            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(),
                                    ",parse error,retry over");
                            // After 3002, handleRetryFailure with stage 1 still sends the dash
                            // request. cinfo is null here, so it uses a new CodeRateInfo built
                            // from the task.
                            endWithError("3002", true);

                            handleRetryFailure(MixDownloadTask.this, messageType, cinfo, this);
                        }
                    }
                } else {
                    // 码率请求成功，保存下载信息
                    final MixDownloadTask myself = MixDownloadTask.this;
                    ((DownloadObject) task).episode = (info.episode);
                    ((DownloadObject) task).videoDuration = (info.videoDuration);
                    ((DownloadObject) task).vid = (info.vid2);
                    ((DownloadObject) task).year = (info.year);
                    ((DownloadObject) task)._pc = (info.pageCount);
                    ((DownloadObject) task).danmakuStateOnAdd = (info.danmuCtrl == 1);
                    // imgUrl为空时使用接口返回的图片
                    if (TextUtils.isEmpty(((DownloadObject) task).imgUrl)) {
                        ((DownloadObject) task).imgUrl = (info.image);
                    }
                    ((DownloadObject) task).f4vJsonUrl = (info.f4vUrl);
                    ((DownloadObject) task).fDownloadRequestUrl = (info.v2Image);
                    ((DownloadObject) task).ctype = (info.ctype);
                    ((DownloadObject) task).sourceId = (info.sourceId);
                    ((DownloadObject) task).vipVideo = (info.vipVideo);
                    ((DownloadObject) task).vipType = (info.vipType);
                    ((DownloadObject) task).text = (info.tvText);
                    ((DownloadObject) task).subTitle = (info.subtitle);
                    // imgUrl and payMark are filled only when the task has none, so values already
                    // on the task win over the server's.
                    if (((DownloadObject) task).payMark == null) {
                        ((DownloadObject) task).payMark = (info.payMark);
                    }
                    ((DownloadObject) task).dl_cache_day = (info.dlCacheDay);
                    ((DownloadObject) task).cid = (info.channelId);
                    ((DownloadObject) task).logo = (info.logo);
                    ((DownloadObject) task).logo_position = (info.logoPosition);
                    ((DownloadObject) task).logo_hidden = (info.logoHidden);
                    ((DownloadObject) task).cpt_r = (info.cptR);
                    ((DownloadObject) task).play_mode = (info.playMode);
                    ((DownloadObject) task).video_tail_start_point = (info.videoTailStartPoint);
                    ((DownloadObject) task).bullet_num = (info.bulletNum);
                    // downloadAuth and the display titles are stored only when the task already
                    // has a map. Without one they are dropped.
                    if (((DownloadObject) task).kvMap != null) {
                        ((DownloadObject) task).kvMap.put("downloadAuth", info.downloadAuth);
                        ((DownloadObject) task).kvMap.put("display_main_title", info.displayMainTitle);
                        ((DownloadObject) task).kvMap.put("display_sub_title", info.displaySubTitle);
                    }

                    // The first matching rule wins. blockId not 1 with tvCount above 1 gives TV
                    // (for example blockId 0, tvCount 20). blockId 1 with pid above 0 gives
                    // variety. channelId 1 stays single and clears plistId. Otherwise a non-empty
                    // plistId gives the special type.
                    DisplayType displayType = DisplayType.SINGLE_EPISODE;

                    // TV and variety both clear plistId. So do movies (channelId 1), so the
                    // special-type rule can only apply to other channels that keep a playlist id.
                    if (info.blockId != 1 && info.tvCount > 1) {
                        displayType = DisplayType.TV_TYPE;
                        ((DownloadObject) task)._a_t = (info.albumType);
                        ((DownloadObject) task).plistId = ("");
                    } else if (info.blockId == 1 && info.pid > 0) {
                        displayType = DisplayType.VARIETY_TYPE;
                        ((DownloadObject) task).clm = (info.channelMark);
                        ((DownloadObject) task).plistId = ("");
                    } else if (info.channelId == 1) {
                        //电影类型
                        ((DownloadObject) task).plistId = ("");
                    } else if (!TextUtils.isEmpty(((DownloadObject) task).plistId)) {
                        displayType = DisplayType.SPECIAL_TYPE;
                        ((DownloadObject) task)._a_t = (info.plistTitle);
                        ((DownloadObject) task).fDownloadRequestUrl = (info.plistImg);
                        // A positive playlist order replaces the episode number taken from the
                        // reply. 0 or less leaves it unchanged.
                        int plistOrder = info.plistOrder;
                        if (plistOrder > 0) {
                            ((DownloadObject) task).episode = (plistOrder);
                        }
                    }

                    ((DownloadObject) task).displayType = (displayType);
                    DebugLog.infoArgs("MixDownloadTask", "displayType = ", displayType);
                    DebugLog.infoArgs("MixDownloadTask", "name = ", ((DownloadObject) task).getFullName());
                    DebugLog.infoArgs("MixDownloadTask", "info.v2_img = ", info.v2Image);
                    DebugLog.infoArgs("MixDownloadTask", "isVipVideo = ", ((DownloadObject) task).isVip());
                    DebugLog.infoArgs("MixDownloadTask", "ctype = ", ((DownloadObject) task).ctype);
                    DebugLog.infoArgs("MixDownloadTask", "sourceId = ", ((DownloadObject) task).sourceId);
                    DebugLog.infoArgs("MixDownloadTask", "vipVideo = ", ((DownloadObject) task).vipVideo);

                    ((DownloadObject) task).preImgUrl = info.preImgUrl;
                    ((DownloadObject) task).preImgRule = info.preImgRule;
                    ((DownloadObject) task).preImgInterval = info.preImgInterval;
                    DebugLog.infoArgs("MixDownloadTask", "pre_img_url = ", info.preImgUrl);
                    DebugLog.infoArgs("MixDownloadTask", "pre_img_rule = ", info.preImgRule);
                    DebugLog.infoArgs("MixDownloadTask", "pre_img_interval = ", info.preImgInterval);

                    // 判断是否支持明星功能
                    ((DownloadObject) task).starInfo = info.starInfo;
                    // taNot is kept only in the kvMap, and only when both the map and the value
                    // exist.
                    if (((DownloadObject) task).kvMap != null && null != info.ignoreStarInfo) {
                        ((DownloadObject) task).kvMap.put("taNot", info.ignoreStarInfo);
                    }
                    // supportStar follows starInfo exactly: true for any non-empty ta string,
                    // false otherwise. startMp4Task later turns it off again on the MP4 path.
                    if (!TextUtils.isEmpty(((DownloadObject) task).starInfo)) {
                        ((DownloadObject) task).supportStar = (true);
                    } else {
                        ((DownloadObject) task).supportStar = (false);
                    }

                    myself.notifyReset();
                    DebugLog.infoArgs("MixDownloadTask", "supportStar = ", ((DownloadObject) task).supportStar);
                    // 请求Dash清单
                    myself.dashCallback = myself.new DashCallback(info);
                    myself.startDashTask(myself.dashCallback);

                    // 下载弹幕文件
                    if (info.danmuCtrl == 1) {
                        // The danmaku download is started right away and does not wait for the
                        // dash result.
                        DownloadDanmakuHelper.downloadDanmaku(myself.context, ((DownloadObject) task));
                    } else {
                        DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ", 云控不下载弹幕！！！");
                    }
                }
            }
        }

        /**
         * 判断response是否有效，为空时按次数重试
         */
        public final boolean checkResponse(String result) {
            // Checks only for null. An empty string returns true and is handled by the callers'
            // isEmpty checks, which retry it.
            final MixDownloadTask myself = MixDownloadTask.this;
            Handler handler = myself.handler;
            Object task = myself.task;

            // 返回数据为空
            if (result == null) {
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",确定下载方式时，返回数据位空！");
                if (infiniteRetries < MAX_RETRY_TIMES) {
                    DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(),
                            ">infinite retry:", infiniteRetries);
                    ++infiniteRetries;
                    // Re-posts the callback's own stage, so an empty dash reply retries dash and
                    // an empty info reply retries info.
                    Message msg = handler.obtainMessage(messageType, this);
                    Random random = new Random(); // 每次请求延时要随机
                    int delay = DownloadUtils.calcRetryDelay(random, infiniteRetries);
                    handler.sendMessageDelayed(msg, delay);
                } else {
                    DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ">infinite retry over");
                    // 请求数据为空，提示异常，并终止任务
                    myself.endWithError("3001", true);
                    handleRetryFailure(myself, messageType, cinfo, this);
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * 记录请求错误信息
         */
        public final void reportError(long errorCode, String error) {
            // traceData comes from the base callback and may be null before tracing starts.
            // totalTime is written only when positive, so a clock step backwards leaves the
            // earlier value.
            if (null != traceData) {
                traceData.bizErrNo = errorCode;
                traceData.errMsg = error;
                long totalTime = System.currentTimeMillis() - traceData.startTime;
                if (totalTime > 0) {
                    traceData.totalTime = totalTime;
                }
            }
            // Logged whether or not tracing is active. The message combines the numeric business
            // code and the text, for example "httpStatus:80110003,<reply>".
            DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Error, ((DownloadObject) task).tvId, "req " + getRequestType(), "httpStatus:" + errorCode + "," + error);
        }
    }

    /**
     * Stores the error code on the task and logs its state as -1. Dropping ifaceCallback lets
     * startWork run again, but active stays true on the dropped callback.
     */
    @Override
    public final void recordError(String errorCode) {
        ((DownloadObject) task).errorCode = errorCode;
        DownloadInfoMonitor.logDownloadState(-1, context, (DownloadObject) task);
        ifaceCallback = null;
    }

    /**
     * Maps downloadWay to a delegate: 0 gives Mp4DownloadTask, 8 gives HcdnDownloadTask, and any
     * other value gives null. Both executors share this task's context, DownloadObject and DB
     * controller.
     */
    public final BaseTaskExecutor createTask(int downloadWay) {
        DBRequestController dBRequestController = this.dBRequestController;
        Object task = this.task;
        Context context = this.context;
        switch (downloadWay) {
            case 0:
                return new Mp4DownloadTask(context, ((DownloadObject) task), 0, dBRequestController);
            case 8:
                return new HcdnDownloadTask(context, ((DownloadObject) task), 0, dBRequestController);
        }
        return null;
    }

    /**
     * Only forgets the info callback. Without it, the next startWork would refuse to start.
     */
    @Override
    public final void finishWork() {
        ifaceCallback = null;
    }

    /**
     * Returns false when no info callback exists, which means nothing is resolving. Otherwise both
     * callbacks are deactivated, so pending replies, scheduled retries and the saveDashData
     * runnable return without starting a delegate. The dash callback is reached only through this
     * guard.
     */
    @Override
    public final boolean prepareAbort() {
        // 更换为Dash接口时，回调内部不再进行超时重试
        // 若主任务已取消，回调内部不再调用startMp4Task
        IfaceCallback iCallback = ifaceCallback;
        if (null == iCallback) return false;
        iCallback.active = false;
        ifaceCallback = null;
        DashCallback dCallback = dashCallback;
        if (null != dCallback) {
            dCallback.active = false;
            dashCallback = null;
        }
        return true;
    }

    /**
     * Same cancellation as prepareAbort, with logging. It fails when the info callback is already
     * null, for example after an error or after finishWork.
     */
    @Override
    public final boolean pauseWork() {
        DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",onPause()：MixDownloadTask！");
        // 更换为Dash接口时，回调内部不再进行超时重试
        // 若主任务已停止，回调内部不再调用startMp4Task
        IfaceCallback iCallback = ifaceCallback;
        if (null == iCallback) {
            DebugLog.infoObject("onPause()失败,mIfaceCallback为空", "MixDownloadTask");
            return false;
        }
        iCallback.active = false;
        ifaceCallback = null;
        DashCallback dCallback = dashCallback;
        if (null != dCallback) {
            dCallback.active = false;
            dashCallback = null;
        }
        DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",onPause()：MixDownloadTask！2");
        return true;
    }

    /**
     * 开始任务：请求码率信息以确定下载方式
     * @return 是否成功开始
     */
    @Override
    public final boolean startWork() {
        // Returns false while a previous info callback is still set. Otherwise it reports the add,
        // tries to recover an empty download directory, queues path pre-creation and sends the
        // info request.
        final MixDownloadTask myself = this;
        DownloadObject self = (DownloadObject) myself.task;
        DebugLog.infoArgs("MixDownloadTask", self.getFullName(), ",onStart()：MixDownloadTask！");
        DebugLog.infoArgs("MixDownloadTask", "cube状态 = ", DownloadCommon.getCubeLoadStatus());
        DebugLog.infoArgs("MixDownloadTask", "curl&hcdn是否同时加载失败 = ", DownloadCommon.isCurlAndHCDNLoadFailed());
        // 判断下载任务是否已被暂停或删除
        if (null != myself.ifaceCallback) {
            DebugLog.infoObject("onStart()失败，mIfaceCallback不是null！", "MixDownloadTask");
            return false;
        }
        DownloadQosHelper.deliverAdd(context, self);

        // An empty directory gets one more lookup keyed by albumId_tvId. If it is still empty, the
        // work continues without further handling here.
        if (TextUtils.isEmpty(self.downloadFileDir)) {
            DebugLog.infoObject("file dir is empty,infiniteRetry to get download path again", "MixDownloadTask");
            self.downloadFileDir = DownloadExternalHelper.getVideoDownloadPath(self.albumId + "_" + self.tvId);
            if (!TextUtils.isEmpty(self.downloadFileDir)) {
                DebugLog.infoArgs("MixDownloadTask", "get second downloadFileDir success = ", self.downloadFileDir);
            }
        }

        // Path pre-creation runs as a separate job, so the info request below does not wait for
        // it.
        JobManagerUtils.postRunnable(new DownloadTaskRunnable(myself, 0),
                1, 0, "", "preCreateDownloadPath");

        DebugLog.infoArgs("MixDownloadTask", "确定下载方式用的tvId:", self.tvId);
        // The callback is stored before the request goes out, so pauseWork can deactivate it even
        // if the reply arrives at once.
        IfaceCallback delayCallback = myself.ifaceCallback = new IfaceCallback(IfaceCallback.MessageType.GET_URL_RETRY);
        startVideoRequest(delayCallback);
        DebugLog.infoArgs("MixDownloadTask", self.getFullName(), ",onStart()：MixDownloadTask！2");
        return true;
    }

    /**
     * 获取码率信息
     */
    public final void startVideoRequest(IfaceCallback callback) {
        // Builds the info request from the task ids and the login identity. A null playlist id is
        // sent as an empty string.
        String albumId = ((DownloadObject) task).albumId;
        String tvId = ((DownloadObject) task).tvId;
        int resType = ((DownloadObject) task).res_type;
        //add pid
        String pid = ((DownloadObject) task).plistId;
        if (pid == null) {
            pid = "";
        }

        // Defaults are empty strings and are overwritten below with the login, play core, network
        // ip and qiyiId values.
        VideoInfoRequest request = new VideoInfoRequest();
        request.userId = "";
        request.userToken = "";
        request.ppsNetIp = "";
        request.qiyiId = "";
        request.playCore = "";

        Hashtable<String, String> hashtable = new Hashtable<String, String>(2);
        request.setHeaders(hashtable);

        // The login response is read by position: index 0 is the user id and index 1 the token.
        String[] cookies = DownloadExternalHelper.getLoginResponse();
        String userId = cookies[0];
        String userToken = cookies[1];

        request.userId = userId;
        request.userToken = userToken;
        request.playCore = DownloadExternalHelper.getPlayCore();
        request.ppsNetIp = DownloadExternalHelper.getPpsNetIp();

        String qiyiId = DownloadExternalHelper.getQiyiId();
        // When the external helper has no qiyiId, the one from QyContext for the app context is
        // used.
        if (TextUtils.isEmpty(qiyiId)) {
            qiyiId = QyContext.getQiyiId(QyContext.getAppContext());
        }
        request.qiyiId = qiyiId;

        // Sends "1" when DownloadCommon.isQiyiCom() is true, otherwise "0".
        String isOversea = DownloadCommon.isQiyiCom() ? "1" : "0";
        int retryDefault = 0;
        // The request layer gets 0 retries. All retrying is done by the callbacks through handler.
        request.sendGetRequest(retryDefault, // retries
                false, // longMonitor
                context, // context
                "v_download", // tag
                callback,
                albumId,
                tvId,
                resType,
                isOversea,
                pid);
    }

    /**
     * dash下载开始请求服务器
     */
    public final void startDashTask(DashCallback callback) {
        // Builds the dash request from the task: program id, cf, ct, DRM settings and video
        // business flag, plus the resource-type bid.
        String albumId = ((DownloadObject) task).albumId;
        String tvId = ((DownloadObject) task).tvId;
        int resType = ((DownloadObject) task).res_type;
        String lid = ((DownloadObject) task).lid;
        String cf = ((DownloadObject) task).cf;
        String ct = ((DownloadObject) task).ct;
        int drmType = ((DownloadObject) task).drmType;
        int drmVersion = ((DownloadObject) task).drmVersion;
        boolean draqV31 = ((DownloadObject) task).isDrmqV31;

        DashInfoRequest request = new DashInfoRequest();
        DebugLog.debugFormat("MixDownloadTask", "req dash audio:", lid, ",", cf, ",", "ct");
        request.lid = (lid);
        request.cf = cf;
        request.ct = (ct);
        request.dr = DashCodeRateInfo.getDrFromMap(((DownloadObject) task).kvMap);
        // A null res_type becomes 0 through valueOrDefault before resTypeToBid converts it. The
        // bid is sent as a string.
        request.resTypeBid = ((DashCodeRateInfo.resTypeToBid(NumberUtils.valueOrDefault(0, (resType)))) + "");
        request.drmType = drmType;
        request.drmVersion = drmVersion;
        request.isDrmqV31 = draqV31;
        request.videoBiz = ((DownloadObject) task).videoBizType == 1;

        // On a retry after a reply that carried stream info (rd/nr), the previous dashData goes
        // back with the request. The first request, with dashData null, sends none.
        if (null != callback.dashData && callback.dashData.hasStreamInfo()) {
            request.dashData = callback.dashData;
        }

        Hashtable<String, String> hashtable = new Hashtable<String, String>(2);
        request.setHeaders(hashtable);
        int retryDefault = 0;
        // Unlike the info request, this one is sent with longMonitor true and passes the
        // callback's requestTime, which is 0 until an A00020 reply supplies a timestamp.
        request.sendGetRequest(retryDefault, // retries
                true, // longMonitor
                context, // context
                "dash", // tag
                callback,
                albumId,
                tvId,
                resType,
                callback.requestTime);
    }

    /**
     * Only passes the task bean and way type to the delegating base. context, handler and
     * dBRequestController are public fields that are not set here.
     */
    public MixDownloadTask(XTaskBean task, int wayType) {
        super(task, wayType);
    }

    /**
     * 重试失败后的处理：码率请求失败时请求dash清单，dash请求失败时若已有vid则确定下载方式
     */
    public static void handleRetryFailure(MixDownloadTask myself, int type, CodeRateInfo cinfo, IfaceCallback callback) {

        // Runs when a stage has given up. A null cinfo is replaced by a fresh CodeRateInfo. Stage
        // 1 moves on to the dash request. Stage 3 starts MP4 only when a vid2 is known; otherwise
        // nothing follows and the earlier error stands.
        CodeRateInfo info = (cinfo == null) ? new CodeRateInfo(((DownloadObject) myself.task).albumId, ((DownloadObject) myself.task).tvId, ((DownloadObject) myself.task).res_type) : cinfo;
        // 如果是获取url失败，直接尝试dash清单
        if (type == IfaceCallback.MessageType.GET_URL_RETRY) {
            // 请求Dash清单
            myself.dashCallback = myself.new DashCallback(info);
            myself.startDashTask(myself.dashCallback);
        } // Dash清单失败了，使用Mp4
        else if (type == IfaceCallback.MessageType.DASH_RETRY) {
            if (!StringUtils.isEmpty(info.vid2)) {
                // 如果有，直接使用mp4信息
                myself.startMp4Task(info, callback.active);
            }
        }
    }

    /**
     * 根据码率信息确定下载方式（HCDN或CDN），并创建对应的委托任务
     * @param cinfo 码率信息
     * @param active 请求是否仍有效
     */
    public final void startMp4Task(CodeRateInfo cinfo, boolean active) {
        // Three outcomes: HCDN when it was requested and a creator exists, MP4 when cinfo has a
        // vid2, otherwise error 3010. The chosen way and file data are saved before the delegate
        // is installed.
        MixDownloadTask myself = MixDownloadTask.this;
        // HCDN needs both the server's choice (dl_type 4 with the libraries loaded) and an
        // hcdnDownloaderCreator registered in DownloadContextHolder. Without either, the MP4 test
        // below decides.
        if (cinfo != null && cinfo.hcdnDownloader && DownloadContextHolder.getInstance(context).hcdnDownloaderCreator != null) {
            // HCDN needs task.vid, which the info or dash stage sets. Without it the task ends
            // with 3011, after a 5004 statistic when that code is enabled.
            if (TextUtils.isEmpty(((DownloadObject) task).vid)) {
                String dltype = "1";

                if (context != null && DownloadQosHelper.isValidErrorCode("5004")) {
                    DeliverDownloadStatistics statistics = new DeliverDownloadStatistics();
                    DownloadQosHelper.fillErrorCode(statistics, "5004");
                    statistics.dltype = dltype;
                    statistics.stat = "4";
                    statistics.qpid = (((DownloadObject) task).getTVId());
                    statistics.ra = (((DownloadObject) task).res_type + "");
                    // filesz and qpvid are fixed values. The other fields come from the task.
                    statistics.filesz = 10000 + "";
                    statistics.qpvid = "8e51d818396f3b1243f99cc1b7ba103c";
                    MessageDelivery.getInstance().deliver(context, statistics);
                    NetworkErrorReporter.sendEvtPingback(statistics, ((DownloadObject) task).cid + "", ((DownloadObject) task).getAlbumId());
                }

                DebugLog.infoObject("HCDNDownloadTask vid为空", "MixDownloadTask");
                DebugLog.infoObject("HCDNDownloadTask，没有f4v地址,且vid为空", "MixDownloadTask");
                endWithError("3011", false);
            } else {
                DebugLog.infoObject("HCDNDownloadTask vid不为空", "MixDownloadTask");
                DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",确定下载方式为：HCDNDownloadTask！");
                ((DownloadObject) task).downloadWay = 8;
                ((DownloadObject) task).fileName = (((DownloadObject) myself.task).getId() + ".qsv");
                // Queues a DB update holding only this task, so downloadWay 8 and the fileName
                // (task id plus ".qsv") are saved before the delegate exists.
                ArrayList<DownloadObject> taskList = new ArrayList<>();
                taskList.add((DownloadObject) myself.task);
                myself.dBRequestController.addDBTask(new DBTaskUpdateDownloadList(taskList, null));
                // The delegate is installed even when the request is no longer active, so a later
                // resume has an executor ready.
                this.setDelegate(createTask(8));
                // The delegate starts only while the request is still active. A paused or
                // aborted task keeps the delegate without starting it.
                if (active) {
                    delegate.start();
                }
            }
        } else if (!TextUtils.isEmpty(cinfo.vid2)) {
            // MP4 path: downloadWay 0, the request url from cinfo.mp4Url, star support turned off,
            // and the task saved before the delegate is created.
            String vid = cinfo.vid2;
            ErrorReporter.log("ADD_DOWNLOAD", "MixDownloadTask", "startMp4Task, vid=", vid, "isHCDNDownloader=", cinfo.hcdnDownloader, "getHCDNDownloaderCreator=", (DownloadContextHolder.getInstance(context).hcdnDownloaderCreator != null));
            DebugLog.infoArgs("MixDownloadTask", ((DownloadObject) task).getFullName(), ",确定下载方式为：SolviTiaTask！,mp4Url=", cinfo.vid2);
            // Code 5003 is delivered every time the MP4 path is taken.
            DownloadQosHelper.deliverErrorCode(context, "5003");
            ((DownloadObject) task).downloadWay = 0;
            ((DownloadObject) task).downloadRequestUrl = cinfo.mp4Url;
            ((DownloadObject) task).starInfo = "";
            ((DownloadObject) task).supportStar = false;
            ArrayList<DownloadObject> taskList = new ArrayList<>();
            taskList.add((DownloadObject) task);
            myself.dBRequestController.addDBTask(new DBTaskUpdateDownloadList(taskList, null));
            setDelegate(createTask(0));
            if (active) {
                delegate.start();
            }
        } else {
            // Mp4下载，如果也没有，直接退出即可
            DebugLog.infoObject("没有f4v,mp4地址,且cube加载失败", "MixDownloadTask");
            // Neither HCDN nor a vid2 is available, so the task ends with 3010.
            endWithError("3010", false);
        }
    }
}
