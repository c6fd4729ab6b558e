/*
 * Runnable posted after a successful response; it passes the callback's source, target, request id
 * and listener unchanged to PassportRequests.updateAvatarIcon2.
 */
package passport.callback;

import passport.PassportRequests;

/**
 * 请求返回成功后，用回调中的参数调用 PassportRequests.updateAvatarIcon2
 */
public final class ReportTask implements Runnable {

    public final ResponseCallback request;

    public ReportTask(ResponseCallback request) {
        this.request = request;
    }

    @Override
    public final void run() {
        ResponseCallback request = this.request;

        PassportRequests.updateAvatarIcon2(
                request.source, request.target,
                request.requestId, request.listener);
    }
}
