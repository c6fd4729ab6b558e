package livechat;

/**
 * The room to join and how to sign in to it: type 2 signs in with the passport authcookie, type 3
 * as a guest with the device id.
 */
public final class AuthInfo {

    public final int type;
    public final String token;
    public final long roomId;

    public AuthInfo(int type, String token, long roomId) {
        this.type = type;
        this.token = token;
        this.roomId = roomId;
    }
}
