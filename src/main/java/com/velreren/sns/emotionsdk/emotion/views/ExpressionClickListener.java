/*
 * Routes a tap on one expression cell to the pager adapter's listener. It walks from the stored
 * holder to its table view, then to that view's item click listener, then to the adapter, and
 * finally calls either the delete callback or the expression callback.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.view.View;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;

import app.emotion.view.ExpressionItemClickListener;
import app.emotion.view.ExpressionPagerAdapter;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class ExpressionClickListener implements View.OnClickListener {
    public final TableViewHolder tableViewHolder;
    public final Object expression;

    public ExpressionClickListener(TableViewHolder tableViewHolder, QiyiDraweeView image, Object expression, int position) {
        this.tableViewHolder = tableViewHolder;
        this.expression = expression;
    }

    @Override
    public void onClick(final View v) {
        ExpressionEntity expressionEntity = (ExpressionEntity) this.expression;
        ExpressionsTableView expressionsTableView = this.tableViewHolder.tableView;
        ExpressionsTableView.OnItemClickListener itemClickListener = expressionsTableView.itemClickListener;
        // The table's listener must be an ExpressionItemClickListener. Any other implementation
        // makes this cast throw ClassCastException on the first tap.
        ExpressionPagerAdapter expressionPagerAdapter = ((ExpressionItemClickListener)
                itemClickListener).adapter;
        // With no listener set on the adapter, the tap is dropped silently.
        if (expressionPagerAdapter.listener != null) {
            final String expressionName = expressionEntity.getExpressionName();
            // This reserved name marks the delete key. A null name is treated as an ordinary
            // expression.
            if (expressionName != null
                    && expressionName.equals("em_delete_delete_expression")) {
                expressionPagerAdapter.listener.onDeleteImageClicked();
            } else {
                expressionPagerAdapter.listener.onExpressionClicked(expressionEntity);
            }
        }
    }

}
