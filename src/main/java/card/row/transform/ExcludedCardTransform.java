/*
 * Filters rows by card: on a non-fold device, a card whose component, id or class appears in the
 * matching CardConfig list yields null. Every other card, and every card on a fold device, gets
 * its row back unchanged.
 */
package card.row.transform;

import androidx.annotation.Nullable;

import app.cardconfig.CardConfig;
import app.transform.DataTransformHolder;
import com.velreren.mixui.transform.data.IDataTransform;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.CardLayout;
import org.velreren.context.QyContext;

public final class ExcludedCardTransform extends DataTransformHolder
{
    public ExcludedCardTransform(IDataTransform dataTransform) {
        super(dataTransform);
    }

    @Nullable
    @Override
    public CardLayout.CardRow transformRow(Card card, CardLayout.CardRow row) {
        // On non-fold devices, matching cards are dropped
        if (!MixUIUtils.isFoldDevice(QyContext.getAppContext())
            && (
                MixDataUtils.matchString(CardConfig.conventionIds, card.card_component)
                || MixDataUtils.matchString(CardConfig.cardKeys, card.id)
                || MixDataUtils.matchString(CardConfig.cardLayouts, card.card_Class)
        )){
            // The fold check comes first, so on fold devices the three lists are never read.
            return null;
        }
        return row;
    }
}
