/*
 * Forwards the prefetched phone result to the wrapped callback unchanged and logs after each
 * forward; a null wrapped callback makes both methods do nothing, and onFail passes null instead
 * of its argument.
 */
package passport.login;

import org.velreren.video.module.icommunication.Callback;

import app.common.Logger2;

public final class PreMobilePhoneCallback extends Callback {

    public final Callback callback;

    public PreMobilePhoneCallback(Callback callback) {
        this.callback = callback;
    }

    public void onFail(Object data) {
        if (callback != null) {
            callback.onFail(null);
            Logger2.info("PassportLoginTypeOuterHelper:", "preMobilePhoneNum failed");
        }
    }

    public void onSuccess(Object data) {
        String mobilePhone = (String) data;
        if (callback != null) {
            callback.onSuccess(mobilePhone);
            Logger2.info("PassportLoginTypeOuterHelper:", "preMobilePhoneNum success");
        }
    }

}
