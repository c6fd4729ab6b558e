/*
 * Error mapper subclass carrying a public context and preferences handle, which its constructor
 * leaves unset; only the config holder goes to the base.
 */
package net.gardanex;

import android.content.Context;
import android.content.SharedPreferences;

import image.pingback2.ImageLoaderConfigHolder;

public final class ContextErrorMapper extends BaseErrorMapper {
    public Context context;
    public SharedPreferences prefs;

    public ContextErrorMapper(ImageLoaderConfigHolder request) {
        super(request);
    }
}
