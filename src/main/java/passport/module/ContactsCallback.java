/*
 * Adapts the reply to importContacts for the module Callback. Failures pass through unchanged, and
 * success values are cast to String. A null callback makes both methods do nothing, so a
 * non-String success value is still cast first.
 */
package passport.module;

import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class ContactsCallback implements ResultCallback {
    private final Callback callback;

    public ContactsCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object failMsg) {
        if (this.callback != null) {
            this.callback.onFail(failMsg);
        }
    }

    @Override
    public void onSuccess(Object value) {
        String result = (String) value;
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }
}
