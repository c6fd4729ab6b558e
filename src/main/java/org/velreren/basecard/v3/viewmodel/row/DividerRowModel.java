/*
 * Builds a divider row model for a card, choosing a divider view type and, when the model has a
 * theme, restyling the separator with it.
 */
package org.velreren.basecard.v3.viewmodel.row;

import app.holder.ContainerViewHolder;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.SeparatorInfo;
import org.velreren.basecard.v3.utils.ViewTypeIdGenerator;

import defaults.ModelContext;
import card.holder.CardModelHolder;

public class DividerRowModel
        extends AbsRowModel<ContainerViewHolder>
{

    public DividerRowModel(CardModelHolder cardHolder, ModelContext modelContext, RowModelType rowModelType, SeparatorInfo separatorInfo)
    {
        super(cardHolder, modelContext, 0, rowModelType);
        Card card = cardHolder.card;
        // If modelType is still 0 after the super call, a view type is built from DIVIDER_ROW and
        // separatorInfo.value, so separatorInfo must then be non-null.
        if (modelType == 0)
        {
            modelType = ViewTypeIdGenerator.getViewType(null, RowModelType.DIVIDER_ROW, null, null, separatorInfo.value, 0);
        }
        theme = getAdInfo();
        // A null result from getAdInfo() leaves the separator's existing styleSet untouched.
        if (theme != null)
        {
            separatorInfo.styleSet = separatorInfo.getStyleSetV2(theme);
        }
    }
}
