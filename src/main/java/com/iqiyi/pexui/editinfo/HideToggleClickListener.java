/*
 * Click handler whose action picks one of two targets: 0 flips the hide toggle of a
 * CareerPickerWindow, and any other value restarts loading on a BasePublishFragment.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.publish.ui.BasePublishFragment;

public final class HideToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public HideToggleClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CareerPickerWindow window = (CareerPickerWindow) target;
                View view = window.careerToggle;
                view.setSelected(!view.isSelected());
                // OK is enabled when the picked value or the hide state differs from the saved
                // one; with selectedIndex 3, value 3 and pendingIndex 0, selecting the toggle
                // gives 1, which differs, so OK turns on.
                window.okButton.setEnabled(window.careerPicker.getValue() != window.selectedIndex || window.pendingIndex != (view.isSelected() ? 1 : 0));
                PingbackUtils.sendPassportPingbackWithRseat(view.isSelected() ? "click_hide" : "click_unhide", "psprt_career", "profile_edit");
                break;
            default:
                BasePublishFragment fragment = (BasePublishFragment) target;
                // Calls onFirstVisible(true), then shows the loading view and hides the empty
                // view, each only when present.
                fragment.onFirstVisible(true);
                if (fragment.getLoadingView() != null) {
                    fragment.getLoadingView().setVisibility(View.VISIBLE);
                }
                if (fragment.getEmptyView() != null) {
                    fragment.getEmptyView().setVisibility(View.GONE);
                }
                break;
        }
    }
}
