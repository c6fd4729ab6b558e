/*
 * Turns one captured Java, native or ANR crash into a JSON report and, when allowed, uploads it.
 * handleCrash takes a key/value map built from the tombstone. It checks and bumps per-type
 * counters in CrashInfoFile, then maps the entries into the report through FIELD_SPECS. It may
 * wait briefly on two executor tasks for extra data from the uploader. On Wi-Fi it posts the
 * report through sendReport, and afterwards writes the extra data and disk figures back into the
 * tombstone. No field of the singleton is assigned in this class; handleCrash and sendReport read
 * them all as configuration.
 */
package com.qualafen.crashreporter.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector;
import com.qualafen.crashreporter.bean.AnrStatistics;
import com.qualafen.crashreporter.bean.NativeCrashStatistics;

import apm.monitor2.ApmConfigManager;
import appconfig.AppConfig;
import app.net.NetworkUtils2;
import sampler.IoUtils;
import app.crash.sampler.ReportEnricher;
import app.crash.sampler.ReportSender;
import app.crash.sampler.SamplerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import xcrash.TombstoneParser;
import xcrash.d_2;
import xcrash.g_2;

/**
 * Process-wide singleton whose public fields act as configuration. uploader may be null, which
 * skips the executor stage; the other fields are read directly.
 */
@SuppressLint({"StaticFieldLeak"})
public final class XCrashWrapper {

    // Eagerly created shared instance.
    public static final XCrashWrapper INSTANCE = new XCrashWrapper();

    // Supplies the running package name, the Wi-Fi check and the context for exit info and report
    // keys.
    public Context context;
    public AppConfig config;
    // When null, the report JSON is built only for an immediate send and neither executor task is
    // submitted.
    public CrashInfoCollector uploader;
    // Runs CrashReportTask and ReportCallable. handleCrash waits on each with a timeout, then
    // cancels it.
    public ExecutorService executor;
    // Must equal context.getPackageName() before the launch-crash counters change. It is also the
    // package name given to ReportCallable.
    public String appPackageName;
    // Per-type ceiling: once the stored counter for the crash type reaches this value, the crash
    // is neither reported nor annotated.
    public int crashLimit;
    // Directory for the java_crash_last, native_crash_last and anr_last copies that sendReport
    // writes after a successful upload.
    public String logDir;
    // Reference time in milliseconds for two windows. Under 10 s after it marks a launch crash. At
    // 60 s or more after it, or before it, a native crash with no dump path is not sent
    // immediately.
    public long lastCrashTime;

    // Selects the counters, the FIELD_SPECS key column, the uploader type code, the upload route
    // in sendReport and the *_last file name.
    public enum CrashType {
        JAVA,
        NATIVE,
        ANR
    }

    // The order of steps matters. The parse result feeds the launch check. The limit check returns
    // before any counter changes or anything is sent. The report is built before the executor
    // tasks so CrashReportTask can receive it. The tombstone is annotated last, so it carries the
    // extra data whether or not it was uploaded.
    public final void handleCrash(String tombstoneFile, String crashLogPath, CrashType crashType) {
        // One timestamp serves both time windows, so they compare the same instant.
        long nowTime = new Date().getTime();

        boolean isMainProcess = false;
        Map<String, String> crashInfo;
        String parserException = null;
        // A failure here does not stop reporting. The map is left empty and the stack trace
        // travels in the report as ParserEx.
        try {
            crashInfo = TombstoneParser.a(tombstoneFile, crashLogPath);
        } catch (Exception ste) {
            crashInfo = new HashMap<>();
            StringWriter stringWriter = new StringWriter();
            ste.printStackTrace(new PrintWriter(stringWriter));
            parserException = stringWriter.toString();
        }

        // Launch bookkeeping applies only to Java and native crashes whose map was read, and only
        // within 10 s of lastCrashTime. For example, lastCrashTime 1000 and nowTime 9000 gives
        // 8000 < 10000. Any exception here is swallowed, so it cannot block the report.
        try {
            if (crashType != CrashType.ANR && parserException == null
                    && nowTime >= lastCrashTime
                    && nowTime - lastCrashTime < 10000L) {

                String anrProcessName = crashInfo.get("pname");
                String mainProcessName = context.getPackageName();
                // A missing pname counts as empty, so a map without it is never treated as a
                // main-process crash.
                if (!TextUtils.isEmpty(mainProcessName) && !TextUtils.isEmpty(anrProcessName) && mainProcessName.equals(anrProcessName)) {
                    isMainProcess = true;
                }
                if (isMainProcess) {
                    Log.d("xcrash.wrapper", "launch crash in main process");
                    if (crashType == CrashType.JAVA) {
                        // Both branches also require the configured package to be the running one;
                        // ANR never reaches this point.
                        if (appPackageName.equals(context.getPackageName())) {
                            CrashInfoFile.instance.incrementCounter(9, 7);
                            CrashInfoFile.instance.recordTime(15);
                        }
                    } else {
                        if (appPackageName.equals(context.getPackageName())) {
                            CrashInfoFile.instance.incrementCounter(10, 8);
                            CrashInfoFile.instance.recordTime(16);
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }

        // APM monitoring is switched off on both the manager and its config before the report is
        // built; failures are ignored.
        try {
            ApmConfigManager apmConfigManager = ApmConfigManager.getInstance();
            apmConfigManager.enabled = false;
            apmConfigManager.config.enabled = false;
        } catch (Exception ignored) {
        }

        // The counter is read before it is incremented, so crashCount is the number already
        // recorded. With crashLimit 3 and crashCount 2, this crash passes and CrashCount later
        // shows 3.
        int crashCount;
        if (crashType == CrashType.JAVA) {
            crashCount = CrashInfoFile.instance.getCounter(4, 1);
        } else if (crashType == CrashType.NATIVE) {
            crashCount = CrashInfoFile.instance.getCounter(5, 2);
        } else {
            crashCount = CrashInfoFile.instance.getCounter(6, 3);
        }
        // Over the limit, nothing is sent or written into the tombstone; an existing tombstone is
        // passed to d_2.i.h and the method returns.
        if (crashCount >= crashLimit) {
            if (!TextUtils.isEmpty(tombstoneFile)) {
                File tmpFile = new File(tombstoneFile);
                if (tmpFile.exists()) {
                    d_2.i.h(tmpFile);
                }
            }
            return;
        }

        // Each accepted crash bumps its type's counter; ANR records no time.
        if (crashType == CrashType.JAVA) {
            CrashInfoFile.instance.incrementCounter(4, 1);
            CrashInfoFile.instance.recordTime(15);
        } else if (crashType == CrashType.NATIVE) {
            CrashInfoFile.instance.incrementCounter(5, 2);
            CrashInfoFile.instance.recordTime(16);
        } else {
            CrashInfoFile.instance.incrementCounter(6, 3);
        }

        //send crash log
        boolean sendImmediately;
        // Only Wi-Fi allows an immediate upload. A native crash without a dump path is also held
        // back unless it falls within 60 s after lastCrashTime.
        if (NetworkUtils2.isWifi(context)) {
            sendImmediately = true;
            if (crashLogPath == null && crashType != CrashType.JAVA && crashType != CrashType.ANR) {
                if (nowTime < lastCrashTime || nowTime - lastCrashTime >= 60000) {
                    sendImmediately = false;
                }
            }
        } else {
            sendImmediately = false;
        }
        Log.d("xcrash.wrapper", "send immediately = " + sendImmediately);

        // Used for the report key; it is null if the map lacks the entry.
        String appVersionName = crashInfo.get("App version");

        // Sizes of internal data and external storage, with used bytes computed as total minus
        // available blocks. The cast to long before multiplying avoids int overflow: 4096-byte
        // blocks times 1,000,000 blocks is 4,096,000,000, above Integer.MAX_VALUE.
        String pathData = Environment.getDataDirectory().getPath();
        StatFs statfsData = new StatFs(pathData);
        String pathSdcard = Environment.getExternalStorageDirectory().getPath();
        StatFs statfsSdcard = new StatFs(pathSdcard);
        String memTotalData = Long.toString((long) statfsData.getBlockSize() * statfsData.getBlockCount());
        String memUsedData = Long.toString((long) statfsData.getBlockSize() * (statfsData.getBlockCount() - statfsData.getAvailableBlocks()));
        String memTotalSdcard = Long.toString((long) statfsSdcard.getBlockSize() * statfsSdcard.getBlockCount());
        String memUsedSdcard = Long.toString((long) statfsSdcard.getBlockSize() * (statfsSdcard.getBlockCount() - statfsSdcard.getAvailableBlocks()));

        JSONObject anrInfo = null;
        JSONObject apmReport = null;
        // The JSON is built when it will be sent now or when the uploader needs it for
        // CrashReportTask. Otherwise apmReport stays null.
        if (sendImmediately || uploader != null) {
            apmReport = new JSONObject();
            JSONObject tmpReport2 = new JSONObject();
            // If attaching AppData fails, tmpReport2 becomes null. Every entry bound for AppData
            // is then dropped, and so is every section__ entry, because that branch also checks
            // tmpReport2.
            try {
                apmReport.put("AppData", tmpReport2);
            } catch (Exception ignored) {
                tmpReport2 = null;
            }

            String k;
            String v;
            for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
                // Keys are trimmed before lookup; entries with an empty key or value are skipped.
                k = entry.getKey().trim();
                v = entry.getValue();
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    try {
                        // Prefixed keys bypass FIELD_SPECS and lose their 9-character prefix, with
                        // the value trimmed. For example, section__Foo becomes top-level Foo and
                        // appdata__Bar becomes AppData Bar. A bare prefix of length 9 falls
                        // through to the table lookup.
                        if (k.startsWith("section__") && k.length() > 9) {
                            if (tmpReport2 != null) {
                                apmReport.put(k.substring(9), v.trim());
                            }
                        } else if (k.startsWith("appdata__") && k.length() > 9) {
                            if (tmpReport2 != null) {
                                tmpReport2.put(k.substring(9), v.trim());
                            }
                        } else {
                            // Unknown keys are dropped. So are keys whose column for this crash
                            // type is null or empty, such as signal for a Java crash.
                            FieldSpec fieldSpec = FIELD_SPECS.get(k);
                            if (fieldSpec == null) {
                                continue;
                            }

                            String keyTmp;
                            if (crashType == CrashType.JAVA) {
                                keyTmp = fieldSpec.javaKey;
                            } else if (crashType == CrashType.NATIVE) {
                                keyTmp = fieldSpec.nativeKey;
                            } else {
                                keyTmp = fieldSpec.anrKey;
                            }
                            if (TextUtils.isEmpty(keyTmp)) {
                                continue;
                            }

                            JSONObject reportTmp;
                            // ANR uses its own placement flag; in the table it differs from
                            // inAppData only for other threads.
                            boolean inAppData = (crashType == CrashType.ANR) ? fieldSpec.inAppDataForAnr : fieldSpec.inAppData;
                            if (inAppData) {
                                reportTmp = tmpReport2;
                            } else {
                                reportTmp = apmReport;
                            }
                            if (reportTmp == null) {
                                continue;
                            }

                            // The first value wins: a key already present is not overwritten.
                            if (!reportTmp.has(keyTmp)) {
                                // INT values are trimmed and parsed; a non-numeric value throws,
                                // is logged below, and skips only that entry. STR_KB turns a
                                // trailing kB figure into bytes, so 512 kB becomes 524288.
                                // STR_URL_ENC stores the URL-encoded text.
                                switch (fieldSpec.valueType) {
                                    case INT:
                                        reportTmp.put(keyTmp, Integer.parseInt(v.trim()));
                                        break;
                                    case STR:
                                        reportTmp.put(keyTmp, v);
                                        break;
                                    case STR_KB:
                                        if (v.endsWith(" kB")) {
                                            long vi = Long.parseLong(v.split(" ")[0]) * 1024;
                                            v = new StringBuilder().append(vi).append("").toString();
                                        }
                                        reportTmp.put(keyTmp, v);
                                        break;
                                    case STR_URL_ENC:
                                        reportTmp.put(keyTmp, URLEncoder.encode(v));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Type codes passed to the uploader tasks: native 1, ANR 2, Java 3.
            if (uploader != null) {
                int type = 0;
                if (crashType == CrashType.ANR) {
                    type = 2;
                } else if (crashType == CrashType.JAVA) {
                    type = 3;
                } else if (crashType == CrashType.NATIVE) {
                    type = 1;
                }
                // CrashReportTask gets at most 1.5 s and is then cancelled whether or not it
                // finished; its result is not used. ReportCallable then gets 2.5 s, and its
                // JSONObject becomes the extra data. A timeout or failure leaves the extra data
                // null.
                try {
                    Future futureReport = executor.submit(
                            new CrashReportTask(XCrashWrapper.this, apmReport, type));
                    try {
                        futureReport.get(1500L, TimeUnit.MILLISECONDS);
                    } catch (Exception ignored) {
                    } finally {
                        futureReport.cancel(true);
                    }
                    String packageName = appPackageName;
                    JSONObject json = null;
                    if (uploader != null) {
                        Future futureReport2 = executor.submit(new ReportCallable(XCrashWrapper.this, packageName, true, type));
                        try {
                            json = (JSONObject) futureReport2.get(2500L, TimeUnit.MILLISECONDS);
                        } catch (Exception ignored) {
                        } finally {
                            futureReport2.cancel(true);
                        }
                    }
                    anrInfo = json;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Extra data from here on collects in tmpReport, starting from the uploader result or an
        // empty object.
        JSONObject tmpReport = anrInfo == null ? new JSONObject() : anrInfo;
        SamplerUtils.putExitInfo(context, tmpReport);
        SamplerUtils.putLifecycleTrace(tmpReport);

        // For a Java crash whose stack mentions DeadSystemException, logcat dumps the last 100
        // lines of warning level or higher from the system buffer. The output is stored as
        // SystemLog, and errors are ignored.
        if (crashType == CrashType.JAVA) {
            try {
                String javaStack = crashInfo.get("java stacktrace");
                if (!TextUtils.isEmpty(javaStack) && javaStack.contains("DeadSystemException")) {
                    String[] logCmd = new String[0];
                    Process process = new ProcessBuilder(
                            logCmd).command("/system/bin/logcat", "-b", "system", "-d", "-v", "threadtime", "-t", "100",
                            "*:W").redirectErrorStream(true).start();
                    String outPut = ReportEnricher.readStream(process.getInputStream());
                    tmpReport.put("SystemLog", outPut);
                }
            } catch (Exception ignored) {}
        }

        if (!TextUtils.isEmpty(parserException)) {
            try {
                tmpReport.put("ParserEx", parserException);
            } catch (Exception ignored) {}
        }
        // Shows this crash as the new count, one above the value read before incrementing, next to
        // the limit.
        String crashCountEach = "Crash Count each day: \nCrash Count: " + (crashCount + 1) + "\n" + "Limited Crash Count: " + crashLimit;
        try {
            tmpReport.put("CrashCount", crashCountEach);
        } catch (Exception ignored) {}

        // apmReport is non-null on this path, because sendImmediately made the block above build
        // it.
        if (sendImmediately) {
            try {
                apmReport.put("TotalDisk", memTotalData);
                apmReport.put("UsedDisk", memUsedData);
                apmReport.put("TotalSdcard", memTotalSdcard);
                apmReport.put("UsedSdcard", memUsedSdcard);

                apmReport.put("bv", "");
            } catch (Exception ignored) {}

            // Extra data is merged into AppData without overriding keys already there. Values of
            // 512000 characters or more are left out.
            try {
                JSONObject appData = apmReport.getJSONObject("AppData");
                if (appData != null) {
                    Iterator<String> keysIt = tmpReport.keys();
                    while (keysIt.hasNext()) {
                        String key = keysIt.next();
                        if (!appData.has(key)) {
                            if (tmpReport.getString(key).length() < 512000) {
                                appData.put(key, tmpReport.getString(key));
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}

            // Java and native crashes build the key from NativeCrashStatistics, passing "0" for
            // Java and "1" for native. ANR uses AnrStatistics and also passes the report to
            // saveStatistics. sendReport opens the key as a URL for Java and native, and hands it
            // to sendRequest for ANR.
            final String reportId;
            final String uploadString;
            if (crashType == CrashType.JAVA || crashType == CrashType.NATIVE) {
                reportId = ReportSender.buildReportKey(context, new NativeCrashStatistics(
                                "5",
                                "0",
                                config.product,
                                (crashType == CrashType.JAVA ? "0" : "1"),
                                config.crPlugin,
                                "",
                                config.crPluginVer,
                                ""),
                        appVersionName);
                uploadString = apmReport.toString();
            } else {
                AnrStatistics anrStatistics = new AnrStatistics(
                        config.product,
                        config.crPlugin,
                        "",
                        "");
                reportId = ReportSender.buildReportKey(context, anrStatistics, appVersionName);

                ReportSender.saveStatistics(context, apmReport, anrStatistics);
                uploadString = apmReport.toString();
            }

            // Android rejects network I/O on the main thread. There the upload runs on a helper
            // thread that is joined, so handleCrash blocks until sendReport returns on either
            // path.
            final boolean hasDump = crashLogPath != null;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread sendThread = new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        sendReport(reportId, uploadString, tombstoneFile, crashType, hasDump);
                    }
                }, "CrashReporter tmp sender");
                sendThread.start();
                try {
                    sendThread.join();
                } catch (Exception ignored) {}
            } else {
                sendReport(reportId, uploadString, tombstoneFile, crashType, hasDump);
            }
        }

        // Whether or not anything was sent, an existing tombstone gets this metadata through
        // g_2.a. Keys use the section__ and appdata__ prefixes, which the entry loop above maps
        // back to top-level and AppData fields.
        if (!TextUtils.isEmpty(tombstoneFile)) {
            File file = new File(tombstoneFile);
            if (file.exists()) {
                g_2.a(tombstoneFile, "url__pchv", "");
                g_2.a(tombstoneFile, "url__crpo", config.product);
                g_2.a(tombstoneFile, "url__crplg", config.crPlugin);
                g_2.a(tombstoneFile, "url__crplgv", config.crPluginVer);
                g_2.a(tombstoneFile, "url__arch", config.crPluginVer1);

                g_2.a(tombstoneFile, "section__bv", "");
                g_2.a(tombstoneFile, "section__TotalDisk", memTotalData);
                g_2.a(tombstoneFile, "section__UsedDisk", memUsedData);
                g_2.a(tombstoneFile, "section__TotalSdcard", memTotalSdcard);
                g_2.a(tombstoneFile, "section__UsedSdcard", memUsedSdcard);
                g_2.a(tombstoneFile, "section__CrashCount", crashCountEach);

                // Each extra value is written on its own. Empty values and those of 512000
                // characters or more are skipped, and a failure on one key is logged without
                // stopping the rest.
                Iterator<String> keysIt = tmpReport.keys();
                while (keysIt.hasNext()) {
                    try {
                        String key = keysIt.next();
                        String value = tmpReport.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            if (value.length() < 512000) {
                                g_2.a(tombstoneFile, "appdata__" + key, value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Uploads one report, then handles the tombstone. Java and native reports go out as a form
    // POST to reportId; ANR reports go through ReportSender.sendRequest. If the upload failed and
    // there is no dump path, the tombstone is left alone. Otherwise it is passed to d_2.i.h. On
    // success it is first copied to the type's *_last file in logDir.
    public final void sendReport(String reportId, String uploadString, String tombstoneFile, CrashType crashType, boolean hasDump) {
        boolean success;
        if (crashType == CrashType.NATIVE || crashType == CrashType.JAVA) {
            success = false;
            OutputStream os = null;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(reportId).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                // The body is the encoded report between fixed begin and end markers. Fixed-length
                // streaming needs the exact byte total, so all three arrays are built before
                // anything is written.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                byte[] head = ("msg=----------XCRASH_BEGIN----------").getBytes();
                byte[] body = ReportSender.encodeBody(uploadString).getBytes();
                byte[] tail = ("----------XCRASH_END----------").getBytes();
                con.setFixedLengthStreamingMode(head.length + body.length + tail.length);
                os = con.getOutputStream();
                os.write(head);
                os.write(body);
                os.write(tail);
                os.flush();
                // Only HTTP 200 counts as success; any exception or OutOfMemoryError leaves
                // success false.
                int code = con.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    success = false;
                } else {
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } finally {
                // Stream and connection are closed even when the upload throws.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ignored) {
                    }
                }
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            success = ReportSender.sendRequest(uploadString, reportId);
        }
        if (success || hasDump) {
            if (!TextUtils.isEmpty(tombstoneFile)) {
                if (success) {
                    File file = new File(tombstoneFile);
                    String fileLastName;
                    if (crashType == CrashType.JAVA) {
                        fileLastName = "java_crash_last";
                    } else if (crashType == CrashType.NATIVE) {
                        fileLastName = "native_crash_last";
                    } else {
                        fileLastName = "anr_last";
                    }
                    File fileLast = new File((logDir + "/") + fileLastName);
                    if (file.exists()) {
                        InputStream is = null;
                        FileOutputStream out = null;
                        try {
                            // The previous *_last copy is deleted and replaced by a byte copy of
                            // the tombstone. Flush and sync push the copy to storage before the
                            // streams close.
                            if (fileLast.exists()) {
                                fileLast.delete();
                            }
                            is = new FileInputStream(file);
                            out = new FileOutputStream(fileLast);

                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = is.read(buffer)) >= 0) {
                                out.write(buffer, 0, len);
                            }
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        } finally {
                            if (out != null)
                                try {
                                    out.flush();
                                    out.getFD().sync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            IoUtils.closeQuietly(out);
                            IoUtils.closeQuietly(is);
                        }
                    }
                }
                File tmpFile = new File(tombstoneFile);
                d_2.i.h(tmpFile);
            }
        }

    }

    // Conversion applied to a mapped value before it is put into the report.
    public enum DataType {
        INT,
        STR,
        STR_KB,
        STR_URL_ENC,
    }

    // One row of the field table. It holds the output key for each crash type, where null or empty
    // drops the field for that type. It also holds the value conversion and whether the field goes
    // into AppData rather than the top level.
    public static final class FieldSpec {
        public String javaKey;
        public String nativeKey;
        public String anrKey;
        public DataType valueType;
        public boolean inAppData;
        public boolean inAppDataForAnr;

        /**
         * The ANR placement copies inAppData, so only a row set up field by field can place a
         * value differently for ANR.
         */
        public FieldSpec(String j, String n, String a, DataType t, boolean i) {
            this.javaKey = j;
            this.nativeKey = n;
            this.anrKey = a;
            this.valueType = t;
            this.inAppData = i;
            this.inAppDataForAnr = this.inAppData;
        }

        /**
         * Leaves every field at its default, for rows assigned one field at a time.
         */
        public FieldSpec() {
        }
    }

    // Read-only table keyed by the trimmed map key; handleCrash picks one of its three key columns
    // by CrashType.
    public static final Map<String, FieldSpec> FIELD_SPECS;

    static {

        Map<String, FieldSpec> m = new HashMap<>();
        m.put("Tombstone maker", new FieldSpec("XcrashVer", "XcrashVer", "sdkv", DataType.STR, false));
        m.put("Start time", new FieldSpec("StartTime", "StartTime", "sttm", DataType.STR, false));
        m.put("Crash time", new FieldSpec("CrashTime", "CrashTime", "crtm", DataType.STR, false));
        m.put("Rooted", new FieldSpec("Rooted", "Rooted", "Rooted", DataType.STR, true));
        m.put("API level", new FieldSpec("ApiLevel", "ApiLevel", "apilevel", DataType.STR, false));
        m.put("Kernel version", new FieldSpec("KernelVersion", "KernelVersion", "KernelVersion", DataType.STR, true));
        m.put("ABI list", new FieldSpec("AbiList", "AbiList", "AbiList", DataType.STR, true));
        m.put("Build fingerprint", new FieldSpec("Fingerprint", "Fingerprint", "fingerp", DataType.STR, false));
        m.put("pid", new FieldSpec("Pid", "Pid", "pid", DataType.INT, false));
        m.put("tid", new FieldSpec("Tid", "Tid", null, DataType.INT, false));
        m.put("pname", new FieldSpec("Pname", "Pname", "pname", DataType.STR, false));
        m.put("tname", new FieldSpec("Tname", "Tname", null, DataType.STR, false));
        m.put("signal", new FieldSpec(null, "Signal", null, DataType.STR, false));
        m.put("code", new FieldSpec(null, "SignalCode", null, DataType.STR, false));
        m.put("fault addr", new FieldSpec(null, "FaultAddr", null, DataType.STR, false));
        m.put("Abort message", new FieldSpec(null, "AbortMessage", null, DataType.STR, true));
        m.put("registers", new FieldSpec(null, "Registers", null, DataType.STR, false));
        m.put("backtrace", new FieldSpec(null, "Backtrace", null, DataType.STR, false));
        m.put("build id", new FieldSpec("BuildId", "BuildId", null, DataType.STR, true));
        m.put("stack", new FieldSpec(null, "Stack", null, DataType.STR, false));
        m.put("memory near", new FieldSpec(null, "MemoryAndCode", null, DataType.STR, false));
        m.put("memory map", new FieldSpec("MemoryMap", "MemoryMap", "MemoryMap", DataType.STR, true));
        m.put("logcat", new FieldSpec("Logcat", "Logcat", "log", DataType.STR_URL_ENC, false));
        m.put("open files", new FieldSpec("OpenFiles", "OpenFiles", "OpenFiles", DataType.STR, true));
        m.put("memory info", new FieldSpec("MemInfo", "MemInfo", "MemInfo", DataType.STR, true));
        // other threads go to AppData except for ANR reports
        FieldSpec otherThreads = new FieldSpec();
        otherThreads.javaKey = "OtherThreads";
        otherThreads.nativeKey = "OtherThreads";
        // For ANR the thread dump is stored at the top level under traces, not in AppData.
        otherThreads.anrKey = "traces";
        otherThreads.valueType = DataType.STR;
        otherThreads.inAppData = true;
        otherThreads.inAppDataForAnr = false;
        m.put("other threads", otherThreads);

        // With no ANR column, the Java stack is dropped from ANR reports; handleCrash still reads
        // it directly to detect DeadSystemException.
        m.put("java stacktrace", new FieldSpec("CrashMsg", "JavaBacktrace", null, DataType.STR, false));
        m.put("xcrash error", new FieldSpec("BacktraceDebug", "BacktraceDebug", null, DataType.STR, false));
        m.put("xcrash error debug", new FieldSpec("xCrashDebug", "xCrashDebug", null, DataType.STR, true));

        m.put("foreground", new FieldSpec("Foreground", "Foreground", "Foreground", DataType.STR, true));
        m.put("network info", new FieldSpec("NetworkInfo", "NetworkInfo", "NetworkInfo", DataType.STR, true));

        // Wrapped so the shared table cannot change after class initialisation.
        FIELD_SPECS = Collections.unmodifiableMap(m);
    }

}
