package com.iqiyi.webcontainer.dependent;

/** Told once a page reports that it has finished loading (the bridge's load-finish call). */
public interface WebLoadFinishCallback {
    void hasLoadFinish();
}
