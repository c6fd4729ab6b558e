package storage;

import device.HttpRequest2;

/**
 * The passport's request sender as PassportManager.getStorage() hands it out; the one
 * implementation is app.account.PassportHttpProxy (through device.HttpProxy).
 */
public interface AccountStore {
    /** Sends the request; its parser and callback get the reply. */
    <T> void request(HttpRequest2 request);
}
