/*
 * Stores a non-empty id in shared preferences through SharedPrefsUtil, which joins tag and key
 * into "ext_sso-oaid".
 */
package app.device.util;

import android.content.Context;
import android.text.TextUtils;

public final class OaidSaver {
    public final Context c;

    public OaidSaver(Context c) {
        this.c = c;
    }

    public final void saveOaid(String id) {
        // save only a non-empty id
        if (!TextUtils.isEmpty(id)) {
            SharedPrefsUtil.saveValue(c, "ext_sso", "oaid", id);
        }
    }

}
