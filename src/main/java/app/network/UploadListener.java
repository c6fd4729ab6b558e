package app.network;

/**
 * Callback for upload operations.
 */
public interface UploadListener {

    void onProgress(int method, ProgressInfo info);

    void onFileDone(String filePath, ProgressInfo info);

    /**
     * Info passed to listener callbacks.
     */
    final class ProgressInfo {
        /**
         * These are plain ints, so counts above Integer.MAX_VALUE cannot be held.
         */
        public int current;
        public int total;
    }
}
