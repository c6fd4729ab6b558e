/*
 * Copies the bindType of a UserBindInfo result into the current user's login response; onFailed
 * does nothing, so the stored bind_type keeps its earlier value.
 */
package devicemanage;

import com.iqiyi.passportsdk.model.UserBindInfo;

import app.passport.util.PassportManager;
import device.ResultCallback;

public final class BindTypeCallback implements ResultCallback {
    public BindTypeCallback() {
    }

    @Override
    public void onFailed(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        UserBindInfo userBindInfo = (UserBindInfo) obj;
        PassportManager.getCurrentUser().getLoginResponse().bind_type = userBindInfo.bindType;
    }
}
