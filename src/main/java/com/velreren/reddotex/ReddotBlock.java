/*
 * Carries a named group of red-dot tree nodes through a Parcel: writeToParcel writes blockName and
 * then nodes, and the Parcel constructor reads them back in that same order into a fresh list
 * filled through ReddotTreeNode.CREATOR.
 */
package com.velreren.reddotex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReddotBlock implements Parcelable {

    public ReddotBlock() {
    }

    protected ReddotBlock(Parcel in) {
        blockName = in.readString();
        nodes = new ArrayList<>();
        in.readTypedList(nodes, ReddotTreeNode.CREATOR);
    }

    public static final Creator<ReddotBlock> CREATOR = new Creator<ReddotBlock>() {
        @Override
        public ReddotBlock createFromParcel(Parcel in) {
            return new ReddotBlock(in);
        }

        @Override
        public ReddotBlock[] newArray(int size) {
            return new ReddotBlock[size];
        }
    };

    public String blockName;
    /**
     * Raw list; the Parcel constructor fills it only with ReddotTreeNode items.
     */
    public ArrayList nodes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(blockName);
        parcel.writeTypedList(nodes);
    }
}
