/*
 * Scroll row model typed by its holder, adding no members of its own.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class GenericRowModel2<VH extends ScrollRowModel.ScrollRowHolder> extends ScrollRowModel<VH> {

}
