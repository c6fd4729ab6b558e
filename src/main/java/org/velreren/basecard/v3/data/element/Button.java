package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of a block: a Meta with an event key. Buttons with the same id are the states of one
 * button; the default one (is_default "1") is shown.
 */
public class Button extends Meta implements Parcelable {
    private static final long serialVersionUID = 1L;

    public String event_key;

    public Button() {
    }

    public Button(Parcel in) {
        super(in);
        event_key = in.readString();
        is_default = in.readString();
    }

    public boolean isDefault() {
        return "1".equals(is_default);
    }

    public void makeDefault(boolean isDefault) {
        is_default = isDefault ? "1" : "0";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(event_key);
        dest.writeString(is_default);
    }

    public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel source) {
            return new Button(source);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };
}
