/*
 * Carries an AbstractState across binder by Java-serialising the whole state into the parcel.
 */
package org.velreren.video.nativelib.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StateWrapper implements Parcelable, Serializable {

    private AbstractState mState;

    public StateWrapper(AbstractState state) {
        mState = state;
    }

    public AbstractState getState() {
        return mState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The transient SoSource is not written, so the receiving side gets a state whose source
        // is null.
        dest.writeSerializable(mState);
    }

    public static Creator<StateWrapper> CREATOR = new Creator<StateWrapper>() {
        @Override
        public StateWrapper createFromParcel(Parcel source) {
            return new StateWrapper(source);
        }

        @Override
        public StateWrapper[] newArray(int size) {
            return new StateWrapper[size];
        }
    };

    private StateWrapper(Parcel src) {
        // Deserialising needs the concrete state class to be loadable in the receiving process.
        mState = (AbstractState) src.readSerializable();
    }
}
