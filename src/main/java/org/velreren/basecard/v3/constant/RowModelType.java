package org.velreren.basecard.v3.constant;

/** The kind of a card row; its prefix starts the row's view-type key (ViewTypeIdGenerator). */
public enum RowModelType {
    UNKNOWN("unknown"),
    HEADER("header"),
    BODY("body"),
    DIVIDER_ROW("divider"),
    PINNED_SECTION("pinned"),
    INVISIBILE("invisible");

    private final String viewTypePrefix;

    RowModelType(String viewTypePrefix) {
        this.viewTypePrefix = viewTypePrefix;
    }

    public String getViewTypePrefix() {
        return viewTypePrefix;
    }
}
