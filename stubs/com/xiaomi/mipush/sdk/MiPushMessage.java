// Stand-in for the Xiaomi push SDK (not served by any registry): a push message as the Xiaomi push
// service hands it over (that service is not present, so none arrives from it).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
