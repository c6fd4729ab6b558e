package org.velreren.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The data a call to a module carries. mAction holds the module id in its upper bits (mask
 * 0xffc00000) and the action within the module in its lower 22 bits; arguments are kept under
 * the keys "arg0", "arg1", ...
 */
public class ModuleBean implements Parcelable {
    public static final int MODULE_MASK = 0xffc00000;
    public static final int ACTION_MASK = 0x3fffff;

    public int mAction;
    public final Map<String, Object> mArguments = new HashMap<>();

    public ModuleBean() {
    }

    public ModuleBean(Parcel in) {
        mAction = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
    }

    public int getAction() {
        return mAction & ACTION_MASK;
    }

    public int getModule() {
        return mAction & MODULE_MASK;
    }

    public Object getArg(String key) {
        return mArguments.get(key);
    }

    /** Clears a bean once its call is done; callers must not use it afterwards. */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.mArguments.clear();
        }
    }
}
