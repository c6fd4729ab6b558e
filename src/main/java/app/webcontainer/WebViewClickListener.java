/*
 * Serves three click behaviours from one listener, picked by actionType. Each branch casts target
 * to the type it needs: a file chooser client for the popup menu, a share panel, or an activity
 * with a search box. The target passed to the constructor must match the action type, or the cast
 * throws ClassCastException on the first click.
 */
package app.webcontainer;

import android.view.View;

import app.share.ui.SharePanel;
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;
import com.iqiyi.qywebcontainer.R;

public final class WebViewClickListener implements View.OnClickListener {

    public final int actionType;  // 0 = avatar popup menu, 1 = share panel, otherwise search
    public final Object target;

    public WebViewClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View clickedView) {
        switch (this.actionType) {
            case 0: {
                // Avatar popup menu action
                FileChooserChromeClient chooser = (FileChooserChromeClient) target;
                int viewId = clickedView.getId();
                if (viewId == R.id.web_avatar_popup_menu_choice_one) {
                    // The chooser is marked pending before it is launched. This stops the popup
                    // dismiss listeners from resetting the chooser when the popup closes as the
                    // capture or picker starts.
                    chooser.chooserPending = true;
                    chooser.startVideoCapture(chooser.pendingRequestCode, true);
                } else if (viewId == R.id.web_avatar_popup_menu_choice_two) {
                    chooser.chooserPending = true;
                    chooser.openDocumentPicker(false);
                } else if (viewId == R.id.web_avatar_root_layout) {
                    if (chooser.videoChooserPopup != null && chooser.videoChooserPopup.isShowing()) {
                        chooser.videoChooserPopup.dismiss();
                    }
                }
                break;
            }
            case 1: {
                // Share click
                SharePanel panel = (SharePanel) target;
                panel.openShareTarget(1);
                break;
            }
            default: {
                // Search click
                RelatedBaseActivity activity = (RelatedBaseActivity) target;
                // The keyword is stored on the activity before the search request is issued with
                // it.
                String keyword = String.valueOf(activity.searchBox != null ? activity.searchBox.getText() : null);
                activity.searchKeyword = keyword;
                activity.requestSearch(keyword, true);
                // While results load, the loading view is shown, the empty view is hidden and the
                // keyboard is closed. Any view that is absent is skipped.
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                if (activity.emptyView != null) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                if (activity.searchBox != null) {
                    activity.searchBox.hideKeyboard();
                }
                break;
            }
        }
    }
}
