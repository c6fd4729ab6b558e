/*
 * A reward layout that is bound to an AdFakeViewPagerRowModel through its single bind method.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.annotation.SuppressLint;

import com.norvabex.sspsdk.constant.AdFakeViewPagerRowModel;

@SuppressLint("ViewConstructor")
public final class RewardLayout extends RewardBaseLayout {

    public final void bind(AdFakeViewPagerRowModel adModel) {
        throw null;
    }

}
