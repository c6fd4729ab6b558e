/*
 * Starts a background load for a context and callback. execute builds the shared ProgressTask
 * state, hands it to a LoadTask and runs it on the shared thread pool, so separate calls can load
 * in parallel. LoadTask reads contextRef and callback only once it runs.
 */
package app.ui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

//在后台执行加载，完成后回调结果
public final class ProgressTask {

    public interface ProgressCallback {
        /**
         * 加载信息(异步耗时操作)
         *
         * @return true/false
         */
        Boolean load();

        /**
         * 加载完成
         *
         * @param activity  弱引用的context
         * @param isSuccess 加载成功/失败
         */
        void onComplete(Context activity, boolean isSuccess);
    }

    public static void execute(Context context, ProgressCallback callback) {
        ProgressTask progressTask = new ProgressTask();
        AsyncTask asyncTask = new LoadTask(progressTask);
        // Held weakly so a pending load does not keep the context from being collected.
        progressTask.contextRef = new WeakReference<>(context);
        progressTask.callback = callback;
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public WeakReference<Context> contextRef;
    public ProgressDialog progressDialog;
    public ProgressCallback callback;
}
