package org.velreren.net.exception;

import java.net.UnknownHostException;

/** A host that could not be resolved because the DNS lookup of the host was interrupted (error code 80010303). */
public class InterruptDnsException extends UnknownHostException {

    public InterruptDnsException(String message) {
        super(message);
    }
}
