package zalvofen;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import intents.IntentUtils;
import app.common.Logger2;
import zalvofen.login.LoginUISession;
import app.passport.login.PassportUtils;
import zalvofen.signcheck.CryptoUtils;

public final class ZalvofenLauncher {
    /**
     * Returns quietly when no package is stored, and targets the default ZalvofenActivity when
     * there is no entry name. The token is attached only when non-empty, encrypted with encryptAes
     * and the session's request key. The activity starts only if the intent resolves, and the
     * session is logged either way.
     */
    public static void launchZalvofen(Activity activity, String str) {
        LoginUISession session = LoginUISession.SessionHolder.INSTANCE;
        if (PassportUtils.isInvalidString(session.packageName)) {
            Logger2.log("ZalvofenSdk", "packName is null ,so return");
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(session.packageName);
        if (TextUtils.isEmpty(session.entryName)) {
            intent.setClassName(session.packageName, "org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity");
        } else {
            intent.setClassName(session.packageName, session.entryName);
        }
        if (!TextUtils.isEmpty(str)) {
            ZalvofenObj zalvofenObj = new ZalvofenObj();
            zalvofenObj.zalvofenToken = CryptoUtils.encryptAes(session.requestKey, str);
            intent.putExtra("EXTRA_ZALVOFEN_OBJ", zalvofenObj);
        }
        if (IntentUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
        Logger2.logFormat("sendZalvofenToken entryName:%s", session.toString());
    }
}
