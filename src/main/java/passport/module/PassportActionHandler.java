package passport.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;

import app.http.HttpRequest2;
import app.passport.util.PassportManager;
import player.screen.DanmakuLogger;
import passport2.ActionListener;

/**
 * The host's passport actions, handed to the passport SDK as ServiceConfig.authApi and read back
 * through PassportManager.getConfig().
 */
public final class PassportActionHandler implements ActionListener {
    /** Page flags and pingback logging for the passport pages. */
    public final DanmakuLogger pingbackTracker = new DanmakuLogger();

    /**
     * Sends a complete pingback URL (parameters already appended) as an asynchronous GET. An empty
     * URL sends nothing.
     */
    public void sendPingback(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
        builder.method = "GET";
        builder.url = url;
        builder.build().executeAsync();
    }

    /**
     * Runs a host action that a passport page asks for. The actions that carry a "url" (the
     * "webview" action and the camera-auth page) open it in the app's web container, titled with
     * "title" when one is given; an action without a url leaves nothing for the host to open.
     */
    public void handleAction(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder().setLoadUrl(url);
        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(
                PassportManager.getAppContext(), builder.build(), Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Opens the app's feedback page (the one the profile page's feedback entry opens) for the
     * passport pages' "problems" entries.
     */
    public void openFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString("url", FEEDBACK_URL);
        bundle.putString("title", "意见反馈");
        handleAction(bundle);
    }

    private static final String FEEDBACK_URL = "https://feedback.example/feedback/mobile/app.html?entrance_id=YOUR_ENTRANCE_ID";
}
