/*
 * Error mapper subclass built through a protected constructor that hands a null config holder to
 * the base class.
 */
package net.gardanex;

import image.pingback.FrescoJalreVik.PingbackInfo;

public final class StubErrorReporter extends BaseErrorMapper {
    protected StubErrorReporter() {
        super(null);
    }

    public final void report(PingbackInfo pingbackInfo) {
        throw null;
    }
}
