/*
 * Holds a message view holder and its MessageModule together in two final fields, set once by the
 * constructor.
 */
package app.chat.list;

import com.iqiyi.qyimsdk.bean.MessageModule;

public final class GuideParams {
    public final MessageModuleAdapter.MessageViewHolder callback;
    public final MessageModule message;

    public GuideParams(MessageModuleAdapter.MessageViewHolder callback, MessageModule message) {
        this.callback = callback;
        this.message = message;
    }
}
