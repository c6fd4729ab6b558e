package com.velreren.sns.emotionsdk.emotion.views;

import app.math.DataChecks;

import java.util.List;

/**
 * Delivers a loaded list to the layout, or shows the empty view when the list is null or empty.
 */
public final class ExpressionsDataRunnable implements Runnable {

    public final Expressions.ExpressionsCallbackHolder callbackHolder;
    public final List expressionList;

    public ExpressionsDataRunnable(Expressions.ExpressionsCallbackHolder callbackHolder, List expressionList) {
        this.callbackHolder = callbackHolder;
        this.expressionList = expressionList;
    }

    @Override
    public void run() {
        ExpressionsLayoutBase layout = callbackHolder.layout;
        List expressionDataList = this.expressionList;
        if (layout != null) {
            if (expressionDataList != null && !DataChecks.isCollectionEmpty(expressionDataList)) {
                this.callbackHolder.outer
                        .setDataToView(layout, expressionDataList);
            } else {
                layout.showEmptyView(true);
            }
        }

        // The callback runs even when there is no layout, and it may receive a null list.
        Expressions.Callback callback = this.callbackHolder.callback;
        if (callback != null) {
            callback.onCallback(expressionDataList);
        }
    }
}
