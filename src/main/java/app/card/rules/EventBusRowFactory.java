/*
 * Supplies a single placeholder row for a card and wraps the default greenrobot EventBus for
 * posting packets and for registering and unregistering subscribers. createRows reads only holder
 * and ctx, and the card, row type and features are not used. The subscriber helpers check
 * registration first and log EventBusException under a fixed tag instead of throwing, so repeated
 * or unmatched calls do not fail.
 */
package app.card.rules;

import java.util.ArrayList;
import java.util.List;

import app.debug.EvvolioLog;
import app.message2.MessagePacket;
import card.holder.CardModelHolder;
import defaults.ModelContext;
import deprecated.stubs.FeatureProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.utils.ViewTypeIdGenerator;
import org.velreren.basecard.v3.viewmodel.row.AbsRowModel;
import org.velreren.basecard.v3.viewmodel.row.GenericRowModel;

public final class EventBusRowFactory implements RowModelFactory {
    /** {@inheritDoc} */
    @Override
    public List createRows(CardModelHolder holder, Card card, RowModelType rowType, FeatureProvider features, ModelContext ctx) {
        ArrayList<AbsRowModel> arrayList = new ArrayList<>();
        int iNextViewType = ViewTypeIdGenerator.nextViewType;
        StringBuilder sb = new StringBuilder();
        RowModelType rowModelType = RowModelType.INVISIBILE;
        // The view-type key is the INVISIBILE prefix plus a fixed suffix, so each call asks
        // ViewTypeIdGenerator for the same key, and the returned list always holds exactly one
        // row.
        arrayList.add(new GenericRowModel(holder, ctx, ViewTypeIdGenerator.getOrCreateViewType(sb.append(rowModelType != null ? rowModelType.getViewTypePrefix() : RowModelType.UNKNOWN.getViewTypePrefix()).append("_1313131313").toString()), rowModelType));
        return arrayList;
    }

    public static void postEvent(MessagePacket messagePacket) {
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().post(messagePacket);
        }
    }

    public static void registerSubscriber(Object obj) {
        try {
            // Registering an object that is already on the bus is skipped rather than raising
            // EventBusException.
            if (!EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().register(obj);
            }
        } catch (EventBusException e) {
            EvvolioLog.errorWithTag("IMEventBusUtils", e.toString());
        }
    }

    public static void unregisterSubscriber(Object obj) {
        try {
            if (EventBus.getDefault().isRegistered(obj)) {
                EventBus.getDefault().unregister(obj);
            }
        } catch (EventBusException e) {
            EvvolioLog.errorWithTag("IMEventBusUtils", e.toString());
        }
    }
}
