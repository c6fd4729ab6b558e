/*
 * Deprecated FeatureProvider with one shared instance; each getter first calls awaitHost on the
 * application singleton.
 */
package deprecated.stubs;

import app.pelvavex.CardApplication;
import style.binder.StyleBinder;

@Deprecated
public final class StubFeatureProvider implements FeatureProvider {

    /**
     * The class holds no state, so this single instance can serve every caller.
     */
    public static final StubFeatureProvider INSTANCE = new StubFeatureProvider();

    @Override
    public final StyleBinder getSessionInfo() {
        CardApplication.SingletonHolder.INSTANCE.awaitHost();
        throw null;
    }

    @Override
    public final app.card.rules.LegacyMarker getRecordInfo() {
        CardApplication.SingletonHolder.INSTANCE.awaitHost();
        throw null;
    }

    @Override
    public final Object getMarkViewBuilder() {
        CardApplication.SingletonHolder.INSTANCE.awaitHost();
        throw null;
    }

}
