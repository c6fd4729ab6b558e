package org.velreren.basecore.storage;

/** The storage permission needed for a public storage folder is not granted. */
public class NoPermissionException extends Exception {
    public NoPermissionException(String message) {
        super(message);
    }
}
