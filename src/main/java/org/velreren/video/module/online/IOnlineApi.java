/*
 * Declares the online module's calls, with the module id and each method's id and GET or SEND kind
 * given by annotations rather than by the method names. setOnlineState is the only SEND call, and
 * it returns nothing.
 */
package org.velreren.video.module.online;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import onlinecontroller.BaseLoginFragment;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.annotation.module.v2.ModuleApi;

@ModuleApi(id = 272629760, name = "online")
@Keep
public interface IOnlineApi {
    @Method(id = 100, type = MethodType.GET)
    BaseLoginFragment getOnlineController(Activity activity, View view);

    @Method(id = 101, type = MethodType.GET)
    int getOnlineState();

    @Method(id = 103, type = MethodType.GET)
    boolean getOnlineSwitch();

    @Method(id = 102, type = MethodType.SEND)
    void setOnlineState(int i);
}
