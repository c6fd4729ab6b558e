package download;

/**
 * Told how a preview-tile file download ends. A listener overrides the outcome it cares about;
 * the other one is ignored.
 */
public interface DownloadCallback {

    /** The file under key was saved at path. */
    default void onComplete(String key, String path) {
        // the listener does not act on a finished download
    }

    /** The download of url into path was given up. */
    default void onAbort(String url, String path) {
        // the listener does not act on an aborted download
    }
}
