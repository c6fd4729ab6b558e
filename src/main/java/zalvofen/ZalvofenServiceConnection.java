package zalvofen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenCallback;

import java.security.SecureRandom;

import callback.StringCallback;
import app.zaldaza.ExceptionUtils2;
import app.passport.util.PassportManager;

/**
 * Requests an zalvofen token over transaction 19. The StringCallback gets onSuccess() when the
 * request cannot be made or the service disconnects. Otherwise the answer is left to the
 * ZalvofenCallback binder.
 */
public final class ZalvofenServiceConnection implements ServiceConnection {
    public final StringCallback callback;

    public ZalvofenServiceConnection(StringCallback stringCallback) {
        this.callback = stringCallback;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        unbindAndComplete();
    }

    public final void unbindAndComplete() {
        try {
            PassportManager.getAppContext().unbindService(this);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException th) {
            ExceptionUtils2.reportNamedException("ZalvofenSdk", th);
        } finally {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Parcel data = Parcel.obtain();
        // Same scheme as in ZalvofenSdk: a fixed offset plus a random int. The id is also handed
        // to ZalvofenCallback along with the request.
        long requestId = 1234567887654321L + new SecureRandom().nextInt();
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_ZALVOFEN_REQUEST_ID", requestId);
        data.writeBundle(bundle);
        ZalvofenCallback zalvofenCallback = new ZalvofenCallback(this, iBinder, requestId);
        zalvofenCallback.setGetTokenCallback(this.callback);
        data.writeStrongBinder(zalvofenCallback);
        try {
            // Nothing is read back here; a false return unbinds and completes at once.
            if (!iBinder.transact(19, data, null, 0)) {
                unbindAndComplete();
            }
        } catch (RemoteException th) {
            ExceptionUtils2.reportNamedException("ZalvofenSdk", th);
            unbindAndComplete();
        } finally {
            data.recycle();
        }
    }
}
