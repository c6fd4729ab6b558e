/*
 * Base for block models that fixes AbsBlockModel's second type argument to Object.
 */
package org.velreren.basecard.v3.viewmodel.block;

import app.holder.BlockViewHolder;

public abstract class BaseBlockModel<VH extends BlockViewHolder> extends AbsBlockModel<VH, Object> {
}
