/*
 * GradientRowHolder subtype with no members of its own, behaving exactly like its parent.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class EmptyFocusGroupHolder extends GradientRowModel.GradientRowHolder {
}
