package org.velreren.net.exception;

import java.net.UnknownHostException;

/** A host that could not be resolved because the DNS lookup of the host timed out (error code 80010302). */
public class TimeoutDnsException extends UnknownHostException {

    public TimeoutDnsException(String message) {
        super(message);
    }
}
