/*
 * Shared text helpers: a lowercase hex digit table used by DesEncryptor, a regex that matches a
 * literal dot, UTF-8 conversion in both directions, and URL form encoding.
 */
package app.device3

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

object UrlCodec {

    @JvmField
    val hexDigits = "0123456789abcdef".toCharArray()
    @JvmField
    val dotPattern = "\\.".toRegex()

    @JvmStatic
    fun decodeUtf8(encode: ByteArray): String {
        return try {
            String(encode, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            String(encode, Charsets.UTF_8)
        }
    }

    @JvmStatic
    fun encodeUtf8(str: String): ByteArray {
        return try {
            str.toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            str.toByteArray(Charsets.UTF_8)
        }
    }

    @JvmStatic
    fun urlEncode(string: String): String {
        // Empty input is returned unchanged.
        if (string.isEmpty()) return string
        return try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c".
            URLEncoder.encode(
                decodeUtf8(encodeUtf8(string)),
                "UTF-8"
            )
        } catch (e: Exception) {
            // On any failure the original, unencoded string is returned.
            string
        }
    }

}
