// Stand-in for the native player engine (not served by any registry): thrown by a call on a player whose core is not there (not created or already released).
package com.norvabex.player.mctoplayer;

public class MctoPlayerInvalidException extends Exception {

    public MctoPlayerInvalidException(String message) {
        super(message);
    }
}
