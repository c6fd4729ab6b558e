/*
 * Adapts a SensitiveCheckListener result into the send flow, holding the callback, session time
 * and content captured at construction. A positive check ends the flow with ERROR_SENSITIVE, and a
 * negative one hands off to MessageSendHelper.sendMessage.
 */
package app.im.send;

import app.youth.result.ResultCallback;
import app.youth.result.ResultInfo;

import chatinput.SensitiveCheckListener;

/**

 * 敏感词检查回调适配器

 * 实现SensitiveCheckListener，处理检查结果并调用业务回调

 */

public final
class SensitiveCheckCallback implements SensitiveCheckListener {

// 存储字段

    public final ResultCallback callback;

    public final long time;

    public final String content;

    public SensitiveCheckCallback(MessageSendHelper messageSendHelper, ResultCallback callback, long time, String content) {

        this.callback = callback;

        this.time = time;

        this.content = content;

    }

    @Override

    public void onCheckResult(boolean hasSensitiveWords) {

        ResultCallback resultCallback = this.callback;

        // Returning here ensures content flagged as sensitive is never sent.
        if (hasSensitiveWords) {

            ResultInfo result = new ResultInfo(

                    MessageSendHelper.ERROR_SENSITIVE, "消息包含敏感词，请修改后重新发送");

            if (resultCallback != null) {

                resultCallback.onResult(result);
            }

            return;

        }
        // sendMessage reports success or ERROR_SEND_FAILED to the same callback; a null callback
        // is tolerated on both paths.
        MessageSendHelper.sendMessage(this.time, this.content, resultCallback);

    }

}
