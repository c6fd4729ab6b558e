/*
 * Converts text to and from URL-safe Base64 of its gzip-compressed UTF-8 bytes.
 * gzipAndBase64UrlEncode compresses and encodes, swaps + and / for - and _, and strips "="
 * padding. base64DecodeAndGunzip restores the alphabet and padding before decoding. Both log
 * stream or encoding failures and return an empty string instead of throwing.
 */
package adsbase;

import android.util.Base64;

import com.norvabex.ads.internal.common.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Base64 与 Gzip 编解码
 */
public final class Base64GzipCodec {
    public static String base64DecodeAndGunzip(String base64GzipString) {
        String base64 = base64GzipString.replace("-", "+").replace("_", "/");
        // Re-pads to a multiple of four; for example, a 10-character input has remainder 2 and
        // gets "==".
        switch (base64.length() % 4) {
            case 1:
                base64 += "===";
                break;
            case 2:
                base64 += "==";
                break;
            case 3:
                base64 += "=";
                break;
            default: break;
        }

        // This call is outside the try, so an IllegalArgumentException from malformed Base64
        // propagates to the caller.
        byte[] gzip = Base64.decode(base64.getBytes(), Base64.NO_WRAP);
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(gzip);
             GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = gzipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // The decompressed bytes are decoded as UTF-8, matching the encoder.
            return outputStream.toString("UTF-8");
        } catch (Exception e) {
            Logger.logThrowable("base64DecodeAndDecompress", e);
        }
        return "";
    }

    public static String gzipAndBase64UrlEncode(String jsonString) {
        try {
            byte[] jsonBytes = jsonString.getBytes("UTF-8");

            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                // The gzip stream is closed before toByteArray so that its trailer is flushed;
                // reading the bytes inside this block would give incomplete gzip data.
                try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
                        byteArrayOutputStream)) {
                    gzipOutputStream.write(jsonBytes);
                }
                byte[] gzipBytes = byteArrayOutputStream.toByteArray();

                String base64String = new String(Base64.encode(gzipBytes, Base64.NO_WRAP));
                return base64String.replace("+", "-").replace("/", "_").replace("=", "");
            }
        } catch (Exception e) {
            Logger.logThrowable("compressAndBase64UrlEncode", e);
        }
        return "";
    }
}
