/*
 * Reports a click on a selected-member row to the adapter's optional onItemClickListener. It
 * passes the member at the holder's layout position, and when no listener is set the click is
 * ignored.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AdapterItemClickListener implements View.OnClickListener {

    public final SelectedMemberAdapter adapter;

    public final SelectedMemberAdapter.SelectedMemberViewHolder holder;

    public AdapterItemClickListener(SelectedMemberAdapter selectedMemberAdapter, SelectedMemberAdapter.SelectedMemberViewHolder selectedMemberViewHolder) {
        this.adapter = selectedMemberAdapter;
        this.holder = selectedMemberViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.adapter.onItemClickListener;
        if (function1 != null) {
            // The position is read when the click happens rather than captured at bind time, so it
            // must still index selectedMembers then.
            function1.invoke(this.adapter.selectedMembers.get(this.holder.getLayoutPosition()));
        }
    }
}
