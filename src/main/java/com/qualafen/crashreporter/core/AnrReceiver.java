/*
 * Finds the newest ANR log path and provides a broadcast receiver for ANR handling.
 * getLastCrashPath prefers a fixed-name file in XCrashWrapper.INSTANCE.logDir and falls back to
 * the array returned by xcrash.g_2.b. When onReceive is called off the main thread, it posts a
 * MainHandler.ReceiverTask holding this receiver, the context and the intent. getInstance lazily
 * creates one shared receiver.
 */
package com.qualafen.crashreporter.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.handler.MainHandler;

import java.io.File;
import java.text.SimpleDateFormat;

public final class AnrReceiver
    extends BroadcastReceiver
{
    /**
     * Returns an absolute path or null. The type is fixed to ANR, so the name resolves to
     * "anr_last" and that file wins if it exists in logDir. Otherwise the last element of what
     * xcrash.g_2.b returns for ".anr.xcrash" is used, and an empty array gives null.
     */
    public static String getLastCrashPath()
    {
        XCrashWrapper localXCrashWrapper = XCrashWrapper.INSTANCE;
        XCrashWrapper.CrashType localCrashType = XCrashWrapper.CrashType.ANR;
        String localName = (localCrashType == XCrashWrapper.CrashType.JAVA) ? "java_crash_last" : (localCrashType == XCrashWrapper.CrashType.NATIVE) ? "native_crash_last" : "anr_last";
        File localFile = new File(localXCrashWrapper.logDir + "/" + localName);
        if (localFile.exists()) {
            return localFile.getAbsolutePath();
        }
        File[] localFiles;
        if (localCrashType == XCrashWrapper.CrashType.JAVA) {
            localFiles = xcrash.g_2.b(new String[] { ".java.xcrash" });
        } else if (localCrashType == XCrashWrapper.CrashType.NATIVE) {
            localFiles = xcrash.g_2.b(new String[] { ".native.xcrash" });
        } else {
            localFiles = xcrash.g_2.b(new String[] { ".anr.xcrash" });
        }
        if (localFiles.length > 0) {
            return localFiles[(localFiles.length - 1)].getAbsolutePath();
        }
        return null;
    }
    
    public final void onReceive(Context context, Intent intent)
    {
        // Off the main looper the work is posted and the method returns at once, so the logging
        // below only ever runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        try
        {
            Log.i("xcrash.ANRHandler", "receiving " + intent);
        
        }
        catch (Exception e) {}
    }


    public static AnrReceiver instance;
    
    /**
     * Creates the receiver on the first call and returns the same static instance on every later
     * call.
     */
    public static AnrReceiver getInstance()
    {
        if (instance == null)
        {
            AnrReceiver localAnrReceiver = new AnrReceiver();
            new SimpleDateFormat("yyyy-MM-dd");
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            instance = localAnrReceiver;
        }
        return instance;
    }
}
