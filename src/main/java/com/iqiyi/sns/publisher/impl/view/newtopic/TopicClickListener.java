/*
 * Handles taps on a topic item built by TopicHelperBase.createTopicView: a deletable topic is
 * cleared through the panel's init, otherwise a toast shows the delete_default_topic string and
 * the selection stays.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.content.Context;
import android.view.View;

import com.iqiyi.sns.publisher.impl.R;

import org.velreren.basecore.widget.ToastUtils;

public final class TopicClickListener implements View.OnClickListener {
    public final TopicHelperBase panel;
    public final boolean deletable;

    public TopicClickListener(
            TopicHelperBase panel,
            boolean deletable
    ) {
        this.panel = panel;
        this.deletable = deletable;
    }

    @Override
    public void onClick(View v) {
        if (deletable) {
            panel.init();
        } else {
            Context ctx = panel.context;
            ToastUtils.defaultToast(ctx, ctx.getString(R.string.delete_default_topic));
        }
    }
}
