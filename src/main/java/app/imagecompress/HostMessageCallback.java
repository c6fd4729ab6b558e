/*
 * Supplies fixed context values to the emotion panel's host callback: the page comes from the chat
 * input context's session type, the block is a constant, ce is empty, and rseat and extra params
 * are null.
 */
package app.imagecompress;

import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.util.Map;

/** Host message callback for the emotion panel. */
public final class HostMessageCallback implements Expressions.IHostMessageCallback {
    public final ChatInputContext chatInputContext;

    public HostMessageCallback(ChatInputContext chatInputContext) {
        this.chatInputContext = chatInputContext;
    }

    @Override
    public String getRpage() {
        return chatInputContext.sessionType;
    }

    @Override
    public String getRseat() {
        return null;
    }

    @Override
    public String getBlock() {
        return "plqy_bq";
    }

    @Override
    public String getCe() {
        return "";
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }
}
