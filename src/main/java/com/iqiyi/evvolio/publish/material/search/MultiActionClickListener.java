/*
 * One click listener shared by three screens, where the type code picks both how the stored target
 * is cast and what the click does. Type 0 searches again on a search view with its current
 * keyword, type 1 reports and closes a date picker, and any other value opens the lyric line
 * chooser on a poster page. The target must be of the class its type expects, or the cast throws
 * ClassCastException.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.view.View;

import app.share.ui.PosterScrollAdjuster;
import app.elvero.ElveRoUtils;

import com.iqiyi.pexui.editinfo.DatePickerPopup;
import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;
import com.velreren.share.ShareHelper;
import com.velreren.share.model.poster.ChooseDialog;
import com.velreren.share.model.poster.ShareLinePosterActivity;
import com.velreren.share.view.LinePosterView;

import poster.ActivityDismissListener;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                MaterialSearchView view = (MaterialSearchView) this.target;
                view.search(view.keyword);
                break;
            }
            case 1: {
                DatePickerPopup popup = (DatePickerPopup) this.target;
                // The listener fragment is optional; the popup is dismissed whether or not it
                // exists.
                EditPersonalInfoFragment fragment = popup.listener;
                if (fragment != null) {
                    fragment.trackBirthdayAction(false);
                }
                popup.dismiss();
                break;
            }
            default: {
                final ShareLinePosterActivity activity = (ShareLinePosterActivity) this.target;
                // The dialog is given the currently selected line index, the poster's line texts
                // and the page's rpage.
                ChooseDialog dialog = new ChooseDialog(
                        activity,
                        activity,
                        true,
                        activity.selectedLineIndex,
                        null,
                        activity.poster.lineTexts,
                        ShareHelper.resolveRpage(activity.shareBean)
                );
                dialog.dialog.show();
                dialog.dismissListener = new ActivityDismissListener(activity);
                LinePosterView posterContentView = activity.posterContentView;
                PosterScrollAdjuster adjuster = new PosterScrollAdjuster(posterContentView);
                // Posting queues the scroll adjustment on the view's message queue, so it runs
                // after the current click handling finishes rather than immediately.
                posterContentView.post(adjuster);
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(activity.shareBean), "lyric_share", "select_lyric", "20", activity.shareBean);
                break;
            }
        }
    }
}
