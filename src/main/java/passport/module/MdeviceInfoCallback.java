/*
 * Handles the main-device info reply that isMdevice requests. A non-null reply with code "A00000"
 * is cached in AccountState so that later isMdevice calls can answer from memory. The master's
 * status is then passed on. Every other outcome, including a transport failure, calls onFail(null)
 * and drops the original message, so callback must be non-null.
 */
package passport.module;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import account.state.AccountState;
import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class MdeviceInfoCallback implements ResultCallback {
    private final Callback callback;
    public MdeviceInfoCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object failMsg) {
        this.callback.onFail(null);
    }

    @Override
    public void onSuccess(Object result) {
        MdeviceInfoNew mdeviceinfo = (MdeviceInfoNew) result;
        if (mdeviceinfo != null && "A00000".equals(mdeviceinfo.code)) {
            AccountState.Holder.instance.deviceInfo = mdeviceinfo;
            MdeviceInfoNew.MasterBean master = mdeviceinfo.master;
            // The info is cached even when master is null. isMdevice also needs a master to answer
            // from the cache, so such a cache still leads to a fresh request.
            if (master != null) {
                this.callback.onSuccess(master.status);
            } else {
                this.callback.onFail(null);
            }
        } else {
            this.callback.onFail(null);
        }
    }
}
