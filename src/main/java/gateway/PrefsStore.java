/*
 * String storage over the private "default" SharedPreferences file: reads are synchronous and
 * return "" for missing keys, while each write starts its own thread and commits there. context
 * must be set before either call.
 */
package gateway;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public Context context;

    public final String getString(String key) {
        SharedPreferences prefs = context.getSharedPreferences("default", 0);
        return prefs.getString(key, "");
    }

    public final void putString(String key, String value) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                SharedPreferences.Editor edit = PrefsStore.this.context.getSharedPreferences("default", 0).edit();
                edit.putString(key, value);
                edit.commit();
            }
        }, "IPv6DefaultStorage").start();
    }
}
