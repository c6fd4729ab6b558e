/*
 * Global slot for one ActionCallback; volatile makes writes visible across threads.
 */
package player.callback;

public final class CallbackHolder {
    public static volatile ActionCallback cb;
}
