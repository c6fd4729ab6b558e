/*
 * Exposes AES-CBC encryption and decryption with PKCS5 padding to React Native, using the bytes of
 * the key and IV strings as they are. Encryption hex-encodes the cipher text with
 * bytesToHexString, and decryption hex-decodes its input with hexStringToBytes, so the two methods
 * work as a pair. Both methods report any crypto exception and then reject the promise with a
 * generic error.
 */
package com.velreren.calrovia.modules;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import app.zaldaza.ExceptionUtils2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ReactModule(name = CryptoModule.CLASS_NAME)
public class CryptoModule extends ReactContextBaseJavaModule {
    public static final String CLASS_NAME = "QYRNCryptoModule";

    public CryptoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    //将二进制转换成16进制
    @Nullable
    public static String bytesToHexString(byte[] src) {
        // Produces two lowercase hex digits per byte. Masking with 0xFF turns negative bytes into
        // 0..255, so byte -1 becomes "ff", and byte 10 becomes "a", which is padded to "0a". Null
        // or empty input gives null.
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Looks the character up in an uppercase digit table, so callers must uppercase first. A
     * non-hex character yields -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    //将16进制转为二进制
    @Nullable
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets the lowercase output of bytesToHexString round-trip: "0a" becomes "0A"
        // and decodes to byte 10.
        hexString = hexString.toUpperCase();
        // Integer division means an odd-length string drops its last character.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Shifts the high digit into the top nibble and ORs it with the low digit. For "7F",
            // 7<<4 is 112, and 112 OR 15 gives 127.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]) & 0xFF);
        }
        return d;

    }

    @ReactMethod
    public void AES128Decrypt(String strIn, String strKey, String strIv, Promise promise) {
        if (promise == null) {
            return;
        }
        try {
            // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV. Any other
            // length throws an exception that is caught below and becomes a rejection.
            byte[] key = strKey.getBytes();
            Key keySpec = new SecretKeySpec(key, "AES");//需要自己根据业务生成key
            @SuppressLint("GetInstance") Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(strIv.getBytes()));
            byte[] data = c.doFinal(hexStringToBytes(strIn));
            promise.resolve(new String(data));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            // The underlying exception is reported before rejecting, because the JS side receives
            // only the generic message.
            ExceptionUtils2.reportException(e);
            Throwable exception = new Throwable("decrypt error");
            promise.reject(exception);
        }
    }


    @ReactMethod
    public void AES128Encrypt(String strIn, String strKey, String strIv, Promise promise) {
        if (promise == null) {
            return;
        }

        try {
            @SuppressLint("GetInstance") Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = strKey.getBytes();//需要自己根据业务生成key
            Key keySpec = new SecretKeySpec(key, "AES");
            c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(strIv.getBytes()));
            // The plain text is encrypted from its default-charset bytes, and decryption rebuilds
            // the string with the same default charset.
            byte[] data = c.doFinal(strIn.getBytes());
            String strEncryp = bytesToHexString(data);
            promise.resolve(strEncryp);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            ExceptionUtils2.reportException(e);
            Throwable exception = new Throwable("encrypt error");
            promise.reject(exception);
            return;
        }

    }
}
