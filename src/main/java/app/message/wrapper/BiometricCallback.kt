/*
 * Passes BiometricPrompt outcomes on to a FingerprintErrorHandler. A failed attempt reports code
 * -1 with empty text, and errors pass their own code and message. Success sends "验证成功" to the
 * handler's activity through onError, then turns its loading state on.
 */
package app.message.wrapper

import androidx.biometric.BiometricPrompt
import app.chat.ui2.FingerprintErrorHandler

class BiometricCallback(val listener: FingerprintErrorHandler) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        listener.showError(-1, "") }
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        listener.showError(errorCode, errString.toString()) }
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        listener.activity.onError("验证成功")
        listener.activity.onLoadingChanged(true) } }
