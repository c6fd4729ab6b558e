/*
 * Marks the join application at the bound position as IGNORED. It sends a ProcessApplyRequest
 * built from the adapter's extra and that item's apply id and uid. The request's get call receives
 * an IgnoreRequestConfigurer holding the adapter, position and status TextView.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.interact.wechat.Constant;
import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity;

import app.chat.ProcessApplyRequest;

public final class JoinApplicationIgnoreClickListener implements View.OnClickListener {

    public final JoinApplicationAdapter adapter;

    public final int position;

    public final TextView statusView;

    public JoinApplicationIgnoreClickListener(JoinApplicationAdapter joinApplicationAdapter, int i, TextView textView) {
        this.adapter = joinApplicationAdapter;
        this.position = i;
        this.statusView = textView;
    }

    @Override
    public final void onClick(View view) {
        JoinApplicationAdapter joinApplicationAdapter = this.adapter;
        // The item is looked up twice at the same position, so the position must still be in
        // range, and the list unchanged, when the click arrives.
        ProcessApplyRequest processApplyRequest = new ProcessApplyRequest(joinApplicationAdapter.extra, ((JoinApplicationListEntity.Item) joinApplicationAdapter.items.get(this.position)).getApplyId(), ((JoinApplicationListEntity.Item) joinApplicationAdapter.items.get(this.position)).getUid(), Constant.ApplicationStatus.IGNORED);
        JoinApplicationAdapter joinApplicationAdapter2 = this.adapter;
        processApplyRequest.get(new IgnoreRequestConfigurer(joinApplicationAdapter2, this.position, this.statusView));
    }
}
