/*
 * Handles a tap on the close control of a CommonWebView, either routing to the main page or
 * finishing the current page, as the view's configuration decides.
 */
package app.webbridge;

import android.view.View;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * 关闭按钮触发事件. 根据配置来区别对待
 */
public final class CloseClickListener implements View.OnClickListener {
    public final CommonWebView webView;

    public CloseClickListener(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        CommonWebViewConfiguration configuration = webView.mWebViewConfiguration;
        // A null configuration falls back to finish(), so only an explicit mFinishToMainActivity
        // flag routes to the main page.
        if (configuration != null && configuration.mFinishToMainActivity) {
            QYIntent intent = new QYIntent("iqiyi://router/main_page");
            ActivityRouter.getInstance().start(webView, intent);
            // Passing 0 for both animations makes the switch to the main page happen without a
            // transition animation.
            webView.overridePendingTransition(0, 0);
        } else {
            webView.finish();
        }
    }
}
