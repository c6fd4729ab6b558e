/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and turns the ciphertext into
 * lowercase hex using the digit table from UrlCodec. Any exception inside the try block is caught,
 * and the handler only reads PingbackSender.initialized.
 */
package app.device3

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec
import pingback4.PingbackSender

object DesEncryptor {

    /**
     * The IV for every encrypt call; a new IvParameterSpec is built from this shared array each
     * time.
     */
    @JvmField
    val iv = "".toByteArray()

    @JvmStatic
    fun encrypt(data: String) {
        // Empty input skips all cipher work.
        if (data.isNotEmpty()) {
            try {
                val desKeySpec =
                    DESKeySpec("".toByteArray())
                val secretKey =
                    SecretKeyFactory.getInstance("DES")
                        .generateSecret(desKeySpec)
                val cipher =
                    Cipher.getInstance("DES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    secretKey,
                    IvParameterSpec(iv)
                )
                // PKCS5 padding rounds the output up to the next multiple of 8 bytes, so 5 input
                // bytes give 8 and 8 input bytes give 16.
                val encrypted = cipher.doFinal(
                    data.toByteArray()
                ) ?: return
                // The hex string is built but not returned
                val hex = StringBuilder(encrypted.size * 2)
                for (b in encrypted) {
                    // The high nibble comes first, and the mask removes sign extension: byte 0xff
                    // is -1 as an Int, shr 4 is still -1, and and 0x0f gives 15, which is 'f'.
                    hex.append(UrlCodec.hexDigits[b.toInt() shr 4 and 0x0f])
                    hex.append(UrlCodec.hexDigits[b.toInt() and 0x0f])
                }
                hex.toString()
            } catch (e: java.lang.Exception) {
                PingbackSender.initialized
            }
        }
    }

}
