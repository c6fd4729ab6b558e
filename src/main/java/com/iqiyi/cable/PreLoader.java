package com.iqiyi.cable;

/**
 * Warms up a process over Cable: preLoad runs in the process that starts it and tells the target
 * process (through Cable.of) that it has been loaded.
 */
public interface PreLoader {

    void preLoad(String process);

    void onPreLoaded();
}
