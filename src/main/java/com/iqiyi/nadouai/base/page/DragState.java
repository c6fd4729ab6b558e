/*
 * Holds a single mutable drag offset as a plain, unobserved float field.
 */
package com.iqiyi.nadouai.base.page;

public final class DragState {
    public float offset;
}
