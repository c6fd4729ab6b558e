package crypto;

import android.util.Base64;

/**
 * Base64 text of byte data: encode writes one line without line breaks; decode takes the
 * android.util.Base64 flags the text was written with.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
