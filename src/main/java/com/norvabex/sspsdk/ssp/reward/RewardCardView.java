/*
 * A reward card layout whose static click handler takes the card, a model and the clicked view,
 * and reads that view's bounds through SspUtils.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.annotation.SuppressLint;
import android.view.View;

import com.norvabex.sspsdk.constant.AdFakeViewPagerRowModel;
import app.log.util.SspUtils;

@SuppressLint("ViewConstructor")
public final class RewardCardView extends RewardBaseLayout {

    public static void handleClick(RewardCardView miniTransCardView, AdFakeViewPagerRowModel model, View view) {
        SspUtils.getViewBounds(view);
        throw null;
    }

}
