/*
 * Defers one crash upload. call passes the stored slot and JSON report to
 * wrapper.uploader.handleCrash and returns null, letting any exception propagate to the caller.
 */
package com.qualafen.crashreporter.core;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CrashReportTask
  implements Callable
{
  public final XCrashWrapper wrapper;
  public final JSONObject report;
  public final int slot;
  
  public CrashReportTask(XCrashWrapper wrapper, JSONObject paramJSONObject, int paramInt)
  {
      this.wrapper = wrapper;
      report = paramJSONObject;
      slot = paramInt;
  }
  
  public final Object call()
    throws Exception
  {
    wrapper.uploader.handleCrash(slot, report);
    return null;
  }
}
