package org.velreren.net.exception;

import java.net.UnknownHostException;

/** A host that could not be resolved because the DNS lookup of the host failed while running (error code 80010304). */
public class ExecuteDnsException extends UnknownHostException {

    public ExecuteDnsException(String message) {
        super(message);
    }
}
