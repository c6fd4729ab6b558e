/*
 * Chooses which PingbackParameterAppender supplies product-level common parameters. It uses the
 * pingback manager's own P1 common parameter when a pingback is given and its manager has one;
 * otherwise the appender set globally through setProductCommonParameters; otherwise a default that
 * appends nothing. get never returns null, because the default is a final static instance.
 */
package org.velreren.android.pingback.params;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * Holds the product-level common parameter appender.
 */
@Deprecated
public class ProductCommonParameters {

    public final static DefaultP1Parameters defaultP1Parameters = new DefaultP1Parameters();
    public static PingbackParameterAppender productParameters = null;

    public static void setProductCommonParameters(PingbackParameterAppender p1Parameters) {
        productParameters = p1Parameters;
    }

    @NonNull
    public static PingbackParameterAppender get() {
        return get(null);
    }

    @NonNull
    public static PingbackParameterAppender get(Pingback pingback) {
        if (pingback != null) {
            PingbackParameterAppender pingbackParameterAppender = pingback.myManager().getP1CommonParameter();
            if (pingbackParameterAppender != null) {
                return pingbackParameterAppender;
            }
        }
        PingbackParameterAppender current = productParameters;
        return current != null ? current : defaultP1Parameters;
    }

    public static class DefaultP1Parameters extends BaseCommonParameterAppender {
        @Override
        public boolean appendParameter(@NonNull Pingback pingback) {
            // Returning false signals that nothing was appended.
            return false;
        }
    }
}
