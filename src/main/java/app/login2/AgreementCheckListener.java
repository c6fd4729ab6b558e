/*
 * Copies each checked-state change of the agreement box into protocolChecked on the shared
 * PrefetchSession instance.
 */
package app.login2;

import android.widget.CompoundButton;

import app.login5.PrefetchSession;

/**
 * 登录协议条款勾选状态切换的回调
 */
public final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrefetchSession.InstanceHolder.instance.protocolChecked = z;
    }
}
