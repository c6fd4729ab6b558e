/*
 * Reports card exceptions by filling a CardPingbackBuilder and passing it to dispatch, the single
 * path every entry point goes through. dispatch drops builders that fail their own sampling check
 * and runs the rest as a background job. The job converts the builder into a report exception
 * through the shared, lazily created classifier in reporter. It then reports it and logs its biz
 * message, to xlog when that logger is ready and to the debug log otherwise.
 */
package card.exception

import com.velreren.xlog.QyXlog
import java.util.Arrays
import logging.ErrorReporter
import org.velreren.basecard.v3.data.Card
import org.velreren.basecard.v3.exception.CardV3ExceptionClassifier
import org.velreren.basecore.jobquequ.JobManagerUtils

/**
 * Entry point for reporting card-related exceptions.
 * It converts throwables into biz exceptions, reports them and logs
 * their messages.
 */
object CardExceptionLogger {

    /**
     * Classifier shared by all dispatch jobs; it is created on first use unless a caller has
     * already assigned one, in which case that instance is used.
     */
    @JvmField
    var reporter: CardV3ExceptionClassifier? = null

    @JvmStatic
    fun reportMessage(message: String?, throwable: Throwable?) {
        // Goes through reportWarning under sub-biz id card_v3, with sample count 100 and sample
        // range 100.
        reportWarning(throwable, "card_v3", 100, message)
    }

    @JvmStatic
    fun report(
        throwable: Throwable?,
        card: Card?,
        eventId: String?,
        errorType: String?,
        biExtras: Int,
        priority: Int
    ) {
        // A null throwable becomes a fresh Exception, so the builder always carries a throwable
        // and dispatch never has to substitute one.
        val target = if (throwable == null) {
            Exception()
        } else {
            throwable
        }
        val builder = CardPingbackBuilder()
        builder.subBizId = eventId
        // biExtras becomes the sample count and priority the sample range that shouldSample later
        // checks.
        builder.sampleCount = biExtras
        builder.sampleRange = priority
        builder.selfCard = true
        builder.card = card
        builder.sysThrowable = target
        builder.needTimeoutDetect = false
        dispatch(builder)
    }

    @JvmStatic
    fun reportWarning(throwable: Throwable?, warnCode: String?, warnTips: Int, priority: Any?) {
        val builder = CardPingbackBuilder()
        builder.sysThrowable = throwable
        builder.needTimeoutDetect = true
        builder.subBizId = warnCode
        priority.toString()
        builder.sampleCount = warnTips
        // The warnTips value is the sample count, and the sample range is always 100 whatever
        // priority is passed in.
        builder.sampleRange = 100
        dispatch(builder)
    }

    @JvmStatic
    fun dispatch(builder: CardPingbackBuilder?) {
        // A null builder is ignored without reporting anything.
        val payload = builder ?: return
        if (payload.shouldSample()) {
            // Only a builder with no throwable gets a placeholder here, and timeout detection is
            // then turned off for it.
            if (payload.sysThrowable == null) {
                payload.sysThrowable = Exception()
                payload.needTimeoutDetect = false
            }
            // Conversion and reporting run as a background job. The classifier is created on the
            // first run and reused after that.
            JobManagerUtils.postRunnable(Runnable {
                if (reporter == null) {
                    reporter = CardV3ExceptionClassifier()
                }
                // convert may return null, in which case nothing is reported or logged.
                val reportException = reporter!!.convert(payload)
                if (reportException != null) {
                    reportException.report()
                    val loggableMessage = arrayOf<Any?>(reportException.bizMessage)
                    val xLog = ErrorReporter.xlog
                    // xlog is used only when it exists and is ready; the early return makes the
                    // debug log the fallback, never a second copy.
                    if (xLog != null && xLog.isReady()) {
                        xLog.initLogger()
                        QyXlog.v(
                            "CARD",
                            "CardV3DataException",
                            *Arrays.copyOf(loggableMessage, 1)
                        )
                        return@Runnable
                    }
                    ErrorReporter.debugLog.debug(
                        "CARD",
                        "CardV3DataException",
                        *loggableMessage
                    )
                }
            }, "CardExceptionLogger")
        }
    }
}
