/*
 * Turns a run of characters from a 64-symbol crypt-style alphabet into a number. Each character
 * becomes a 6-bit value, with the first character in the lowest bits.
 */
package codec;

public final class CryptBase64Decoder {

    public static final int DEFAULT_VALUE = 0;

    static {
        char[] alphabet = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    public CryptBase64Decoder() {
    }

    // Decodes characters of the crypt alphabet into 6-bit groups, least significant group first
    public static final long decodeToLong(byte data[], int position, int bit) {
        long   parcel   = 0;
        long   currByte = 0;
        int    shift    = 0;

        // bit counts characters, not bits. The loop reads that many bytes starting at position,
        // and a count of 0 returns 0.
        while( bit-- > 0) {

            int    value    = data[position++];

            // '.' and any character outside the alphabet map to 0, '/' to 1, digits to 2-11,
            // 'A'-'Z' to 12-37 and 'a'-'z' to 38-63.
            currByte = value == (int) '/' ? 1 : 0;
            if (value >= (int) '0' && value <= (int) '9') currByte =  value - ('0' - 2);
            if (value >= (int) 'A' && value <= (int) 'Z') currByte =  value - ('A' - 12);
            if (value >= (int) 'a' && value <= (int) 'z') currByte =  value - ('a' - 38);
            // For example, the bytes "1A" give 3 + (12 << 6) = 771. Up to ten characters fit whole
            // in the 64-bit result.
            parcel = parcel  +  (currByte  <<  shift);
            shift += 6;
        }

        return parcel;
    }
}
