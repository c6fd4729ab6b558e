/*
 * Gathers diagnostic material for one feedback ID and uploads it in several delayed background
 * jobs. uploadFeedbackLogs builds a text log from a JSON device header and file markers, asks
 * XlogCollector for log paths per module tag, dumps logcat into a zip, then posts
 * PostFeedbackRetryTask jobs that each carry up to 40 paths. buildFeedbackParams turns one batch
 * into a multipart body, and postFeedback sends that body. saveFeedbackIdStart and retryFeedbackId
 * share the SAVE_FEED_ID_RETRY_START and SAVE_FEED_ID_RETRY keys in the "traffic_feedback_rec"
 * store to schedule one delayed retry per ID. The remote switch read by isFeedbackDelayClosed
 * gates both.
 */
package app.feedback;

import app.math.DataChecks;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.IdCache;
import app.zaldaza.SharedPrefsHelper;

import com.facebook.imagepipeline.producers.g1;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.AbiUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.device.RomUtils;
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;
import com.qualafen.crashreporter.core.AnrReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import xlog.upload.UploadConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.net.Request;

import app.diagnostics.FeedbackPingback;
import app.feedback.module.XlogCollector;
import app.logcat.LogcatFiles;
import app.cards.CardRegistry;
import app.cards.ParamAppender;
import app.multipart.MultipartRequestBody;
import app.multipart.RequestParams2;
import app.passport.util.PBUtil;
import app.privacy.DeviceIdentity;
import app.lorlelio.LorleLio;
import app.util.TrafficPlayHelper;
import app.util2.QiyiIdUtils;
import ads.AdTrackingUtils;
import network2.NetworkTypeUtils;
import app.util.AppVersionUtils;
import logging.ErrorReporter;
import debug.DebugLog;
import xlog.upload.XlogUploader;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class SilentFeedback {
    private SilentFeedback() {
    }

    /**
     * Returns at once for a null context or an empty feedbackID. Everything up to the job posts
     * runs on the calling thread, including the logcat dump and the zip, so it blocks the caller
     * for the length of that file I/O.
     */
    public static void uploadFeedbackLogs(final Context context, final String feedbackID, final String extraAgentType, final String deviceInfoTrace) {
        if (context == null || StringUtils.isEmpty(feedbackID)) {
            return;
        }

        // Writing an empty string to SAVE_FEED_ID_RETRY means the duplicate check in
        // retryFeedbackId cannot match any non-empty ID until that method stores one again.
        saveFeedbackIdStart(feedbackID);
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY", "", "traffic_feedback_rec", true);

        // xlogList gathers paths for the batched uploads. memoryList gathers the ANR and
        // low-memory paths for the separate extra2 upload. apmLogList is handed to the collector
        // and is read only by the optional APM job at the end. modules is passed to every card
        // reporter.
        final HashMap<String, String> modules = new HashMap<String, String>();
        final ArrayList<String> xlogList = new ArrayList<String>();
        final ArrayList<String> memoryList = new ArrayList<String>();
        final ArrayList<String> apmLogList = new ArrayList<String>();
        final StringBuilder exceptionLogSb = new StringBuilder();
        final StringBuilder memoryLogSb = new StringBuilder();

        // Only a text marker goes into the log here. The ANR file itself is attached later, and
        // only if it exists on disk.
        String anrFilepath = AnrReceiver.getInstance().getLastCrashPath();
        if (StringUtils.isEmpty(anrFilepath)) {
            memoryLogSb.append("************ AnrFilepath is not exist ***********\n");
        } else {
            memoryLogSb.append("************ AnrFilepath is ").append(anrFilepath).append("  ***********\n");
        }

        //低内存文件
        File lowMemoryPbDir = new File(QyContext.getAppContext().getFilesDir(), "tracepeed/low_pb.txt");
        if (!lowMemoryPbDir.exists()) {
            memoryLogSb.append("************ LoseW Filepath is not exist ***********\n");
        } else {
            memoryLogSb.append("************ LoseW Filepath is ").append(lowMemoryPbDir.getAbsolutePath()).append("  ***********\n");
        }
        // The stored text is read synchronously and is framed by start and end markers only when
        // it is non-empty.
        String honorResult = SPBigStringFileFactory.getInstance(QyContext.getAppContext()).getKeySync("honor_diagnosis_key", "");
        if (!StringUtils.isEmpty(honorResult)) {
            memoryLogSb.append("************ honor diagnosis start ************").append(honorResult).append("  *********** honor diagnosis end ************\n");
        }

        // Each call gives the collector one tag directory along with the shared xlogList and
        // apmLogList. The order of these calls sets the order of any appended paths, and so which
        // 40-path batch each path falls into.
        XlogCollector.collectLogs(xlogList, 2, "PASSPORT/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "PASSPORT_TRACE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "PLAY_RECORD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "PLAYER/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "HALF_PLAY/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "WEBVIEW/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "DOWNLOAD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "TRAFFIC/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "ARSCAN/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "CLOUD_COLLECTION/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "QIMO/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "DLNA/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "ADD_DOWNLOAD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "DANMAKU/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "MYMAIN/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "NET_DIAG/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "ReactNative/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "PLAYER_PUMA/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "PAGE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "CARD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "baike/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "pritetor/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "NetworkLib/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "IMAGE_LOADER/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "PINGBACK/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "PINGBACK_REC/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "FINANCE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "POP/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "LAUNCHER_BADGE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "CUPID_AD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "REDDOT/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "SEARCH/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "PERF/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "VIP_PLAYER/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "Qigsaw/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "QYSHARE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "SHORT_VIDEO/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "PRIDELTA/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "CHAT_TOGETHER/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "VIP/", apmLogList);
        XlogCollector.collectLogs(xlogList, 3, "LAUNCH/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "FILE_DOWNLOAD/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "XPLUGIN/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "LIVE/", apmLogList);
        XlogCollector.collectLogs(xlogList, 1, "DAY_NIGHT/", apmLogList);//夜间模式
        XlogCollector.collectLogs(xlogList, 1, "ABSLOCAL/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "AppInPush/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "PUSH/", apmLogList);
        XlogCollector.collectLogs(xlogList, 2, "PASSPORT_HTTP/", apmLogList);


        //需要收集的模块
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("AINPC");
        arrayList.add("STORAGE_DETECT");
        arrayList.add("ASSISTANT");
        arrayList.add("SPORTS");
        arrayList.add("BASELIB");
        arrayList.add("CAR_TRANSFER");
        arrayList.add("MUSES");
        arrayList.add("UGC_PLUGIN");
        arrayList.add("NetDoctor");
        arrayList.add("SwitchResource");
        ArrayList<String> evvolioLogs = new ArrayList<>();
        evvolioLogs.add("EVVOLIO_VIDEO");
        evvolioLogs.add("EVVOLIO_PUBLISH");
        evvolioLogs.add("EVVOLIO_PUSH");
        evvolioLogs.add("EVVOLIO_PAGE");
        arrayList.addAll(evvolioLogs);

        if (!DataChecks.isListEmpty(arrayList)) {
            for (String tag :
                    arrayList) {
                // Null or empty tags are skipped, so no call is made with the bare "/" directory.
                if (!StringUtils.isEmpty(tag)) {
                    XlogCollector.collectLogs(xlogList, 2, tag + "/", apmLogList);
                }
            }
        }
        //ANR文件
        String anrFilepath1 = AnrReceiver.getInstance().getLastCrashPath();
        if (!StringUtils.isEmpty(anrFilepath1) && new File(anrFilepath1).exists()) {
            memoryList.add(anrFilepath1);
        }

        //低内存文件
        File tracePb = new File(QyContext.getAppContext().getFilesDir(), "tracepeed/low_pb.txt");
        // This is the same low-memory file named in the marker above, now attached by its absolute
        // path.
        if (tracePb.exists()) {
            memoryList.add(tracePb.getAbsolutePath());
        }

        // Each registered reporter must be a ParamAppender. Any other entry throws
        // ClassCastException out of this method before any upload job is posted.
        for (Object card : CardRegistry.reporters) {
            ((ParamAppender) card).append2(memoryLogSb, modules);
        }
        // The snapshot is taken after the reporters have appended their text, so their output is
        // part of the uploaded log.
        String memoryLog = memoryLogSb.toString();

        // A JSONException stops filling the remaining keys, but the partly filled header is still
        // written out below.
        StringBuilder builder = new StringBuilder();
        JSONObject jsonHeader = new JSONObject();
        try {
            String qiyiId = "";
            String qyid = "";
            String oaID = "";
            // When b_2.c returns true, only qyid is filled, and qiyiId and oaID stay empty. g1.a
            // is filled lazily, first from the cached id and then by generating one, and the
            // result is stored back so later calls reuse it. Otherwise all three ids come from
            // QyContext.
            boolean isPlayerCoreScreenOpen = com.facebook.imageutils.b_2.c(context);
            if (isPlayerCoreScreenOpen) {
                qyid = g1.a;
                if (qyid == null) {
                    g1.a = IdCache.getCachedId(context, "qyid_v1");
                    if (StringUtils.isEmpty(g1.a)) {
                        g1.a = QiyiIdUtils.generateQiyiId(context);
                    }
                    qyid = g1.a;
                }
            } else {
                qiyiId = QyContext.getQiyiIdV2(context);
                qyid = QyContext.getQiyiId(context);
                oaID = QyContext.getOAID(context);
            }
            jsonHeader.put("model", Build.MANUFACTURER + " " + DeviceUtil.getMobileModel());
            jsonHeader.put("os", Build.VERSION.RELEASE);
            jsonHeader.put("api_level", Build.VERSION.SDK_INT);
            jsonHeader.put("app_v", AppVersionUtils.getVersionName(context, context.getPackageName()));
            jsonHeader.put("v_code", AppVersionUtils.getVersionCode(QyContext.getAppContext()));
            jsonHeader.put("iqid", QyContext.getIQID(QyContext.getAppContext()));
            jsonHeader.put("app_install_time", AppVersionUtils.getInstallTime(context));
            jsonHeader.put("app_last_update_time", AppVersionUtils.getLastUpdateTime(context));
            jsonHeader.put("channel", QyContext.getAppChannelKey());
            jsonHeader.put("qyid", qyid);
            // uid is an empty string when the passport API reports no login.
            jsonHeader.put("uid", AdTrackingUtils.getPassportApi().isLogin() ? AdTrackingUtils.getPassportApi().getUserId() : "");
            DateFormat df = DateFormat.getDateTimeInstance();
            // "ticket" holds the current local date and time, formatted in the default locale's
            // date-time style.
            jsonHeader.put("ticket", df.format(new Date(System.currentTimeMillis())));
            jsonHeader.put("qyidv2", qiyiId);
            jsonHeader.put("pre_u", QyContext.getPreU(QyContext.getAppContext()));
            jsonHeader.put("newUserPkg", false);
            // The value is 1 on a 64-bit ABI and 2 otherwise.
            jsonHeader.put("abiFilter", AbiUtils.is64Bit() ? 1 : 2);
            boolean harmony = false;
            // The OS brand is read through reflection on a vendor system class. Any failure,
            // including a missing class or method, leaves the flag false and only logs the error.
            try {
                harmony = "harmony".equals(Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand",
                        new Class[0]).invoke(Class.forName("com.huawei.system.BuildEx"), new Object[0]));
            } catch (ClassNotFoundException e) {
                Log.e("DeviceUtil", "occured ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("DeviceUtil", "occured NoSuchMethodException");
            } catch (Exception e) {
                Log.e("DeviceUtil", "occur other problem");
            }
            jsonHeader.put("harmony", harmony);
            jsonHeader.put("isAppNight", ThemeUtils.isAppNightMode(context));
            jsonHeader.put("isSkinMode", ThemeUtils.isSkinMode());
            jsonHeader.put("isSystemNight", ThemeUtils.isSystemNight(context)); //系统是否开启了夜间模式
            jsonHeader.put("isSettingNight", ThemeUtils.isSettingNight());//设置里是否开启了夜间模式
            jsonHeader.put("isNightResLocal", ThemeUtils.isNightResLocal(context));//夜间资源是否存在本地
            jsonHeader.put("isLicensed", DeviceIdentity.isLicensed());
            jsonHeader.put("isMiniMode", DeviceIdentity.isMiniMode(context));//mini模式
            jsonHeader.put("factory_os", RomUtils.getRomVersion());//出厂操作系统
            jsonHeader.put("oaid", oaID);
            jsonHeader.put("a_sign", TrafficPlayHelper.checkSignatureStatus(QyContext.getAppContext()));
            boolean isDebugOn = DebugLog.enabled;
            String sign;
            // If reading the signature fails, an empty string is encoded instead, so the header is
            // still built.
            try {
                sign = AppVersionUtils.getSignature(QyContext.getAppContext().getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                sign = "";
            }
            jsonHeader.put("sha1", StringUtils.encode(sign, "UTF-8"));
            jsonHeader.put("isDebugOn", isDebugOn);
        } catch (JSONException e) {
            ExceptionUtils2.printStackTrace(e);
        }
        // The uploaded log text is the JSON header on one line, then a separator line, then the
        // memory log text.
        builder.append(jsonHeader.toString());
        builder.append("\n>>>>>>>>>>>feedback log>>>>>>>>>>>>>\n");
        builder.append(memoryLog);
        memoryLog = builder.toString();
        String extra = "";
        // The cap is 500 * 1024 = 512000 chars, counted as characters, not bytes. For example, a
        // 600000-char log keeps its first 512000 chars, and the remaining 88000 go to extra. When
        // the remote switch "feedback_close_log_extra_file" is "1", that overflow is dropped
        // instead.
        if (memoryLog.length() > 500 * 1024) {
            if(!"1".equals(LorleLio.getReader().getValue("feedback_close_log_extra_file"))){
                extra = memoryLog.substring(500 * 1024);
            }
            memoryLog = memoryLog.substring(0, 500 * 1024);
        }

        String exceptionLog = exceptionLogSb.toString();
        String exceptionExtra = "";
        // The same split applies here with a cap of 450 * 1024 = 460800 chars. Any overflow lands
        // in exceptionExtra for the extra2 upload.
        if (exceptionLog.length() > 450 * 1024) {
            if(!"1".equals(LorleLio.getReader().getValue("feedback_close_log_extra_file"))){
                exceptionExtra = exceptionLog.substring(450 * 1024);
            }
            exceptionLog = exceptionLog.substring(0, 450 * 1024);
        }
        Context appContext = QyContext.getAppContext();
        LogcatFiles logcatFiles = LogcatFiles.getInstance(appContext);
        // The parent directories are created and any old dump is deleted, so the logcat file holds
        // only this run's output.
        File file = new File(logcatFiles.logcatPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }

        Process process = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        FileWriter writer = null;
        try {

            try {
                // "logcat -d" dumps the current log buffer and exits. An IOException from exec is
                // rethrown as RuntimeException, which the catch below does not handle, so it
                // leaves uploadFeedbackLogs and no upload jobs are posted.
                process = Runtime.getRuntime().exec("logcat -d");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            isr = new InputStreamReader(process.getInputStream());

            bufferedReader = new BufferedReader(isr);

            writer = new FileWriter(file);
            String line = "";
            // The dump is copied line by line, and each line is rewritten with a "\n" ending.
            while ((line = bufferedReader.readLine()) != null) {
                writer.write(line);
                writer.write("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed first so the logcat file is flushed before it is read back for
            // zipping.
            FileUtils.silentlyCloseCloseable(writer);
            FileUtils.silentlyCloseCloseable(bufferedReader);
            FileUtils.silentlyCloseCloseable(isr);
        }

        String zipPath = logcatFiles.logcatZipPath;
        file = new File(zipPath);
        // Any old zip is removed, and then the archive gets a single entry named after the logcat
        // file.
        if (file.exists()) {
            file.delete();
        }
        byte[] buffer = new byte[1024];
        int length = 0;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        ZipEntry ze = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            File logcatFile = new File(logcatFiles.logcatPath);
            fis = new FileInputStream(logcatFile);
            ze = new ZipEntry(logcatFile.getName());
            zos.putNextEntry(ze);
            length = 0;
            // The dump is copied in 1024-byte chunks. read returns -1 at end of file, which ends
            // the loop.
            while ((length = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.silentlyCloseCloseable(zos);
            FileUtils.silentlyCloseCloseable(fis);
        }
        // The zip path is added even if zipping failed, since buildFeedbackParams skips any path
        // whose file does not exist. Because it is always added, xlogList is never empty here and
        // at least one batch is posted.
        xlogList.add(LogcatFiles.getInstance(appContext).logcatZipPath);


        boolean hasSetFLAG = false;
        int requestCount = 0;
        boolean isFirst = true;
        if (!DataChecks.isListEmpty(xlogList)) {
            // Paths are split into batches of up to 40. For example, 95 paths give the ranges
            // [0,40), [40,80) and [80,95) with requestCount 0, 1 and 2. The first batch is posted
            // with no delay, and the later ones after requestCount * 2000 ms, which is 2000 and
            // 4000 ms here.
            int MAX_SIZZE = 40;
            for (int i = 0; i < xlogList.size(); i = i + MAX_SIZZE) {
                int startIndex = i;
                int endIndex = Math.min(i + MAX_SIZZE, xlogList.size());
                // The sublist is copied, so each task holds its own list rather than a view into
                // xlogList.
                ArrayList<String> subList = new ArrayList<String>(xlogList.subList(startIndex, endIndex));
                String tag = "SilentFeedRequest" + requestCount;
                // Only the first batch carries the memory log and its overflow, under the file
                // name memory_log_extra1.txt, with the flag argument set to true. Later batches
                // pass empty text.
                if (isFirst) { //首包上传memoryLog 即常规日志
                    String FILE_NAME = "memory_log_extra1.txt";
                    PostFeedbackRetryTask runnable = new PostFeedbackRetryTask(feedbackID, context,
                            memoryLog, extra, subList, FILE_NAME, true, tag);
                    isFirst = false;
                    JobManagerUtils.postRunnable(runnable, 1, 0, "", tag);
                    hasSetFLAG = true;
                } else {
                    PostFeedbackRetryTask runnable1 = new PostFeedbackRetryTask(feedbackID, context,
                            "", "", subList, "", false, tag);
                    JobManagerUtils.postRunnable(runnable1, 1, requestCount * 2000L, "", tag);
                }
                requestCount += 1;
            }
        }

        //其他数据单独上传
        if (!DataChecks.isListEmpty(memoryList) || !StringUtils.isEmpty(exceptionLog)) {
            String tag = "SilentFeedRequestextra2";
            PostFeedbackRetryTask exceptionRunnable = new PostFeedbackRetryTask(feedbackID, context,
                    exceptionLog, exceptionExtra, memoryList, "memory_log_extra2.txt", !hasSetFLAG, tag);
            requestCount += 1;
            JobManagerUtils.postRunnable(exceptionRunnable, 1, requestCount * 2000L, "", tag);
        }
        try {//播放器提供日志信息
            String puma_log_url = "";
            ArrayList<String> tempList = new ArrayList<>();
            if (!DataChecks.isListEmpty(tempList)) {
                Iterator<String> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (!StringUtils.isEmpty(next) && next.contains("puma.log")) {
                        puma_log_url = next;
                        iterator.remove();
                    }
                }
            }
            if (!StringUtils.isEmpty(puma_log_url) || !DataChecks.isListEmpty(tempList)) {
                DebugLog.debug("SilentPostFeedback", "file url is " + puma_log_url);
                JobManagerUtils.postRunnable(new FeedbackLogTask(context, feedbackID, tempList, puma_log_url), 1, 5000, "", "SilentFeedRequest_play_extra");
            }
        } catch (Exception e) {
        }
        // When the remote switch "feed_back_upload_apm_new" is "1", a job runs after 4000 ms. It
        // uploads each collected APM path, but only if the uploader's config exists and is
        // enabled.
        if ("1".equals(LorleLio.getReader().getValue("feed_back_upload_apm_new"))) {

            JobManagerUtils.postRunnable(new Runnable() {
                @Override
                public void run() {
                    QYCrashReporter.getInstance();
                    XlogUploader uploader = XlogUploader.getInstance();
                    EmptyCallback callback = new EmptyCallback();
                    UploadConfig config = uploader.config;
                    if (config != null && config.enabled) {
                        for (String path : apmLogList) {
                            uploader.upload(path, 3, callback);
                        }
                    }
                }
            }, 1, 4000, "", "SilentFeedApm");
        }


    }


    /**
     * Schedules one delayed retry per feedback ID. It returns when either argument is empty, when
     * delay handling is closed, or when flag parses below 10. For example, "12" passes and "9"
     * returns.
     */
    public static void retryFeedbackId(final String feedbackId, final String flag) {
        //反馈重试功能是否关闭
        if (StringUtils.isEmpty(feedbackId) || StringUtils.isEmpty(flag) || isFeedbackDelayClosed() || NumberUtils.parseInt(flag) < 10) {
            return;
        }
        // If this ID is already the stored retry ID, the method returns, so the same ID is never
        // scheduled twice. uploadFeedbackLogs clears this key when a new upload starts.
        if (feedbackId.equals(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY", "", "traffic_feedback_rec"))) {
            return;
        }
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY", feedbackId, "traffic_feedback_rec", true);
        // The switch is read synchronously again after the write, so a change in between still
        // stops scheduling. In that case the ID has already been stored.
        if (isFeedbackDelayClosed()) {//是否延迟关闭
            return;
        }
        // Normally this reads back the ID just stored. The start ID saved by saveFeedbackIdStart
        // is used only if this read comes back empty.
        String id = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY", "", "traffic_feedback_rec");
        if (StringUtils.isEmpty(id)) {
            id = !isFeedbackDelayClosed() ? SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY_START", "", "traffic_feedback_rec") : "";
        }
        if (!StringUtils.isEmpty(id)) {
            final String retryId = id;
            // The retry runs after 120 * 1000 = 120000 ms.
            JobManagerUtils.postRunnable(() -> PostFeedbackRetryTask.retry(retryId), 1, 120 * 1000, "", "postFeedbackIdRetry");
        }

    }

    /**
     * Returns null for a null context. Otherwise it returns a builder with the text fields, then
     * an optional in-memory extra file, then one file part per existing path, all under the part
     * name "logfiles". attachedInfo is added only when attachDeviceInfo is true.
     */
    @Nullable
    public static MultipartRequestBody.Builder buildFeedbackParams(Context context, String feedbackID, String logContent,
                                                                   String extraContent, String extraFileName,
                                                                   ArrayList<String> xlogList, boolean attachDeviceInfo) {
        if (context == null) {
            return null;
        }
        MultipartRequestBody.Builder builder = new MultipartRequestBody.Builder();
        builder.add("feedbackId", feedbackID);
        builder.add("authCookie", app.ui.PassportUtils.getAuthCookie());
        builder.add("ptid", "YOUR_PTID");
        builder.add("qyid", QyContext.getQiyiId(context));
        builder.add("agentType", AdTrackingUtils.getPassportApi().getAgentType());
        builder.add("feedbackLog", logContent);
        if (attachDeviceInfo) {
            JSONObject attachedInfo = new JSONObject();
            try {
                attachedInfo.put("deviceInfo", DeviceUtil.getUserAgentInfo());
                attachedInfo.put("betaVersion", QyContext.getHuiduVersion());
                attachedInfo.put("cpu", DeviceInfo.getCpuInfo());
                attachedInfo.put("memory", DeviceInfo.getMemoryAndDiskInfo(context));
                attachedInfo.put("rom", DeviceInfo.getSdCardInfo());
            } catch (JSONException e) {
                ExceptionUtils2.printStackTrace(e);
            }
            builder.add("attachedInfo", attachedInfo.toString());
        }
        builder.add("netState", NetworkTypeUtils.getNetworkTypeName(context));
        builder.add("productVersion", QyContext.getClientVersion(context));
        StringBuilder decodeTypes = new StringBuilder();
        // The extra part is added only when both the content and the file name are non-empty. Its
        // decode type comes first in decodeTypes, ahead of the file paths.
        if (!StringUtils.isEmpty(extraContent) && !StringUtils.isEmpty(extraFileName)) {
            // getBytes() with no argument encodes using the platform's default charset.
            byte[] bytes = extraContent.getBytes();
            RequestParams2 params = builder.params;
            // fileParams is created lazily, so a builder with no file parts leaves it null.
            if (params.fileParams == null) {
                params.fileParams = new ArrayList<>();
            }
            RequestParams2.FileWrapper fileWrapper = new RequestParams2.FileWrapper();
            fileWrapper.name = "logfiles";
            fileWrapper.fileName = extraFileName;
            fileWrapper.bytes = bytes;
            fileWrapper.file = null;
            params.fileParams.add(fileWrapper);
            decodeTypes.append(XlogCollector.getDecodeType(extraFileName));
            decodeTypes.append(",");
        }
        if (!DataChecks.isListEmpty(xlogList)) {
            for (String path : xlogList) {
                if (StringUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // Paths whose file is missing are skipped silently and add no decode type.
                if (file.exists()) {
                    // 上传文件名前加上所在目录名
                    String dirName = "";
                    int lastSlash = path.lastIndexOf('/');
                    if (lastSlash >= 0) {
                        String parentPath = path.substring(0, lastSlash);
                        if (!StringUtils.isEmpty(parentPath)) {
                            int parentSlash = parentPath.lastIndexOf('/');
                            if (parentSlash >= 0 && parentSlash + 1 < lastSlash) {
                                dirName = path.substring(parentSlash + 1, lastSlash);
                            }
                        }
                    }
                    String uploadName = dirName + "_" + file.getName();
                    RequestParams2 params = builder.params;
                    if (params.fileParams == null) {
                        params.fileParams = new ArrayList<>();
                    }
                    RequestParams2.FileWrapper fileWrapper = new RequestParams2.FileWrapper();
                    fileWrapper.name = "logfiles";
                    fileWrapper.fileName = uploadName;
                    fileWrapper.file = file;
                    fileWrapper.bytes = null;
                    params.fileParams.add(fileWrapper);
                    decodeTypes.append(XlogCollector.getDecodeType(path));
                    decodeTypes.append(",");
                    DebugLog.debug("SilentPostFeedback", "add file name is ".concat(path));
                }
            }
        }
        // The trailing comma is trimmed, so "a,b," becomes "a,b". A lone "," has length 1, so no
        // decodeTypes field is added at all.
        if (decodeTypes.length() > 1) {
            builder.add("decodeTypes", decodeTypes.substring(0, decodeTypes.length() - 1));
        }
        return builder;
    }

    /**
     * The remote value is read synchronously, and "1" means delayed feedback handling is closed.
     */
    public static boolean isFeedbackDelayClosed() {
        return "1".equals(LorleLio.getReader().getValueSync("close_feed_back_delay_auto"));
    }

    /**
     * Does nothing while delay handling is closed. A null or empty ID is stored as an empty
     * string, which retryFeedbackId treats as no start ID.
     */
    public static void saveFeedbackIdStart(String id) {
        if (isFeedbackDelayClosed()) {//是否延迟处理
            return;
        }

        if (StringUtils.isEmpty(id)) {
            id = "";
        }
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "SAVE_FEED_ID_RETRY_START", id, "traffic_feedback_rec", true);
    }

    /**
     * Returns without sending when builder is null or feedbackID is empty. The ID is embedded in
     * the endpoint path, and the builder's params become an octet-stream multipart body.
     */
    public static void postFeedback(final String feedbackID, final MultipartRequestBody.Builder builder, final PostFeedbackRetryTask.Callback callback, final ArrayList<String> xlogList) {
        if (builder == null || StringUtils.isEmpty(feedbackID)) {
            return;
        }
        DebugLog.verbose("AdLogTime", "upload the log : " + System.currentTimeMillis());
        Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<JSONObject>();
        requestBuilder.debug = false;
        String api = "https://api-feedback.videoapp.example/v2/feedbacks/" + feedbackID + "/fields";
        requestBuilder.url(api);
        requestBuilder.method = Request.Method.POST;
        // Three 40000 ms timeouts and one retry are set on the request.
        requestBuilder.timeOut(40000, 40000, 40000);
        requestBuilder.retry(1);
        requestBuilder.addHeader("user-agent", DeviceUtil.getUserAgentInfo());
        MultipartRequestBody body = new MultipartRequestBody();
        body.body = builder.params;
        body.charset = "";
        body.contentType = "application/octet-stream";
        requestBuilder.body = body;
        Request<JSONObject> request = requestBuilder.build(JSONObject.class);
        // startTime is taken just before sending and goes to both the pingback and the response
        // listener.
        long startTime = System.currentTimeMillis();


        //统计请求日志
        if (FeedbackPingback.isEnabled()) {
            FeedbackPingback.sendFeedbackPingback("" + startTime, "-1", "", "");
        }
        // The path count is sent as a string, "0" for a null or empty list, and is both logged and
        // passed to the response listener.
        final String exceptionSize = DataChecks.isListEmpty(xlogList) ? "0" : String.valueOf(xlogList.size());
        ErrorReporter.log("MYMAIN", "SilentPostFeedback", "postFeedback start id is " + feedbackID + " , startTime is " + startTime + " , xlogList size is " + exceptionSize);
        request.sendRequest(new FeedbackResponseListener(startTime, exceptionSize, feedbackID, callback));
    }
}
