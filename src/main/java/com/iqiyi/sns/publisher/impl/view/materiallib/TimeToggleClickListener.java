/*
 * Click handler on a time item that toggles its timestamp in the comment view's selected-times
 * collection. It then passes the whole collection to the adapter's callback and rebinds only that
 * row.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.view.View;

import com.iqiyi.sns.publisher.exlib.PublishTimestampData;

public final class TimeToggleClickListener implements View.OnClickListener {
    public final TimeAdapter adapter;
    public final PublishTimestampData time;
    public final int position;

    public TimeToggleClickListener(TimeAdapter timeAdapter, PublishTimestampData publishTimestampData, int i) {
        this.adapter = timeAdapter;
        this.time = publishTimestampData;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        final CommentMaterialLibView commentView = this.adapter.commentView;
        // Membership is tested with contains, so a second tap removes the entry instead of adding
        // a duplicate.
        if (commentView.getSelectedTimes().contains(this.time)) {
            commentView.getSelectedTimes().remove(this.time);
        } else {
            commentView.getSelectedTimes().add(this.time);
        }
        this.adapter.callBack.invoke(commentView.getSelectedTimes());
        this.adapter.notifyItemChanged(this.position);
    }
}
