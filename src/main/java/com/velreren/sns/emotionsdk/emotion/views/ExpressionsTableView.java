/*
 * LinearLayout grid of expression cells, 7 columns by 3 rows by default. Its item click listener
 * is reached by ExpressionClickListener through TableViewHolder. On the first measure where a
 * column is wider than the icon, it fixes a square cell size and applies it to every view in the
 * inherited items list.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;

import debug.DebugLog;

import java.util.ArrayList;

public final class ExpressionsTableView extends ItemListLinearLayout implements View.OnKeyListener {
    public interface OnItemClickListener {
    }

    /**
     * Computed at most once; 0 means not yet computed.
     */
    public int itemWidth;
    public int columns;
    public int rows;

    /**
     * ExpressionClickListener casts this to ExpressionItemClickListener, so other implementations
     * break taps.
     */
    public OnItemClickListener itemClickListener;

    public ArrayList itemViews;
    public int iconSize;

    public ExpressionsTableView(Context context) {
        super(context);
        this.iconSize = (int) getResources().getDisplayMetrics().density * 16;
        this.columns = 7;
        this.rows = 3;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setExpressionType(ExpressionEntity.Type type) {
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        switch (MeasureSpec.getMode(widthMeasureSpec))
        {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, 0 is UNSPECIFIED and 1073741824 is
            // EXACTLY. An unspecified width is taken as 1500 px.
            case Integer.MIN_VALUE:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case 0:
                width = 1500;
                break;
            case 1073741824:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                width = 0;
                break;
        }
        int columnWidth = width / this.columns;
        if (this.itemWidth == 0) {
            DebugLog.debugFormat("ExpressionsTableView", "EXPRESSION_SIZE", this.iconSize);
            DebugLog.debugFormat("ExpressionsTableView", "itemWidth", columnWidth);
            // If the column is no wider than the icon, itemWidth stays 0 and the check repeats on
            // the next measure.
            if (columnWidth > this.iconSize) {
                // grow items halfway towards the column width
                this.itemWidth = (columnWidth - this.iconSize) / 2 + this.iconSize;
                // The cells' layout params are changed after super.onMeasure has already measured
                // the children.
                for (View itemView : (ArrayList<View>) items) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.width = this.itemWidth;
                    layoutParams.height = this.itemWidth;
                }

                DebugLog.debugFormat("ExpressionsTableView", "mItemViewWidth", this.itemWidth);
            }
        }
    }
}
