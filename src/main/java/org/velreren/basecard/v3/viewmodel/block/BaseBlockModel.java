package org.velreren.basecard.v3.viewmodel.block;

/**
 * Fixes AbsBlockModel's second type argument to Object, leaving only the view holder type open.
 */
public abstract class BaseBlockModel<VH> extends AbsBlockModel<VH, Object> {
}
