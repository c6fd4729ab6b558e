package app.dalnevia;

/**
 * Network timings of one image request, read by the image quality pingback
 * (FrescoJalreVik.PingbackInfo.requestRecord). MetricsEventListener fills the OkHttp phase times
 * (elapsed-realtime millis, durations as end minus start); TimingCallback fills the values the
 * network library reports for the request key. Unset fields stay 0 / null.
 */
public final class CallTimings {
    // OkHttp call phases (MetricsEventListener)
    public String url;
    public long startWallTime;
    public long startElapsed;
    public long callDuration;
    public long dnsStartTime;
    public long dnsEndTime;
    public long dnsDuration;
    public long connectStartTime;
    public long connectDuration;
    public long secureStartTime;
    public long secureEndTime;
    public long secureDuration;
    public long requestHeadersStartTime;
    public long requestHeadersDuration;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long requestBodyDuration;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseHeadersDuration;
    public long responseBodyStartTime;
    public long responseBodyEndTime;
    public long responseBodyDuration;
    public String ipAddress;
    public String protocol;
    public String cipherSuite;

    // Values the network library reports for the request (TimingCallback)
    public String requestKey;
    public String serverIp;
    public String protov;
    public String proto;
    public String kcp;
    public long bizQueueTime;
    public long dnsTime;
    public long sslTime;
    public long tcpConnTime;
    public long reqTime;
    public long bizLatencyTime;
    public long bizRespBodyTime;
    public long totalTime;

    // Intervals the quality pingback reports
    public long queueTime;
    public long requestStartTime;
    public long fetchTime;
    public long dnsInterval;
    public long connectInterval;
    public long requestInterval;
    public long legacyInterval;
    public long responseInterval;
    public String cipher;
    public String scheme;
    public String extraInfo;
}
