/*
 * Parcels a column element. super writes the common Element fields first and the contents list
 * follows. CREATOR rebuilds a Column by reading them back in that same order.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A vertical group of elements (contents), laid out one under another. */
public class Column extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public List<Element> contents;

    public Column() {
    }

    public Column(Parcel in) {
        super(in);
        // A new list is made before reading, so a column rebuilt from a Parcel always has non-null
        // contents, left empty when nothing is read into it.
        contents = new ArrayList<>();
        in.readList(contents, Element.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(contents);
    }

    public static final Parcelable.Creator<Column> CREATOR = new Parcelable.Creator<Column>() {
        @Override
        public Column createFromParcel(Parcel source) {
            return new Column(source);
        }

        @Override
        public Column[] newArray(int size) {
            return new Column[size];
        }
    };
}
