/*
 * Builds JSON page-timing records and posts them to the qos_pagestart path on a host taken from
 * ApmConfig, using sendReport. Both report methods check the APM flags and a random sample first.
 * Each wraps a single object in a JSON array, and any exception is swallowed.
 */
package qos;

import app.apm.ApmConfig;
import app.common.Logger2;
import report.stats.TimedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Random;

/**
 * Sends page start timings to the qos_pagestart endpoint.
 */
public final class PageStartReporter extends ReportDeliver
{
	/**
	 * Shared source for sampling; each report draws at most one value from it.
	 */
	public static final Random random = new Random();

	/**
	 * build content for page start report
	 */
	public static String buildPageStartPayload(TimedEvent e) throws JSONException, UnsupportedEncodingException
	{
		// Adds page fields to the base object; a pagetype of 0 marks a page start, while
		// reportPageLoad uses 1.
		JSONObject jp = buildBaseJson(e);
		jp.put("crpo", e.extraInfo);
		jp.put("plg", e.userId);
		jp.put("plgv", e.deviceId);
		jp.put("pagename", e.label);
		// total_tm carries the event timestamp, which reportPageStart fills with the measured
		// duration in ms.
		jp.put("total_tm", e.timestamp);
		jp.put("start_tp", 0);
		jp.put("pagetype", 0L);
		JSONArray ja = new JSONArray();
		ja.put(jp);
		return ja.toString();
	}

	/**
	 * send page start (total) to QOS backend
	 */
	public static void reportPageStart(long l, String s)
	{
		try
		{
			// nextInt(d) returns 0 to d-1, so a report is sent with probability
			// numerator/denominator; for example, 1 of 10 passes only on 0. A denominator below 1
			// throws and is caught, so nothing is sent.
			if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.uiEnabled && (ApmConfig.uiSampleNumerator != 0) && (random.nextInt(ApmConfig.uiSampleDenominator) < ApmConfig.uiSampleNumerator))
			{
				Logger2.log("TraceDeliver", String.format("send %s: %d ms", s, l));
				TimedEvent te = new TimedEvent();
				te.label = s;
				te.timestamp = l;
				String payload = buildPageStartPayload(te);
				String url = "https://" + ApmConfig.getHost("PageStart") + "/v5/mbd/qos_pagestart";
				sendReport(url, payload);
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * send page load time (per URL host) to QOS backend
	 */
	public static void reportPageLoad(long timestamp, String pageName, String url)
	{
		try
		{
			if (ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.uiEnabled && (ApmConfig.uiSampleNumerator != 0) && (random.nextInt(ApmConfig.uiSampleDenominator) < ApmConfig.uiSampleNumerator))
			{
				TimedEvent e = new TimedEvent(pageName, timestamp);
				JSONObject jp = buildBaseJson(e);
				jp.put("crpo", e.extraInfo);
				jp.put("plg", e.userId);
				jp.put("plgv", e.deviceId);
				jp.put("pagetype", 1);
				jp.put("pagename", pageName);
				// Only the host part of the URL is kept; a malformed URL throws, which the catch
				// below absorbs.
				jp.put("pageinfo", new URL(url).getHost());
				jp.put("total_tm", timestamp);
				jp.put("start_tp", 0);
				JSONArray ja = new JSONArray();
				ja.put(jp);
				String payload = ja.toString();
				String finalUrl = "https://" + ApmConfig.getHost("PageStart") + "/v5/mbd/qos_pagestart";
				sendReport(finalUrl, payload);
			}
		}
		catch (Exception ignored)
		{
		}
	}
}
