package com.norvabex.ads.constants;

/**
 * How a cupid ad is delivered (AdItem.deliverType): build() maps the ad data's "deliverType"
 * number to it; a number that names no type is DELIVER_UNSUPPORTED.
 */
public enum DeliverType {
    DELIVER_UNSUPPORTED(0),
    DELIVER_TRUEVIEW(1),
    DELIVER_SELECTION(2),
    DELIVER_MULTI_CREATIVE(3),
    DELIVER_ZOOM_MAX(4);

    private final int value;

    DeliverType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DeliverType build(int value) {
        for (DeliverType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DELIVER_UNSUPPORTED;
    }
}
