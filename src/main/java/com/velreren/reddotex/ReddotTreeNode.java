/*
 * Models one node of a red-dot tree addressed by page, block and place. It holds a count, server
 * and click flags, a visibility flag, an optional ReddotInfo, a child map, a parent link and a
 * list of blocks. writeToParcel and the Parcel constructor must follow the same field order.
 * toString prints only this node's own values and its info.
 */
package com.velreren.reddotex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class ReddotTreeNode implements Parcelable {

    public String page;
    public String block;
    public String place;

    public int reddotNum;//红点数量
    public boolean reddot; //服务端是否配置 false：未配置，true：配置
    public boolean clicked;//客户端是否已经点击
    public boolean hasNew;//是否是服务端新添加
    /**
     * Starts true, unlike the other flags, so a new node is visible until set otherwise; it is
     * parceled as a byte.
     */
    public boolean visible = true;
    public HashMap<String, ReddotTreeNode> children;
    public ReddotTreeNode parent;
    public ReddotInfo reddotInfo;
    public ArrayList blocks;

    public ReddotTreeNode() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("page=").append(page);
        sb.append(",block=").append(block);
        sb.append(",place=").append(place);
        sb.append(",reddotNum=").append(reddotNum);
        sb.append(",reddot=").append(reddot);
        sb.append(",clicked=").append(clicked);
        sb.append(",hasNew=").append(hasNew);
        sb.append(",reddotInfo=").append(reddotInfo != null ? reddotInfo.toString() : "null");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(page);
        parcel.writeString(block);
        parcel.writeString(place);
        // Written before the count and flags; the constructor reads it at the same spot, loading
        // the class with ReddotInfo's class loader.
        parcel.writeParcelable(reddotInfo, i);
        parcel.writeInt(reddotNum);
        parcel.writeByte((byte) (reddot ? 1 : 0));
        parcel.writeByte((byte) (clicked ? 1 : 0));
        parcel.writeByte((byte) (hasNew ? 1 : 0));
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeMap(children);
        parcel.writeParcelable(parent, i);
        // Blocks come last; the constructor allocates a new list and fills it through
        // ReddotBlock.CREATOR, so a null blocks field written here reads back as an empty list.
        parcel.writeTypedList(blocks);
    }

    protected ReddotTreeNode(Parcel in) {
        page = in.readString();
        block = in.readString();
        place = in.readString();
        reddotInfo = in.readParcelable(ReddotInfo.class.getClassLoader());
        reddotNum = in.readInt();
        reddot = in.readByte() != 0;
        clicked = in.readByte() != 0;
        hasNew = in.readByte() != 0;
        visible = in.readByte() != 0;
        children = in.readHashMap(HashMap.class.getClassLoader());
        parent = in.readParcelable(ReddotTreeNode.class.getClassLoader());
        blocks = new ArrayList();
        in.readTypedList(blocks, ReddotBlock.CREATOR);
    }

    public static final Creator<ReddotTreeNode> CREATOR = new Creator<ReddotTreeNode>() {
        @Override
        public ReddotTreeNode createFromParcel(Parcel in) {
            return new ReddotTreeNode(in);
        }

        @Override
        public ReddotTreeNode[] newArray(int size) {
            return new ReddotTreeNode[size];
        }
    };

}
