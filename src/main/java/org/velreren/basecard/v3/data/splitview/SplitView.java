/*
 * Plain data holder for a split view entry with a type number, two class names and an invisible
 * flag, carried by Parcel or by Java serialization. A static SplitViewChecker slot, shared by all
 * instances, is exposed through getSplitViewChecker.
 */
package org.velreren.basecard.v3.data.splitview;

import android.os.Parcel;
import android.os.Parcelable;

import checker.SplitViewChecker;

import java.io.Serializable;

public class SplitView implements Serializable, Parcelable {
    public int _type;
    public String _class;
    public String icon_class;
    public int invisible;
    /**
     * Static, so it belongs to the class and is never written by Parcel or Java serialization.
     */
    private static transient SplitViewChecker splitViewChecker = null;

    public static void init(SplitViewChecker splitViewChecker) {

    }

    @Override
    public String toString() {
        // Quotes every value, numbers included, for example SplitView {_type='2', _class='x',
        // icon_class='null', invisible='0'}.
        return "SplitView {"
                + "_type='" + _type + '\''
                + ", _class='" + _class + '\''
                + ", icon_class='" + icon_class + '\''
                + ", invisible='" + invisible + '\''
                + '}';
    }

    public static SplitViewChecker getSplitViewChecker() {
        return splitViewChecker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: type, class, icon class, invisible.
        dest.writeInt(this._type);
        dest.writeString(this._class);
        dest.writeString(this.icon_class);
        dest.writeInt(this.invisible);
    }

    /**
     * Leaves the numbers at 0 and the strings null.
     */
    public SplitView() {
    }

    public SplitView(Parcel in) {
        this._type = in.readInt();
        this._class = in.readString();
        this.icon_class = in.readString();
        this.invisible = in.readInt();
    }

    public static final Creator<SplitView> CREATOR = new Creator<SplitView>() {
        @Override
        public SplitView createFromParcel(Parcel source) {
            return new SplitView(source);
        }

        @Override
        public SplitView[] newArray(int size) {
            return new SplitView[size];
        }
    };
}
