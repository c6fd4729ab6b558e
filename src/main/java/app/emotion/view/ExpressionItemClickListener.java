/*
 * Click listener set on each expression table page that the pager adapter builds; it only stores
 * that adapter.
 */
package app.emotion.view;

import com.velreren.sns.emotionsdk.emotion.views.ExpressionsTableView;

public final class ExpressionItemClickListener implements ExpressionsTableView.OnItemClickListener {
    public final ExpressionPagerAdapter adapter;

    public ExpressionItemClickListener(ExpressionPagerAdapter expressionPagerAdapter) {
        this.adapter = expressionPagerAdapter;
    }
}
