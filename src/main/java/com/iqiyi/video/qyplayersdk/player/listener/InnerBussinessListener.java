package com.iqiyi.video.qyplayersdk.player.listener;

/** Handed the user data the core finds in the stream, as its parts. */
public interface InnerBussinessListener {

    void onGotCommonUserData(int type, byte[] data, int size, String descriptionJson);
}
