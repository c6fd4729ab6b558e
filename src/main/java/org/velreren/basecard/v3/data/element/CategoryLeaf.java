package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

/** One leaf (selectable entry) of a CategoryGroup's "items"; only the common element fields are known and parsed. */
public class CategoryLeaf extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public CategoryLeaf() {
    }

    public CategoryLeaf(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CategoryLeaf> CREATOR = new Parcelable.Creator<CategoryLeaf>() {
        @Override
        public CategoryLeaf createFromParcel(Parcel source) {
            return new CategoryLeaf(source);
        }

        @Override
        public CategoryLeaf[] newArray(int size) {
            return new CategoryLeaf[size];
        }
    };
}
