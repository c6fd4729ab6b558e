package org.velreren.video.module.utils;

/** Hooks of the APM (performance monitoring) collection. */
public final class APMUtils {

    private APMUtils() {
    }

    /** Receives the business-layer exceptions the APM collects. */
    public interface IMonitor {
        void reportBizException(Throwable throwable, String info);
    }
}
