/*
 * Runnable that, when run, notifies ChatEventManager's observers of the local
 * SHOW_MAIN_CHAT_KEYBOARD event with a null payload.
 */
package im.atuser.ui;

import chat2.ChatEventManager;

import com.iqiyi.interact.wechat.at.AtUserActivity;

import org.velreren.video.module.api.wechat.ChatEventType;

public final class ShowKeyboardTask implements Runnable {

    @Override
    public final void run() {
        final int DEFAULT_MODE = AtUserActivity.DEFAULT_MODE;
        ChatEventManager.notifyObservers(ChatEventType.Local.SHOW_MAIN_CHAT_KEYBOARD, null);
    }

}
