/*
 * Builds and discards one WebView on whatever thread runs it, then counts down the latch even if
 * construction threw, so a waiting thread is released either way.
 */
package app.compat3;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

public final class WebViewPreloader implements Runnable {
    public final Context context;
    public final CountDownLatch latch;

    public WebViewPreloader(Context c, CountDownLatch cdl) {
        context = c;
        latch = cdl;
    }

    @Override
    public final void run() {
        try  {
            new WebView(context);
        } catch (Exception e) {
            // Nothing should be done here
        }
        latch.countDown();
    }
}
