/*
 * Concrete ScrollRowModel with a raw holder type and no added behaviour.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class SimpleScrollRowModel extends ScrollRowModel {

}
