// Stand-in for the China Mobile one-tap login SDK (not served by any registry): receives the
// gateway's JSON answer; null when there is none.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
