/*
 * A Runnable whose type selects one of two unrelated jobs on target. Type 0 expects an
 * AutoHeightLayout: it sets the keyboard height to 0 and hides that layout's mAutoView. Any other
 * type expects a PosterShareCallback whose target is an AdExtrasParser. It copies the controller's
 * ad entity into the script item for the current page URL and into the download controller, then
 * injects script URLs into the web view. A target of the wrong class makes the cast throw
 * ClassCastException when run.
 */
package app.autoheight;

import android.view.View;

import app.velmetro.AdExtraEntity;
import app.velmetro.AdExtrasParser;
import app.velmetro.PermissionPopup;
import app.passport.trace.LoginHelper;
import app.share.psdk.PosterShareCallback;
import app.webdownload.BottomDownloadController;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import java.util.List;

/**
 * Type 0 resets the keyboard height of an {@link AutoHeightLayout}; any other type
 * applies the ad extras once the page has finished loading.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                // Everything else in this branch is reached through the parser's controller.
                AdExtrasParser parser = (AdExtrasParser) ((PosterShareCallback) target).target;
                LoginHelper.logDebug("AdBusinessExtension", "delayRunAfterPageFinished");
                final PermissionPopup controller = parser.controller;
                final BottomDownloadController webDependent = controller.webDependent;
                final QYWebviewCorePanel panel = controller.panel;
                final AdExtraEntity entity = controller.adExtraEntity;
                String adInfo = entity.adInfo;
                // The ad info is stored only when it is non-empty and an item already exists for
                // the current page URL; the lookup is repeated for the assignment.
                if (!StringUtils.isEmpty(adInfo)
                        && DelegateUtil.getInstance().getJsItemFromMap(panel.mCurrentPagerUrl) != null) {
                    DelegateUtil.getInstance().getJsItemFromMap(panel.mCurrentPagerUrl).adInfo = adInfo;
                }
                String animationUrl = entity.animationUrl;
                // An empty animation URL keeps the previous value, but the interval below is
                // always overwritten.
                if (!StringUtils.isEmpty(animationUrl)) {
                    webDependent.animationUrl = animationUrl;
                }
                webDependent.animationIntervalSec = entity.animationInterval;
                final List<String> lpSdks = entity.lpSdks;
                // Without a web view the script URLs are not injected.
                if (panel.getWebview() != null) {
                    for (String js : lpSdks) {
                        panel.getWebview().injectJsScriptUrl(js);
                    }
                }
                break;
            case 0:
                AutoHeightLayout targetL = (AutoHeightLayout) target;
                targetL.setSoftKeyBroadHeight(0);
                View panelView = targetL.mAutoView;
                // setVisibility is skipped when the panel is already GONE.
                if (panelView != null && panelView.getVisibility() != View.GONE) {
                    targetL.mAutoView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
