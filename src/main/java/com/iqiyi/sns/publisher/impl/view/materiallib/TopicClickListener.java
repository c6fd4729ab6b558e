/*
 * Click handler for a topic row. It passes its topic to the adapter's onTopicClick, or null when
 * clearSelection is true, and then redraws the list.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.view.View;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;

public final class TopicClickListener implements View.OnClickListener {
    public final boolean clearSelection;
    public final RegisterTopicInfo info;
    public final MaterialTopicAdapter adapter;

    public TopicClickListener(boolean z, RegisterTopicInfo registerTopicInfo, MaterialTopicAdapter materialTopicAdapter) {
        this.clearSelection = z;
        this.info = registerTopicInfo;
        this.adapter = materialTopicAdapter;
    }

    @Override
    public final void onClick(View view) {
        RegisterTopicInfo registerTopicInfo;
        if (this.clearSelection) {
            registerTopicInfo = null;
        } else {
            registerTopicInfo = this.info;
        }
        MaterialTopicAdapter adapter = this.adapter;
        adapter.onTopicClick.invoke(registerTopicInfo);
        // The whole data set is refreshed, not one item, so every row rebinds after the selection
        // changes.
        adapter.notifyDataSetChanged();
    }
}
