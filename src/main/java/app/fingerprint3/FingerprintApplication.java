package app.fingerprint3;

import android.app.Application;
import android.content.Context;

public final class FingerprintApplication extends Application {

    public static Context appContext;
}
