/*
 * Error mapper subclass with public context and preferences fields that the constructor does not
 * assign; only the config holder reaches the base.
 */
package net.gardanex;

import android.content.Context;
import android.content.SharedPreferences;

import image.pingback2.ImageLoaderConfigHolder;

public final class PrefsErrorMapper extends BaseErrorMapper {
    public Context context;
    public SharedPreferences prefs;

    public PrefsErrorMapper(ImageLoaderConfigHolder request) {
        super(request);
    }
}
