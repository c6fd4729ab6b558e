/*
 * Result callback for moving a conversation into the stranger-message group. On success it updates
 * the local hidden status of the module's session and posts a CollapseStrangerTask to the UI
 * thread. On failure it posts a LoginFailRunnable instead. Either UI post happens only when the
 * adapter's context is an Activity.
 */
package app.chat.list;

import android.app.Activity;
import android.content.Context;

import app.dialog.LoginFailRunnable;

import com.iqiyi.qyimsdk.bean.MessageModule;

import app.chat.util.ChatUtils;
import app.im.model.ResultCallback;

public final class StrangerCallback implements ResultCallback {
    public final MessageModuleAdapter host;
    public final MessageModule module;

    public StrangerCallback(MessageModuleAdapter messageModuleAdapter, MessageModule messageModule) {
        this.host = messageModuleAdapter;
        this.module = messageModule;
    }

    @Override
    public final void onFail() {
        Context ctx = this.host.context;
        if (ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(new LoginFailRunnable(this, 1));
        }
    }

    @Override
    public final void onSuccess(Long id) {
        long idValue;
        // A null id is stored locally as 0, but the task still gets the original null and then
        // skips its event.
        if (id != null) {
            idValue = id.longValue();
        } else {
            idValue = 0;
        }
        ChatUtils.updateLocalHiddenStatus(this.module.sessionId, this.module.chatType, true, idValue, 0);
        Runnable task = new CollapseStrangerTask(this, this.module, id);
        Context ctx = this.host.context;
        if (ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(task);
        }
    }
}
