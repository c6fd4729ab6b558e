package app.task2;

import android.os.AsyncTask;

import http.HttpClient;

/**
 * Sends one report off the caller's thread: execute(url, method, body, contentType), answered with
 * the HTTP status code.
 */
public class RequestTask extends AsyncTask<String, Void, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        return HttpClient.sendRequest(params[0], params[1], params[2], params[3]);
    }
}
