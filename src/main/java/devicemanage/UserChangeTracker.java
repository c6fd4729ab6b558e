/*
 * Reacts to a change of current user for PhoneUnderLoginFragment. When nobody is logged in, the
 * hosting activity is finished; otherwise the fragment refreshes its account info.
 */
package devicemanage;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.event.passport.UserTracker;

import app.passport.util.PassportManager;

public final class UserChangeTracker extends UserTracker
{
    public final PhoneUnderLoginFragment host;
    
    public UserChangeTracker(final PhoneUnderLoginFragment host) {
        super();
        this.host = host;
    }
    
    @Override
    public final void onCurrentUserChanged(final UserInfo userInfo, final UserInfo userInfo2) {
        if (!PassportManager.isLoggedIn()) {
            this.host.activity.finish();
            return;
        }
        this.host.refreshAccountInfo();
    }
}
