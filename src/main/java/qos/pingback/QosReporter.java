/*
 * Sends web page QoS pingbacks built from a QosSession, and also acts as a LogWriter that forwards
 * each level to android.util.Log. sendRequestQos moves a session from LOAD to REQUEST, records
 * that step's timing and reports it; because the phase changes, a repeat call sends nothing.
 * sendQos reports whatever phase the session is already in. Both skip sending while the web QoS
 * switch is disabled and pass any exception to the exception reporter instead of throwing.
 */
package qos.pingback;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;
import app.logging2.LogWriter;
import app.passport.trace.LoginHelper;

import ad.delivery.WebFusionSwitch;

import com.iqiyi.webview.qos.PhaseEnum;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class QosReporter implements LogWriter {
    /**
     * Read and cleared by the QosSession constructor, so the first session created after it is set
     * to true is marked first.
     */
    public static boolean isFirstPage = true;

    public static void sendRequestQos(QosSession qosSession) {
        try {
            if (qosSession != null) {
                // The phase is set before markStep and toPingbackParams so that the sent params
                // carry REQUEST and this step's timings.
                if (qosSession.phase == PhaseEnum.LOAD && !WebFusionSwitch.isWebPingbackQosDisabled()) {
                    qosSession.phase = PhaseEnum.REQUEST;
                    qosSession.markStep(System.currentTimeMillis());
                    PingbackMaker.qos2("", qosSession.toPingbackParams().toMap(), 0L).setGuaranteed(true).send();
                    LoginHelper.logDebug("PingbackQosHelper", qosSession.pageUrl + " " + qosSession.pageType + " " + qosSession.phase.step + " " + qosSession.stepTime);
                }
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Neither checks for null nor changes the phase or timings, so callers update the session
     * first. A null session throws inside the try and is reported, not sent.
     */
    public static void sendQos(QosSession qosSession) {
        try {
            if (WebFusionSwitch.isWebPingbackQosDisabled()) {
                return;
            }
            PingbackMaker.qos2("", qosSession.toPingbackParams().toMap(), 0L).setGuaranteed(true).send();
            LoginHelper.logDebug("PingbackQosHelper", qosSession.pageUrl + " " + qosSession.pageType + " " + qosSession.phase.step + " " + qosSession.stepTime);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override // app.logging2.LogWriter
    public void flush() {
    }

    /**
     * Returns true only if every permission is granted (0 is PERMISSION_GRANTED); an empty array
     * gives true.
     */
    public static boolean hasAllPermissions(Context context, String[] strArr) {
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override // app.logging2.LogWriter
    public void debug(String str, String str2, String str3) {
        // The first argument is ignored; the second is the Log tag and the third the message, and
        // the other levels below work the same way.
        Log.d(str2, str3);
    }

    @Override // app.logging2.LogWriter
    public void error(String str, String str2, String str3) {
        Log.e(str2, str3);
    }

    @Override // app.logging2.LogWriter
    public void fatal(String str, String str2, String str3) {
        // Log has no fatal level, so fatal messages go out as errors.
        Log.e(str2, str3);
    }

    @Override // app.logging2.LogWriter
    public void info(String str, String str2, String str3) {
        Log.i(str2, str3);
    }

    @Override // app.logging2.LogWriter
    public void verbose(String str, String str2, String str3) {
        Log.v(str2, str3);
    }

    @Override // app.logging2.LogWriter
    public void warn(String str, String str2, String str3) {
        Log.w(str2, str3);
    }
}
