package app.card.rules;

import java.util.List;

import card.holder.CardModelHolder;
import defaults.ModelContext;
import deprecated.stubs.FeatureProvider;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;

/**
 * Builds the row models for a card.
 */
public interface RowModelFactory {

    /**
     * Creates the row models for the given card.
     *
     * @return rows in render order
     */
    List<AbsRowModel> createRows(CardModelHolder holder, Card card, RowModelType rowType, FeatureProvider features, ModelContext ctx);
}
