/*
 * Assembles the shared OkHttp client and wraps it in a new HttpClientFactory. It configures a
 * connection pool, a DNS resolver with system fallback, fixed timeouts, no cookies, and request
 * and network interceptors. It also builds a composite event listener factory and stores it on the
 * factory as eventHolder, which HttpClientFactory.execute later reads per call. When
 * KeepAlive.enabled is set, a heartbeat listener driven by its own handler thread joins the
 * composite. Each call also overwrites the static HttpClientFactory.appContext, so the most recent
 * build wins for all factories.
 */
package net.garrobex;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.velreren.net.HttpManager;
import org.velreren.net.NetLog;

import app.net.decode.ContentDecodeInterceptor;
import app.gartavia.SystemDnsResolver;
import app.net.monitor.CompositeEventListenerFactory;
import app.net.monitor.HeartbeatListener;
import net.alvanex.NetworkLogInterceptor;

public final class ClientBuilder {

   /**
    * 根据{@link HttpManager.Config} 生成 {@link HttpClientFactory} 实例
    */
   public final HttpClientFactory buildClient(Context context, HttpManager.Config config) {

      HttpClientFactory httpClientFactory = new HttpClientFactory();
      // appContext is static, so building a second client replaces the context seen by every
      // HttpClientFactory.
      HttpClientFactory.appContext = context;

      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

      // 连接池最少保留5个空闲连接
      final int poolSize = config.maxIdleConnections < 5 ? 5 : config.maxIdleConnections;

      // Idle connections are kept for 300 seconds. The pool size comes from the clamp above:
      // maxIdleConnections 2 gives 5, and 8 gives 8.
      ConnectionPool pool = new ConnectionPool(poolSize, 300, TimeUnit.SECONDS);

      // The vendor OkHttp's connection-pool host white list (cleared here) is not in the served OkHttp.

      clientBuilder.connectionPool(pool);

      // The vendor OkHttp's ConnectionPoolCleaner (idle-connection sweeper of the pool) is not in the served OkHttp.

      SystemDnsResolver systemDnsResolver = new SystemDnsResolver();
      // No custom hostResolver is set on this instance, so the shared client always falls through
      // to SystemDnsResolver. Per-request resolvers are installed on derived clients in
      // HttpClientFactory.execute.
      HostResolverDns hostResolverDns = new HostResolverDns(systemDnsResolver);
      clientBuilder.dns(hostResolverDns);

      // 读超时
      long readTimeout = 10 * 1000;
      // 链接超时
      long connTimeout = 10 * 1000;
      // 写超时
      long writeTimeout = 10 * 1000;
      // All three timeouts are 10000 ms here. HttpClientFactory.execute replaces them on a derived
      // client when the send policy's timeouts do not match.
      clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
      clientBuilder.connectTimeout(connTimeout, TimeUnit.MILLISECONDS);
      clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

      // 不使用cookie
      clientBuilder.cookieJar(CookieJar.NO_COOKIES);

      // 取消新连接的健康检测: the vendor OkHttp's healthCheckForNewConnection(false), not in the served OkHttp.

      // 关闭cronet: the vendor OkHttp's enableCronet(false), not in the served OkHttp.

      clientBuilder.addNetworkInterceptor(new HeaderRewriteInterceptor(httpClientFactory, config));
      // Network interceptors run in the order they are added, so the logging interceptor sees the
      // request after HeaderRewriteInterceptor has rewritten it. Logging is added only when NetLog
      // is on and the HttpLog tag is loggable at level 2 (Log.VERBOSE).
      if (NetLog.enabled && Log.isLoggable("HttpLog", 2)) {
         clientBuilder.addNetworkInterceptor(new NetworkLogInterceptor());
      }
      // This is added as an application interceptor, so it runs once per call, outside OkHttp's
      // retry and redirect handling.
      clientBuilder.addInterceptor(new ContentDecodeInterceptor());
      // 设置是否IPV6回退IPV4: the vendor OkHttp's ipv6FallbackToIpv4, not in the served OkHttp.

      CompositeEventListenerFactory compositeFactory = new CompositeEventListenerFactory();
      // listenersByCall is the map HttpClientFactory.execute looks up by Call and then removes the
      // entry from.
      compositeFactory.factories = new CopyOnWriteArrayList<>();
      compositeFactory.listenersByCall = new ConcurrentHashMap<>(8);
      // eventHolder must be assigned here, before the heartbeat branch, because that branch reads
      // it back through httpClientFactory.eventHolder.
      httpClientFactory.eventHolder = compositeFactory;

      // compositeFactory中添加 EventListener
      compositeFactory.factories.add(new EventListenerFactoryImpl(config));

      // 添加心跳
      if (KeepAlive.enabled) {
         // KeepAlive.enabled is checked once, at build time; changing it later does not add or
         // remove the heartbeat for this client.
         CompositeEventListenerFactory eventHolder = httpClientFactory.eventHolder;
         HeartbeatListener heartbeatListener = new HeartbeatListener();
         heartbeatListener.intervalMs = 80000;
         heartbeatListener.maxBeats = 3;
         // The thread must be started before getLooper, which returns null for a HandlerThread
         // that is not yet running.
         HandlerThread thread = new HandlerThread("NetGateway");
         thread.start();
         Looper looper = thread.getLooper();
         HeartbeatListener.HeartbeatHandler heartbeat = new HeartbeatListener.HeartbeatHandler(looper);
         heartbeat.heartbeatCount = null;
         heartbeat.intervalMs = 80000;
         heartbeat.maxBeats = 3;
         heartbeat.initialTimeout = 290000;
         heartbeat.sendInFlight = new AtomicBoolean(false);
         heartbeat.remainingTime = null;
         heartbeat.heartbeatCount = new AtomicInteger(0);
         new AtomicInteger(0);
         heartbeat.intervalMs = 80000;
         heartbeat.maxBeats = 3;
         heartbeat.initialTimeout = 290000;
         // The handler ends up configured with an 80000 ms interval, 3 beats and 290000 remaining;
         // for comparison, 3 × 80000 = 240000.
         heartbeat.remainingTime = new AtomicInteger(290000);
         heartbeatListener.handler = heartbeat;
         // Queues a message with what code 3, with zero delay, for the NetGateway looper to
         // handle.
         heartbeat.sendMessageDelayed(Message.obtain(heartbeat, 3), 0);
         HeartbeatListener.HeartbeatListenerFactory listenerFactory = new HeartbeatListener.HeartbeatListenerFactory();
         listenerFactory.listener = heartbeatListener;
         // The heartbeat factory is appended after EventListenerFactoryImpl, making it the second
         // entry in factories.
         eventHolder.factories.add(listenerFactory);
      }

      // Only the factories added to the composite before this point take part in the client's
      // event listener setup.
      clientBuilder.eventListenerFactory(httpClientFactory.eventHolder);

      // The client is built last, so settings changed on clientBuilder after this line would not
      // reach it.
      httpClientFactory.client = clientBuilder.build();
      return httpClientFactory;

   }
}
