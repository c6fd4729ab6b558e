/*
 * Load callback that receives a progress size, a file path on success, or an error code and
 * message.
 */
package app.listener;

public interface LoadListener<T> {
    void onProgress(int curSize);

    void onSuccess(String filePath);

    void onFail(int errorCode, String errorMsg);
}
