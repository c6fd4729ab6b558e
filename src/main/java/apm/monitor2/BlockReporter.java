/*
 * Listener that turns a detected main-thread block into an uploaded report built from the
 * StallMonitor's latest sample. Unless it was built to report immediately, a block must reach the
 * configured threshold. The day's count, kept in SharedPreferences, must also be under the daily
 * cap, and the MD5 of the sampled stack text must not already have been sent in the current hour.
 * postBlockReport adds both durations and device statistics to the sampled JSON and sends it only
 * when on Wi-Fi.
 */
package apm.monitor2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArraySet;

import com.qualafen.crashreporter.bean.BlockStatistics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.common.Logger2;
import app.crash.sampler.ReportSender;
import app.crash.task.ConfigCenter;
import app.net.NetworkUtils2;

//其实还是BlockListener
public final class BlockReporter implements BlockMonitor.BlockListener {
    public final StallMonitor monitor;
    public final AppConfig appConfig;

    public Application application;
    public final boolean reportImmediately;
    public final SharedPreferences prefs;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat hourFormat;
    public final int maxPerDay;
    /**
     * Maps an hour key formatted as yyyy-MM-dd:HH to the stack hashes already reported in that
     * hour; it is held only in memory.
     */
    public final HashMap<String, Set<String>> reportedHashes;

    public static void log(String msg) {
        Logger2.d("BlockProvider", "BlockProvider:" + msg);
    }

    public BlockReporter(Context context, AppConfig appConfig, StallMonitor monitor, boolean reportImmediately) {
        BlockReporter.log("init BlockProvider");
        this.appConfig = appConfig;

        // Resolves the Application from the context itself or from its application context. If
        // neither is one, application stays null and postBlockReport only logs.
        if (context instanceof Application) {
            this.application = (Application) context;
        } else if (context.getApplicationContext() instanceof Application) {
            this.application = (Application) context.getApplicationContext();
        }

        this.monitor = monitor;
        this.reportImmediately = reportImmediately;
        this.maxPerDay = appConfig.blockMaxReportsPerDay;
        this.dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.hourFormat = new SimpleDateFormat("yyyy-MM-dd:HH");
        this.reportedHashes = new HashMap<>();
        this.prefs = context.getSharedPreferences("BLOCK_SHARE_PREFERENCE", Context.MODE_PRIVATE);
    }

    @Override
    public void onBlock(long timeCost, long threadTimeCost) {
        BlockReporter.log("onBlockEvent timeCost = " + timeCost + " threadTimeCost = " + threadTimeCost);

        // Immediate mode skips the threshold, the daily cap and the duplicate check.
        if (reportImmediately) {
            this.postBlockReport(timeCost, threadTimeCost);
        } else if (appConfig.blockReportThreshold <= timeCost) {
            final Date date = new Date();
            final String today = dayFormat.format(date);

            final Date hourDate = new Date();
            final String currentHour = hourFormat.format(hourDate);

            int todayCount = 0;
            // A stored date that differs from today restarts the count at zero and records today.
            // The stored count itself is overwritten only after a report is sent, so yesterday's 5
            // becomes 1 after today's first post.
            final String curDate = prefs.getString("TODAY_BLOCK_POST_DATE", "");
            if (today.equals(curDate)) {
                todayCount = prefs.getInt("TODAY_BLOCK_POST_COUNT", 0);
            } else {
                prefs.edit().putString("TODAY_BLOCK_POST_DATE", today).apply();
            }

            // Example: with maxPerDay 3 and a stored count of 2, one more report gets through and
            // the count is saved as 3; every later block that day is dropped.
            if (todayCount < this.maxPerDay) {
                final String traces = this.monitor.traces;
                String hash = "";

                try {
                    // Hashing the trace text makes repeats of the same stack collide, so one stall
                    // seen many times in an hour is sent once.
                    final MessageDigest msgDigest = MessageDigest.getInstance("MD5");
                    msgDigest.update(traces.getBytes());
                    byte[] bytes = msgDigest.digest();
                    StringBuilder sb = new StringBuilder();

                    for (byte b : bytes) {
                        String s = Integer.toHexString(b & 0xFF);
                        // Left-pads each byte to two hex digits, so 0x0A gives "a" and becomes
                        // "0a", and an MD5 digest yields 32 characters.
                        while (s.length() < 2) {
                            s = "0" + s;
                        }
                        sb.append(s);
                    }

                    hash = sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                Set<String> reportedTasks = this.reportedHashes.get(currentHour);
                if (reportedTasks == null || !reportedTasks.contains(hash)) {
                    // The hash and count are recorded whether or not the upload succeeded, because
                    // postBlockReport returns nothing.
                    this.postBlockReport(timeCost, threadTimeCost);

                    if (reportedTasks == null) {
                        reportedTasks = new ArraySet<>();
                        this.reportedHashes.put(currentHour, reportedTasks);
                    }

                    reportedTasks.add(hash);
                    todayCount++;
                    prefs.edit().putInt("TODAY_BLOCK_POST_COUNT", todayCount).apply();
                }
            }
        }
    }

    public void postBlockReport(long timeCost, long threadTimeCost) {
        boolean ret = false;
        // Reads the JSON last built by Sampler; with no sample yet, nothing is sent or logged.
        JSONObject report = this.monitor.report;

        if (report != null) {
            ConfigCenter.getInstance();
            AppConfig appConfig = this.appConfig;
            String appKey = appConfig.appKey;
            String appSecret = appConfig.appSecret;
            BlockStatistics stat = new BlockStatistics(appKey, appSecret, "", "");
            Application application = this.application;
            String blockId = ReportSender.buildBlockId(application, stat, null);
            JSONObject jsonObject = report;


            try {
                // The durations are written into the shared report object itself, so later readers
                // of monitor.report see them too.
                report.put("ttcost", threadTimeCost);
                report.put("tcost", timeCost);
                ReportSender.fillStatistics(application, jsonObject, stat);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (application == null) {
                BlockReporter.log("BlockHandler not initialized");
            } else if (!NetworkUtils2.isWifi(application)) {
                BlockReporter.log("Send BlockReport: not in wifi or ethernet status");
            } else {
                ret = ReportSender.postReport(report.toString(), blockId);
            }

            BlockReporter.log("postBlockReport result: " + ret);
        }

    }
}
