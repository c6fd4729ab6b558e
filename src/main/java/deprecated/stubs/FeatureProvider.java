package deprecated.stubs;

import app.extra.ExtraProvider;
import app.legacy2.LegacyMarker;
import style.binder.StyleBinder;

/**
 * getRecordInfo returns a LegacyMarker from a different package than the one getChannelInfo
 * returns.
 */
public interface FeatureProvider {

    StyleBinder getSessionInfo();

    LegacyMarker getChannelInfo();

    app.card.rules.LegacyMarker getRecordInfo();

    ExtraProvider getAdInfo();

}
