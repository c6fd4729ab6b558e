// Stand-in for the Heytap (OPPO) push SDK (not served by any registry): a data message as the
// Heytap push service hands it over (that service is not present, so none arrives from it).
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
