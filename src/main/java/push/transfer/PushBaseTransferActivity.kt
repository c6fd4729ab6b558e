/*
 * Base for short-lived activities that forward a notification click. onCreate and onNewIntent each
 * dispatch the click and then finish, so the activity is never left open. The click is sent
 * through ServiceIntentSender with the "notification_click" action, the subclass's pushType and
 * the text from buildPushMessage. Subclasses can block dispatch with canNavigate and reshape the
 * text with transformPushMessage. The lifecycle overrides are final, so those members are the only
 * extension points.
 */
package push.transfer

import android.content.Intent
import android.os.Bundle
import app.zaldaza.AppLog
import app.compat2.OreoActivityFixer
import com.iqiyi.pushservice.PushType
import push.sender.ServiceIntentSender

abstract class PushBaseTransferActivity : OreoActivityFixer() {

    abstract val pushType: PushType

    open val logTag = "BaseTransferActivity"

    open val canNavigate: Boolean
        get() {
            return true
        }

    /**
     * Anything thrown while building or sending, such as a missing extra or an unparsable URI, is
     * logged and nothing is sent. The callers still finish afterwards.
     */
    fun dispatchNotificationClick(intent: Intent) {
        if (!canNavigate) {
            AppLog.logInfo(logTag, "canNavigate is false")
            return
        }
        try {
            val msg = buildPushMessage(intent)
            ServiceIntentSender.send(this, "com.iqiyi.pushsdk.PUSH_MSG.notification_click", msg, pushType)
        } catch (throwable: Throwable) {
            AppLog.logErrorWithThrowable(logTag, "handleIntent error", throwable)
        }
    }

    /**
     * Reads the push message from the PUSH_MSG_EXTRA extra of the activity's intent.
     */
    open fun buildPushMessage(fromIntent: Intent): String {
        // The parsed copy of fromIntent is used only to log its action. A parse failure throws and
        // aborts the dispatch.
        val intent = Intent.parseUri(fromIntent.toString(), Intent.URI_INTENT_SCHEME)
        AppLog.logFormat(logTag, "handleIntent intent: ", intent.action)

        // A missing extra throws here, and dispatchNotificationClick catches and logs it.
        val extra = getIntent().getStringExtra("PUSH_MSG_EXTRA")
                ?: throw IllegalStateException("extras is null")
        AppLog.logFormat(logTag, "handleIntent extra: ", extra)

        return transformPushMessage(extra)
    }

    /**
     * The default returns the message unchanged. Subclasses override this to rewrite it before
     * sending.
     */
    open fun transformPushMessage(pushMsg: String): String {
        return pushMsg
    }

    /**
     * finish follows dispatch directly, so the activity closes whether or not the send succeeded.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfo(logTag, "onCreate, intent: $intent")
        val intent = intent
        dispatchNotificationClick(intent)
        finish()
    }

    final override fun onDestroy() {
        AppLog.logInfo(logTag, "onDestroy")
        super.onDestroy()
    }

    /**
     * An instance that is already running handles a new click the same way as a fresh one.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLog.logInfo(logTag, "onNewIntent, intent: $intent")
        dispatchNotificationClick(intent)
        finish()
    }

    final override fun onPause() {
        AppLog.logInfo(logTag, "onPause")
        super.onPause()
    }

    final override fun onResume() {
        AppLog.logInfo(logTag, "onResume")
        super.onResume()
    }
}
