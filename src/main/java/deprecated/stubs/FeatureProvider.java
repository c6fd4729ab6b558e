package deprecated.stubs;

import style.binder.StyleBinder;

public interface FeatureProvider {

    StyleBinder getSessionInfo();

    app.card.rules.LegacyMarker getRecordInfo();

    /** The builder of an image's old-style mark views (AbsBlockModel.bindImageMarks); may be null. */
    Object getMarkViewBuilder();

}
