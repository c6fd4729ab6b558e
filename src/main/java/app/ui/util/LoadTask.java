/*
 * Runs a ProgressTask's load callback on a background thread and reports the result through
 * onComplete. At each stage it skips the work once the weakly held context has been collected.
 */
package app.ui.util;

import android.os.AsyncTask;

public final class LoadTask extends AsyncTask<Void, Void, Boolean> {

    public LoadTask(ProgressTask progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public void onPreExecute() {
        if (progressTask.contextRef.get() == null) {
            return; //Context已回收
        }
        progressTask.progressDialog = null;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Skips the load when the context is gone, returning false without calling the callback.
        return progressTask.contextRef.get() == null ? Boolean.FALSE : progressTask.callback.load();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        if (progressTask.contextRef.get() == null) {
            return; //Context已回收
        }
        if (progressTask.progressDialog != null) {
            progressTask.progressDialog.dismiss();
        }
        // A null load result is reported as failure.
        progressTask.callback.onComplete(progressTask.contextRef.get(), null == aBoolean ? false : aBoolean);
    }

    private final ProgressTask progressTask;
}
