/*
 * Runnable, posted to the monitor thread, that snapshots the watched thread's stack and builds a
 * block report JSON. The JSON holds recent logcat, the event log, the process thread list, start
 * and current times, and collector data. It stores the stack text and the JSON on its
 * StallMonitor, where BlockReporter and SampleBlockListener read them. It reposts itself every
 * delayMillis while the running flag stays set.
 */
package apm.monitor2;

import android.content.Context;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.common.Logger2;
import app.crash.sampler.ReportEnricher;
import app.crash.sampler.SamplerUtils;
import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector;

//抓取主线程堆栈、logcat 等信息生成卡顿报告，运行中时循环采样
public final class Sampler implements Runnable {
    public final StallMonitor monitor;

    public Sampler(StallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        StringBuilder stringBuilder = new StringBuilder();
        String cmdLine = monitor.cmdLine;
        stringBuilder.append("\nCmd line: " + cmdLine + "\n");
        Thread thread = monitor.thread;
        // The header line gives priority, id and state, followed by one "at" line per stack frame.
        stringBuilder.append("\"main\" prio=" + thread.getPriority() + " tid=" + thread.getId() + " " + thread.getState() + "\n");
        for (StackTraceElement stackTraceElement : thread.getStackTrace()) {
            stringBuilder.append("at ").append(stackTraceElement.toString()).append("\n");
        }
        stringBuilder.append("\n");
        // traces is stored before the JSON work, so BlockReporter's hashing still sees it if a
        // later step throws.
        String traces = monitor.traces = stringBuilder.toString();
        Context context = monitor.context;
        AppConfig appConfig = monitor.appConfig;
        JSONObject jsonObject = new JSONObject();
        try {
            CrashInfoCollector collector = appConfig.crashInfoCollector;

            String bv = "";
            jsonObject.put("bv", bv);
            jsonObject.put("traces", traces);

            Logger2.log("SamplerUtils", "fill logcat");
            // Logcat output is URL-encoded as UTF-8, while the ps thread list below is stored raw.
            jsonObject.put("log",
                    URLEncoder.encode(ReportEnricher.readStream(new ProcessBuilder()
                    .command("/system/bin/logcat", "-v", "threadtime", "-t", String.valueOf(200), "-d", "*:D")
                    .redirectErrorStream(true).start().getInputStream()), "UTF-8"));
            jsonObject.put("events",
                    URLEncoder.encode(ReportEnricher.readStream(new ProcessBuilder()
                    .command("/system/bin/logcat", "-v", "threadtime", "-b", "events", "-t", String.valueOf(200), "-d")
                    .redirectErrorStream(true).start().getInputStream()), "UTF-8"));
            String[] psCommand = {"ps", "-t", String.valueOf(android.os.Process.myPid())};
            jsonObject.put("threads",
                    ReportEnricher.readStream(new ProcessBuilder().command(psCommand).redirectErrorStream(true).start().getInputStream()));

            SimpleDateFormat dateFormat = SamplerUtils.DATE_FORMAT;
            jsonObject.put("sttm", dateFormat.format(SamplerUtils.START_TIME_MILLIS));
            jsonObject.put("crtm", dateFormat.format(new Date()));

            ReportEnricher.enrich(context, jsonObject);

            int LOG_SAVE_TYPE_BLOCK = 5;
            collector.handleCrash(LOG_SAVE_TYPE_BLOCK, jsonObject);

            JSONObject previous = collector.buildReport(LOG_SAVE_TYPE_BLOCK, cmdLine, true);
            JSONObject appData = SamplerUtils.putLifecycleTrace(previous);

            jsonObject.put("AppData", appData);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned even after a failure, so the report may hold only the fields written before it.
        monitor.report = jsonObject;

        try {
            // btype is added after publication, on the same object that readers already hold.
            jsonObject.put("btype", 1);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        //循环采样
        if (monitor.running.get()) {
            MonitorThreads.holder.handler.postDelayed(monitor.sampler, monitor.delayMillis);
        }
    }
}
