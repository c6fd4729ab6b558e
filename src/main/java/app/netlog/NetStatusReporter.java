/*
 * Turns the outcome of each network request into a one-line pipe-separated record and appends it,
 * on an asynchronous task, to a log buffer under the tag "net_status". Success maps to state 2 and
 * failure to state 1. The task logs the full set of response fields when the last response has
 * both a host and a path, and only host, path and state otherwise. All reporters share one static
 * buffer.
 */
package app.netlog;

import android.text.TextUtils;

import debug.LogRingBuffer;
import net.milevio.RequestStats;
import net.milevio.ResultListener2;
import network4.NetworkQualityReceiver;
import task.RunnableTask;
import app.net.monitor.NetStats;

public final class NetStatusReporter implements ResultListener2 {
   /**
    * The holder instance adds nothing, since the buffer it exposes is static and is also read
    * directly through the class.
    */
   public final NetStatusReporter.LoggerHolder helper = new NetStatusReporter.LoggerHolder();

   /**
    * Request start is ignored, so a request is logged only once it finishes or fails.
    */
   @Override
   public void onRequestStart(RequestStats requestStats) {
   }

   @Override
   public void onFinished(final RequestStats requestStats, int code, boolean flag) {
      this.reportNetStatus(requestStats, 2);
   }

   @Override
   public void onError(final RequestStats requestStats, int code) {
      this.reportNetStatus(requestStats, 1);
   }

   /**
    * The lock covers only building and submitting the task; the formatting and logging run later
    * on the task, outside this lock.
    */
   public final synchronized void reportNetStatus(final RequestStats requestStats, final int state) {
      RunnableTask task = new RunnableTask(new Runnable() {
         @Override
         public final void run() {
            LogRingBuffer logger = NetStatusReporter.LoggerHolder.logger;
            // A null requestStats produces no log entry at all.
            if (requestStats != null) {
               // The last response info is dereferenced without a null check, here and again in
               // the fallback branch.
               NetStats stats = requestStats.getLastResponseInfo();
               String message;
               if (!TextUtils.isEmpty(stats.host) && !TextUtils.isEmpty(stats.path)) {
                  String host = stats.host;
                  String path = stats.path;
                  String method = stats.method;
                  long duration = stats.callDuration;
                  String serverId = stats.serverId;
                  int dnsType = stats.dnsType;
                  String client = stats.client;
                  long reqSize = stats.requestBodySize;
                  long respSize = stats.responseBodySize;
                  int respCode = stats.responseCode;
                  int errCode = stats.errorCode;
                  int netType = stats.networkType;
                  // An unused read of NetworkQualityReceiver.STABILITY_VERSION stood here; that constant is not in the tree.
                  NetworkQualityReceiver receiver = NetworkQualityReceiver.Holder.INSTANCE;
                  // The net level is read from the shared receiver when the task runs, not from
                  // the recorded stats.
                  int netLevel = receiver.count();
                  StringBuilder builder = new StringBuilder();
                  builder.append("host=");
                  builder.append(host);
                  builder.append("|path=");
                  builder.append(path);
                  builder.append("|method=");
                  builder.append(method);
                  builder.append("|duration=");
                  builder.append(duration);
                  builder.append("|server_id=");
                  builder.append(serverId);
                  builder.append("|dns_type=");
                  builder.append(dnsType);
                  builder.append("|client=");
                  builder.append(client);
                  builder.append("|req_size=");
                  builder.append(reqSize);
                  builder.append("|resp_size=");
                  builder.append(respSize);
                  builder.append("|resp_code=");
                  builder.append(respCode);
                  builder.append("|err_code=");
                  builder.append(errCode);
                  builder.append("|net_type=");
                  builder.append(netType);
                  builder.append("|net_level=");
                  builder.append(netLevel);
                  builder.append("|state=");
                  builder.append(state);
                  // Example: a GET to host a, path /b, failing with code 500 yields
                  // "host=a|path=/b|method=GET|...|resp_code=500|...|state=1".
                  message = builder.toString();
               } else {
                  // without full response info only host, path and state are logged
                  StringBuilder builder = new StringBuilder();
                  builder.append("host=");
                  builder.append(requestStats.getHost());
                  builder.append("|path=");
                  NetStats lastStats = requestStats.getLastResponseInfo();
                  String requestPath;
                  // Prefers the response path and falls back to the request URI's path, so "path="
                  // is still filled when the response had none.
                  if (TextUtils.isEmpty(lastStats.path)) {
                     requestPath = requestStats.uri.getPath();
                  } else {
                     requestPath = lastStats.path;
                  }

                  builder.append(requestPath);
                  builder.append("|state=");
                  builder.append(state);
                  message = builder.toString();
               }

               logger.append("net_status", "", message);
            }
         }
      }, "network_log");
      task.executeAsync();
   }

   /**
    * The static buffer is created when LoggerHolder is first used, which happens on the first
    * logging task or first access to the helper field.
    */
   public static final class LoggerHolder {
      public static final LogRingBuffer logger = new LogRingBuffer(40);
   }
}
