// Stand-in for the vivo push SDK (not served by any registry): a notification message as the vivo
// push service hands it over (that service is not present, so none arrives from it).
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private final Map<String, String> params;

    public UPSNotificationMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
