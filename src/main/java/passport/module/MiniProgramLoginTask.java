/*
 * On execute, reads the last login way, passes it to callback.onSuccess and then logs it. If the
 * login way equals "29", "4" or "2", nothing is sent or logged.
 */
package passport.module;

import app.common.Logger2;
import app.login4.ThrottledTask;
import com.velreren.share.helper.IdlLibVerifier;
import org.velreren.video.module.icommunication.Callback;

public final class MiniProgramLoginTask extends ThrottledTask {
    public final Callback callback;

    public MiniProgramLoginTask(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String loginWay = IdlLibVerifier.getLastLoginWay();
        // The constants are compared as strings, so a null login way matches none of them and is
        // forwarded as null.
        if (!String.valueOf(29).equals(loginWay) && !String.valueOf(4).equals(loginWay) && !String.valueOf(2).equals(loginWay)) {
            callback.onSuccess(loginWay);
            Logger2.log("PassportModuleV2-->", "openLoginForMiniProgram callback , LoginWay is " + loginWay);
        }
    }
}
