/*
 * Fetches a launch scheme from a URL and opens it through ScanResultHandler. run() sends a JSON
 * request with two fixed headers; the response's "data" string is searched for the first match of
 * ScanResultHandler.swanPattern, and that match minus its first five characters goes to
 * launchSwanApp. An HTTP error, a null body, a missing "data" field or no match each end in the
 * same network-error toast, and only HTTP errors are also reported to ErrorReporter.
 */
package com.velreren.scan;

import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;
import logging.ErrorReporter;

/**
 * 获取SwanUrl的异步任务。
 */
public final class SwanPreviewFetcher implements Runnable {
    /**
     * Supplies the activity used for every toast and is passed back to launchSwanApp on success.
     */
    public final ScanResultHandler scanResultHandler;
    public final String url;

    public SwanPreviewFetcher(ScanResultHandler scanResultHandler, String url) {
        this.scanResultHandler = scanResultHandler;
        this.url = url;
    }

    @Override
    public void run() {
        Request.RequestBuilder<JSONObject> b = new Request.RequestBuilder<>();
        b.url(url);
        Request<JSONObject> req = b.build(JSONObject.class);
        req.addHeader("User-Agent", "swan-iqiyi");
        req.addHeader("Swan-Accept", "swan/json");
        req.sendRequest(new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(HttpException e) {
                ToastUtils.defaultToast(scanResultHandler.activity, R.string.scanner_network_error);
                ErrorReporter.report("ARSCAN", "ScanResultHandler", "handleSwanPreview HttpException : ", e);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    ToastUtils.defaultToast(scanResultHandler.activity, R.string.scanner_network_error);
                    return;
                }
                try {
                    // getString throws JSONException when "data" is absent, which falls to the
                    // catch below and shows the network-error toast.
                    String swanAppLaunchSchemeStr = jsonObject.getString("data");
                    Matcher matcher = ScanResultHandler.swanPattern.matcher(swanAppLaunchSchemeStr);
                    if (matcher.find()) {
                        // find() takes the first match anywhere in the string rather than
                        // requiring the whole string to match.
                        String swanAppUrl = matcher.group();
                        //去掉前面多余部分
                        swanAppUrl = swanAppUrl.substring(5);
                        ScanResultHandler.launchSwanApp(scanResultHandler, swanAppUrl);
                    } else {
                        ToastUtils.defaultToast(scanResultHandler.activity, R.string.scanner_network_error);
                    }
                } catch (JSONException e) {
                    ToastUtils.defaultToast(scanResultHandler.activity, R.string.scanner_network_error);
                }
            }
        });
    }
}
