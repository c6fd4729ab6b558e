/*
 * Holds the outcome and timings of one HttpRequest2 run. execute sets status to 0 for a 2xx reply,
 * 1 for a timeout, 2 for a non-2xx reply or other failure, and 3 for a malformed URL; 3 is also
 * the value when nothing ran. Durations come from SystemClock.elapsedRealtime differences in
 * milliseconds, and requestTimestamp is wall-clock time.
 */
package app.http;

public final class HttpResponse2 {
    public int status;
    public int responseCode;
    public int requestCount;
    public long totalDuration;
    public long requestTimestamp;
    public long requestDuration;
    public long connectDuration;
    public long readDuration;
    public long uploadDuration;
    public long requestContentLength;
    public long responseContentLength;
    public String data;

    /**
     * Starting with status 3 means a response that no attempt touched reads as not performed.
     */
    public HttpResponse2() {
        status = 3;
        responseCode = 0;
        requestCount = 1;
        totalDuration = 0;
        requestTimestamp = 0;
        requestDuration = 0;
        connectDuration = 0;
        readDuration = 0;
        uploadDuration = 0;
        requestContentLength = 0;
        responseContentLength = 0;
    }

    /**
     * Sets every timing and count to the same starting values as the default constructor, but
     * takes the status and data from the caller.
     */
    public HttpResponse2(String data, int status) {
        responseCode = 0;
        requestCount = 1;
        totalDuration = 0;
        requestTimestamp = 0;
        requestDuration = 0;
        connectDuration = 0;
        readDuration = 0;
        uploadDuration = 0;
        requestContentLength = 0;
        responseContentLength = 0;
        this.data = data;
        this.status = status;
    }

    /**
     * A compact metrics string that leaves out responseCode, requestCount and the body data.
     */
    public final String toSummary() {
        return "rd:" + totalDuration + ";rts:" + requestTimestamp + ";rdo:" + requestDuration
                + ";rct:" + requestContentLength + ";rsc:" + responseContentLength + ";rcc:"
                + connectDuration + ";rud" + uploadDuration
                + ";rsd:" + readDuration + ";rc:" + status + ";";
    }

    @Override
    public String toString() {
        // Unlike toSummary, this includes the full body data, which may be long.
        return "CupidHttpResponse{"
                + "status=" + status
                + ", responseCode=" + responseCode
                + ", requestCount=" + requestCount
                + ", totalDuration=" + totalDuration
                + ", requestTimestamp=" + requestTimestamp
                + ", requestDuration=" + requestDuration
                + ", connectDuration=" + connectDuration
                + ", readDuration=" + readDuration
                + ", uploadDuration=" + uploadDuration
                + ", requestContentLength=" + requestContentLength
                + ", responseContentLength=" + responseContentLength
                + ", data='" + data + '\''
                + '}';
    }
}
