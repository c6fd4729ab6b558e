/*
 * Computes MD5 digests and renders the 16-byte result as 32 hex characters through toHex. md5File
 * streams a file through a DigestInputStream, and md5 hashes a string's UTF-8 bytes. Both swallow
 * failures instead of throwing: md5File returns an empty string and md5 returns its input.
 */
package crypto;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.velreren.basecore.io.FileUtils;

public final class Md5Utils {

	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder();
		for (byte element : bytes) {
			// Masking after the shift keeps only the high nibble, even for negative bytes. For
			// example, 0xAB picks indexes 10 and then 11, appending "ab".
			ret.append(HEX_DIGITS[(element >> 4) & 0x0f]);
			ret.append(HEX_DIGITS[element & 0x0f]);
		}
		return ret.toString();
	}

	public static String md5File(File file) {
		String result = "";
		FileInputStream fin = null;
		DigestInputStream digestInputStream = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			fin = new FileInputStream(file);
			digestInputStream = new DigestInputStream(fin, md5);
			byte[] buffer = new byte[16 * 1024];
			while (true) {
				// Reads happen only to feed the digest. The loop ends at end of stream, where read
				// returns -1.
				if (digestInputStream.read(buffer) <= 0) {
					break;
				}
			}
			result = toHex(md5.digest());
		} catch (NoSuchAlgorithmException e) {
		} catch (IOException e) {
		} finally {
			// Runs on success and on failure. result stays "" if MD5 is unavailable or reading
			// fails.
			FileUtils.silentlyCloseCloseable(digestInputStream);
			FileUtils.silentlyCloseCloseable(fin);
		}
		return result;
	}

	/**
	 * md5摘要
	 *
	 * @param isLowercase
	 *            返回结果是否转成小写
	 */
	public static String md5(String value, boolean isLowercase) {
		try {
			if (!TextUtils.isEmpty(value)) {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.reset();
				digest.update(value.getBytes("UTF-8"));
				byte messageDigest[] = digest.digest();
				String md5 = toHex(messageDigest);
				if (isLowercase) {
					return md5;
				} else {
					return md5.toUpperCase();
				}
			}
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (RuntimeException e) {
		}
		// Empty or null input, or any caught failure, returns value unchanged, so null stays null.
		return value;
	}
}
