/*
 * Parcels a row element. super writes the common Element fields, then writeList adds the contents.
 * CREATOR's Parcel constructor reads them back in that same order.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A horizontal group of elements (contents), laid out side by side. */
public class Row extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public List<Element> contents;

    public Row() {
    }

    public Row(Parcel in) {
        super(in);
        // Contents start as a new empty list, so a Row read from a Parcel never has null contents.
        // Each item is read with Element's class loader.
        contents = new ArrayList<>();
        in.readList(contents, Element.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(contents);
    }

    public static final Parcelable.Creator<Row> CREATOR = new Parcelable.Creator<Row>() {
        @Override
        public Row createFromParcel(Parcel source) {
            return new Row(source);
        }

        @Override
        public Row[] newArray(int size) {
            return new Row[size];
        }
    };
}
