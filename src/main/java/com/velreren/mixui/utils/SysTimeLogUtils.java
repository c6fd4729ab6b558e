/*
 * Prints timing logs: start() sets both clocks, and each logStep prints milliseconds since start
 * and since the previous step, then moves the step clock forward.
 */
package com.velreren.mixui.utils;

import debug.DebugLog;

public class SysTimeLogUtils {
    public static long startTime;
    public static long stepTime;

    public static void logStep(String label){
        long currentTime = System.currentTimeMillis();
        DebugLog.warnFormat("SysTimeLogUtils","start: "+(currentTime-startTime)+"   "+ label);
        DebugLog.warnFormat("SysTimeLogUtils","step : "+(currentTime-stepTime)+"   "+ label);
        stepTime = currentTime;
    }

    public static void start(){
        startTime = System.currentTimeMillis();
        stepTime = System.currentTimeMillis();
        DebugLog.warnFormat("SysTimeLogUtils","start: "+startTime);
    }

    public static void step(){
        // Labels the step from frame 3 of the current stack trace, class plus method; step(String)
        // puts the given text in place of the method.
        logStep(Thread.currentThread().getStackTrace()[3].getClassName() + "#" + Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    public static void step(String str){
        logStep(Thread.currentThread().getStackTrace()[3].getClassName() + "#" + str);
    }
}
