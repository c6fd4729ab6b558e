/*
 * Row model on a ContainerViewHolder that adds nothing to AbsRowModel; its constructor passes the
 * card holder, model context, mode and row type straight to the base.
 */
package org.velreren.basecard.v3.viewmodel.row;

import app.holder.ContainerViewHolder;
import org.velreren.basecard.v3.constant.RowModelType;

import card.holder.CardModelHolder;
import defaults.ModelContext;

public final class GenericRowModel extends AbsRowModel<ContainerViewHolder>{
    public GenericRowModel(CardModelHolder cardHolder, ModelContext modelContext, int mode, RowModelType rowModelType) {
        super(cardHolder, modelContext, mode, rowModelType);
    }
}
