/*
 * ViewPager that shows one ExpressionList in pages of a rows × columns grid: 3 × 7 in portrait and
 * 2 × 9 in landscape. init copies the group's expressions, computes the page count and builds an
 * ExpressionPagerAdapter sized from the screen metrics. It then reports the page counts to the
 * PagerViewListener. Page selections update currentPage and, for valid pages, notify the listener
 * and post an EMOTION_SHOW report.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;

import debug.DebugLog;
import app.emotion.view.ExpressionPagerAdapter;
import app.emotion.view.ExpressionShowReporter;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public class ExpressionsPagerView extends ViewPager {

    public ExpressionList group;
    /**
     * Local copy of the group's expressions. It is refilled on each init and is what the page
     * count is computed from.
     */
    public final ArrayList expressions = new ArrayList();
    public int rows = 3;
    public int columns = 7;
    public final Context context;
    public PagerViewListener pagerViewListener;
    public int currentPage;

    public ExpressionsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each page holds one fewer item than the grid has cells. In portrait that is 3 × 7 − 1 = 20,
     * so 45 items need 2 full pages plus 5 more, giving 3 pages, and 40 items give exactly 2. An
     * empty list still yields 1 page, and no group yields 0.
     */
    private int getPageSize() {
        if (group == null) {
            return 0;
        }
        int itemsPerPage = this.columns * this.rows - 1;
        int total = this.expressions.size();
        if (total == 0) {
            return 1;
        }
        int normalPages = total / itemsPerPage;
        int last = total % itemsPerPage;
        return last != 0 ? normalPages + 1 : normalPages;
    }

    public static int pageCountOf(ExpressionsPagerView expressionsPagerView) {
        return expressionsPagerView.getPageSize();
    }

    /**
     * Only takes effect after init has created the adapter. Earlier calls are dropped, and each
     * later init creates a new adapter without a listener.
     */
    public void setExpressionLayoutListener(ExpressionsLayoutBase.ExpressionLayoutListener listener) {
        ExpressionPagerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    public interface PagerViewListener {

        void onPagerViewInited(int maxPageSize, int pageSize);

        void onGroupInnerPagePostionChanged(int oldPos, int newPos);
    }

    /**
     * Largest page count seen across all init calls. It never shrinks when a smaller group
     * follows.
     */
    public int maxPageSize;
    public ExpressionPagerAdapter adapter;

    public void setPagerViewListener(PagerViewListener listener) {
        this.pagerViewListener = listener;
    }

    public final void init(ExpressionList expressionGroup) {
        if (expressionGroup == null) {
            // A null group is rejected outright rather than producing an empty pager.
            throw new RuntimeException("emojiconGroupList is null");
        } else {
            Context context = this.context;
            // 2 is Configuration.ORIENTATION_LANDSCAPE, which switches to 2 rows of 9.
            if (context.getResources().getConfiguration().orientation
                    == 2) {
                this.rows = 2;
                this.columns = 9;
            } else {
                this.rows = 3;
                this.columns = 7;
            }
            this.group = expressionGroup;
            this.expressions.clear();
            this.expressions.addAll(expressionGroup.expressions);
            DebugLog.debugFormat("expressionDebug", "init: total size = ", this.expressions.size());
            int pageCount = pageCountOf(this);
            maxPageSize = Math.max(pageCount, maxPageSize);
            ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter();
            // These portrait defaults are overwritten by the orientation check below.
            pagerAdapter.rows = 3;
            pagerAdapter.columns = 7;
            pagerAdapter.context = context;
            // The cast applies to density before multiplying, so a density of 2.75 becomes 2 and
            // gives 40 px.
            pagerAdapter.paddingTop = (int) context.getResources().getDisplayMetrics().density * 20;
            pagerAdapter.paddingBottom = (int) context.getResources().getDisplayMetrics().density * 12;
            pagerAdapter.iconSize = (int) context.getResources().getDisplayMetrics().density * 16;
            // Always assumes 7 icons, even in landscape. With a 1080 px width and a 48 px icon it
            // gives (1080 − 336) / 16 = 46.
            pagerAdapter.paddingHorizontal = (context.getResources().getDisplayMetrics().widthPixels - pagerAdapter.iconSize * 7) / 16;
            if (context.getResources().getConfiguration().orientation
                    == 2) {
                pagerAdapter.rows = 2;
                pagerAdapter.columns = 9;
            } else {
                pagerAdapter.rows = 3;
                pagerAdapter.columns = 7;
            }
            this.adapter = pagerAdapter;
            pagerAdapter.group = expressionGroup;
            setAdapter(adapter);
            setOnPageChangeListener(new PageChangeListener());
            if (pagerViewListener != null) {
                pagerViewListener.onPagerViewInited(maxPageSize, pageCount);
            }
        }
    }

    public final class PageChangeListener implements OnPageChangeListener {
        public PageChangeListener() {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selections beyond the page count only update currentPage, without notifying or
            // reporting.
            if (ExpressionsPagerView.pageCountOf(ExpressionsPagerView.this) > position) {
                if (pagerViewListener != null) {
                    pagerViewListener.onGroupInnerPagePostionChanged(currentPage, position);
                }
                ExpressionPagerAdapter adapter = ExpressionsPagerView.this.adapter;
                if (adapter != null) {
                    ExpressionList group = ExpressionsPagerView.this.group;
                    if (group != null) {
                        JobManagerUtils.postRunnable(new ExpressionShowReporter(adapter, group,
                                position), 1, 0L, "", "EMOTION_SHOW");
                    }
                }
            }
            // Updated last, so the listener above receives the previous page as oldPos.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
