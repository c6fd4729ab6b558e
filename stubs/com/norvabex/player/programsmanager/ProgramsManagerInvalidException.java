// Stand-in for the native player engine (not served by any registry): thrown when the preload manager of the core cannot be used.
package com.norvabex.player.programsmanager;

public class ProgramsManagerInvalidException extends Exception {

    public ProgramsManagerInvalidException(String message) {
        super(message);
    }
}
