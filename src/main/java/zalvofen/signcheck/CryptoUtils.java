/*
 * String encryption helpers using AES in CBC mode with PKCS5 padding, plus an MD5 hex digest.
 * encryptAes and decryptAes share one key from buildAesKey, derived from the device model and SDK
 * level, and build the IV from the nonce's decimal digits. A value therefore decrypts only with
 * the same nonce on a device with the same model and SDK. Ciphertext travels as Base64 text, and
 * caught crypto failures are reported and give null.
 */
package zalvofen.signcheck;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import crypto.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    @Nullable
    public static String encryptAes(long nonce, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = buildAesKey().getBytes();
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            // The IV must be exactly 16 bytes, so the nonce's decimal form needs 16 characters,
            // such as 1000000000000000. Any other length makes init throw, and the method returns
            // null.
            byte[] iv = String.valueOf(nonce).getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(1, spec, ivSpec);
            return Base64Codec.encode(cipher.doFinal(content.getBytes()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            ExceptionUtils2.reportException(e);
            return null;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            ExceptionUtils2.reportException(e);
            return null;
        } catch (BadPaddingException | IllegalBlockSizeException e2) {
            ExceptionUtils2.reportException(e2);
            return null;
        }
    }

    @Nullable
    public static String decryptAes(long nonce, String encoded) {
        try {
            byte[] key = buildAesKey().getBytes();
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = String.valueOf(nonce).getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // Mode 2 is Cipher.DECRYPT_MODE. A different key or nonce, or altered text, usually
            // surfaces as BadPaddingException and yields null.
            cipher.init(2, spec, ivSpec);
            byte[] encrypted = Base64Codec.decode(encoded, Base64.DEFAULT);
            // A null decode result skips decryption and falls through to return null.
            if (encrypted != null) {
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            ExceptionUtils2.reportException(e);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            ExceptionUtils2.reportException(e);
        } catch (BadPaddingException | IllegalBlockSizeException e2) {
            ExceptionUtils2.reportException(e2);
        }
        return null;
    }

    public static String buildAesKey() {
        String source = "1234567887654321" + Build.MODEL + Build.VERSION.SDK_INT;
        // Keeps the last 16 characters; the fixed prefix is 16 long, so start is never negative.
        // For example, model "X" and SDK 30 give "1234567887654321X30", start 3 and key
        // "4567887654321X30".
        int start = source.length() - 16;
        String key = source.substring(start, source.length());
        return key;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            String hexByte = Integer.toHexString(b & 0xFF);
            // Pads single hex digits so each byte takes two characters: byte 5 becomes "05", and
            // byte -1 becomes "ff" through the & 0xFF mask.
            if (hexByte.length() == 1) {
                result.append("0");
                result.append(hexByte);
            } else {
                result.append(hexByte);
            }
        }
        return result.toString();
    }

    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input.getBytes("UTF-8"));
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            ExceptionUtils2.reportException(e);
            // On failure the unhashed input is returned instead of a digest.
            return input;
        }
    }
}
