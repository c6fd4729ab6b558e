/*
 * Sends a feedback pingback built from login details kept in the shared LoginStatState, plus a
 * feed type read from the bundle. Runs are rate-limited through the static
 * LoginStatistics.lastSentTime, which is shared with anything else that reads or updates it.
 */
package passport.module;

import android.os.Bundle;

import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

// 反馈上报 task
public final class FeedbackReportTask implements Runnable {
    public final Bundle bundle;

    public FeedbackReportTask(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // Drops the run if less than 1000 ms has passed since the last send. For example, a last
        // send at 5000 ms and a run at 5600 ms gives 600, so nothing is sent.
        if (System.currentTimeMillis() - LoginStatistics.lastSentTime < 1000L) {
            return;
        }
        LoginStatistics.lastSentTime = System.currentTimeMillis();
        LoginStatState state = LoginStatState.INSTANCE;
        String loginType = state.getExtra("login_type");
        String errorCode = state.getExtra("login_error_code");
        String errorMsg = state.getExtra("login_error_msg");
        // A null bundle or an absent key yields an empty feed type.
        String feedType = bundle != null ? bundle.getString("feed_type", "") : "";
        String startTime = state.getExtra("login_start_time");
        LoginStatistics.sendLoginPingback("feedback", "feedback", "" + feedType, loginType, errorCode, errorMsg, startTime, "feedback", false);
    }
}
