package app.task2;

import http.HttpClient;

/**
 * A {@link RequestTask} that hands the returned status code to its callback.
 */
public class CallbackTask extends RequestTask {
    private final HttpClient.ResponseCallback callback;

    public CallbackTask(HttpClient.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
