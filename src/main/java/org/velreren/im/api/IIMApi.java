/*
 * Declares the operations the messaging module exposes: unread counts for sessions, groups and
 * interactions, the last message time, the online controller, and sending text. The ModuleApi
 * annotation gives the module an id and name, each Method annotation gives a distinct id from 1001
 * to 1010 and a GET or SEND kind, and Keep retains the interface through code shrinking.
 */
package org.velreren.im.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.youth.result.ResultCallback;
import imonline.IMOnlineController;

import org.velreren.annotation.module.v2.Method;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.annotation.module.v2.ModuleApi;

@Keep
@ModuleApi(id = 155189248, name = "qyim")
public interface IIMApi {
    @Method(type = MethodType.GET, id = 1001)
    Bundle getFollowAndPraiseUnReadCount();

    @Method(type = MethodType.SEND, id = 1002)
    void cleanUnReadCount(int groupId);

    @Method(type = MethodType.SEND, id = 1003)
    void clearSessionUnreadCount(long sessionId);

    @Method(type = MethodType.SEND, id = 1004)
    void clearReservationSessionUnreadCount();

    @Method(type = MethodType.SEND, id = 1005)
    long getLastMsgTimestamp(long sessionId);

    @Method(type = MethodType.GET, id = 1006)
    IMOnlineController getIMOnlineController(Context context);

    @Method(type = MethodType.GET, id = 1007)
    int getInteractionAndPrivateLetterUnReadCount();

    /**
     * The send result is reported through sendCallback; the method itself returns nothing.
     */
    @Method(type = MethodType.SEND, id = 1008)
    void sendTextMessage(Context context, long discussId, String message, ResultCallback sendCallback);

    @Method(type = MethodType.SEND, id = 1009)
    void forceSendTextMessage(Context context, long discId, String msg, ResultCallback sendCallback);

    @Method(type = MethodType.SEND, id = 1010)
    void cleanInteractNativeUnReadCount(long disID);
}
