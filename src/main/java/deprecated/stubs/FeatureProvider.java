package deprecated.stubs;

import style.binder.StyleBinder;

public interface FeatureProvider {

    StyleBinder getSessionInfo();

    app.card.rules.LegacyMarker getRecordInfo();

}
