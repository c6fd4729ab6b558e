/*
 * Encrypts a string with AES/CBC/PKCS5Padding and returns URL-safe Base64. Null or empty input
 * gives null, and any exception returns the input unchanged.
 */
package app.crypto2;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RestrictTo;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AesEncryptor {

    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] data = content.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The same fixed string supplies both the key bytes and the IV.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec("AES_KEY_16_BYTES".getBytes()));
            data = cipher.doFinal(data);
            // Padding fills 16-byte blocks, so a 5-byte input gives 16 cipher bytes, encoded as 22
            // chars rather than 24 because NO_PADDING drops the "=" signs. URL_SAFE uses "-" and
            // "_".
            data = Base64.encode(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }
}
