/*
 * Declares an empty abstract class that holds no state and defines no methods.
 */
package livechat.api;

public abstract class LiveChatApi {
}
