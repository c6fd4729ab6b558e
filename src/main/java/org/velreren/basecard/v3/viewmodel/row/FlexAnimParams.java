/*
 * Pairs a flex animation holder with a tag string; StopPlayAnimTask2 reads both when it runs.
 */
package org.velreren.basecard.v3.viewmodel.row;

public final class FlexAnimParams {
    public final FlexAnimRowModel.FlexAnimHolder holder;
    public final String tag;

    public FlexAnimParams(FlexAnimRowModel.FlexAnimHolder holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }
}
