/*
 * Shared verify-attempt state: type, URL and error fields. setVerifyInfo clears these and stores
 * new ones, and the LoginStatistics verify pingbacks read them and then clear them.
 */
package app.passport.trace;

import app.passport.login.PassportUtils;

public final class VerifyState {
    public static final VerifyState INSTANCE = new VerifyState();
    public String bType;
    public String purl;
    public String errCode;
    public String errInfo;

    public final void setVerifyInfo(String bType, String purl) {
        if (!PassportUtils.isInvalidString("")) {
            this.bType = "";
        }
        this.purl = "";
        errCode = "";
        errInfo = "";
        // An invalid bType leaves the value from the clearing step.
        if (!PassportUtils.isInvalidString(bType)) {
            this.bType = bType;
        }
        this.purl = purl;
    }
}
