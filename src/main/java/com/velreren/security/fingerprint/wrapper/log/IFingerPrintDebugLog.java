package com.velreren.security.fingerprint.wrapper.log;

/** Where the fingerprint SDK writes its debug log; FpDebugLog hands every message to one. */
public interface IFingerPrintDebugLog {

    boolean isDebug();

    void setDebug(boolean debug);

    void log(String tag, Object... message);
}
