package codec;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, "=" padding, no line breaks) for the IM category bitmap:
 * encoding of a byte range, and the table plus 4-to-3 step a streaming decoder (HCConfig) uses.
 * The options argument is kept for the callers' form; 0 is the only value they pass.
 */
public final class Base64Encoder {
    /** Decode table value of white space (skipped). */
    private static final byte WHITE_SPACE = -5;
    /** Decode table value of the padding sign. */
    private static final byte EQUALS_SIGN = -1;
    /** Decode table value of a character outside the alphabet. */
    private static final byte INVALID = -9;

    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        java.util.Arrays.fill(DECODE_TABLE, INVALID);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            DECODE_TABLE[alphabet.charAt(i)] = (byte) i;
        }
        DECODE_TABLE[' '] = WHITE_SPACE;
        DECODE_TABLE['\t'] = WHITE_SPACE;
        DECODE_TABLE['\n'] = WHITE_SPACE;
        DECODE_TABLE['\r'] = WHITE_SPACE;
        DECODE_TABLE['='] = EQUALS_SIGN;
    }

    /** Encodes the first len bytes of source. */
    public static String encode(byte[] source, int len, int options) {
        return Base64.encodeToString(source, 0, len, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] source, int len, int options) {
        return encode(source, len, options);
    }

    /** Table from a 7-bit character to its 6-bit value, or WHITE_SPACE, EQUALS_SIGN, INVALID. */
    public static byte[] getDecodeTable(int options) {
        return DECODE_TABLE;
    }

    /**
     * Decodes four Base64 characters into dest at destOffset and returns how many bytes were
     * written: 3, or 2 / 1 when the quad ends in one / two padding signs.
     */
    public static int decode4to3(byte[] source, byte[] dest, int destOffset, int options) {
        if (source[2] == '=') {
            int bits = (DECODE_TABLE[source[0]] << 18) | (DECODE_TABLE[source[1]] << 12);
            dest[destOffset] = (byte) (bits >>> 16);
            return 1;
        }
        if (source[3] == '=') {
            int bits = (DECODE_TABLE[source[0]] << 18) | (DECODE_TABLE[source[1]] << 12)
                    | (DECODE_TABLE[source[2]] << 6);
            dest[destOffset] = (byte) (bits >>> 16);
            dest[destOffset + 1] = (byte) (bits >>> 8);
            return 2;
        }
        int bits = (DECODE_TABLE[source[0]] << 18) | (DECODE_TABLE[source[1]] << 12)
                | (DECODE_TABLE[source[2]] << 6) | DECODE_TABLE[source[3]];
        dest[destOffset] = (byte) (bits >> 16);
        dest[destOffset + 1] = (byte) (bits >> 8);
        dest[destOffset + 2] = (byte) bits;
        return 3;
    }
}
