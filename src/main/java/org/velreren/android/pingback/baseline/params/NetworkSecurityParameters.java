/*
 * Adds the n_lang parameter from the parameter delegate under the default business key.
 */
package org.velreren.android.pingback.baseline.params;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.JalreVikFactory;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.params.PingbackParameterAppender;

public final class NetworkSecurityParameters implements PingbackParameterAppender {
    @Override
    public boolean appendParameter(Pingback current) {
        ParameterDelegate config = JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey()).getParameterDelegate();
        // Without a delegate nothing is added and the method returns false instead of true.
        if (config == null) {
            return false;
        }
        current.addParamIfNotContains("n_lang", config.lang());
        return true;
    }
}
