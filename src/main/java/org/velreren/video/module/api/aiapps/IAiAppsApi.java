package org.velreren.video.module.api.aiapps;

/** The mini-app module ("aiapps") as the scan page calls it. */
public interface IAiAppsApi {

    /** Starts remote debugging of a mini app from the scanned debug data. */
    void launchRemoteDebug(String data);
}
