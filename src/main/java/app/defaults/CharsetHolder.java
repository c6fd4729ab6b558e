package app.defaults;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that the device token's HMAC key and text are encoded in (FingerprintUtils).
 */
public final class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;
}
