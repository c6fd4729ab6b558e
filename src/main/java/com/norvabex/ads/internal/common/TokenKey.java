/*
 * Copies the token and key fields out of a JSON object at construction; optString turns missing
 * fields into empty strings.
 */
package com.norvabex.ads.internal.common;

import org.json.JSONObject;

public final class TokenKey {
    public final String token;
    public final String key;

    public TokenKey(JSONObject tk) {
        this.token = tk.optString("token");
        this.key = tk.optString("key");
    }
}
