// Stand-in for the native player engine (not served by any registry): thrown by a call on a live controller whose core is not there.
package com.norvabex.player.livecontroller;

public class MctoLiveControllerInvalidException extends Exception {

    public MctoLiveControllerInvalidException(String message) {
        super(message);
    }
}
