/*
 * Logs the result of an app-auth status update, checks an RSA signature over a file's bytes, and
 * offers static helpers for logging and pingbacks. matches reads the whole file at path into
 * memory, Base64-decodes sign, and then builds an RSA public key and a java.security Signature
 * verifier to check the two together. The callback methods and the companion helpers share no
 * state, and they need no particular call order.
 */
package app.passport.trace

import android.text.TextUtils
import android.util.Base64
import app.zaldaza.ExceptionUtils2
import app.common.Logger2
import app.match.StringPairMatcher
import com.velreren.xlog.QyXlog
import debug.DebugLog
import device.ResultCallback
import logging.ErrorReporter
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.io.FileUtils
import player.controller.ComponentHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class LoginHelper : ResultCallback<Any?>, ComponentHolder, StringPairMatcher {
    override fun onFailed(o: Any?) {
        Logger2.info("PBAPI--->", "updateUserAppAuthStatus onFailed ")
    }

    override fun onSuccess(o: Any?) {
        Logger2.info("PBAPI--->", "updateUserAppAuthStatus : " + (o as JSONObject))
    }

    override fun matches(path: String, sign: String): Boolean {
        var patch: ByteArray? = null
        // An empty path, or a path to a file that does not exist, leaves patch null, and the
        // method then returns false below.
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            if (file.exists()) {
                var input: FileInputStream? = null
                var output: ByteArrayOutputStream? = null
                try {
                    output = ByteArrayOutputStream()
                    input = FileInputStream(file)
                    val buffer = ByteArray(1024)
                    // Copies the file in 1024-byte chunks until read returns -1 at end of stream.
                    // An empty file therefore gives an empty array, not null.
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                    patch = output.toByteArray()
                } catch (e: IOException) {
                    DebugLog.debugFormat("inputToBytes ioexception:${e.message}", "RSAVerification")
                } finally {
                    // Both streams are closed whether or not reading failed, and either may still
                    // be null if opening the file threw.
                    FileUtils.silentlyCloseCloseable(input)
                    FileUtils.silentlyCloseCloseable(output)
                }
            }
        }
        // Flag 0 is Base64.DEFAULT.
        val signBytes = Base64.decode(sign, 0)
        if (patch == null || signBytes == null) {
            DebugLog.debugFormat(" patch == null or sign == null", "RSAVerification")
            return false
        }
        if (TextUtils.isEmpty("")) {
            DebugLog.debugFormat(" the publickey is empty or == null", "RSAVerification")
            return false
        }
        val keyBytes = Base64.decode("", 0)
        val x500EncodedKeySpec = X509EncodedKeySpec(keyBytes)
        var verified = false
        // Each of the four caught exceptions is reported and leaves verified false, so a failure
        // reads the same as a signature mismatch.
        try {
            val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(x500EncodedKeySpec)
            val signature = Signature.getInstance("")
            signature.initVerify(publicKey)
            signature.update(patch)
            verified = signature.verify(signBytes)
        } catch (e2: NoSuchAlgorithmException) {
            ExceptionUtils2.report(e2)
        } catch (e3: InvalidKeySpecException) {
            ExceptionUtils2.report(e3)
        } catch (e4: InvalidKeyException) {
            ExceptionUtils2.report(e4)
        } catch (e5: SignatureException) {
            ExceptionUtils2.report(e5)
        }
        return verified
    }

    companion object {
        /**
         * Returns the tag unchanged. Every log helper below passes its tag through this method.
         */
        @JvmStatic
        fun prefixTag(s1: String) = "$s1"

        /**
         * Each level helper forwards the tag and the varargs to ErrorReporter at the matching
         * level.
         */
        @JvmStatic
        fun logDebug(tag: String, vararg msg: Any?) {
            ErrorReporter.debug("", prefixTag(tag), *msg)
        }

        @JvmStatic
        fun logError(tag: String, e: Exception) {
            ErrorReporter.error("", prefixTag(tag), e)
        }

        @JvmStatic
        fun logWarn(tag: String, vararg msg: Any?) {
            ErrorReporter.warn("", prefixTag(tag), *msg)
        }

        @JvmStatic
        fun logInfo(tag: String, vararg msg: Any?) {
            ErrorReporter.info("", prefixTag(tag), *msg)
        }

        /**
         * Writes through Xlog only when ErrorReporter holds an instance that reports ready, and it
         * calls initLogger before each such write. Otherwise the default logger takes the line.
         */
        @JvmStatic
        fun logVerbose(tag: String, vararg msg: Any?) {
            val combinedTag = prefixTag(tag)
            val xlog = ErrorReporter.xlog
            if (xlog != null && xlog.isReady()) {
                xlog.initLogger()
                QyXlog.v("", combinedTag, *msg)
            } else {
                val logger = ErrorReporter.defaultLogger
                logger.verbose("", combinedTag, *msg)
            }
        }

        /**
         * Builds the act pingback with a null final argument and sends it at once.
         */
        @JvmStatic
        fun sendPingback(rpage: String, block: String, mcnt: String?, s: String?) {
            val act = PingbackMaker.act(rpage, block, mcnt, s, null)
            act.send()
        }
    }
}
