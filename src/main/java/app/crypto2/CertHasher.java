package app.crypto2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lowercase hex characters, used for device ids and to check downloaded
 * certificates against their published digest.
 */
public final class CertHasher {

    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    private CertHasher() {
    }

    /** The hex MD5 of the UTF-8 text; "" for null. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX_CHARS[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX_CHARS[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is missing", e);
        }
    }
}
