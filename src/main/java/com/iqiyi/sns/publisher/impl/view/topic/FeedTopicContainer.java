/*
 * Shows the topic bar of the publish page: a header row (symbol, label, arrow) above a horizontal
 * list of recommended topics that can expand or collapse. onFinishInflate binds the child views,
 * installs the adapter and scroll listener, and sends one topic request with a
 * TopicResponseListener bound to this container. handleTopicResponse caches the returned topics,
 * fills the adapter with the first ten and expands the bar, with or without animation.
 * toggleTopicPanel returns the header to its collapsed, centred layout, and reportTopicExposure
 * logs each visible topic once. setFeedPublisherView and setEditText must be called before the
 * header is tapped, a response is handled or the panel is toggled, because those paths dereference
 * feedPublisherView and mentionEditText.
 */
package com.iqiyi.sns.publisher.impl.view.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;

import devicemanage.ViewUpdateRunnable;

import callback.FeedTopicCallback;

import comment.topic.TopicPresenter;
import comment.topic.TopicPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.widget.ptr.internal.BackTopHideListener;
import org.velreren.context.QyContext;
import org.velreren.net.Request;

import app.display.DensityUtils;

import app.publisher.ui.FeedPublishPage;

import topiclist.TopicAdapter;
import topiclist.TopicAnimationUpdater;
import topiclist.TopicScrollListener;
import topiclist.TopicResponseListener;

import passport.module.PassportUtils;

import topic.response.TopicListResponse;
import response.TopicResponseParser;

import config.ServerConfig;

public class FeedTopicContainer extends RelativeLayout {

    public RecyclerView topicRecyclerView;
    public RelativeLayout topicLayout;
    public ImageView arrowView;
    public ImageView symbolView;
    public TextView topicTextView;
    public int maxTopicCount = 3;
    public final int maxLength = 40;
    public int lastContentLength = 0;
    public int lastActionLength = 0;
    /**
     * Set by setEditText; its mention ranges decide the label text, and its mention ids feed the
     * adapter after a deletion.
     */
    public MentionEditText mentionEditText;

    /**
     * Created in onFinishInflate and null before then, which is why setPublishPingbackRecord
     * checks it.
     */
    public TopicAdapter topicAdapter;
    /**
     * Built lazily by getTopicHelper and reused afterwards.
     */
    public TopicPresenter topicHelper;
    public FeedPublishPage feedPublisherView;
    public final Context context;

    /**
     * Shared pingback params; every send overwrites block and rseat on this one object before
     * sending, so the values left in it are those of the last send.
     */
    public PingbackParams publishPingbackRecord;

    /**
     * Inflating with this container as root attaches the layout's views as children; their
     * references are looked up in onFinishInflate, not here.
     */
    public FeedTopicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_feed_topic_container, this);
    }

    /**
     * Logs an exposure for each topic in the visible range, at most once per TopicInfo because of
     * its isShown flag. The range comes from the layout manager, and -1 means no item is laid out,
     * so nothing is sent. Example: visible positions 2 to 4 with an adapter of 3 items logs only
     * index 2, because the loop also stops at getItemCount.
     */
    public static void reportTopicExposure(FeedTopicContainer topicContainer, String block) {
        //对提词框topic做曝光打点
        RecyclerView.LayoutManager layoutManager = topicContainer.topicRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (firstItemPosition == -1 || lastItemPosition == -1) {
                return;
            }
            for (int i = firstItemPosition; i <= lastItemPosition && i < topicContainer.topicAdapter.getItemCount(); i++) {
                TopicAdapter adapter = topicContainer.topicAdapter;
                TopicInfo topicInfo;
                if (i >= 0 && i < adapter.getItemCount()) {
                    topicInfo = (TopicInfo) adapter.topicList.get(i);
                } else {
                    topicInfo = null;
                }
                // isShown is set before the params are checked, so a topic seen while
                // publishPingbackRecord is null is marked shown and is not reported on a later
                // scroll.
                if (topicInfo != null && !topicInfo.isShown) {
                    topicInfo.isShown = true;
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("r", topicInfo.getTopicId());
                    logMap.put("position", i + "");
                    PingbackParams pingbackParams = topicContainer.publishPingbackRecord;
                    if (pingbackParams != null) {
                        // The block comes from the caller and rseat is cleared on the shared
                        // params.
                        pingbackParams.block = block;
                        pingbackParams.rseat = null;
                        PingbackUtils.sendPingbackWithInfo("36", pingbackParams, logMap);
                    }
                }
            }
        }
    }

    public static void handleTopicResponse(FeedTopicContainer topicContainer, TopicListResponse response, boolean isFromUser) {
        // A null response, a code other than A00000, or an empty topic list ends here. Only a load
        // that the user did not trigger hides the list; a user-triggered empty result leaves the
        // bar as it was.
        if (response == null || !"A00000".equals(response.code) || PassportUtils.isEmptyOrNull(response.topics)) {
            if (!isFromUser) {
                //如果不是用户主动触发的，没有返回数据则隐藏推荐话题栏
                topicContainer.topicRecyclerView.setVisibility(View.GONE);
            }
            return;
        }
        //text view, symbol view, arrow view动画
        if (topicContainer.topicRecyclerView.getVisibility() == View.GONE && isFromUser) {
            ValueAnimator recyclerViewAnimator = ObjectAnimator.ofFloat(topicContainer.topicRecyclerView, "alpha", 0f, 1f);
            recyclerViewAnimator.setDuration(300);

            ObjectAnimator symbolViewAnimator = ObjectAnimator.ofFloat(topicContainer.symbolView, "alpha", 1f, 0f);
            symbolViewAnimator.setDuration(200);
            symbolViewAnimator.addListener(new BackTopHideListener(1, topicContainer));
            // The list is made visible before the set starts so its fade-in and the height
            // animation from 0 to 45dp can be seen.
            topicContainer.topicRecyclerView.setVisibility(View.VISIBLE);
            ValueAnimator recyclerViewHeightAnimator = ValueAnimator.ofInt(0, DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 45f));
            recyclerViewHeightAnimator.setTarget(topicContainer.topicRecyclerView);
            recyclerViewHeightAnimator.setDuration(300);
            recyclerViewHeightAnimator.addUpdateListener(new TopicAnimationUpdater(topicContainer));
            topicContainer.topicTextView.setTextSize(12);
            topicContainer.topicTextView.setTextColor(ContextCompat.getColor(topicContainer.getContext(), org.velreren.context.R.color.base_level3_CLR));
            // Each margin animator starts from the view's current pixel position (getLeft or
            // getTop) and ends at 4dp left and 18dp top for the label and 20.25dp top for the
            // arrow; on start it also drops CENTER_VERTICAL so the margins place the view.
            ValueAnimator topicTextViewAnimator = topicContainer.createMarginAnimator("left", topicContainer.topicTextView.getLeft(), topicContainer.topicTextView, DensityUtils.dpToPxWithContext(topicContainer.getContext(), 4f));
            ValueAnimator topicTextViewAnimator1 = topicContainer.createMarginAnimator("top", topicContainer.topicTextView.getTop(), topicContainer.topicTextView, DensityUtils.dpToPxWithContext(topicContainer.getContext(), 18f));
            ValueAnimator topicArrowAnimator = topicContainer.createMarginAnimator("top", topicContainer.arrowView.getTop(), topicContainer.arrowView, DensityUtils.dpToPxWithContext(topicContainer.getContext(), 20.25f));

            AnimatorSet set = new AnimatorSet();
            // All six run together, so the set lasts as long as the 300 ms animators while the
            // symbol fade ends at 200 ms.
            set.playTogether(recyclerViewAnimator, recyclerViewHeightAnimator, topicTextViewAnimator, topicTextViewAnimator1, topicArrowAnimator, symbolViewAnimator);
            set.start();
        } else {
            // Jumps straight to the expanded layout with the same margins, text size and colour as
            // the animated path, and hides the symbol.
            topicContainer.topicRecyclerView.setVisibility(View.VISIBLE);
            topicContainer.symbolView.setVisibility(View.GONE);
            topicContainer.topicTextView.setTextSize(12);
            RelativeLayout.LayoutParams topicParam = (LayoutParams) topicContainer.topicTextView.getLayoutParams();
            topicParam.leftMargin = DensityUtils.dpToPxWithContext(topicContainer.getContext(), 4f);
            topicParam.topMargin = DensityUtils.dpToPxWithContext(topicContainer.getContext(), 18f);
            topicParam.removeRule(RelativeLayout.CENTER_VERTICAL);
            topicContainer.topicTextView.setTextColor(ContextCompat.getColor(topicContainer.getContext(), org.velreren.context.R.color.base_level3_CLR));

            RelativeLayout.LayoutParams arrowParam = (LayoutParams) topicContainer.arrowView.getLayoutParams();
            arrowParam.removeRule(RelativeLayout.CENTER_VERTICAL);
            arrowParam.topMargin = DensityUtils.dpToPxWithContext(topicContainer.getContext(), 20.25f);
        }
        // Every returned topic is cached, including those beyond the ten that are shown.
        for (TopicInfo topicInfo : (ArrayList<TopicInfo>) response.topics) {
            TopicPresenterImpl.cacheTopic(topicInfo);
        }
        topicContainer.topicAdapter.fromUser = isFromUser;
        // Only the first ten topics go into the adapter. Example: 14 topics give indices 0 to 9,
        // and 4 topics give all four. subList is a view, so addAll below copies its elements into
        // the adapter's own list.
        List<TopicInfo> topicInfoList = response.topics.subList(0, Math.min(10, response.topics.size()));
        topicInfoList.get(topicInfoList.size() - 1).getTopicId();
        TopicAdapter adapter = topicContainer.topicAdapter;
        // An existing adapter list is cleared and refilled in place instead of being replaced.
        if (adapter.topicList == null) {
            adapter.topicList = new ArrayList<>();
        } else {
            adapter.topicList.clear();
        }
        adapter.topicList.addAll(topicInfoList);
        topicContainer.topicAdapter.notifyDataSetChanged();
        // Only a user-triggered load sends this pingback, with a fixed block.
        if (isFromUser) {
            PingbackParams pingbackParams = topicContainer.publishPingbackRecord;
            if (pingbackParams != null) {
                pingbackParams.block = "feed_topic_sstj";
                pingbackParams.rseat = null;
                PingbackUtils.sendPingbackWithInfo("21", pingbackParams, null);
            }
        }
        // The follow-up update is posted to the activity's decor view, so it runs in a later
        // main-thread message after this method returns; feedPublisherView must already be set.
        topicContainer.feedPublisherView.getActivity().getWindow().getDecorView().post(new ViewUpdateRunnable(1, topicContainer, isFromUser));
    }

    /**
     * 动态创建动画，移动textview
     */
    public final ValueAnimator createMarginAnimator(String type, int start, View view, int end) {
        // Runs an int from start to end over 300 ms with ease-in-out. MarginUpdateListener writes
        // each frame into the margin named by type, and only "left" or "top" change anything.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setTarget(view);
        animator.addUpdateListener(new MarginUpdateListener(type, view));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starting any margin animator hides the symbol and removes vertical centring so
                // the animated margin decides the position.
                symbolView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }

            public void onAnimationEnd(Animator animation) {
                // The end value is written again so the margin lands exactly on end after the last
                // frame.
                if ("left".equals(type)) {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = end;
                } else if ("top".equals(type)) {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = end;
                }
            }
        });
        return animator;
    }

    /**
     * 折叠 topic 选择 panel，show 为 true 时带动画
     */
    public final void toggleTopicPanel(boolean show) {
        // Animated path: the list fades out and its height shrinks from 45dp to 0 over 300 ms,
        // while the symbol fades in over 200 ms.
        if (show) {
            //text view, symbol view, arrow view动画
            ValueAnimator recyclerViewAnimator = ObjectAnimator.ofFloat(topicRecyclerView, "alpha", 1f, 0f);
            recyclerViewAnimator.setDuration(300);

            ObjectAnimator symbolViewAnimator = ObjectAnimator.ofFloat(symbolView, "alpha", 0f, 1f);
            symbolViewAnimator.setDuration(200);
            symbolViewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is forced at both start and end so the symbol is shown even if it
                    // had been set to GONE, which would hide the alpha change.
                    symbolView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    symbolView.setVisibility(View.VISIBLE);
                }
            });

            ValueAnimator recyclerViewHeightAnimator = ValueAnimator.ofInt(DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 45f), 0);
            recyclerViewHeightAnimator.setTarget(topicRecyclerView);
            recyclerViewHeightAnimator.setDuration(300);
            recyclerViewHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writing the layout height and then calling requestLayout resizes the list on
                    // every frame.
                    int value = (int) animation.getAnimatedValue();
                    topicRecyclerView.getLayoutParams().height = value;
                    topicRecyclerView.requestLayout();
                }
            });
            recyclerViewHeightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The label and arrow are re-centred at the start, while their margins are
                    // cleared only at the end.
                    LayoutParams textViewParam = (LayoutParams) topicTextView.getLayoutParams();
                    textViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
                    LayoutParams arrowParam = (LayoutParams) arrowView.getLayoutParams();
                    arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                public void onAnimationEnd(Animator animation) {
                    // At the end the list is GONE and the margins are 0, the same final state as
                    // the immediate branch.
                    topicRecyclerView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) topicTextView.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) arrowView.getLayoutParams();
                    layoutParams1.topMargin = 0;
                }
            });
            AnimatorSet set = new AnimatorSet();
            set.playTogether(recyclerViewAnimator, recyclerViewHeightAnimator, symbolViewAnimator);
            set.start();
        } else {
            // Immediate path: sets the collapsed layout with no animation.
            this.topicRecyclerView.setVisibility(View.GONE);
            LayoutParams textViewParam = (LayoutParams) topicTextView.getLayoutParams();
            textViewParam.topMargin = 0;
            textViewParam.leftMargin = 0;
            textViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
            LayoutParams arrowParam = (LayoutParams) arrowView.getLayoutParams();
            arrowParam.topMargin = 0;
            arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Both paths restore the 14sp label in the primary colour; the text shows the default
        // prompt when the edit text has no mention ranges and the "more topics" text otherwise, so
        // mentionEditText must be set.
        this.topicTextView.setTextSize(14);
        this.topicTextView.setTextColor(ContextCompat.getColor(QyContext.getAppContext(), org.velreren.context.R.color.base_level1_CLR));
        if (PassportUtils.isEmptyOrNull(mentionEditText.getMentionRangeList())) {
            this.topicTextView.setText(R.string.publisher_topic_desc);
        } else {
            this.topicTextView.setText(R.string.add_more_topics);
        }
    }

    public TopicPresenter getTopicHelper() {
        // The presenter is built once, with the mentionEditText held at the first call and the
        // "feed_create" value in the bundle, and it is linked back to this container.
        if (topicHelper == null) {
            Bundle bundle = new Bundle();
            bundle.putString("s2", "feed_create");
            TopicPresenterImpl topicPresenter = new TopicPresenterImpl(context, mentionEditText, bundle);
            topicPresenter.topicContainer = this;
            this.topicHelper = topicPresenter;
        }
        return topicHelper;
    }

    @Override
    public final void onFinishInflate() {
        // Called once the children exist: it binds the views, sets a horizontal layout manager
        // with 12dp, 12dp and 8dp spacing, attaches the adapter, its callback and the scroll
        // listener, then sends the topic request.
        super.onFinishInflate();
        topicLayout = findViewById(R.id.layout_topic);
        symbolView = findViewById(R.id.iv_symbol);
        topicTextView = findViewById(R.id.tv_topic);
        arrowView = findViewById(R.id.iv_arrow);
        topicRecyclerView = findViewById(R.id.recycler_view_topic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        topicRecyclerView.addItemDecoration(new FeedHorizontalSpaceItemDecoration(DensityUtils.dpToPxWithContext(getContext(), 12f),
                DensityUtils.dpToPxWithContext(getContext(), 12f), DensityUtils.dpToPxWithContext(getContext(), 8f)));
        topicAdapter = new TopicAdapter();
        topicAdapter.callback = new FeedTopicCallback(this);
        topicRecyclerView.setAdapter(topicAdapter);
        topicRecyclerView.addOnScrollListener(new TopicScrollListener((FeedTopicContainer) this));
        // The request is built with the custom TopicResponseParser, one retry and automatic
        // parameters turned off; its result goes to a TopicResponseListener bound to this
        // container.
        String topicUrl = ServerConfig.buildUrl("", "feedpublish", "");
        TopicResponseListener topicResponseListener = new TopicResponseListener((FeedTopicContainer) this);
        Request.RequestBuilder<TopicListResponse> builder = new Request.RequestBuilder<>();
        builder.url(topicUrl);
        builder.parser = new TopicResponseParser();
        builder.retry(1);
        builder.disableAutoAddParams();
        builder.build(TopicListResponse.class).sendRequest(topicResponseListener);
        //查看更多话题
        topicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header first moves focus back to the page's remembered view, then
                // opens topic search.
                if (feedPublisherView.focusView != null) {
                    View focusView = feedPublisherView.focusView;
                    focusView.requestFocus();
                }
                getTopicHelper().openTopicSearch(0);
                // The click pingback is sent only when params are present, with fixed rseat and
                // block values.
                if (publishPingbackRecord != null) {
                    publishPingbackRecord.rseat = "feed_create_topic";
                    publishPingbackRecord.block = "feed_topic_recommend";
                    PingbackUtils.sendPingbackWithInfo("20", publishPingbackRecord, null);
                }
            }
        });
    }

    /**
     * Stores the edit text, makes sure the presenter exists, and registers a listener for deleted
     * mentions.
     */
    public void setEditText(MentionEditText editText) {
        this.mentionEditText = editText;
        if (this.topicHelper == null) {
            this.topicHelper = getTopicHelper();
        }
        this.mentionEditText.setOnMentionDeleteListener(new MentionEditText.MentionDeleteListener() {
            @Override
            public void onMentionDeleted(String str, boolean z) {
                // After a mention is deleted, the adapter's selected ids are refreshed from the
                // mentions that remain, and the list is redrawn.
                topicAdapter.mentionIds = mentionEditText.getMentionIdList();
                topicAdapter.notifyDataSetChanged();
                // When no mention ranges are left, the page is told that topics were cleared and
                // the label goes back to the default prompt.
                if (PassportUtils.isEmptyOrNull(mentionEditText.getMentionRangeList())) {
                    feedPublisherView.onTopicsCleared();
                    topicTextView.setText(R.string.publisher_topic_desc);
                }
                Map<String, String> logMap = new HashMap<>();
                logMap.put("r", str);
                if (publishPingbackRecord != null) {
                    publishPingbackRecord.rseat = "feed_topic_delete";
                    // The block is copied from the same params' subBlock, and the deleted mention
                    // string is logged under "r".
                    publishPingbackRecord.block = publishPingbackRecord.subBlock;
                    PingbackUtils.sendPingbackWithInfo("20", publishPingbackRecord, logMap);
                }
            }
        });
    }

    public void setFeedPublisherView(FeedPublishPage view) {
        this.feedPublisherView = view;
    }

    public void setLastActionLength(int length) {
        this.lastActionLength = length;
    }


    public void setLastContentLength(int length) {
        this.lastContentLength = length;
    }

    /**
     * Passes the params on to the adapter as well; when called before onFinishInflate, the adapter
     * is still null and only the field is stored.
     */
    public void setPublishPingbackRecord(PingbackParams pingbackRecord) {
        this.publishPingbackRecord = pingbackRecord;
        if (this.topicAdapter != null) {
            this.topicAdapter.pingbackParams = pingbackRecord;
        }
    }
}
