package app.hex;

/**
 * The lower-case hex digits that the device token's HMAC is written in (FingerprintUtils).
 */
public final class HexHolder {
    public static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
