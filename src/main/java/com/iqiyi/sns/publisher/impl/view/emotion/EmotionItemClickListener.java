/*
 * Click listener bound to one emotion tab index; a click asks the combine view to select that tab,
 * passing false as the second argument.
 */
package com.iqiyi.sns.publisher.impl.view.emotion;

import android.view.View;

public final class EmotionItemClickListener implements View.OnClickListener {
    public final int position;
    public final EmotionCombineView combineView;

    public EmotionItemClickListener(EmotionCombineView combineView, int position) {
        this.combineView = combineView;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        combineView.selectTab(position, false);
    }
}
