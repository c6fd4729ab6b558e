/*
 * With mode 0, selects male on the gender editor: it shows the boy mark, hides the girl mark and
 * saves gender code 1 with empty other fields. Any other mode flips delete mode on the
 * switch-account fragment.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.compat2.ThemeSupportFragment;
import app.view.SwitchAccountFragment;

public final class PanelClickListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSupportFragment target;

    public PanelClickListener(ThemeSupportFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GenderEditFragment fragment = (GenderEditFragment) target;
                fragment.boyChoice.setVisibility(View.VISIBLE);
                fragment.girlChoice.setVisibility(View.GONE);
                (fragment).saveEditInfo("", "", "1");
                break;
            default:
                SwitchAccountFragment fragment2 = (SwitchAccountFragment) target;
                // Passing the negation of the current flag makes each click toggle, e.g. off to
                // on, then back to off.
                fragment2.setDeleteMode(!fragment2.isDeleteMode);
                break;
        }
    }
}
