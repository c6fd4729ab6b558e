/*
 * Holds the context and key that a subclass's start() uses to initialise the SDK.
 */
package passport.module;

import android.content.Context;

public abstract class PassportInitBase {
    public Context appContext;
    public String sdkKey;

    public abstract void start();
}
