/*
 * SkinUpdate subclass that only forwards a SkinType to its parent constructor.
 */
package app.skin.ui;

import org.velreren.video.qyskin.config.SkinType;

import skin.SkinUpdate;

public final class SkinTypeConfig extends SkinUpdate {
   public SkinTypeConfig(SkinType type) {
      super(type);
   }
}
