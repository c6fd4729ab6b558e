/*
 * Adapts a permission result callback to a React Native promise. onResult resolves the promise
 * with a map that holds the message under msg and maps each name in the list to granted.
 */
package com.velreren.calrovia.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

public final class PermissionCallback implements PermissionRequest2.PermissionResultCallback{
    public final Promise promise;

    public PermissionCallback(Promise promise) {
        this.promise = promise;
    }

    @Override
    public final void onResult(String s, List list) {
        WritableMap map = new WritableNativeMap();
        map.putString("msg", s);
        Promise promise = this.promise;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Elements are cast to String, so the list must hold permission names. An empty or
                // null list resolves with msg alone.
                String ele = (String) list.get(i);
                map.putString(ele, "granted");
            }
            promise.resolve(map);
        } else {
            promise.resolve(map);
        }
    }
}
