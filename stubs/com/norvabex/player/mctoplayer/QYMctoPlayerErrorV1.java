// Stand-in for the native player engine (not served by any registry): an error the player reports, in its v1 form.
package com.norvabex.player.mctoplayer;

public class QYMctoPlayerErrorV1 {
    public int code;
    public int response_code;
    public String server_code;
}
