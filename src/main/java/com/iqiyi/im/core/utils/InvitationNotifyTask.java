/*
 * Hands one invitation string to two modules when run: first a player-module message with code 818
 * that carries the string in a Bundle under message_parameter, then the qypage module's
 * notifyInvitation. The string is fixed at construction, so running the task again resends the
 * same value.
 */
package com.iqiyi.im.core.utils;

import android.os.Bundle;

import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

public final class InvitationNotifyTask implements Runnable {
    public final String invitation;

    public InvitationNotifyTask(final String invitation) {
        this.invitation = invitation;
    }

    @Override
    public void run()
    {
        final PlayerExBean msg = PlayerExBean.obtain(818);
        final Bundle bundle = new Bundle();
        bundle.putString("message_parameter", invitation);
        msg.bundle = bundle;
        ICommunication player = ModuleManager.getInstance().getPlayerModule();
        player.sendDataToModule(msg);
        org.velreren.video.module.v2.ModuleManager.getModule("qypage", IQYPageApi.class).notifyInvitation(invitation);
    }
}
