/*
 * State for one watched thread: its context and config, plus the latest stack text and report JSON
 * that Sampler writes and block listeners read.
 */
package apm.monitor2;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.config.AppConfig;

public final class StallMonitor extends BaseMonitor {
    public Context context;
    public AppConfig appConfig;
    public Thread thread;

    public String traces;
    public JSONObject report;
    public String cmdLine;

    static {
        new LinkedHashMap<>();
    }
}
