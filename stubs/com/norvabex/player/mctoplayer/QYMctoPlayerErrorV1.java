// Stand-in for the big-core player SDK (native, not served by any registry): an error the player reports, in its v1 form.
package com.norvabex.player.mctoplayer;

public class QYMctoPlayerErrorV1 {
    public String code;
    public int response_code;
    public int server_code;
}
