/*
 * Rebuilds an AbstractState subclass from its JSON form, choosing the class by the "class.name"
 * key. Known states are constructed directly. Any other name is loaded by reflection through a
 * (SoSource, JSONObject) constructor, which is cached per class name. The result is null when the
 * name is missing or when the reflective path fails.
 */
package org.velreren.video.nativelib.state;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public final class StateFactory {

    /**
     * Maps each class name to its constructor so that the lookup and setAccessible run only once
     * per name.
     */
    public static final HashMap constructorCache = new HashMap<String, Constructor>();

    public static AbstractState create(SoSource soSource, JSONObject json) {
        AbstractState state = null;
        String clsName = json.optString("class.name");
        if (TextUtils.isEmpty(clsName)) {
            // Without a class name no subclass can be chosen, so callers must handle null.
            return null;
        }
        try {
            json.put("class.name", clsName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Known classes are matched first, which avoids reflection for them.
        if (TextUtils.equals(clsName, InitialState.class.getName())) {
            state = new InitialState(soSource, json);
        } else if (TextUtils.equals(clsName, DownloadingState.class.getName())) {
            state = new DownloadingState(soSource, json);
        } else if (TextUtils.equals(clsName, DownloadedState.class.getName())) {
            state = new DownloadedState(soSource, json);
        } else if (TextUtils.equals(clsName, DownloadFailedState.class.getName())) {
            state = new DownloadFailedState(soSource, json);
        } else if (TextUtils.equals(clsName, DownloadPauseState.class.getName())) {
            state = new DownloadPauseState(soSource, json);
        } else if (TextUtils.equals(clsName, InstalledState.class.getName())) {
            state = new InstalledState(soSource, json);
        } else if (TextUtils.equals(clsName, InstallFailedState.class.getName())) {
            state = new InstallFailedState(soSource, json);
        } else if (TextUtils.equals(clsName, UninstalledState.class.getName())) {
            state = new UninstalledState(soSource, json);
        } else if (TextUtils.equals(clsName, OfflineState.class.getName())) {
            state = new OfflineState(soSource, json);
        } else {
            try {
                Constructor constructor = (Constructor) constructorCache.get(clsName);
                if (constructor == null) {
                    Class cls = Class.forName(clsName);
                    // The constructor must take exactly (SoSource, JSONObject); setAccessible lets
                    // a non-public one be used.
                    constructor = cls.getDeclaredConstructor(SoSource.class, JSONObject.class);
                    constructor.setAccessible(true);
                    constructorCache.put(clsName, constructor);
                }
                state = (AbstractState) constructor.newInstance(soSource, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }
}
