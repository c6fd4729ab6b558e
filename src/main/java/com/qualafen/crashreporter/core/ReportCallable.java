/*
 * Wraps one report-building request so it can run on an executor. call() reads the owner's
 * uploader only when it runs, then returns whatever buildReport yields for the stored type,
 * package name and immediate flag.
 */
package com.qualafen.crashreporter.core;

import java.util.concurrent.Callable;

import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector;

public final class ReportCallable implements Callable {

    public final String packageName;
    public final boolean immediate;
    public final int type;
    public final XCrashWrapper owner;

    public ReportCallable(XCrashWrapper owner, String packageName, boolean immediate, int type) {
        this.owner = owner;
        this.packageName = packageName;
        this.immediate = immediate;
        this.type = type;
    }

    @Override
    public final Object call() throws Exception {
        CrashInfoCollector uploader = owner.uploader;
        return uploader.buildReport(type, packageName, immediate);
    }

}
