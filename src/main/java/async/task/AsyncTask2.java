/*
 * Base for background work that keeps its output in results and reports it to a callback:
 * subclasses do the work in execute, and deliverCallback then hands the results over.
 */
package async.task;

import java.util.ArrayList;

public abstract class AsyncTask2 {
    public ArrayList results;
    public ResultCallback callback;

    public interface ResultCallback {
        void onResult(ArrayList results);
    }

    public AsyncTask2(ResultCallback callback) {
        this.callback = callback;
    }

    public final synchronized void deliverCallback() {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(this.results);
            // Clearing the callback after the first call makes later calls do nothing, so results
            // reach the callback at most once.
            this.callback = null;
        }
    }

    public abstract void execute();
}
