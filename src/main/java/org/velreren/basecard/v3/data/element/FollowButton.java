package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

/** A button that follows a user (a Button whose "other" map carries "uid" and "follow_btn"). */
public class FollowButton extends Button implements Parcelable {
    private static final long serialVersionUID = 1L;

    public FollowButton() {
    }

    public FollowButton(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FollowButton> CREATOR = new Parcelable.Creator<FollowButton>() {
        @Override
        public FollowButton createFromParcel(Parcel source) {
            return new FollowButton(source);
        }

        @Override
        public FollowButton[] newArray(int size) {
            return new FollowButton[size];
        }
    };
}
