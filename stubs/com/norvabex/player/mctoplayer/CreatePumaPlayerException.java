// Stand-in for the native player engine (not served by any registry): thrown when no player core can be created.
package com.norvabex.player.mctoplayer;

public class CreatePumaPlayerException extends Exception {

    public CreatePumaPlayerException(String message) {
        super(message);
    }
}
