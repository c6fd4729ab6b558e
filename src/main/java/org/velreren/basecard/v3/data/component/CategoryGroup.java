/*
 * Describes a named category group holding leaf entries, parsed from JSON and parcelable. It
 * extends ITEM, so its parcel form starts with the actions and other maps that ITEM writes. This
 * class's strings and leaf list follow in a fixed order that the Parcel constructor mirrors.
 * toString prints only the identifiers and the leaf list.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecard.v3.data.element.CategoryLeaf;

public class CategoryGroup extends ITEM implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    public String subId;

    public String subName;

    public String exposed_tag;

    public String inner_title;

    public String itemLayoutType;
    public String display;
    public String layout_lines_num;

    /**
     * Starts at -1 and is not part of the parcel, so an instance rebuilt from a Parcel also holds
     * -1 through this initializer.
     */
    public int selectIndex = -1;

    @SerializedName("show_style")
    public String showStyle;

    @SerializedName("tag_type")
    public String tagType;

    @SerializedName("items")
    public List<CategoryLeaf> categoryLeafList;

    public CategoryGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CategoryGroup{");
        sb.append("subId='").append(subId).append('\'');
        sb.append(", subName='").append(subName).append('\'');
        sb.append(", categoryLeafList=").append(categoryLeafList);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.subId);
        dest.writeString(this.subName);
        // The leaf list sits between subName and exposed_tag. Any new field must go at the same
        // position in both this method and the Parcel constructor, or every later read shifts.
        dest.writeTypedList(this.categoryLeafList);
        dest.writeString(this.exposed_tag);
        dest.writeString(this.inner_title);
        dest.writeString(this.itemLayoutType);
        dest.writeString(this.display);
        dest.writeString(this.layout_lines_num);
        dest.writeString(this.showStyle);
        dest.writeString(this.tagType);
    }

    public CategoryGroup(Parcel in) {
        // ITEM's constructor consumes the two maps first, leaving the parcel positioned at subId.
        super(in);
        this.subId = in.readString();
        this.subName = in.readString();
        this.categoryLeafList = in.createTypedArrayList(CategoryLeaf.CREATOR);
        this.exposed_tag = in.readString();
        this.inner_title = in.readString();
        this.itemLayoutType = in.readString();
        this.display = in.readString();
        this.layout_lines_num = in.readString();
        this.showStyle = in.readString();
        this.tagType = in.readString();
    }

    public static final Creator<CategoryGroup> CREATOR = new Creator<CategoryGroup>() {
        @Override
        public CategoryGroup createFromParcel(Parcel source) {
            return new CategoryGroup(source);
        }

        @Override
        public CategoryGroup[] newArray(int size) {
            return new CategoryGroup[size];
        }
    };
}
