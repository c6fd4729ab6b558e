/*
 * Handler callback that casts each message's obj to InflateRequest, so a message carrying any
 * other object fails with ClassCastException.
 */
package player.inflate;

import android.os.Handler;
import android.os.Message;

/**
 * 异步inflate结果的Handler回调
 */
public final class InflateMessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        final InflateRequest request = (InflateRequest) msg.obj;
        // 没有处理请求结果的逻辑，总是失败
        throw null;
    }
}
