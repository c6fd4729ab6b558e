/*
 * Builds a card row model from a Card and routes every failure to exception reporting. build
 * requires the feature provider's record info to be non-null and the card's
 * show_control.show_state to equal "1", and otherwise throws inside the try. Any Exception,
 * whether from these checks or from CardRowBuilder, is reported to CardExceptionLogger and sent as
 * a card_build_failed pingback bound to the card, after which null is returned.
 */
package card.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.row.CardRowBuilder;
import pingback.model.CardPingback;
import card.exception.CardExceptionLogger;
import card.holder.CardModelHolder;
import app.card.context.CardContext;
import defaults.ModelContext;
import deprecated.stubs.FeatureProvider;

import java.util.Objects;

import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.layout.ShowControl;

public class CardBuilder {


    @Nullable
    public static CardModelHolder build(
            @NonNull Card card,
            FeatureProvider recordInfo,
            ModelContext context) {
        try {
            // Throws NullPointerException when recordInfo or its record info is null, which sends
            // the call down the report path.
            Objects.requireNonNull(recordInfo.getRecordInfo());
            boolean isShowState = false;

            // Although card is annotated @NonNull, it is still checked here; a null card leaves
            // isShowState false.
            if (card != null) {

                ShowControl showControl = card.show_control;
                if (showControl != null) {
                    // Only the exact string "1" counts; null, "0" or any other value keeps the
                    // card hidden.
                    isShowState = "1".equals(showControl.show_state);
                }
            }

            // Cards not marked for showing end up in the failure report below.
            if (!isShowState) {
               throw new NullPointerException();
            }

            return new CardRowBuilder().build(card, recordInfo, context);
        } catch (Exception e) {
            ResourceIdCache resourceIdCache = CardContext.config;
            CardExceptionLogger.report(e, card, "card_build_failed", "card build exception at [build]", 10, 100);
            CardPingback pingback = CardPingback.obtain();
            pingback.bindCard(card);
            pingback.setExType("card_build_failed");
            pingback.setExDesc("card build exception at [build]");
            // Adds ct=runerr alongside the type and description set above.
            pingback.putParam("ct", "runerr");
            pingback.send();
        }
        // Reached only through the catch block, so a null result always means the build failed.
        return null;
    }
}
