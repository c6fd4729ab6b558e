/*
 * Supplies the pingback context for the Expressions SDK, with a fixed block, no rseat, and the
 * rpage, ce and extra parameters read from the owning controller. It reads them on each call, so
 * later changes to rpage are seen.
 */
package com.iqiyi.sns.publisher.impl.view.emotion;

import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.util.Map;

public final class ExpressionHostCallback implements Expressions.IHostMessageCallback {

    public final EmotionPanelController controller;

    public ExpressionHostCallback(EmotionPanelController controller) {
        this.controller = controller;
    }

    @Override
    public String getBlock() {
        return "plqy_bq";
    }

    @Override
    public String getRpage() {
        return controller.rpage;
    }

    @Override
    public String getRseat() {
        return null;
    }

    @Override
    public String getCe() {
        return controller.ce;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return controller.extraParams;
    }
}
