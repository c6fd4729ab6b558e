/*
 * Holds a singleton CardApplication through a static holder class, and a deprecated method that
 * waits briefly and then reports that no host instance was set.
 */
package app.pelvavex;

import app.zaldaza.ExceptionUtils2;

import java.util.concurrent.ConcurrentHashMap;

public final class CardApplication {

    /**
     * 等待一段时间后上报未设置宿主CardApplication的异常
     */
    @Deprecated
    public final void awaitHost() {
        synchronized (this) {
            try {
                // Waits up to 1.5 s on this object's monitor. The throw then always lands in the
                // catch and gets reported, and an interrupt during the wait is reported instead.
                wait(1500L);
                throw new IllegalStateException("must set an Host CardApplication");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    public static final class SingletonHolder {
        public static final CardApplication INSTANCE;

        static {
            // The JVM initializes the holder class once, on first access to INSTANCE.
            CardApplication application = new CardApplication();
            new ConcurrentHashMap<>(2);
            INSTANCE = application;
        }
    }
}
