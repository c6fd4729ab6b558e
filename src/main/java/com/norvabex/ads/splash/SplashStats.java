/*
 * Collects splash timings and counters in public fields and renders them as a compact "key:value;"
 * stats string. Times come from SystemClock.elapsedRealtime, so the total is not affected by
 * wall-clock changes.
 */
package com.norvabex.ads.splash;

import android.os.SystemClock;
import android.text.TextUtils;

import app.http.HttpResponse2;

/**
 * A container class that holds the splash timing info
 * and formats it as a stats string.
 */
public final class SplashStats {
  /**
   * Captured at construction, so the object must be created when timing begins.
   */
  public final long startTime = SystemClock.elapsedRealtime();
  public long endTime = 0;
  public long tlCost = 0;
  public long icTime = 0;
  public long tcCost = 0;
  public long thCost = 0;
  public long tiCost = 0;
  /**
   * -999 stays in the output when no result code was ever set.
   */
  public int code = -999;
  public int orientationType = 0;
  public String rdpInfo;
  public HttpResponse2 adResult = null;
  public int adnTimeLimit = 0;
  public long waitTime = 0;
  public int atsCount = 0;
  public long waitTimeLimit = 0;
  public int ctlCount = 0;
  public Integer resultState = null;
  public Integer rtlResult = null;
  public long rtlTime = 0;

  /** Converts splash stats to a string. */
  @Override
  public final String toString() {
    // The first toString call fixes endTime, so later calls report the same total. Example:
    // created at 1000 and first printed at 1350, the defaults give "c:-999;t:350;tc:0;...".
    if (endTime == 0) {
      endTime = SystemClock.elapsedRealtime();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("c").append(':').append(code).append(';')
        .append('t').append(':').append(endTime - startTime).append(';')
        .append("tc").append(':').append(tcCost).append(';')
        .append("th").append(':').append(thCost).append(';')
        .append("ti").append(':').append(tiCost).append(';')
        .append("tl").append(':').append(tlCost).append(';')
        .append("ort").append(':').append(orientationType).append(';')
        .append("atl").append(':').append(adnTimeLimit).append(';')
        .append("wa").append(':').append(waitTime).append(';')
        .append("ats").append(':').append(atsCount).append(';')
        .append("wtl").append(':').append(waitTimeLimit).append(';')
        .append("ctl").append(':').append(ctlCount).append(';');
    // The optional groups appear only when their marker is set. ic and rs need resultState, and
    // the rtl group needs rtlResult and always writes irtl:1.
    if (resultState != null) {
      sb.append("ic").append(':').append(icTime).append(';')
          .append("rs").append(':').append(resultState).append(';');
    }
    if (rtlResult != null) {
      sb.append("irtl").append(':').append(1).append(';')
          .append("rtlts").append(':').append(rtlTime).append(';')
          .append("rtlr").append(':').append(rtlResult).append(';');
    }
    if (!TextUtils.isEmpty(rdpInfo)) {
      sb.append("rdp").append(':').append(rdpInfo).append(';');
    }
    if (adResult != null) {
      // The response summary is appended as is, with no separator added before it.
      sb.append(adResult.toSummary());
    }
    return sb.toString();
  }
}
