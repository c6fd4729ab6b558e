package ads.tracking;

import android.text.TextUtils;

import java.util.List;

import app.executor2.ExecutorHolder;
import app.http.HttpRequest2;
import app.http.HttpResponse2;
import wechat.debug.MultiListener;

/**
 * One ad (mixer) request: a GET of the url, or a POST of postData when that is set, with one
 * timeout per attempt. The response is checked and timed by MultiListener, which hands it to
 * waitHandle when a caller waits for it, else to callback.
 */
public final class MixerRequestTask {

    public interface ResponseCallback {
        void onResponse(HttpResponse2 response);
    }

    /** Lets a thread wait for the response: response and done are set under its lock. */
    public static final class WaitHandle {
        public HttpResponse2 response;
        public boolean done;
    }

    public final String postData;
    public final int[] timeouts;
    public final ResponseCallback callback;
    /** When the request was sent, in wall-clock milliseconds. */
    public long requestTimestamp;
    public WaitHandle waitHandle;

    public MixerRequestTask(String postData, List<Integer> timeouts, ResponseCallback callback) {
        this.postData = postData;
        this.timeouts = new int[timeouts != null ? timeouts.size() : 0];
        for (int i = 0; i < this.timeouts.length; i++) {
            this.timeouts[i] = timeouts.get(i);
        }
        this.callback = callback;
    }

    public MixerRequestTask(String postData, int timeout, ResponseCallback callback) {
        this.postData = postData;
        this.timeouts = new int[]{timeout};
        this.callback = callback;
    }

    /** Sends the request for urls[0] on the shared executor; one try per timeout. */
    public void execute(String... urls) {
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            return;
        }
        HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
        builder.url = urls[0];
        if (timeouts.length > 0) {
            builder.timeouts = timeouts;
            builder.retryCount = timeouts.length;
        }
        if (!TextUtils.isEmpty(postData)) {
            builder.method = "POST";
            builder.setBody(postData);
        }
        builder.listener = new MultiListener(this);
        final HttpRequest2 request = builder.build();
        requestTimestamp = System.currentTimeMillis();
        ExecutorHolder.INSTANCE.execute(request::execute);
    }
}
