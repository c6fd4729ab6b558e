/*
 * Adapts a calendar helper's result to a page call: the given id goes back as resultCode, and the
 * action code is mapped to a result string before the call is resolved.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import app.webview.helper.ResultCallback;

public final class CalendarCallback implements ResultCallback {
    public final PluginCall call;
    public CalendarCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public final void onResult(int action, String id) {
        JSObject ret = new JSObject();
        ret.put("resultCode",id);
        // Action 11 gives "2", 10 gives "1" and 12 gives "0"; any other action resolves with
        // resultCode only.
        if (action == 11) {
            ret.put("result", "2");
        } else if (action == 10) {
            ret.put("result","1");
        }else if(action == 12){
            ret.put("result","0");
        }
        call.resolve(ret);
    }
}
