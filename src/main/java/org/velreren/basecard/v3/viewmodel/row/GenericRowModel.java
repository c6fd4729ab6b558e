package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecard.v3.constant.RowModelType;

import card.holder.CardModelHolder;
import defaults.ModelContext;

/**
 * Concrete row model; passes every constructor argument unchanged to AbsRowModel.
 */
public final class GenericRowModel extends AbsRowModel<Object>{
    public GenericRowModel(CardModelHolder cardHolder, ModelContext modelContext, int mode, RowModelType rowModelType) {
        super(cardHolder, modelContext, mode, rowModelType);
    }
}
