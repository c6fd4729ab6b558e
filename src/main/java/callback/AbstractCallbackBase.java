package callback;

import android.app.Activity;

/**
 * The host of a scan result: com.velreren.scan.ScanResultHandler hands the outcome of a scanned
 * code back through it (QYScanActivity.ScanCallback, ArReceiver.ArReceiverCallback).
 */
public abstract class AbstractCallbackBase {
    /** The kind of host, as the subclass passes it (0 for the scan pages). */
    public final int type;

    public AbstractCallbackBase(int type) {
        this.type = type;
    }

    public abstract void init();

    public abstract void commit();

    public abstract void cancel();

    public abstract void showNotSupportDialog(String title);

    public abstract void dismissFailLogin();

    public abstract void showFailLogin();

    public abstract void showLoadingDialog();

    public abstract void launchPlayer(Activity activity, boolean scanSuccess, boolean connectFailed);

    public abstract void showDialog(Activity activity, String msg, String errCode, int tvScreenType);

    public abstract Activity getActivity();

    public abstract boolean isStartForResult();

    /** The task to bring back to the front after the scan; -1 when the host has none. */
    public int getTaskId() {
        return -1;
    }
}
