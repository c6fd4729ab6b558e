/*
 * One delayed poll: it asks qrIsTokenLogin2 about the token and passes the answer to a
 * QrRefreshCallback that holds this task's dialog and token.
 */
package app.passport.padverify;

import passport.module.PassportRequests;

public final class QrRefreshTask implements Runnable {
    public final String token;
    public final PadScanVerifyDialog owner;

    public QrRefreshTask(PadScanVerifyDialog owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        final QrRefreshCallback listener = new QrRefreshCallback(this);
        PassportRequests.qrIsTokenLogin2(token, listener);
    }
}
