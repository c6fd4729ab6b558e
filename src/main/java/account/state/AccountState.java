package account.state;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import app.login4.QrLoginParser;

/**
 * Single account state reached through Holder.instance; fields stay null until assigned.
 */
public final class AccountState {
    public QrLoginParser.QrLoginResult listener;
    /** The callback of openMainDevice, told "0" when the verify dialog of the main-device page closes. */
    public Callback<String> settings;
    public MdeviceInfoNew deviceInfo;

    public static final class Holder {
        /**
         * Created once, on first use of Holder, by class initialization.
         */
        public static final AccountState instance = new AccountState();
    }
}
