/*
 * When the incoming map has a pageType entry, handle writes this handler's resKey into the
 * caller's map under res_key.
 */
package app.diagnostics;

import android.content.Context;


import java.util.HashMap;

public final class ResKeyHandler implements BizJumpHandler {
    public String resKey;

    @Override
    public final void handle(Context context, HashMap hashMap) {
        if (!hashMap.isEmpty() && hashMap.containsKey("pageType")) {
            hashMap.put("res_key", this.resKey);
            String pageType = (String) hashMap.get("pageType");
        }
    }
}
