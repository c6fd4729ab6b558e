package com.velreren.security.fingerprint.wrapper.sp;

import android.content.Context;

/** Where the fingerprint SDK keeps its values; the host app supplies it. */
public interface IFingerPrintSp {

    String get(Context context, String key, String defaultValue);

    void set(Context context, String key, String value);

    /** Stores the value in the preferences file of that name. */
    void set(Context context, String key, String value, String spName);
}
