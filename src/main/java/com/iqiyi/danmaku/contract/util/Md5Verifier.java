/*
 * Computes the MD5 of a file and compares it with an expected hex string, through the
 * StringPairMatcher contract. matches streams the file through a DigestInputStream so that reading
 * and hashing happen in one pass, and it reports any algorithm or read failure before answering
 * false. Static helpers cover hex formatting, dp-to-pixel rounding, and a width chosen differently
 * on foldable devices.
 */
package com.iqiyi.danmaku.contract.util;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qyui.screen.ScreenHelper;
import app.diagnostics.FoldDeviceChecker;
import app.zaldaza.ExceptionUtils2;
import window.size.WindowSizeUtils;
import app.match.StringPairMatcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;

public final class Md5Verifier implements StringPairMatcher {
    public static long cacheTimestamp;

    /**
     * Emits two uppercase hex digits per byte, high nibble first. The 0x0f mask cancels the sign
     * extension of >>, so byte -1 yields FF, and an empty array yields an empty string.
     */
    public static String toHexString(byte[] bytes) {
        char[] HexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HexDigit[(b >> 4) & 0x0f]);
            sb.append(HexDigit[b & 0x0f]);
        }

        return sb.toString();
    }

    @Override
    public boolean matches(String filePath, String md5Value) {
        MessageDigest md5Digest;
        FileInputStream fileInputStream = null;
        DigestInputStream dis = null;
        String realMd5 = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(filePath);
            dis = new DigestInputStream(fileInputStream, md5Digest);
            // 使用缓冲区增加读取效率，buffsize = 256k
            byte[] buffer = new byte[256 * 1024];
            // The loop body is empty because DigestInputStream updates the digest on every read,
            // and read returns -1 at end of file.
            while (dis.read(buffer) > 0)
                ;
            realMd5 = toHexString(dis.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException | IOException t) {
            ExceptionUtils2.reportThrowable(t);
        } finally {
            FileUtils.silentlyCloseCloseable(dis);
            FileUtils.silentlyCloseCloseable(fileInputStream);
        }
        // realMd5 stays null when hashing failed, so that case and a null or empty expected value
        // both end in false. The comparison ignores case because toHexString emits uppercase.
        if (!TextUtils.isEmpty(realMd5)) {
            if (!TextUtils.isEmpty(md5Value) && realMd5.equalsIgnoreCase(md5Value)) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. For 10 dp at
        // density 2.75 that is 27.5 + 0.5 = 28.
        return (int) (dp * ScreenHelper.screen.getDensity() + 0.5);
    }

    public static int getDensity() {
        // Foldable devices use the current window width, others the screen width, so the value can
        // change as a foldable is opened or closed.
        return FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext()) ? WindowSizeUtils.width : ScreenHelper.screen.getWidth();
    }

    public static int getDensityFromContext(final Context context) {
        // Makes the same foldable choice as getDensity but reads from the given context, using
        // content width rather than screen width on other devices.
        return FoldDeviceChecker.isFoldableDevice(context) ? WindowSizeUtils.getWindowWidth(context) :
                ScreenHelper.getContentWidth(context);
    }
}
