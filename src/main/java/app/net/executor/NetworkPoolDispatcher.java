package app.net.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.thread.ThreadPoolManager;

/** Provide a worker thread to handle network dispatch request in {@link RequestQueue#networkQueue} */
public final class NetworkPoolDispatcher extends Thread {

	// 阻塞队列
	public final BlockingQueue<Request<?>> queue;
	// 发起网络请求的Stack
	public final HttpRequestExecutor httpStack;
	// 缓存机制
	public final Cache cache;
	// 对结果回调的抽象
	public final ResponseDelivery delivery;
	// 标识是否结束循环 volatile,防止内存不可见的问题
	public volatile boolean quit = false;

	/**
	 *
	 * @param queue The queue of request for network dispatcher to read.
	 * @param httpStack The {@link HttpRequestExecutor} to carry out a request
	 * @param cache The {@link Cache} to read and write {@link Request} cache data.
	 * @param delivery The {@link ResponseDelivery} to return response to user.
     */
	public NetworkPoolDispatcher(PriorityBlockingQueue<Request<?>> queue,
                                 HttpRequestExecutor httpStack, DiskBasedCache cache, ResponseDelivery delivery)
	{
		this.queue = queue;
		this.httpStack = httpStack;
		this.cache = cache;
		this.delivery = delivery;
		setName("NetworkTPDispatcher");
	}


	/**
	 * This thread only hands requests to the network pool; each one runs in a NetworkPoolTask.
	 */
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        // Read once, so the same pool serves every request this thread takes.
        ThreadPoolExecutor executor = ThreadPoolManager.Holder.INSTANCE.networkExecutor;

		while (!quit) {
			try {
				// 从阻塞队列中读取request
				Request<?> request = queue.take();
				request.addMarker("network-queue-take");
                NetLog.info("take seq = %d", request.getSequence());
				// The cancel check happens in the task, so a request cancelled after this hand-off
				// is still dropped before its network call.
				executor.execute(new NetworkPoolTask(request, httpStack, cache, delivery));// 交给线程池执行
                int queueSize = queue.size();
                // These stats are filled only in debug builds.
                if (NetLog.enabled) {
                    request.getStatsCallback().setResponseCode(queueSize);
                    int activeCount = executor.getActiveCount();
                    int poolCount = executor.getPoolSize();
                    request.getStatsCallback().setReadErrorType(activeCount);
                    request.getStatsCallback().setConnectErrorType(poolCount);
                    request.addMarker("queue size = " + queueSize + ", active = " + activeCount + ", current = " + poolCount);
                    NetLog.debug("NetworkThreadPool queue size = %s, active = %s, current = %s", queueSize, activeCount, poolCount);
                }
			} catch (InterruptedException e) {
				// restart() sets quit before interrupting, so an interrupt with quit set ends the
				// thread.
				if (!quit) {
					continue;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
