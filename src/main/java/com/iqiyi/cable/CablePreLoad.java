/*
 * Tracks, in a shared list guarded by its own lock, the process names asked to preload, each
 * stored once; preLoad records the name and then calls onPreLoaded on the PreLoader that Cable.of
 * returns for that process, whose handler logs the running process name.
 */
package com.iqiyi.cable;

import app.cable.util.CableLog;
import app.cable.util.ProcessUtils;

import java.util.ArrayList;

public final class CablePreLoad implements PreLoader {
    public static final ArrayList preLoaded = new ArrayList();

    public static void remove(String process) {
        synchronized (preLoaded) {
            preLoaded.remove(process);
        }
    }

    @Override
    public final void preLoad(String process) {
        synchronized (preLoaded) {
            if (!preLoaded.contains(process))
                preLoaded.add(process);
        }
        ((PreLoader) Cable.of(PreLoader.class, CablePreLoad.class, process)).onPreLoaded();
    }

    @Override
    public final void onPreLoaded() {
        CableLog.debug("CablePreLoad", ProcessUtils.getProcessName(Cable.getAppContext()) + " pre loaded");
    }
}
