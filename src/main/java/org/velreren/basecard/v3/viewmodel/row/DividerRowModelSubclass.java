/*
 * Divider row model that passes all four constructor arguments straight to DividerRowModel and
 * adds no fields or behaviour, so it types and styles rows exactly like its parent.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.SeparatorInfo;

import defaults.ModelContext;
import card.holder.CardModelHolder;

public final class DividerRowModelSubclass
    extends DividerRowModel
{

    public DividerRowModelSubclass(CardModelHolder cardHolder, ModelContext modelContext, RowModelType rowModelType, SeparatorInfo separatorInfo)
    {
        super(cardHolder, modelContext, rowModelType, separatorInfo);
    }
}
