/*
 * Click listener that hands a click on a row view to ShareDataBinder.bindShareData together with
 * the AnimViewHolder and the ModelBinder captured at construction; the third argument is always
 * null.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.view.View;

import card.event.ModelBinder;
import card.event.ShareDataBinder;

public final class AnimRowClickListener implements View.OnClickListener {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public final ModelBinder clickData;
    public AnimRowClickListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder, ModelBinder modelBinder) {
        holder = animViewHolder;
        clickData = modelBinder;
    }

    @Override
    public final void onClick(View view) {
        ModelBinder modelBinder = clickData;
        ShareDataBinder.bindShareData(view, holder, null, modelBinder);
    }
}
