/*
 * One click listener serving three screens, chosen by the type given at construction. The target
 * is cast on every click to the class that type needs. Type 0 shows a bubble tip at a
 * PhoneNumberChangeUi's protocol checkbox, sends a pingback and shakes the protocol layout. Type 1
 * collapses a BasePortraitViewPanel. Any other type opens a ChooseDialog on a
 * ShareLinePosterActivity.
 */
package phonebind;

import android.view.View;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import poster.ActivityDismissHandler;
import app.elvero.ElveRoUtils;
import login.match.AccountViewUtils;

import com.velreren.share.ShareHelper;
import com.velreren.share.model.poster.ChooseDialog;
import com.velreren.share.model.poster.ShareLinePosterActivity;

import org.velreren.android.video.ui.account.R;

import ui2.BasePortraitViewPanel;

public final class ClickDispatcher implements View.OnClickListener {

    public final int type;
    /**
     * Must match type: a wrong pairing throws ClassCastException on click, not at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                PhoneNumberChangeUi ui = (PhoneNumberChangeUi) target;
                TipHelper.showBubbleTip(ui.activity, ui.protocolCheckBox, R.string.psdk_not_select_protocol_info);
                String rpage = ui.getRpage();
                PingbackUtils.sendPingbackSimple(rpage, "pssdkhf-xy");
                AccountViewUtils.shakeView(ui.protocolLayout);
                return;
            }
            case 1: {
                BasePortraitViewPanel panel = (BasePortraitViewPanel) target;
                panel.collapseLayout();
                return;
            }
            default: {
                ShareLinePosterActivity activity = (ShareLinePosterActivity) target;
                // The chooser opens at the selected poster index over the poster's line images;
                // the same rpage from shareBean is used for the dialog and the click report.
                ChooseDialog chooseDialog = new ChooseDialog(activity, activity, false, activity.selectedPosterIndex, activity.poster.lineImages, null, ShareHelper.resolveRpage(activity.shareBean));
                chooseDialog.dialog.show();
                chooseDialog.dismissListener = new ActivityDismissHandler(activity);
                // The content is scrolled back to the top while the chooser is shown.
                activity.contentScrollView.scrollTo(0, 0);
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(activity.shareBean), "lyric_share", "select_pic", "20", activity.shareBean);
                return;
            }
        }
    }
}
