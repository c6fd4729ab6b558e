/*
 * Abstract callback that a chat client implements to receive result codes, typed messages with
 * timestamps, status updates and the close event.
 */
package livechat.core;

public abstract class ChatCallback {

    public abstract void onCode(int code);

    public abstract void onMessage2(int zhibo_msgtype, String text, long timestamp);

    public abstract void onStatus(int status);

    public abstract void onStatusDetail(int status_from, String text);

    public abstract void onClose();

}
