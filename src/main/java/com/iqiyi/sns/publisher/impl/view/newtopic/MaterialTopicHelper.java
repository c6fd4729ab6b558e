/*
 * A topic helper that shows the chosen topic in its own container, selected_topic_new, instead of
 * the base selectedContainer, and builds the topic item from a different layout. The constructor
 * fills the inherited view fields from the host view, attaches the scroll listener and registers
 * for TopicHolder events, which onDestroy unregisters. Unlike the base class, init here does not
 * animate: it drops selectedTopic and empties materialContainer at once. Tapping the delete icon
 * of an item routes through DelegatingClickListener mode 0 back to init.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;
import app.events2.EventBusHelper;
import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.PublisherBaseView;
import app.theme4.ThemedResources;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.R;

public final class MaterialTopicHelper extends TopicHelperBase {
    public final LinearLayout materialContainer;

    public MaterialTopicHelper(
            Context context,
            CommentPublisherView host,
            String sourcePage) {
        // TopicScrollListener reads the helper's fields on every call, so creating it before the
        // views are looked up is fine as long as no scroll arrives first.
        scrollListener = new TopicScrollListener(this);
        this.context = context;
        this.host = host;
        this.sourcePage = sourcePage;
        topicList = (RecyclerView) host.findViewById(R.id.recycler_topics);
        topLayout = host.findViewById(R.id.top_topic_layout);
        titleView = host.findViewById(R.id.publisher_title);
        leftShadow = host.findViewById(R.id.topic_rv_left_shadow);
        rightShadow = host.findViewById(R.id.topic_rv_right_shadow);
        selectedContainer = (LinearLayout) host.findViewById(R.id.selected_topic_layout);
        // Attached only after topicList, leftShadow and rightShadow are assigned, because the
        // listener reads all three.
        topicList.addOnScrollListener(scrollListener);
        // Both shadows inflate the same themed drawable; mutate() gives each its own drawable
        // state, so a change to one background does not show up on the other.
        rightShadow.setBackgroundDrawable(ThemedResources.getThemedDrawable(R.drawable.topic_rv_right_bg, context, sourcePage).mutate());
        leftShadow.setBackgroundDrawable(ThemedResources.getThemedDrawable(R.drawable.topic_rv_right_bg, context, sourcePage).mutate());
        // From here handleTopicSelectedMessage receives TopicHolder events on the main thread
        // until onDestroy unregisters this helper.
        EventBusHelper.getInstance().register2(this);
        materialContainer = (LinearLayout) host.findViewById(R.id.selected_topic_new);
    }

    @Override
    public final void init() {
        // getMentionCount and getTopics read selectedTopic, so after this they report 0 and an
        // empty list.
        this.selectedTopic = null;
        LinearLayout materialContainer = this.materialContainer;
        materialContainer.removeAllViews();
        materialContainer.setVisibility(View.GONE);
    }

    @Override
    public final void insertTopic(RegisterTopicInfo topicInfo, int feedId) {
        this.selectedTopic = topicInfo;
        // The item is built even when it is not shown below, and selectedTopic is set in both
        // branches, so the topic still counts for getTopics when fast topics are off.
        View customView = createTopicView(topicInfo, topicInfo.canDelete);

        PublisherBaseView host = this.host;
        LinearLayout materialContainer = this.materialContainer;
        // Any missing link in host, publisherControl or supportFastTopic leads to the hidden
        // branch.
        if (host != null && host.publisherControl != null && host.publisherControl.supportFastTopic) {
            // Clearing first keeps at most one item in the container when a second topic replaces
            // the first.
            materialContainer.removeAllViews();
            materialContainer.addView(customView);
            materialContainer.setVisibility(View.VISIBLE);
        } else {
            materialContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final View createTopicView(RegisterTopicInfo t, boolean isDelete) {
        String sourcePage = this.sourcePage;
        Context context = this.context;
        final View customView = ThemedResources.inflateThemed(com.iqiyi.sns.publisher.impl.R.layout.item_material_item_topic, context, sourcePage);
        final ImageView icon = customView.findViewById(R.id.icon);
        final TextView tag = customView.findViewById(R.id.text);
        final TextView label = customView.findViewById(R.id.tag);
        final ImageView deleteIcon = customView.findViewById(R.id.delete);
        GradientDrawable backgroudDrawable = new GradientDrawable();
        // The 4 dp corner radius is converted to pixels for the drawable; the fill is the themed
        // base background colour.
        backgroudDrawable.setCornerRadius(DensityUtils.dpToPxFloat(context, 4f));
        backgroudDrawable.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_1_CLR, context, sourcePage)));
        customView.setBackground(backgroudDrawable);

        deleteIcon.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        tag.setText(t.getTopicName());
        applyLabelStyle(label, t, sourcePage);
        // Only the delete icon clears the topic here, through DelegatingClickListener mode 0
        // calling init, whereas the base item makes the whole view clickable.
        deleteIcon.setOnClickListener(new DelegatingClickListener(this, 0));
        return customView;
    }
}
