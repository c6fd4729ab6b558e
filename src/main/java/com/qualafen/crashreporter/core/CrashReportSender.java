/*
 * Builds crash reports as JSON and sends them over HTTP. recordCrash gathers the stack trace,
 * start and crash times, process and thread identifiers, enriched device data and the caller's
 * business fields. It then hands the JSON and a URL built from config to ReportSender. postReport
 * is a separate path that POSTs a JSON object as a form field to a given URL. Both read the shared
 * fields context, startTime, processName and config, which must be set on the getInstance
 * singleton before use.
 */
package com.qualafen.crashreporter.core;

import android.content.Context;

import com.qualafen.crashreporter.bean.BizErrorStatistics;
import app.net.NetworkUtils2;
import app.common.Logger2;
import app.crash.sampler.ReportEnricher;
import app.crash.sampler.ReportSender;
import app.crash.config.AppConfig;
import app.crash.task.ConfigCenter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class CrashReportSender
{
  
  public Context context;
  public String processName;
  public Date startTime;
  public AppConfig config = null;

  public CrashReportSender() {};

  public static CrashReportSender instance = null;

  public SimpleDateFormat dateFormat;

  
  /**
   * Synchronized lazy singleton; the US-locale dateFormat is set up only when the instance is
   * first created.
   */
  public static synchronized CrashReportSender getInstance()
  {
    if (instance == null)
    {
      instance = new CrashReportSender();
      instance.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }
    return instance;
  }

  public final void postReport(String paramString, JSONObject paramJSONObject)
  {
    Logger2.debug("CrashHandler", "post crash report");
    // Without an active network the report is dropped here, after a log line.
    if (NetworkUtils2.getActiveNetworkInfo2(context) == null)
    {
      Logger2.debug("CrashHandler", "network off");
      return;
    }
      
    
    Object localObject = null;
    try
    {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      localHttpURLConnection.setRequestMethod("POST");
      localHttpURLConnection.setDoOutput(true);
      // The body is a single form field: "msg=" followed by ReportSender.encode of the JSON text.
      localHttpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      localObject = localHttpURLConnection.getOutputStream();
      ((OutputStream)localObject).write("msg=".getBytes());
      ((OutputStream)localObject).write(ReportSender.encode(paramJSONObject.toString()).getBytes());
      ((OutputStream)localObject).flush();
      // Only status 200 counts as success; either outcome is only logged.
      if (localHttpURLConnection.getResponseCode() == 200) {
        Logger2.info("CrashHandler", "send crash report:success");
      } else {
        Logger2.info("CrashHandler", "send crash report:fail");
      }
    }
    catch (Exception e)
    {
      // Network and I/O errors are printed and swallowed, so callers never see a failure.
      e.printStackTrace();
      return;
    }
    finally
    {
      // Closes the request stream if it was opened, even after an error.
      if (localObject != null) {
        try
        {
          ((OutputStream)localObject).close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Any exception while building or sending, including a null startTime or config, is swallowed
   * silently, and then no report goes out.
   */
  public final void recordCrash( Throwable throwable, long mainThreadId, String mainThreadName, String type_bk, String isANR, String isBlock, HashMap paramMap)
  {
    // Builds a fresh US-locale formatter on each call rather than using the shared dateFormat
    // field.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    
    JSONObject localJSONObject = new JSONObject();
    try
    {
      StringWriter localStringWriter = new StringWriter();
      // The full printStackTrace text, causes included, becomes CrashMsg.
      throwable.printStackTrace(new PrintWriter(localStringWriter));
      localJSONObject.put("CrashMsg", localStringWriter.toString());
      localJSONObject.put("StartTime", localSimpleDateFormat.format(startTime));
      localJSONObject.put("CrashTime", localSimpleDateFormat.format(new Date()));
      localJSONObject.put("bv", ReportSender.encode(""));
      localJSONObject.put("Pid", String.valueOf(android.os.Process.myPid()));
      localJSONObject.put("Pname", processName);
      localJSONObject.put("Tname", mainThreadName);
      localJSONObject.put("Tid", String.valueOf(mainThreadId));
      // ReportEnricher adds its fields into the same object after the process and thread fields.
      ReportEnricher.putBasicInfo(context, localJSONObject);
      ReportEnricher.putExtraInfo(context, localJSONObject);
      localJSONObject.put("BizType", type_bk);
      localJSONObject.put("BizSubType", isANR);
      localJSONObject.put("level", isBlock);
      // paramMap is serialized to JSON and then URL-encoded, so AppData holds an encoded string
      // inside the report.
      localJSONObject.put("AppData", URLEncoder.encode(new JSONObject(paramMap).toString()));
      
      ConfigCenter.getInstance();
      // The report URL is derived from config's product id, app version and platform.
      BizErrorStatistics statistics = new BizErrorStatistics(config.productId, config.appVersion, config.platform, "");
      String reportUrl = ReportSender.buildReportUrl(context, statistics, null);
      ReportSender.sendReport(localJSONObject.toString(), reportUrl);
    }
    catch (Exception e) {}
  }
}
