package account.state;

import androidx.compose.ui.graphics.colorspace.t;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import app.login4.QrLoginParser;

/**
 * Single account state reached through Holder.instance; fields stay null until assigned.
 */
public final class AccountState {
    public QrLoginParser.QrLoginResult listener;
    public t settings;
    public MdeviceInfoNew deviceInfo;

    public static final class Holder {
        /**
         * Created once, on first use of Holder, by class initialization.
         */
        public static final AccountState instance = new AccountState();
    }
}
