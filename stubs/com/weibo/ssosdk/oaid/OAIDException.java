// Stand-in for the Weibo SSO SDK's OAID helpers (not served by any registry): the error raised
// when an OAID cannot be read.
package com.weibo.ssosdk.oaid;

public class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }
}
