/*
 * Final ItemHolder with model type M and data type D that adds no members of its own.
 */
package card.event;

import cardholder.ItemHolder;

public final class ModelBinder<M, D> extends ItemHolder<M, D> {
}
