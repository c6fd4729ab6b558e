/*
 * A SkinUpdate subtype that only passes its SkinType on to the parent constructor.
 */
package ui.ar;

import skin.SkinUpdate;

import org.velreren.video.qyskin.config.SkinType;

public final class SkinTypeConfig extends SkinUpdate {
    public SkinTypeConfig(SkinType skinType) {
        super(skinType);
    }
}
