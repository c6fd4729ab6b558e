package app.net.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.thread.ThreadPoolManager;

/** Provide a worker thread to handle other business dispatch request in {@link RequestQueue#pingbackQueue} */
public final class PingbackDispatcher extends Thread {

    /** The queue of net requests. */
    public final BlockingQueue<Request<?>> queue;
    /** The http stack for performing requests. */
    public final HttpRequestExecutor httpStack;
    /** to deliver response data */
    public final ResponseDelivery delivery;

    /** When quit set true, this {@link Thread} will stop. */
    public volatile boolean quit = false;

    /**
     * Provide
     * @param queue The queue of request for network dispatcher to read.
     * @param httpStack The {@link HttpRequestExecutor} to carry out a request.
     * @param delivery The {@link ResponseDelivery} to return response to user.
     */
    public PingbackDispatcher(PriorityBlockingQueue<Request<?>> queue,
                              HttpRequestExecutor httpStack,
                              ResponseDelivery delivery) {
        this.queue = queue;
        this.httpStack = httpStack;
        this.delivery = delivery;
        this.setName("PingbackDispatcher");
    }

    /**
     * A single thread that feeds pingback requests to the pingback pool at background priority.
     */
    @Override
    public void run() {
        try {
            // Failure to lower the priority is tolerated, and the thread keeps whatever priority
            // it has.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }  catch (SecurityException e) {
            if (NetLog.enabled) {
                e.printStackTrace();
            }
        }
        while (true) {
            try {
                Request<?> request;
                try {
                    // Take a request from the queue.
                    request = queue.take();
                    if (request != null) {
                        // 把任务交给线程池执行
                        ThreadPoolManager.Holder.INSTANCE.pingbackExecutor.execute(new PingbackTask(request, httpStack, delivery));
                    }
                } catch (InterruptedException e) {
                    // We may have been interrupted because it was time to quit.
                    if (quit) {
                        // Without quit set, an interrupt only restarts the wait.
                        return;
                    }
                }
            } catch (Exception e) {
                if (NetLog.enabled) {
                    NetLog.warn("other bussiness runnable exception:%s", e.getLocalizedMessage());
                }
            }
        }
    }
}
