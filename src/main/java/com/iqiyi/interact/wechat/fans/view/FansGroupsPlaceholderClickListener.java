/*
 * Click listener whose onClick does nothing but read FansGroupsView.TAG_FLAG into a local.
 */
package com.iqiyi.interact.wechat.fans.view;

import android.view.View;

public final class FansGroupsPlaceholderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = FansGroupsView.TAG_FLAG;
    }
}
