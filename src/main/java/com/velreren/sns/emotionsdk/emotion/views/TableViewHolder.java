/*
 * Holds one table view so ExpressionClickListener can reach its listener.
 */
package com.velreren.sns.emotionsdk.emotion.views;

public final class TableViewHolder {

    public final ExpressionsTableView tableView;

    public TableViewHolder(ExpressionsTableView tableView) {
        this.tableView = tableView;
    }
}
