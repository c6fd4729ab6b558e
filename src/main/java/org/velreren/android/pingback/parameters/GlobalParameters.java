package org.velreren.android.pingback.parameters;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.params.GlobalParameterAppender;
import org.velreren.android.pingback.params.PingbackParameterAppender;

/**
 * Common parameters of a pingback kind: the global parameters (GlobalParameterAppender);
 * subclasses add their own before calling super.
 */
public class GlobalParameters implements PingbackParameterAppender {
    @Override
    public boolean appendParameter(@NonNull Pingback pingback) {
        return GlobalParameterAppender.getInstance().appendParameter(pingback);
    }
}
