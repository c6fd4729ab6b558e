/*
 * Shows a transparent, edge-to-edge Compose verification popup and reports the outcome to
 * whichever activity started it. onCreate renders msgVerifyPage with this activity passed in, and
 * the page's events come back through the ViewModeMsgVerifyListener methods. onResult starts a
 * fingerprint prompt whose outcome goes to a FingerprintErrorHandler. onLoadingChanged(true) sets
 * RESULT_OK with extra "result" = "1", which IMChatSettingActivity checks under request code 51.
 */
package com.iqiyi.im.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.chat.ui2.FingerprintErrorHandler
import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyListener
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter
import app.scan.AppointmentStore
import app.message.wrapper.ActivityHolder
import app.message.wrapper.BiometricCallback
import app.message.wrapper.msgVerifyPage

class CMPMessageVerifyActivity : FragmentActivity(), ViewModeMsgVerifyListener {

    /**
     * Created lazily on the first onResult and then reused for later prompts.
     */
    var biometricHelper: ActivityHolder? = null

    /**
     * Opens the passport route; finish is not called here, so this screen stays on the back stack.
     */
    override fun onCancel() {
        val intent = QYIntent("videoapp://router/passport")
        intent.withParams("actionid",15)
        ActivityRouter.getInstance().start(this, intent)
    }

    override fun onError(msg: String) {
        ToastUtils.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val darkMode = ThemeUtils.isAppNightMode(this)
        // The clear background and zero dim let the Compose page draw its own backdrop over the
        // caller.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.0f)
        // Both branches keep a transparent scrim with light-style bars; only the fallback scrim
        // differs, white in night mode.
        enableEdgeToEdge(
            statusBarStyle = if (darkMode) SystemBarStyle.light(Color.TRANSPARENT, Color.WHITE)
            else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        setContent {
            msgVerifyPage(this, darkMode)
        }
        PingbackMaker.act("21", "inform_set", "verify_popup", "", null).send()
    }

    override fun onResult(customerObjects: AppointmentStore?) {
        if(null == biometricHelper){
            biometricHelper = ActivityHolder(this)
        }

        PingbackMaker.act("20", "inform_set", "verify_popup", "face_check", null).send()
        // 通过指纹进行身份验证
        biometricHelper?.let {
            // The handler gets customerObjects, so the store passed in reaches the authentication
            // result.
            val authenticationCallback = FingerprintErrorHandler(this,customerObjects)
            // BiometricPrompt needs a FragmentActivity and an executor; the main executor delivers
            // the callbacks on the UI thread.
            val biometricPrompt = ContextCompat.getMainExecutor(it.activity).let{executor->
                BiometricPrompt(
                    it.activity, executor, BiometricCallback(authenticationCallback)
                )
            }
            val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹验证")
                .setSubtitle("请轻触感应器验证指纹")
                .setNegativeButtonText("取消")
                .build()
            biometricPrompt.authenticate(promptInfo)
        }
    }

    /**
     * Finishes whatever the flag is; only true sets a result, so false leaves the default result
     * of RESULT_CANCELED.
     */
    override fun onLoadingChanged(it: Boolean) {
        if(it){
            val intent = Intent()
            intent.putExtra("result","1")
            setResult(Activity.RESULT_OK,intent)
            PingbackMaker.act("21", "inform_set", "succeeds_popup", "", null).send()
        }
        finish()
    }
}
