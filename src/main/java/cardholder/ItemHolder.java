/*
 * Holds an event, a model and a data value together, and clone copies the holder shallowly, so
 * each copy keeps the same field references; on CloneNotSupportedException it returns null.
 */
package cardholder;

import androidx.annotation.Nullable;

import app.card.context.CardContext;

import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.event.Event;

public class ItemHolder<M, D> implements Cloneable {
    public Event event;
    public M model;
    public D data;

    @Nullable
    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            return (ItemHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            ResourceIdCache cache = CardContext.config;

            return null;
        }
    }
}
