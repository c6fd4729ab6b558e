/*
 * A deprecated, lazily created singleton that extends BaseCommonParameterAppender but ignores the
 * parent's appendParameter. Instead it hands each pingback to the GlobalParameterAppenderLegacy
 * singleton and returns that result, so its appending follows the legacy global appender exactly.
 */
package org.velreren.android.pingback.parameters;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.GetInstance;
import org.velreren.android.pingback.params.BaseCommonParameterAppender;
import org.velreren.android.pingback.params.GlobalParameterAppenderLegacy;

@Deprecated
public class UserBehaviorCommonParameter extends BaseCommonParameterAppender {
    public static volatile UserBehaviorCommonParameter instance = null;

    @GetInstance
    public static UserBehaviorCommonParameter getInstance() {
        // Double-checked locking on the volatile field gives every caller the same instance, even
        // on a concurrent first call.
        if (instance == null) {
            synchronized (UserBehaviorCommonParameter.class) {
                if (instance == null) {
                    instance = new UserBehaviorCommonParameter();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean appendParameter(@NonNull Pingback pingback) {
        // The parent implementation is never called, so changes in BaseCommonParameterAppender
        // have no effect here.
        return GlobalParameterAppenderLegacy.getInstance().appendParameter(pingback);
    }
}
