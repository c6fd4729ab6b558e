package app.download3;

import android.os.Handler;
import android.os.Looper;

import debug.DebugLog;

/**
 * A small async task for the download controllers: execute() runs onPreExecute on the calling
 * thread, doInBackground on CacheThreadPool and then onPostExecute with the result on the main
 * thread. The result is also kept in resultTask, which onPreExecute installs.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Holds the result of the background work once it is done. */
    public ResultTask resultTask;

    /** Keeps the result of one run of the enclosing task. */
    public class ResultTask {
        public Result result;
        public volatile boolean done;

        public void setResult(Result value) {
            result = value;
            done = true;
        }
    }

    /** Runs on the calling thread before the background work; installs a plain result holder. */
    public void onPreExecute() {
        resultTask = new ResultTask();
    }

    public abstract Result doInBackground(Params... params);

    /** Runs on the main thread with the result of doInBackground. */
    public void onPostExecute(Result result) {
        DebugLog.debug("BaseAsyncTask", getClass().getSimpleName() + " finished");
    }

    @SafeVarargs
    public final BaseAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        CacheThreadPool.pool.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                if (resultTask != null) {
                    resultTask.setResult(result);
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
