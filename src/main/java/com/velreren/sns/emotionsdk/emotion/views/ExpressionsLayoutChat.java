/*
 * Chat-style expression panel: an 8-column RecyclerView grid plus a delete button inside its own
 * container. initViews builds the grid, its padding and its spacing and shows the loading view.
 * initData then attaches an ExpressionAdapter and hands it the list 300 ms later. Whenever
 * scrolling stops, the view becomes visible, or data arrives while visible, the visible rows are
 * posted as an EMOTION_SHOW job. mAdapter, gridLayoutManager and SPAN_COUNT are shared state
 * between these paths.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.sns.emotionsdk.R;
import com.velreren.sns.emotionsdk.emotion.adapter.GridSpaceItemDecoration;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;

import cache.ExpressionCacheListener;
import app.theme4.ThemedResources;
import app.emotion.view.ExpressionAdapter;
import app.emotion.view.ExpressionShowTask;
import app.state4.IndexState;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

@Keep
public class ExpressionsLayoutChat extends ExpressionsLayoutBase {
    /**
     * Fixed at 8 in initViews. It is used both to lay out the grid and to turn item positions into
     * row numbers.
     */
    private int SPAN_COUNT;
    /**
     * Kept as a field so triggerPingback can query the visible positions without a cast.
     */
    private GridLayoutManager gridLayoutManager;
    private ImageView mDeleteIcon;
    /**
     * Stays null until initData succeeds, and every pingback path checks for that.
     */
    private ExpressionAdapter mAdapter;
    private RecyclerView mContentView;
    private RelativeLayout mDeleteContainer;

    public ExpressionsLayoutChat(Context context) {
        super(context);
    }

    public ExpressionsLayoutChat(Context context, String customTheme) {
        super(context, customTheme);
    }

    public ExpressionsLayoutChat(Context context, String customTheme, IndexState builder) {
        super(context, customTheme, builder);
    }

    public ExpressionsLayoutChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressionsLayoutChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expreesion_layout_chat;
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        int bgColor = Integer.MIN_VALUE;
        // A builder colour other than Integer.MIN_VALUE overrides the themed background. MIN_VALUE
        // means no override was given.
        if (builder != null && builder.maxValue != Integer.MIN_VALUE) {
            bgColor = builder.maxValue;
            this.setBackgroundColor(bgColor);
        } else {
            this.setBackgroundColor(ThemedResources.getThemedColor(
                    R.color.base_bg2_CLR,
                    getContext(),
                    customTheme
            ));
        }

        // Must be set before the GridLayoutManager and getColumnSpace below read it.
        SPAN_COUNT = 8;

        showLoadingView(true);

        mContentView = findViewById(R.id.content_view);
        mDeleteContainer = findViewById(R.id.delete_container);
        mDeleteIcon = findViewById(R.id.delete_icon);
        // Delete taps go straight to innerListener, bypassing the adapter. Nothing happens while
        // innerListener is null.
        mDeleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerListener != null) {
                    innerListener.onDeleteImageClicked();
                }
            }
        });

        gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mContentView.setLayoutManager(gridLayoutManager);

        int horizontalContentSpaceTotal = DensityUtils.dpToPxWithContext(getContext(), 12);
        // 12 dp of side padding on each side, plus 40 dp at the bottom. getColumnSpace subtracts
        // the same side padding twice.
        mContentView.setPadding(horizontalContentSpaceTotal, 0, horizontalContentSpaceTotal, DensityUtils.dpToPx(40));
        // Lets rows scroll through the padded area instead of being clipped at the padding edge.
        mContentView.setClipToPadding(false);

        // The last argument is builder.index unless the builder is absent or its index is -1, in
        // which case it falls back to 18 dp.
        mContentView.addItemDecoration(
                new GridSpaceItemDecoration(
                        SPAN_COUNT,
                        DensityUtils.dpToPxWithContext(getContext(), 18),
                        getColumnSpace(horizontalContentSpaceTotal),
                        (builder != null && builder.index != -1)
                                ? builder.index
                                : DensityUtils.dpToPxWithContext(getContext(), 18)
                )
        );
        // Reports impressions only once scrolling settles, not on every scroll frame.
        mContentView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState  == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mAdapter != null) {
                        triggerPingback();
                    }
                }
            }
        });
    }

    /**
     * Becoming visible reports the current rows. It also shows the empty view if no adapter exists
     * yet or the adapter has zero items.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            triggerPingback();
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
        }
    }

    private void triggerPingback() {
        if (mAdapter == null || mContentView == null || gridLayoutManager == null) {
            return;
        }
        // Posted so the positions are read after the pending layout pass rather than before it.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                int pageStartPosition = gridLayoutManager.findFirstVisibleItemPosition();
                int pageEndPosition = gridLayoutManager.findLastVisibleItemPosition();
                ExpressionAdapter adapter = mAdapter;
                if (adapter.expressions == null) {
                    return;
                }
                // report the visible rows
                JobManagerUtils.postRunnable(new ExpressionShowTask(adapter,
                        pageStartPosition / SPAN_COUNT,
                        pageEndPosition / SPAN_COUNT), 1, 0L, "", "EMOTION_SHOW");
            }
        });
    }

    /**
     * Horizontal gap per column, in pixels. Example: a 1080 px screen at density 3 gives itemSize
     * 90 and padding 36, so (1080 − 720 − 72) / 8 − 1 = 35.
     */
    private int getColumnSpace(int horizontalContentSpaceTotal) {
        int interval = ScreenUtils2.getScreenWidth(QyContext.getAppContext());
        int itemSize = DensityUtils.dpToPxWithContext(getContext(), 30);
        return (interval - itemSize * SPAN_COUNT - horizontalContentSpaceTotal * 2) / SPAN_COUNT - 1;
    }

    @Override
    public boolean initData(ExpressionList expressionList) {
        return super.initData(expressionList);
    }

    @Override
    public boolean initData(ExpressionList expressionList, ExpressionCacheListener cacheListener) {
        // The base class decides whether there is anything to show. When it returns false, the
        // grid and delete icon are hidden instead.
        boolean showVisible = super.initData(expressionList, cacheListener);
        if (showVisible) {
            mContentView.setVisibility(VISIBLE);
            mDeleteIcon.setVisibility(View.VISIBLE);
            mAdapter = new ExpressionAdapter();
            // 30 dp, the same item size assumed by getColumnSpace.
            mAdapter.itemSize = DensityUtils.dpToPx(30);
            mAdapter.listener = innerListener;
            mContentView.setAdapter(mAdapter);
            if (getVisibility() == VISIBLE) {
                // Reports only if already visible. triggerPingback itself returns early while
                // adapter.expressions is still null.
                triggerPingback();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(false);
                    // The list reaches the adapter 300 ms after the adapter is installed, in the
                    // same step that hides the loading view.
                    mAdapter.expressions = expressionList;
                    mAdapter.notifyDataSetChanged();
                }
            }, 300);
        } else {
            mContentView.setVisibility(View.GONE);
            mDeleteIcon.setVisibility(View.GONE);
        }
        return showVisible;
    }

    public RelativeLayout getDeleteContainer() {
        return mDeleteContainer;
    }

    public ImageView getDeleteImageView() {
        return mDeleteIcon;
    }

    /**
     * Switches the delete icon between its enabled and disabled images. It touches only the image,
     * not the click handling.
     */
    public void updateDelStatus(boolean enable) {
        if (enable) {
            mDeleteIcon.setImageResource(R.drawable.icon_del_chat_enable);
        } else {
            mDeleteIcon.setImageResource(R.drawable.icon_del_chat_disable);
        }
    }
}
