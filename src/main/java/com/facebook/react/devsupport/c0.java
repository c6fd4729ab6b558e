/*
 * Parses CRLF-separated header text into a map. It also reports JavaScript bundle download
 * progress in kilobytes, throttled by the time of the last report.
 */
package com.facebook.react.devsupport;

import java.io.IOException;
import java.util.HashMap;

public final class c0 {
  /**
   * Time in milliseconds of the last report. It starts at 0, so the first call always passes the
   * throttle.
   */
  public long a;

  public static HashMap b(vb0.d_2 source) {
    HashMap<Object, Object> headers = new HashMap<Object, Object>();
    String[] lines = source.X().split("\r\n");
    int index = 0;
    int count = lines.length;
    while (true) {
      if (index < count) {
        String line = lines[index];
        // Splits at the first colon only, so "Host: x:8081" gives key "Host" and value "x:8081".
        // Lines without a colon are skipped, and a repeated key keeps the later value.
        int colonIndex = line.indexOf(":");
        if (colonIndex != -1) {
          headers.put(line.substring(0, colonIndex).trim(), line.substring(colonIndex + 1).trim());
        } 
        index++;
        continue;
      } 
      return headers;
    } 
  }
  
  public final void a(HashMap headers, long bytesRead, boolean force, b_2 holder) throws IOException {
    if (headers != null) {
      long now = System.currentTimeMillis();
      // Throttle progress updates unless forced
      if (now - this.a > 16L || force) {
        long totalBytes;
        // The timestamp is updated before the content-type check, so a non-JavaScript response
        // still resets the throttle.
        this.a = now;
        if (headers.get("Content-Length") != null) {
          // A missing Content-Length gives a total of 0. A non-numeric one makes parseLong throw.
          totalBytes = Long.parseLong((String)headers.get("Content-Length"));
        } else {
          totalBytes = 0L;
        } 
        // Reports only on an exact "application/javascript" match. Kilobytes come from integer
        // division: 204800 bytes read out of 1048576 gives 200 of 1024.
        if ("application/javascript".equals(headers.get("Content-Type"))) {
          bytesRead /= 1024L;
          int downloadedKb = (int)bytesRead;
          bytesRead = totalBytes / 1024L;
          int totalKb = (int)bytesRead;
          holder.f.c("Downloading JavaScript bundle", downloadedKb, totalKb);
        } 
      } 
    } 
  }
}
