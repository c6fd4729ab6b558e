package app.net.monitor;

import java.io.IOException;

import org.json.JSONArray;

/**
 * Timing, size and error details of one network request (or of one sub-record of a complex
 * request), filled by MetricsEventListener from the OkHttp call events and read by the network
 * reporters. Durations and start times are in milliseconds of SystemClock.elapsedRealtime().
 */
public class NetStats
{
    /** The stats of a request nothing was recorded for. */
    public static final NetStats EMPTY = new NetStats();

    public String url;
    public String urlKey;
    public String scheme;
    public String host;
    public String path;
    public String query;
    public String method;
    public String protocol;
    public String traceId;
    public String serverIp;
    /** The engine that ran the request: "okhttp", "cronet" or "qtp". */
    public String networkLib;
    public RequestParams2 requestParams;

    public int responseCode;
    public int errorCode;
    public IOException exception;

    public long callStartTime;
    public long callDuration;
    public long dnsStartTime;
    public long dnsDuration;
    public long connectStartTime;
    public long connectDuration;
    public long secureConnectStartTime;
    public long secureConnectDuration;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;
    public long requestHeadersDuration;
    public long requestHeadersSize;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long requestBodyDuration;
    public long requestBodySize;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseHeadersDuration;
    public long responseHeadersSize;
    public long responseBodyStartTime;
    public long responseBodyDuration;
    public long responseBodySize;
    /** From the end of the request to the first response header. */
    public long serverWaitDuration;

    public String tlsVersion;
    public String cipherSuite;
    public String connectionHeader;
    public String contentEncoding;
    public int networkType;
    public int allocationCount;
    public int addressType;
    public int isbFirst;
    public int isbAddress;

    /** Details a proxying engine reports (DNS kind, server id, client, congestion control). */
    public int dnsType;
    public String serverId;
    public String client;
    public int first;
    public int back;
    public int stream;
    public int cpType;
    public int cpWindow;
    public long cpTime;

    /** Follow-up (redirect) requests of the call. */
    public JSONArray followUps;

    /** Complex requests keep one sub-record per index. */
    public int complexMode;
    public int complexFinishIndex;
    public NetStats[] records;
    public long recordStartTime;
    public long startOffset;
}
