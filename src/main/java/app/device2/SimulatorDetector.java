/*
 * Runs a one-shot emulator check through a bound service. When registered for activity lifecycle
 * callbacks, the first onActivityResumed binds SimulatorDetectService and unregisters itself. The
 * connection then asks the service whether the device is a simulator, stores the answer and a
 * timestamp in LocalStore under "isim" and "simlt", and unbinds. getInstance creates the singleton
 * and its connection together, so the connection exists before any bind.
 */
package app.device2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.norvabex.sspsdk.remote.ISimulatorDetectorInterface;
import com.norvabex.sspsdk.remote.SimulatorDetectService;

import app.net.check.ActivityLifecycleAdapter;
import app.store.LocalStore;
import app.log.util.SspLog;

import static app.log.util.AppState.appContext;

/**
 * 是否模拟器侦测
 *
 */
public final class SimulatorDetector extends ActivityLifecycleAdapter {
    /**
     * Created once by getInstance, together with its service connection.
     */
    public static SimulatorDetector instance;

    /**
     * Stays false unless the service reports otherwise; a failed call also leaves it false.
     */
    public boolean simulatorDetected = false;
    public ServiceConnection connection;

    public static SimulatorDetector getInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    instance = new SimulatorDetector();

                    instance.connection = new ServiceConnection() {

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            // use the local implementation if present, otherwise wrap the binder in a proxy
                            ISimulatorDetectorInterface mSimulatorDetector;
                            // With a null binder the detector stays null; the isSimulator call
                            // below then throws, and the catch records false.
                            if (service == null) {
                                mSimulatorDetector = null;
                            } else {
                                // A service in the same process returns its own implementation
                                // here; otherwise a proxy wraps the binder for cross-process
                                // calls.
                                IInterface localInterface = service.queryLocalInterface(
                                        "com.norvabex.sspsdk.remote.ISimulatorDetectorInterface");
                                if (localInterface != null && localInterface instanceof ISimulatorDetectorInterface) {
                                    mSimulatorDetector = (ISimulatorDetectorInterface) localInterface;
                                } else {
                                    ISimulatorDetectorInterface.Stub.Proxy proxy =
                                            new ISimulatorDetectorInterface.Stub.Proxy();
                                    proxy.remote = service;
                                    mSimulatorDetector = proxy;
                                }
                            }

                            try {
                                instance.simulatorDetected = mSimulatorDetector.isSimulator();
                            } catch (Exception e) {
                                instance.simulatorDetected = false;
                                e.printStackTrace();
                            } finally {
                                // Runs in finally, so the result and the current time in
                                // milliseconds are stored and the service is unbound on success
                                // and on failure alike.
                                LocalStore.getInstance(appContext).putString("isim",
                                        String.valueOf(instance.simulatorDetected));
                                LocalStore.getInstance(appContext).putString("simlt",
                                        System.currentTimeMillis() + "");
                                appContext.unbindService(instance.connection);
                                SspLog.debugMessage("simd performed: " + instance.simulatorDetected);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intent intent = new Intent(appContext, SimulatorDetectService.class);
        // BIND_AUTO_CREATE starts the service if needed. The cast on the next line requires
        // appContext to be the Application, and unregistering there means only the first resume
        // binds.
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
    }
}
