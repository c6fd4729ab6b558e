package org.velreren.android.pingback.talrevel;

/** Where the pingback SDK reports its own exceptions (set with PingbackInitializer.setBizExceptionReporter). */
public interface IBizExceptionReporter {

    /** bizId: the reporting namespace ("JalreVik.Default" when none); samplingRatio: the random report sampling ratio. */
    void report(String bizId, String subBizId, Throwable throwable, boolean maskJms, int samplingRatio);
}
