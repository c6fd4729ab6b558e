/*
 * Fetches a semicolon-separated list of addresses with a plain HTTP GET to host/path and, when run
 * as a task, stores it in resolvedIps. An optional shared counter is decremented once per fetch
 * whether it succeeds or fails. An optional lock is notified after the result is stored, so a
 * waiting caller can track outstanding fetches and wake up to read the result.
 */
package app.net.executor;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.velreren.net.NetLog;

public final class ScheduleIpFetcher implements Runnable {
    /**
     * Shared by every fetcher; each timeout, including the whole-call limit, is five seconds.
     */
    public static final OkHttpClient CLIENT;
    public final String host;
    public final AtomicInteger counter;
    public final String path;
    public final Object lock;
    public String[] resolvedIps = null;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit seconds = TimeUnit.SECONDS;
        CLIENT = builder
                .connectTimeout(5L, seconds)
                .readTimeout(5L, seconds)
                .writeTimeout(5L, seconds)
                .callTimeout(5L, seconds)
                .build();
    }

    public ScheduleIpFetcher(String str, AtomicInteger atomicInteger, String str2, Object lock2) {
        this.host = str;
        this.counter = atomicInteger;
        this.path = str2;
        this.lock = lock2;
    }

    public final String[] fetchIps() {
        AtomicInteger atomicInteger = this.counter;
        String str = this.host;
        Request build = new Request.Builder().url("http://" + str + "/" + this.path).build();
        Call newCall = CLIENT.newCall(build);
        String[] split;
        try {
            String string = newCall.execute().body().string();
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            split = string.split(";");
            if (split.length <= 0) {
                return null;
            }
            int i2 = 0;
            while (i2 < split.length) {
                String trim = split[i2].trim();
                InetAddress.getByName(trim);
                split[i2] = trim;
                i2++;
            }
            NetLog.log("fetch schedule system ip by %s successfully", str);
            return split;
        } catch (IOException e2) {
            NetLog.error("fetch schedule system ip by %s failed.", str);
            e2.printStackTrace();
            return null;
        } finally {
            // The decrement is in finally, so success, an empty body and a failure each count as
            // one finished fetch.
            if (atomicInteger != null) {
                atomicInteger.decrementAndGet();
            }
        }
    }

    @Override
    public final void run() {
        // The result is stored before notifyAll under the lock, so a waiter that reacquires the
        // lock sees it.
        this.resolvedIps = fetchIps();
        Object obj = this.lock;
        if (obj != null) {
            synchronized (obj) {
                this.lock.notifyAll();
            }
        }
    }
}
