/*
 * Delivers a loaded expression list to a layout. A non-empty list goes to the Expressions
 * singleton for binding, while a null or empty list shows the layout's empty view. The layout's
 * callback then receives the same list, and a null layout makes the run a no-op.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import app.math.DataChecks;

import java.util.List;

public final class ExpressionsDataRunnable implements Runnable {

    public final ExpressionsLayoutBase layout;
    public final List expressionList;

    public ExpressionsDataRunnable(ExpressionsLayoutBase layout, List expressionList) {
        this.layout = layout;
        this.expressionList = expressionList;
    }

    @Override
    public void run() {
        ExpressionsLayoutBase layout = this.layout;
        List expressionDataList = this.expressionList;
        if (layout != null) {
            // The null test comes first, so the emptiness check only ever sees a real list.
            if (expressionDataList != null && !DataChecks.isCollectionEmpty(expressionDataList)) {
                Expressions.getInstance()
                        .setDataToView(layout, expressionDataList);
            } else {
                layout.showEmptyView(true);
            }

            // The layout's UI callback (set by getDataFromNet) runs as well, and it may receive
            // a null list.
            Expressions.Callback callback = layout.mCallback;
            // The callback runs after the empty or bound view is set up, whichever branch was
            // taken.
            if (callback != null) {
                callback.onCallback(expressionDataList);
            }
        }
    }
}
