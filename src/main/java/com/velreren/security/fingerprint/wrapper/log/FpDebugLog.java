/*
 * Static logging facade that forwards to whichever IFingerPrintDebugLog is current. The static
 * block installs a FingerprintLogger with a StringBuilderCache, so logging and isDebug work before
 * any setFpLog call, and a null logger never replaces it.
 */
package com.velreren.security.fingerprint.wrapper.log;

import androidx.annotation.Keep;

import security.fingerprint2.FingerprintLogger;
import security.fingerprint2.StringBuilderCache;

@Keep
public class FpDebugLog {

    public static IFingerPrintDebugLog fpLog ;

    public static boolean isDebug = false;


    public static boolean isDebug() {
        return fpLog.isDebug();
    }
    public static void setIsDebug(boolean b) {
        fpLog.setDebug(b);
    }

    public static void setFpLog(IFingerPrintDebugLog logger) {
        if(logger==null){
            return ;
        }
        fpLog = logger;
    }

    static {
        FingerprintLogger fingerprintLogger = new FingerprintLogger();

        fingerprintLogger.builderCache = new StringBuilderCache();
        fpLog = fingerprintLogger ;
    }



    /**
     * A null varargs array drops the call. With no arguments, the text goes as the second
     * parameter after an empty first one, which is the shape that log(Throwable) also ends up
     * with.
     */
    public static void log(String str,Object... objects){
        if(objects==null){
            return ;
        }
        if(objects.length==0){
            fpLog.log("",str);
            return ;
        }
        fpLog.log(str,objects);
    }

    public static void log(Throwable t){
        log(t.toString());
    }



    /**
     * 打印包 名记录
     */
    public static void logPackage(Object... objects) {
        log("fingerprint-package",objects);
    }

    public static void logString(String str) {
       fpLog.log("",str);
    }

    public static void e(String s,Object ... args) {
       log(s,args);
    }
}
