/*
 * Keeps one app-wide PingbackParams instance that holds fixed header values and lazily computed
 * values, and copies both into a Pingback on request. Header values are stored directly, while
 * each lazy supplier is asked for a fresh value on every addParamsTo call. Headers are copied
 * before lazy values. The read-write lock guards the copying, and only its read side is used here.
 */
package pingback3;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.android.pingback.Pingback;

/**
 * 持有 App 维度的通用打点字段.
 * <br/>
 * <p>
 * 字段包含 Header 字段和 lazy 字段.
 * <ul>
 * Header 字段的值直接保存.
 * </ul>
 * <ul>
 * lazy 字段的值在写入打点对象时才获取.
 * </ul>
 */
public final class PingbackParamsHolder {
    public final static PingbackParams instance = new PingbackParams();

    public static final class PingbackParams {
        public final Map<String, String> headers;
        public final HashMap<String, ParamSupplier> lazyParams;
        public final ReentrantReadWriteLock lock;

        public PingbackParams() {
            headers = new HashMap<>();
            this.lazyParams = new HashMap<>(2);
            lock = new ReentrantReadWriteLock();
        }




        public void addParamsTo(@NonNull Pingback pingback) {
            // Checking for emptiness before locking lets an empty holder return without taking the
            // lock; this check reads the maps outside the lock.
            if (headers.isEmpty() && lazyParams.isEmpty()) {
                return;
            }
            lock.readLock().lock();
            try {
                if (!headers.isEmpty()) {
                    for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                        pingback.addParamIfNotContains(headerEntry.getKey(), headerEntry.getValue());
                    }
                }

                if (!lazyParams.isEmpty()) {
                    Set<Map.Entry<String, ParamSupplier>> lazyEntries = lazyParams.entrySet();
                    for (Map.Entry<String, ParamSupplier> entry : lazyEntries) {
                        // Each supplier runs while the read lock is held, so a slow supplier
                        // delays any thread waiting for the write lock; whatever the supplier
                        // returns, null included, is passed straight to the pingback.
                        pingback.addParamIfNotContains(entry.getKey(), entry.getValue().get());
                    }
                }
            } finally {
                // Releasing in finally means an exception thrown by a supplier cannot leave the
                // read lock held.
                lock.readLock().unlock();
            }
        }
    }
}
