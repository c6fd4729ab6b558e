/*
 * After a successful login from the message center, fetches offline user message status and then
 * refreshes the fragment with the reason userLogin; only success is overridden.
 */
package app.messagecenter;

import im.http.IMHttpHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * 登录回调
 */
public final class LoginCallback extends Callback {
    public final MessageCenterFragment fragment;
    
    public LoginCallback(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(Object result) {
        IMHttpHelper.fetchOfflineUserMsgStatus();
        
        fragment.refreshStatusChange("userLogin");
    }
}
