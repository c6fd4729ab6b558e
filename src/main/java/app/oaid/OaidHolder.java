/*
 * Handles the connection to a bound identifier service: when the binder arrives, it is wrapped in
 * HWIDInterface.HWID and the OAID is read. A non-empty OAID is saved to shared preferences, and
 * the service is then unbound. The holder's context and connection fields must be set before
 * binding, because the callback reads both from the holder.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.device.util.SharedPrefsUtil;

import com.weibo.ssosdk.oaid.interfaces.HWIDInterface;

public final class OaidHolder {
    public Context context;
    public HuaweiServiceConnection connection;

    public static final class HuaweiServiceConnection implements ServiceConnection {
        public final OaidHolder holder;

        public HuaweiServiceConnection(OaidHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            final OaidHolder holder = this.holder;
            final HuaweiServiceConnection connection = holder.connection;
            final Context context = holder.context;
            try {
                HWIDInterface.HWID hwid = new HWIDInterface.HWID(iBinder);
                String oaid = hwid.getOaid();
                // A null or empty OAID is not saved, so any value stored earlier is kept.
                if (!TextUtils.isEmpty(oaid)) {
                    SharedPrefsUtil.saveValue(context, "HUAWEI", "oaid", oaid);
                }

            } catch (Exception e2) {
                e2.printStackTrace();

            } finally {
                // This runs whether the read succeeds or throws, so the binding is released after
                // one callback. It relies on holder.connection being the same object that was
                // bound.
                context.unbindService(connection);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
