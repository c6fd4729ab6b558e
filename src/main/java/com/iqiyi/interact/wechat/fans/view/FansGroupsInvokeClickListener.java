/*
 * Forwards each click to the held FansGroupsView's onInvokeClick callback, without using the
 * clicked view.
 */
package com.iqiyi.interact.wechat.fans.view;

import android.view.View;

public final class FansGroupsInvokeClickListener implements View.OnClickListener {

    public final FansGroupsView view;

    public FansGroupsInvokeClickListener(FansGroupsView fansGroupsView) {
        this.view = fansGroupsView;
    }

    @Override
    public final void onClick(View view) {
        this.view.onInvokeClick.invoke();
    }
}
