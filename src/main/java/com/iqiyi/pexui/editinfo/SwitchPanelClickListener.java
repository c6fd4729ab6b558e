/*
 * Selects female on the gender editor: it shows the girl mark, hides the boy mark and saves gender
 * code 0, mirroring mode 0 of PanelClickListener.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

public final class SwitchPanelClickListener implements View.OnClickListener {
    public final GenderEditFragment panel;

    public SwitchPanelClickListener(GenderEditFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.girlChoice.setVisibility(View.VISIBLE);
        panel.boyChoice.setVisibility(View.GONE);
        panel.saveEditInfo("", "", "0");
    }
}
