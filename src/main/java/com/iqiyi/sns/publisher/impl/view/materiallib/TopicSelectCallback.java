/*
 * Function1 called with the chosen RegisterTopicInfo. It stores the topic on the comment view,
 * refreshes the view's selection, then rebinds the topic holder with the same info.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TopicSelectCallback implements Function1 {
    public final MaterialLibAdapter adapter;
    public final MaterialLibAdapter.ViewHolderTopic holder;

    public TopicSelectCallback(MaterialLibAdapter materialLibAdapter, MaterialLibAdapter.ViewHolderTopic viewHolderTopic, MaterialLibResponseData.ListItem listItem) {
        this.adapter = materialLibAdapter;
        this.holder = viewHolderTopic;
    }

    @Override
    public final Object invoke(Object obj) {
        RegisterTopicInfo info = (RegisterTopicInfo) obj;
        MaterialLibAdapter adapter = this.adapter;
        CommentMaterialLibView commentView = adapter.commentView;
        // The topic is stored before refreshSelection and bindSelectedTopic run, so both see the
        // new value.
        commentView.setSelectedTopic(info);
        commentView.refreshSelection();
        adapter.bindSelectedTopic(this.holder, info);
        // Unit.INSTANCE is returned because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
