/*
 * Handles a tap on the login tip by sending a pingback and opening the lite login flow, whose
 * success is handled by a LoginCallback for the same fragment.
 */
package app.messagecenter;

import android.view.View;

import app.circle.CircleNavigator;
import com.iqiyi.im.core.utils.UrlParamHelper;
import compat.CompatActivityB;

/**
 * 登录提示点击事件
 */
public final class LoginTipClickListener implements View.OnClickListener {
    public final MessageCenterFragment fragment;
    
    public LoginTipClickListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        MessageCenterFragment f = fragment;
        // When this check returns true the click ends here, with no pingback and no login screen.
        if (UrlParamHelper.checkNetworkAndToast(f.getActivity())) {
            return;
        }
        
        // 上报消息登录打点
        CompatActivityB pingback = new CompatActivityB();
        pingback.block = "505700_17";
        pingback.rpage = "20";
        pingback.send();
        
        // 打开登录流程
        CircleNavigator.openLiteLogin(f.getContext(), "msg_home", new LoginCallback(f));
    }
}
