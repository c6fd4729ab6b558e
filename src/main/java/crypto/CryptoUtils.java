/*
 * Provides a hex encoder and a string encryptor. encrypt runs the input's bytes through AES in CBC
 * mode with PKCS5 padding, using a key and IV made from string constants, and hex-encodes the
 * ciphertext with toHex. Any checked crypto exception is reported and turns into a null result.
 */
package crypto;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    @Nullable
    public static String toHex(byte[] array) {
        // Null or empty input gives null, not an empty string.
        if(array == null || array.length <= 0) {
            return null;
        }
        StringBuilder hexValue = new StringBuilder("");
        for (int i = 0; i < array.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". Values below 16 get a leading zero, so 0x0a becomes "0a" and each byte
            // takes exactly two lowercase digits.
            String v = Integer.toHexString(array[i] & 0xFF);
            if (v.length() < 2) {
                hexValue.append(0);
            }
            hexValue.append(v);
        }
        return hexValue.toString();
    }

    @Nullable
    public static String encrypt(String in) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = "AES_KEY_16_BYTES".getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("AES_IV_16_BYTES_".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // getBytes uses the platform default charset. PKCS5 padding rounds the length up to
            // the next multiple of 16: 5 bytes become 16 (32 hex chars) and 16 bytes become 32 (64
            // hex chars). A null input throws NullPointerException, which none of the catch blocks
            // handles.
            return toHex(cipher.doFinal(in.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (InvalidKeyException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (InvalidAlgorithmParameterException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (NoSuchPaddingException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (BadPaddingException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (IllegalBlockSizeException e) {
            ExceptionUtils2.reportThrowable(e);
        }
        // Reached only after a catch block has reported its exception.
        return null;
    }
}
