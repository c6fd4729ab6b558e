/*
 * Click listener bound to an IpAnimRowHolder and a ModelBinder. Each click passes the clicked
 * view, the holder and the binder to ShareDataBinder.bindShareData, with null as the third
 * argument.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.view.View;

import card.event.ModelBinder;
import card.event.ShareDataBinder;

public final class RowClickListener implements View.OnClickListener {
    public final IpAnimRowModel.IpAnimRowHolder holder;
    public final ModelBinder clickAction;

    public RowClickListener(IpAnimRowModel.IpAnimRowHolder holder, ModelBinder clickAction) {
        this.holder = holder;
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View v) {
        ShareDataBinder.bindShareData(v, holder, null, clickAction);
    }
}
