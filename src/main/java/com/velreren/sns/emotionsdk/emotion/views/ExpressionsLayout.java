/*
 * Concrete expression panel: a pager of expression pages above a dot indicator, inflated from
 * chat_expression_layout by the base class. initData lets the base choose between the empty view
 * and content. On success it shows the pager, attaches ExpPagerViewListener so pager events build
 * and select dots, and routes expression clicks to the base's innerListener. Each time the panel
 * becomes visible it queues a report for the current page, and it falls back to the empty view
 * when the pager has no pages.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import app.math.DataChecks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.velreren.sns.emotionsdk.R;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;

import app.display.DensityUtils;
import app.emotion.view.ExpressionPagerAdapter;
import app.emotion.view.ExpressionShowReporter;
import app.state4.IndexState;
import cache.ExpressionCacheListener;

import java.util.ArrayList;

import org.velreren.basecore.jobquequ.JobManagerUtils;

@Keep
public class ExpressionsLayout extends ExpressionsLayoutBase {

    public static final String TAG = "ExpressionsLayout";

    private ExpressionsPagerView pagerView;
    private ExpressionsIndicatorView indicatorView;

    public ExpressionsLayout(Context context, String theme, IndexState builder) {
        super(context, theme, builder);
    }

    public ExpressionsLayout(Context context, String theme) {
        super(context, theme);
    }

    public ExpressionsLayout(Context context) {
        super(context);
    }

    public ExpressionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // INIT: 初始化相关流程
    @Override
    public void initViews(Context context) {
        // This runs from the base constructor, before this class's own initializers. pagerView and
        // indicatorView have no initializers, so the assignments made here are kept.
        super.initViews(context);
        pagerView = (ExpressionsPagerView) this.findViewById(R.id.expression_pagerview);
        indicatorView = (ExpressionsIndicatorView) findViewById(R.id.expression_indicator_view);
        indicatorView.setOnClickListener(null);
    }

    @Override
    public boolean initData(ExpressionList group, ExpressionCacheListener holder) {
        // super.initData calls showEmptyView, and the override below hides the pager and indicator
        // in every case. That is why they are made VISIBLE again after it.
        boolean sucessed = super.initData(group, holder);
        if (sucessed) {
            pagerView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
            // Listener is set before init so calls made while the group is set up reach the
            // indicator.
            pagerView.setPagerViewListener(new ExpPagerViewListener());
            pagerView.init(group);
            // innerListener forwards clicks to the host listener and sends the click report.
            pagerView.setExpressionLayoutListener(innerListener);
        } else {
            pagerView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
        return sucessed;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_expression_layout;
    }


    public void setIndicatorBg(int color) {
        if (null != indicatorView) {
            indicatorView.setBackgroundColor(color);
        }
    }

    public void setPageBg(int color) {
        if (null != pagerView) {
            pagerView.setBackgroundColor(color);
        }
    }

    public void hideTab() {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && pagerView != null) {
            ArrayList pageData = pagerView.expressions;
            if (pagerView.adapter != null && !DataChecks.isCollectionEmpty(pageData)) {
                int index = pagerView.getCurrentItem();
                // This guards against a current item beyond the page list; for example, index 4
                // with 3 pages skips the report.
                if (index < pageData.size()) {
                    // report the show of the current page in the background
                    ExpressionPagerAdapter adapter = pagerView.adapter;
                    ExpressionList group = pagerView.group;
                    if (group != null) {
                        JobManagerUtils.postRunnable(new ExpressionShowReporter(adapter, group, index), 1, 0L, "", "EMOTION_SHOW");
                    }
                }
            }

            // This is checked apart from the report: a missing or zero-count adapter switches to
            // the empty view even when no report was queued.
            if (pagerView.getAdapter() == null || pagerView.getAdapter().getCount() == 0) {
                showEmptyView(true);
            }
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // This hides the pager and indicator whatever show is; they come back only when initData
        // sets them VISIBLE.
        super.showEmptyView(show);
        pagerView.setVisibility(View.GONE);
        indicatorView.setVisibility(View.GONE);
    }

    @Keep
    public class ExpPagerViewListener implements ExpressionsPagerView.PagerViewListener {

        private ExpPagerViewListener() {
        }

        public void onGroupMaxPageSizeChanged(int maxSize) {
            indicatorView.updateIndicatorCount(maxSize);
        }

        /**
         * when a pagerview generated, we may need generate indicator view
         */
        @Override
        public void onPagerViewInited(int pageSize, int defaultCurrentInnerIndex) {
            // The row is rebuilt from scratch: old wrappers are removed and indicatorViews is
            // replaced, so later updateIndicatorCount calls work on this new list. There is one
            // dot per page, and the first is selected.
            indicatorView.removeAllViews();
            indicatorView.indicatorViews = new ArrayList();

            for (int i = 0; i < pageSize; i++) {
                RelativeLayout viewGroup = new RelativeLayout(indicatorView.context);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Here the image itself is an itemSize square inside a wrap-content wrapper, with
                // 5dp margins on each side.
                RelativeLayout.LayoutParams lp_ = new RelativeLayout.LayoutParams(indicatorView.itemSize, indicatorView.itemSize);
                lp_.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp_.leftMargin = DensityUtils.dpToPxWithContext(indicatorView.context, 5.0F);
                lp_.rightMargin = DensityUtils.dpToPxWithContext(indicatorView.context, 5.0F);

                ImageView indicatorView2 = new ImageView(indicatorView.context);
                // selector can change the img when selected status is changed
                indicatorView2.setBackground(indicatorView.getResources().getDrawable(R.drawable.icon_expreessions_indicator_color));
                if (i == 0) {
                    indicatorView2.setSelected(true);
                    viewGroup.addView(indicatorView2, lp_);
                } else {
                    indicatorView2.setSelected(false);
                    viewGroup.addView(indicatorView2, lp_);
                }

                indicatorView.addView(viewGroup, params1);
                indicatorView.indicatorViews.add(indicatorView2);
            }

            // defaultCurrentInnerIndex is passed as a count, so only dots below that index stay
            // visible; with 4 pages and a value of 2, dots 2 and 3 go GONE.
            indicatorView.updateIndicatorCount(defaultCurrentInnerIndex);
        }

        @Override
        public void onGroupInnerPagePostionChanged(int lastPosition, int curPosition) {
            // Both positions must be valid indices into indicatorViews; an out-of-range one throws
            // IndexOutOfBoundsException.
            ImageView lastView = (ImageView) indicatorView.indicatorViews.get(lastPosition);
            ImageView curView = (ImageView) indicatorView.indicatorViews.get(curPosition);

            lastView.setSelected(false);
            curView.setSelected(true);
        }
    }
}
