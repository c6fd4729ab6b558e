/*
 * Named group of red-dot tree nodes that can be parceled; the name is written before the node
 * list.
 */
package org.velreren.video.module.message.exbean.reddot;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReddotBlock implements Parcelable {
    public String blockName;
    public ArrayList nodes;

    public ReddotBlock() {

    }

    /**
     * The int argument is ignored, and every field is left null.
     */
    public ReddotBlock(int i) {

    }

    public static final Creator<ReddotBlock> CREATOR = new Creator<ReddotBlock>() {
        @Override
        public ReddotBlock createFromParcel(Parcel source) {
            ReddotBlock block = new ReddotBlock();
            block.blockName = source.readString();
            // A fresh list is always created, so a null node list that was written out comes back
            // as an empty list, not null.
            block.nodes = new ArrayList();
            source.readTypedList(block.nodes, ReddotTreeNode.CREATOR);
            return block;
        }

        @Override
        public ReddotBlock[] newArray(int size) {
            return new ReddotBlock[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockName);
        dest.writeTypedList(nodes);
    }
}
