package device;

import storage.AccountStore;

/**
 * The passport HTTP sender that app.account.PassportHttpProxy implements: the same type as
 * storage.AccountStore, under the name the proxy uses.
 */
public interface HttpProxy extends AccountStore {
    @Override
    <T> void request(HttpRequest2 request);
}
