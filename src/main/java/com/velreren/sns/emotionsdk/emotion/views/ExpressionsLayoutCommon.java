/*
 * Vertical expression panel built the same way as the chat layout: an 8-column RecyclerView grid
 * with a delete icon. Unlike the chat layout, it keeps a separate themed background image behind
 * that icon, refreshed in renderTheme. It fetches the layout manager back from the RecyclerView
 * when reporting, and it binds the list to the adapter immediately in initData. Only the hiding of
 * the loading view is posted to the next message-loop turn. Visible rows are reported as
 * EMOTION_SHOW jobs when scrolling stops, when the view becomes visible, or when data arrives
 * while visible.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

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
public class ExpressionsLayoutCommon extends ExpressionsLayoutBase {

    /**
     * Fixed at 8 in initViews. It sets both the grid's column count and the divisor that turns
     * positions into rows.
     */
    private int SPAN_COUNT;

    private ImageView mDeleteIcon;
    /**
     * A separate image drawn behind the delete icon. Its drawable comes from renderTheme.
     */
    private ImageView mDeleteIconBg;

    private ExpressionAdapter mAdapter;
    private RecyclerView mContentView;

    public ExpressionsLayoutCommon(Context context) {
        super(context);
    }

    public ExpressionsLayoutCommon(Context context, String customTheme) {
        super(context, customTheme);
    }

    public ExpressionsLayoutCommon(Context context, String customTheme, IndexState builder) {
        super(context, customTheme, builder);
    }

    public ExpressionsLayoutCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressionsLayoutCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expreesion_layout_vertical;
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        int bgColor = Integer.MIN_VALUE;
        // A builder colour other than Integer.MIN_VALUE replaces the themed background colour.
        if (builder.maxValue != Integer.MIN_VALUE) {
            bgColor = builder.maxValue;
            this.setBackgroundColor(bgColor);
        } else {
            this.setBackgroundColor(ThemedResources.getThemedColor(
                    R.color.base_bg2_CLR,
                    getContext(),
                    customTheme
            ));
        }

        SPAN_COUNT = 8;

        // The loading view stays up until initData posts its removal.
        showLoadingView(true);

        mContentView = findViewById(R.id.content_view);
        mDeleteIcon = findViewById(R.id.delete_icon);
        mDeleteIconBg = findViewById(R.id.delete_icon_bg);
        mDeleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerListener != null) {
                    innerListener.onDeleteImageClicked();
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mContentView.setLayoutManager(gridLayoutManager);

        int horizontalContentSpaceTotal = DensityUtils.dpToPxWithContext(getContext(), 12);
        // 12 dp of side padding on each side and 30 dp at the bottom. The side value is passed to
        // getColumnSpace so the column gap accounts for it.
        mContentView.setPadding(horizontalContentSpaceTotal, 0, horizontalContentSpaceTotal, DensityUtils.dpToPx(30));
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
        // Impressions are reported once scrolling comes to rest.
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
     * Re-fetches the delete background for the current theme. This is skipped while the image view
     * has not yet been found.
     */
    @Override
    public void renderTheme() {
        super.renderTheme();
        if (mDeleteIconBg != null) {
            mDeleteIconBg.setImageDrawable(ThemedResources.getThemedDrawable(
                    R.drawable.del_icon_back,
                    getContext(),
                    customTheme
            ));
        }
    }

    /**
     * Becoming visible reports visible rows. It also shows the empty view when there is no adapter
     * or it holds zero items.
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
        if (mAdapter == null || mContentView == null) {
            return;
        }
        // Runs after the pending layout pass so the first and last visible positions are current.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                // initViews installs a GridLayoutManager, so this cast relies on nothing else
                // replacing it.
                GridLayoutManager layoutManager = (GridLayoutManager) mContentView.getLayoutManager();
                int pageStartPosition = layoutManager.findFirstVisibleItemPosition();
                int pageEndPosition = layoutManager.findLastVisibleItemPosition();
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
     * Per-column gap in pixels. A 1080 px screen at density 3 gives (1080 − 8 × 90 − 2 × 36) / 8 −
     * 1 = 35.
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
        // A false result from the base class hides the grid and delete icon instead of building an
        // adapter.
        boolean showVisible = super.initData(expressionList, cacheListener);
        if (showVisible) {
            mContentView.setVisibility(VISIBLE);
            mDeleteIcon.setVisibility(View.VISIBLE);
            mAdapter = new ExpressionAdapter();
            mAdapter.itemSize = DensityUtils.dpToPx(30);
            // The list is set before setAdapter, so the first bind already has the data.
            mAdapter.expressions = expressionList;
            mAdapter.listener = innerListener;
            mContentView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Reports straight away only when the panel is already on screen. Otherwise
            // setVisibility reports later.
            if (getVisibility() == VISIBLE) {
                triggerPingback();
            }
            // Hiding the loading view waits one message-loop turn, after the adapter has been
            // installed.
            post(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(false);
                }
            });
        } else {
            mContentView.setVisibility(View.GONE);
            mDeleteIcon.setVisibility(View.GONE);
        }
        return showVisible;
    }
}
