/*
 * Click handler that, while the web panel has a host activity, logs the configured experience
 * title and URL under "BottomUI" and opens that URL through ActivityRouter.
 */
package app.velmetro;

import android.app.Activity;
import android.view.View;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import app.passport.trace.LoginHelper;

import org.velreren.video.router.router.ActivityRouter;

public final class BottomClickListener implements View.OnClickListener {
    public final QYWebviewCorePanel panel;
    public final CommonWebViewConfiguration configuration;

    public BottomClickListener(QYWebviewCorePanel panel, CommonWebViewConfiguration configuration) {
        this.panel = panel;
        this.configuration = configuration;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.panel.mHostActivity;
        // A panel with no host activity ignores the click, with nothing logged and nothing opened.
        if (activity == null) {
            return;
        }
        LoginHelper.logInfo("BottomUI", this.configuration.mExperienceTitle, this.configuration.mExperienceUrl);
        // The URL comes from the configuration captured at construction, so later changes to the
        // panel do not affect it.
        ActivityRouter.getInstance().start(activity, this.configuration.mExperienceUrl);
        StringUtils.isEmpty(this.configuration.mADMonitorExtra);
        DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
    }
}
