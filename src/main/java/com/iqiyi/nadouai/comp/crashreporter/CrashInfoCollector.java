/*
 * Builds a JSON crash report from stored library versions, device properties and cpuinfo lines,
 * ABI details, a native library checksum, thread stacks and the reporter's registered entries. It
 * also handles a crash by choosing a tag from the report, filling the shared crash config and
 * flushing persisted key-value stores. Both public methods read the owning reporter's context and
 * write fields of the singleton config held by ConfigCenter. buildReport with includeExtra reads
 * the plugin values that handleCrash stores in that config. handleCrash reads report keys with
 * optString, so a missing key becomes an empty string.
 */
package com.iqiyi.nadouai.comp.crashreporter;

import android.text.TextUtils;
import android.util.Log;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;

import app.init.CrashReporterListener;
import app.init.CrashReporterTask;
import app.init.ValueHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import app.storage2.MmkvFactory;

import crypto.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import app.crash.task.ConfigCenter;
import config.AppConfig;
import debug.DebugLog;
import dataentry.DataEntry;

/**
 * Wraps one reporter, whose context, entries, tag, process name and callback it reads or sets,
 * together with the listeners told about each crash.
 */
public final class CrashInfoCollector {
    public final QYCrashReporter reporter;
    /**
     * Listeners called only by buildReport when includeExtra is set; each one is cast to
     * CrashReporterListener and runs in its own catch, so one failure does not stop the rest.
     */
    public final QYCrashReporter.CrashListener[] callbacks;

    public CrashInfoCollector(QYCrashReporter reporter, QYCrashReporter.CrashListener[] callbacks) {
        this.reporter = reporter;
        this.callbacks = callbacks;
    }

    /**
     * Runs getprop for one vendor system property with stderr merged into stdout and returns the
     * first output line, or null if there is none. Any failure is printed and gives an empty
     * string. The reader is closed and the process destroyed on every path, so no child process is
     * left running.
     */
    private static String getVivoVersion() {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = new ProcessBuilder()
                    .command("/system/bin/getprop", "ro.vivo.product.version")
                    .redirectErrorStream(true)
                    .start();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 100);
            return bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return "";
    }

    /**
     * Puts every key into one JSONObject: first the Cube, Player and Hcdn versions, then device,
     * ABI, protection and entry keys. Each group has its own catch, so a failure keeps the keys
     * already added. Inside the large middle block, however, one failure skips the keys that block
     * has not yet added. type limits PlayerLog to types 1 and 2, and includeExtra chooses between
     * attaching debug data and refreshing the config's identity fields.
     */
    public final JSONObject buildReport(int type, String processName, boolean includeExtra) {
        String vivoVersion = getVivoVersion();
        String pumaVersion = "";
        String hcdnVersion = "";
        String kernelAndHcdnversion = ConsistencyDataUtils.getValueSync(
                reporter.context,
                "com.velreren.video.KERNEL_AND_HCDNVERSION",
                null);

        // An empty stored value is treated as missing, so both cases take the else branch and
        // leave the player and hcdn versions empty.
        if (TextUtils.isEmpty(kernelAndHcdnversion)) {
            kernelAndHcdnversion = null;
        }

        if (kernelAndHcdnversion != null) {
            try {
                JSONObject obj = new JSONObject(kernelAndHcdnversion);

                pumaVersion = obj.optString("puma_version");
                hcdnVersion = obj.optString("hcdn_version");

                if (hcdnVersion.equals("0.0.0.0")) {
                    String loadLibPath = SharedPrefsHelper.getStringFrom(
                            reporter.context,
                            "PATH_LIBHCDNCLIENTNET",
                            "",
                            "song_download");

                    if (loadLibPath != null) {
                        // Loading the library or parsing its version may fail; the report goes on without it
                        try {
                            System.load(loadLibPath);

                            String excLibsInfo = PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
                            obj = new JSONObject(excLibsInfo);
                            hcdnVersion = obj.optString("hcdn_version");
                        } catch (Throwable e) {
                        }
                    }
                }

            } catch (JSONException e) {
                // The constructor throws before either field is read, so both versions stay empty.
                e.printStackTrace();
            }
        } else {
            pumaVersion = "";
            hcdnVersion = "";
        }

        String cubeVersion = "";
        String cubeVer = SharedPrefsHelper.getStringFrom(
                reporter.context,
                "cubeVersion",
                "",
                "song_download");
        // A null lookup result leaves cubeVersion empty.
        if (cubeVer != null) {
            cubeVersion = cubeVer;
        }

        JSONObject bug_ext_info = new JSONObject();
        try {
            bug_ext_info.put("Cube", cubeVersion);
            bug_ext_info.put("Player", pumaVersion);
            bug_ext_info.put("Hcdn", hcdnVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            bug_ext_info = null;
        }

        // A failed put leaves bug_ext_info null, so it is recreated empty and the later steps
        // always have an object to write into.
        if (bug_ext_info == null) {
            bug_ext_info = new JSONObject();
        }

        String hardwareAndCpuId = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        BufferedReader cpuInfoReader = null;
        FileReader cpuInfoFr = null;

        try {
            // Keeps property lines that contain cpu.abi or product.model, then the Hardware lines
            // of /proc/cpuinfo, each ending with a newline. hardwareAndCpuId is set only after
            // both loops finish, so a throw in either loop leaves it empty even if some lines were
            // already gathered.
            process = Runtime.getRuntime().exec("getprop");

            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder cpuInfoBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("cpu.abi") || line.contains("product.model")) {
                    cpuInfoBuilder.append(line + "\n");
                }
            }

            cpuInfoFr = new FileReader("/proc/cpuinfo");
            cpuInfoReader = new BufferedReader(cpuInfoFr);
            while ((line = cpuInfoReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    cpuInfoBuilder.append(line + "\n");
                }
            }
            hardwareAndCpuId = cpuInfoBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so one failed close does not skip the others; the
            // process is destroyed last.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cpuInfoReader != null) {
                try {
                    cpuInfoReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cpuInfoFr != null) {
                try {
                    cpuInfoFr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        // report is the same object as bug_ext_info, so the version keys are already present.
        JSONObject report = bug_ext_info;

        try {
            if (!TextUtils.isEmpty(vivoVersion)) {
                report.put("VivoVersion", vivoVersion);
            }

            if (!TextUtils.isEmpty(hardwareAndCpuId)) {
                report.put("HardwareInfo", hardwareAndCpuId);
            }

            JSONObject soEnv = new JSONObject();
            // is64bit is "0" for a 32-bit process and "1" otherwise; SoEnv is stored as a
            // pretty-printed JSON string, not as a nested object.
            soEnv.put("supp64", com.velreren.baselib.utils.device.CpuAbiUtils.isCpu64Bit());
            soEnv.put("prabi", com.velreren.baselib.utils.device.AbiUtils.getPrimaryAbi(QyContext.getAppContext()));
            soEnv.put("scabi", com.velreren.baselib.utils.device.AbiUtils.getSecondaryAbi(QyContext.getAppContext()));
            soEnv.put("instr_set", com.velreren.baselib.utils.device.AbiUtils.getInstructionSet());
            soEnv.put("is64bit", com.velreren.baselib.utils.device.CpuAbiUtils.is32Bit() ? "0" : "1");
            report.put("SoEnv", QYCrashReporter.prettyJson(soEnv.toString()));

            report.put("ClassLoaders", QYCrashReporter.collectEnvironmentInfo(reporter.context));
            report.put("threads", QYCrashReporter.dumpThreadStacks());

            JSONObject protectInfo = new JSONObject();
            String soPath = reporter.context.getApplicationInfo().nativeLibraryDir;
            protectInfo.put("soPath", soPath);

            FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
            fingerPrintExBean.context = QyContext.getAppContext();
            // Requests data from the fingerprint module with request code 101 and casts the result
            // to String.
            protectInfo.put("dfp", (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerPrintExBean));

            File protectSo = new File(soPath + "/libprotect.so");
            // The checksum is computed only when the file exists in the app's native library
            // directory; otherwise an empty string is stored.
            protectInfo.put("protectSoMd5", protectSo.exists() ? Md5Utils.md5File(protectSo) : "");
            report.put("ProtectSo", QYCrashReporter.prettyJson(protectInfo.toString()));

            // Iterates while holding the entries lock, so code that changes the list under the
            // same lock cannot interleave. Each message becomes a key whose value is the entry's
            // tag, so a later entry with the same message replaces the earlier one.
            synchronized (reporter.entries) {
                for (QYCrashReporter.CrashInfo info : (ArrayList<QYCrashReporter.CrashInfo>) reporter.entries) {
                    report.put(info.getMessage(), info.getTag());
                }
            }
        } catch (Exception e) {
            // Keys added before the failure stay in the report; the exception is passed to the
            // reporting utility.
            ExceptionUtils2.reportException(e);
        }

        if (includeExtra) {
            try {
                // Errors while reading a buffer are swallowed, so the report is still returned
                // without that key.
                String traceView = DebugLog.lifecycleBuffer.toString();
                String noRealMe = "";

                report.put("TraceView", com.velreren.baselib.utils.StringUtils.defaultIfEmpty(traceView, noRealMe));
            } catch (Throwable e) {
            }

            try {
                String traceView = DebugLog.spareBuffer.toString();
                String noRealMe = "";

                report.put("FragTraceView", com.velreren.baselib.utils.StringUtils.defaultIfEmpty(traceView, noRealMe));
            } catch (Throwable e) {
            }


            // Example: for a 100,000-character player log the substring starts at 100000 − 61440 =
            // 38560, so the last 61,440 characters are kept; the cut counts characters, not bytes.
            if (type == 1 || type == 2) {
                try {
                    String playLog = PumaPlayer.GetMctoPlayerLog();
                    // Keep only the last 60 KB of the player log
                    if (!TextUtils.isEmpty(playLog) && playLog.length() > 60 * 1024) {
                        playLog = playLog.substring(playLog.length() - 60 * 1024);
                    }
                    String noRealMe = "";
                    report.put("PlayerLog", com.velreren.baselib.utils.StringUtils.defaultIfEmpty(playLog, noRealMe));
                } catch (Throwable e) {
                }
            }

            QYCrashReporter.CrashType crashType = QYCrashReporter.CrashType.JAVA;
            switch (type) {
                case 1:
                    crashType = QYCrashReporter.CrashType.JAVA;
                    break;
                case 2:
                    crashType = QYCrashReporter.CrashType.JAVA;
                    break;
                case 3:
                    crashType = QYCrashReporter.CrashType.JAVA;
                    break;
                case 4:
                    crashType = QYCrashReporter.CrashType.JAVA;
                    break;
                case 5:
                    crashType = QYCrashReporter.CrashType.JAVA;
                    break;
            }

            // pluginFlag is dereferenced outside any try, so it must be non-null here; its value
            // comes from the shared config that handleCrash or the non-extra branch sets.
            if (callbacks.length > 0) {
                AppConfig crashConfig = ConfigCenter.getInstance().config;
                boolean isPlugin = crashConfig.pluginFlag.equals("1");
                String pluginName = crashConfig.pluginName;

                for (QYCrashReporter.CrashListener callback : callbacks) {
                    try {
                        ((CrashReporterListener) callback).onCrash(pluginName, isPlugin);
                    } catch (Throwable e) {
                    }
                }
            }
        } else {
            // Without extras, only identity fields of the shared config are refreshed. pluginFlag
            // becomes "1" when processName is a plugin process of this package, and deviceId and
            // qiyiId receive the same id.
            AppConfig appConfig = ConfigCenter.getInstance().config;
            appConfig.pluginFlag = QyContext.isPluginProcess(processName, reporter.context.getPackageName()) ? "1" : "0";
            appConfig.channelKey = QyContext.getAppChannelKey();
            appConfig.deviceId = QyContext.getQiyiId(reporter.context);
            appConfig.qiyiId = QyContext.getQiyiId(reporter.context);
            appConfig.qiyiIdV2 = QyContext.getQiyiIdV2(reporter.context);

            String userId = (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(
                    PassportExBean.obtain(103));
            appConfig.userId = userId;

            appConfig.pingbackMode = ModeContext.getPingbackMode();
        }

        return report;
    }

    /**
     * Sets the reporter's tag for this crash and fills the shared config with plugin, channel, id,
     * user and pingback mode values. It flushes persisted stores unless the type is 4. When a
     * callback is set and debug logging is on, it logs every key of the report.
     */
    public final void handleCrash(int type, JSONObject reportJSON) {
        DebugLog.infoArgs("xcrash.QYCrashReporter", "On crash: type ", type);

        // Types 3 and 4 take the tag from CrashMsg and every other type from JavaBacktrace; a
        // missing key gives an empty tag.
        if (type != 3 && type != 4) {
            reporter.tag = reportJSON.optString("JavaBacktrace");
        } else {
            reporter.tag = reportJSON.optString("CrashMsg");
        }
        if (type == 1) {
            reportJSON.optString("Backtrace");
        }

        String qiyiIdNoRealMe = QyContext.getQiyiId(reporter.context);
        boolean isPlugin = QyContext.isPluginProcess(reporter.mProcessName, reporter.context.getPackageName()) || !TextUtils.isEmpty("");
        String isPlugCheck = "1";
        String delugDesc = "";

        // Outside a plugin process, the tag text is searched for three package names. A match
        // marks the crash as a plugin crash, and the first of those names is stored as the plugin
        // name even when the match was on a different one.
        if (!isPlugin) {
            isPlugCheck = "0";
            String processName = reporter.tag;
            if (processName.contains("com.iqiyi.paopao") || processName.contains("com.iqiyi.starwall") ||
                    processName.contains("com.iqiyi.plug.papaqi")) {
                isPlugCheck = "1";
                delugDesc = "com.iqiyi.paopao";
            }
        }

        String qiyiIdNoRealMe2 = QyContext.getQiyiId(reporter.context);
        String qiyiIdNoRealMe3 = QyContext.getQiyiIdV2(reporter.context);
        String userIdNoRealMe4 = (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(103));
        // Overwrites the singleton config, so buildReport later reads these plugin values when it
        // notifies listeners; pluginVersion is reset to empty each time.
        AppConfig appConfig = ConfigCenter.getInstance().config;
        appConfig.pluginFlag = isPlugCheck;
        appConfig.pluginName = delugDesc;
        appConfig.pluginVersion = "";
        appConfig.channelKey = QyContext.getAppChannelKey();
        appConfig.deviceId = qiyiIdNoRealMe;
        appConfig.qiyiId = qiyiIdNoRealMe2;
        appConfig.qiyiIdV2 = qiyiIdNoRealMe3;
        appConfig.userId = userIdNoRealMe4;
        appConfig.pingbackMode = ModeContext.getPingbackMode();

        // Skipped for type 4. Otherwise the big-string preference file is synced and every store
        // in MmkvFactory.dataMap is flushed. The first exception stops the loop and is only
        // logged.
        if (type != 4) {
            try {
                SPBigStringFileFactory.getInstance(reporter.context).syncFileToData();
                for (DataEntry dataHand : MmkvFactory.dataMap.values()) {
                    dataHand.flush();
                }
            } catch (Exception e) {
                DebugLog.error("xcrash.QYCrashReporter", e.getMessage());
            }
        }

        ValueHolder eventListener = reporter.mCallback;
        // The callback value is cast to CrashReporterTask for its process and package names, and
        // each report key is then logged with its value read as a string.
        if (eventListener != null && DebugLog.enabled) {
            String time = reportJSON.optString("CrashTime");
            String pid = reportJSON.optString("Pid");
            String crashMsg = reportJSON.optString("CrashMsg");

            CrashReporterTask task = (CrashReporterTask) eventListener.value;
            Log.e("CrashReporterTask",
                    "onAfterCrash process = " + task.processName + ", context pkg = " + task.application.getPackageName()
                    + " crashTime=" + time + " Pid=" + pid + " CrashMsg=" + crashMsg + " type=" + type + "=message=");
            Iterator<String> keys = reportJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Log.e("CrashReporterTask", "onAfterCrash key=" + key + " value=" + reportJSON.optString(key));
            }
        }
    }
}
