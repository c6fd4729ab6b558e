/*
 * Card debug options, each with a default flag. The constructor runs after the field's false
 * initializer, so the constructor argument sets the value.
 */
package org.velreren.basecard.debug;

public enum CardDebugConfigUtils$CardDebugEnum {
    CARD_FONT_SCALE(true);

    CardDebugConfigUtils$CardDebugEnum(boolean defaultValue) {
        mDefaultValue = defaultValue;
    }
    public boolean getDefaultValue() {
        return mDefaultValue;
    }
    private boolean mDefaultValue = false;
}
