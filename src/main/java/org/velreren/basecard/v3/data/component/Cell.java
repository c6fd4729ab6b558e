/*
 * Element that also carries a list of blocks from the JSON blocks key, plus a link to its owning
 * Card. The card is transient and outside the parcel, so it is null after deserialization or
 * unparceling until setCard is called.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.element.Element;

/**
 * cell
 */
public class Cell extends Element implements Serializable, Parcelable {
    @SerializedName("blocks")
    private List<Block> blocks;
    private transient Card card;

    public Cell(Parcel in) {
        super(in);
        this.blocks = in.createTypedArrayList(Block.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after Element's data, matching the Parcel constructor, which calls super before
        // reading the blocks.
        dest.writeTypedList(this.blocks);
    }

    public static final Creator<Cell> CREATOR = new Creator<Cell>() {
        @Override
        public Cell createFromParcel(Parcel source) {
            return new Cell(source);
        }

        @Override
        public Cell[] newArray(int size) {
            return new Cell[size];
        }
    };
}
