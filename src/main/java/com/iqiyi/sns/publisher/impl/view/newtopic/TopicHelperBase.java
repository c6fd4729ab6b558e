/*
 * Holds the publisher's single topic selection and the views around it. A topic arrives by
 * insertTopic, or through handleTopicSelectedMessage, an event-bus subscriber on the main thread
 * that builds a RegisterTopicInfo from a TopicHolder. The selection lives in selectedTopic, which
 * getMentionCount, getTopics and openTopicSearch read and init clears. The public view fields are
 * never assigned in this class; a subclass constructor such as MaterialTopicHelper's fills them
 * before any method here runs. onDestroy ends the event-bus registration.
 */
package com.iqiyi.sns.publisher.impl.view.newtopic;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.events2.EventBusHelper;
import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.PickerEvent;
import app.publisher.ui.PublisherBaseView;
import app.theme4.ThemedResources;
import app.topic.model.TopicHolder;

import com.iqiyi.comment.topic.TopicSearchActivity;
import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.baselib.utils.device.KeyboardUtils;

import comment.topic.TopicPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.QiyiDraweeView;

public class TopicHelperBase implements TopicPresenter {

    public View topLayout;
    public RecyclerView topicList;

    public View leftShadow;
    public View rightShadow;
    public LinearLayout selectedContainer;
    /**
     * At most one topic is held; null means nothing is selected.
     */
    public RegisterTopicInfo selectedTopic;
    public CommentPublisherView host;
    public TopicScrollListener scrollListener;

    public String sourcePage;
    public Context context;

    public View titleView;
    /**
     * Created on first use in openTopicSearch and reused, so extras put into it earlier stay in
     * later launches.
     */
    public Bundle pingbackBundle;

    /**
     * Turns the topic's label value into a fixed text and a themed background on a white-text
     * label; only the values 3, 5, 4, 6 and 14 show the label, and any other value, say 7, hides
     * it.
     */
    public static void applyLabelStyle(TextView label, TopicInfo info, String sourcePage) {
        label.setTextColor(Color.WHITE);
        if (info.getLabelValue() == 3) {
            label.setVisibility(View.VISIBLE);
            label.setText("空降");
            label.setBackground(ThemedResources.getThemedDrawable(R.drawable.comment_topic_item_tag_bg_star, label.getContext(), sourcePage));
        } else if (info.getLabelValue() == 5) {
            label.setVisibility(View.VISIBLE);
            label.setText("有奖");
            label.setBackground(ThemedResources.getThemedDrawable(R.drawable.comment_topic_item_tag_bg_award, label.getContext(), sourcePage));
        } else if (info.getLabelValue() == 4) {
            label.setVisibility(View.VISIBLE);
            label.setText("投票");
            label.setBackground(ThemedResources.getThemedDrawable(R.drawable.comment_topic_item_tag_bg_vote, label.getContext(), sourcePage));
        } else if (info.getLabelValue() == 6) {
            label.setVisibility(View.VISIBLE);
            label.setText("PK");
            label.setBackground(ThemedResources.getThemedDrawable(R.drawable.comment_topic_item_tag_bg_pk, label.getContext(), sourcePage));
        } else if (info.getLabelValue() == 14) {
            label.setVisibility(View.VISIBLE);
            label.setText("限定");
            label.setBackground(ThemedResources.getThemedDrawable(R.drawable.comment_topic_item_tag_bg_sticker, label.getContext(), sourcePage));
        } else {
            label.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        LinearLayout selectedContainer = this.selectedContainer;
        selectedTopic = null;
        // Zero deltas refresh the shadow visibility for the current position without an actual
        // scroll.
        scrollListener.onScrolled(topicList, 0, 0);
        RecyclerView list = this.topicList;
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            list.setVisibility(View.GONE);
            selectedContainer.post(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator anim = ValueAnimator.ofFloat(1, 0).setDuration(166);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            TopicHelperBase.this.selectedContainer.setAlpha(value);
                        }
                    });
                    anim.start();
                }
            });
            // The delay equals the fade duration, so the height collapse begins after the selected
            // view has faded out.
            topLayout.postDelayed(new HideTopicRunnable(this), 166);
        } else {
            list.setVisibility(View.VISIBLE);
            selectedContainer.setVisibility(View.GONE);
            selectedContainer.removeAllViews();
        }
    }

    @Override
    public final int getMentionCount() {
        if (selectedTopic == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public void insertTopic(RegisterTopicInfo topicInfo, int feedId) {
        this.selectedTopic = topicInfo;
        View customView = createTopicView(topicInfo, topicInfo.canDelete);
        // The suggestion list gives way to the single selected item.
        topicList.setVisibility(View.GONE);

        LinearLayout selectedContainer = this.selectedContainer;
        selectedContainer.removeAllViews();
        // The fade in init leaves alpha at 0, so it is reset before the new item is added.
        selectedContainer.setAlpha(1f);
        // createTopicView returns the item INVISIBLE, so it has to be made visible here.
        customView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        selectedContainer.addView(customView);
        PublisherBaseView host = this.host;
        // When fast topics are off, the selected item is kept but hidden and the title comes back
        // in its place.
        if (host != null && host.publisherControl != null && host.publisherControl.supportFastTopic) {
            selectedContainer.setVisibility(View.VISIBLE);
        } else {
            selectedContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final List<RegisterTopicInfo> getTopics() {
        List<RegisterTopicInfo> list = new ArrayList<>();
        if (selectedTopic != null) {
            list.add(selectedTopic);
        }

        return list;
    }

    /**
     * Posts a PickerEvent first, then opens TopicSearchActivity for a feed publish; the current
     * topic's id is passed in topicIds only when one is selected.
     */
    @Override
    public final void openTopicSearch(int fromType) {
        PickerEvent ce = new PickerEvent();
        EventBusHelper.getInstance().post2(ce);

        Intent intent = new Intent(context, TopicSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_anim_exit_to_bottom", true);
        bundle.putString("tvId", "");
        bundle.putString("topicId", "");
        bundle.putString("type", "feedpublish");
        bundle.putInt("sub_from_type", fromType);

        if (selectedTopic != null) {
            ArrayList<String> topicIds = new ArrayList<>();
            topicIds.add(selectedTopic.getTopicId());
            bundle.putStringArrayList("topicIds", topicIds);
        }

        if (pingbackBundle == null) pingbackBundle = new Bundle();
        // bstp is written on every call, overwriting any earlier value in the reused bundle.
        pingbackBundle.putString("bstp", "3");
        bundle.putBundle("pingback", pingbackBundle);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The bottom slide-in transition can only be applied when the context is an Activity;
        // other contexts just start the activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_out_fixed);
        }
    }

    public View createTopicView(RegisterTopicInfo t, boolean isDelete) {
        final View customView = ThemedResources.inflateThemed(R.layout.item_comment_topic_new, context, sourcePage);
        final View close = customView.findViewById(R.id.close_view);
        final TextView name = (TextView) customView.findViewById(R.id.text);
        final TextView tag = (TextView) customView.findViewById(R.id.tag);
        final QiyiDraweeView icon = customView.findViewById(R.id.icon);
        final QiyiDraweeView deleteIcon = customView.findViewById(R.id.close);
        final View line = customView.findViewById(R.id.line);
        // Starts INVISIBLE; insertTopic makes it visible once it is in the container.
        customView.setVisibility(View.INVISIBLE);

        // The background is tinted only when the inflated layout gives a GradientDrawable; any
        // other background stays as inflated.
        if (customView.getBackground() instanceof GradientDrawable) {
            GradientDrawable bgDrawable = (GradientDrawable) customView.getBackground();
            bgDrawable.setColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_1_CLR, customView.getContext(), sourcePage));
        }
        name.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, sourcePage));
        line.setBackgroundColor(ThemedResources.getThemedColor(R.color.base_icon_gray3_CLR, context, sourcePage));
        icon.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.icon_new_topic_selected, context, sourcePage));
        deleteIcon.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.icon_new_topic_close, context, sourcePage));

        applyLabelStyle(tag, t, sourcePage);

        close.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        name.setText(t.getTopicName());
        // The whole item is clickable: a deletable topic clears on tap, a non-deletable one shows
        // a toast.
        customView.setOnClickListener(new TopicClickListener(this, isDelete));
        return customView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTopicSelectedMessage(TopicHolder mTopicHolder) {

        CommentPublisherView me = host;
        if (mTopicHolder == null) {
            // A null holder returns before the shadow or panelState are touched.
            return;
        }

        final String action = mTopicHolder.topicId;

        // Happens for every non-null holder, whatever its action.
        leftShadow.setVisibility(View.GONE);

        if ("TOPIC_SELECTED".equals(action) && mTopicHolder.topicInfo != null) {
            RegisterTopicInfo selectedTopicInfo = new RegisterTopicInfo();
            selectedTopicInfo.canDelete = true;
            selectedTopicInfo.setTopicId(mTopicHolder.topicInfo.getTopicId());
            selectedTopicInfo.setTopicName(mTopicHolder.topicInfo.getTopicName());
            insertTopic(selectedTopicInfo, mTopicHolder.count);
        } else if ("TOPIC_PAGE_CANCEL".equals(action)) {
            me.animateFloatOut(0);
            KeyboardUtils.showKeyboard(me.findViewById(com.iqiyi.sns.publisher.impl.R.id.edit_content));
        }
        // Set for any non-null holder, including actions that match neither branch.
        me.panelState = 1;
    }

    @Override
    public final void onDestroy() {
        EventBusHelper.getInstance().unregister2(this);
    }
}
