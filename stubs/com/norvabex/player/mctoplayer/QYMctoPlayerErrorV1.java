// Stand-in for the native player engine (not served by any registry): an error the player reports, in its v1 form.
package com.norvabex.player.mctoplayer;

public class QYMctoPlayerErrorV1 {
    public String code;
    public int response_code;
    public int server_code;
}
