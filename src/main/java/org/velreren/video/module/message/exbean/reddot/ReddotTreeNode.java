/*
 * Node of a red-dot tree. It names a page, block and place, holds its record in reddotInfo along
 * with a count and shown/clicked flags, and links to its parent, a map of children and a list of
 * ReddotBlock entries. The whole node, links included, is parceled by hand, and the reads in
 * CREATOR match the order of writeToParcel.
 */
package org.velreren.video.module.message.exbean.reddot;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 红点树的node
 */
public class ReddotTreeNode implements Parcelable {
    public String page;
    public String block;
    public String place;

    public ReddotInfo reddotInfo;//红点的存储信息

    public int reddotNum;//当前总红点消息数
    public boolean reddot;//当前是否有红点
    public boolean clicked;//当前是否被点击过
    public ReddotTreeNode parent;//父节点
    public HashMap<String, ReddotTreeNode> children;//子节点
    public ArrayList blocks;

    public ReddotTreeNode() {

    }

    public ReddotTreeNode(int i) {

    }

    @NonNull
    @Override
    public final String toString() {
        // Only the three identifying strings, the info and the three state values are printed;
        // parent, children and blocks are left out.
        return "{" +
                "page=" + page + "," +
                "block=" + block + "," +
                "place=" + place + "," +
                "reddotInfo=" + reddotInfo + "," +
                "reddotNum=" + reddotNum + "," +
                "reddot=" + reddot + "," +
                "clicked=" + clicked;
    }

    public static final Creator<ReddotTreeNode> CREATOR = new Creator<ReddotTreeNode>() {
        @Override
        public ReddotTreeNode createFromParcel(Parcel source) {
            ReddotTreeNode node = new ReddotTreeNode();
            node.page = source.readString();
            node.block = source.readString();
            node.place = source.readString();
            // reddotInfo may be null, since writeParcelable writes a null marker and
            // readParcelable returns null for it.
            node.reddotInfo = source.readParcelable(ReddotInfo.class.getClassLoader());
            node.reddotNum = source.readInt();
            node.reddot = source.readByte() != 0;
            node.clicked = source.readByte() != 0;
            // The children map is written with writeMap, so each value carries its own type tag
            // and is rebuilt from that tag when read back.
            node.children = source.readHashMap(HashMap.class.getClassLoader());
            node.parent = source.readParcelable(ReddotTreeNode.class.getClassLoader());
            node.blocks = new ArrayList();
            // A fresh list is always created, so a null blocks list comes back empty.
            source.readTypedList(node.blocks, ReddotBlock.CREATOR);
            return node;
        }

        @Override
        public ReddotTreeNode[] newArray(int size) {
            return new ReddotTreeNode[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeString(block);
        dest.writeString(place);
        dest.writeParcelable(reddotInfo, flags);
        dest.writeInt(reddotNum);
        dest.writeByte((byte) (reddot ? 1 : 0));
        dest.writeByte((byte) (clicked ? 1 : 0));
        dest.writeMap(children);
        dest.writeParcelable(parent, flags);
        dest.writeTypedList(blocks);
    }
}
