package org.velreren.video.module.download.exbean;

/**
 * Download module settings read by the cube loaders.
 */
public final class DownloadConstance {
    /**
     * File name of a debug cube library in the app's native library folder; when set, the cube
     * loaders load it instead of the remote or bundled one. Null loads as usual.
     */
    public static String sDebugCubeName;

    private DownloadConstance() {
    }
}
