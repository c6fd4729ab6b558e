/*
 * Message subclass for command messages that adds only a command-type accessor. It keeps
 * BaseMessage's parcel layout unchanged, so writing and reading both follow the parent's field
 * order, and its CREATOR rebuilds a BaseCommand rather than a plain BaseMessage.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCommand extends BaseMessage implements Parcelable {
    public static final Parcelable.Creator<BaseCommand> CREATOR = new Parcelable.Creator<BaseCommand>() {
        @Override
        public BaseCommand createFromParcel(Parcel in) {
            return new BaseCommand(in);
        }

        @Override
        public BaseCommand[] newArray(int size) {
            return new BaseCommand[size];
        }
    };

    public BaseCommand(String body) {
        super(body);
    }

    /**
     * Returns the custom type string of the message Type, such as "txt" for TEXT; throws
     * NullPointerException if no type has been set.
     */
    public String getCmdType() {
        return getType().getCustomType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BaseCommand(Parcel in) {
        super(in);
    }
}
