/*
 * Implements ICustomBlockFactory with no custom blocks: switch changes are reported as unhandled,
 * and createBlockInfo returns null for every key.
 */
package app.zendarix;

import androidx.annotation.Nullable;

import com.velreren.lens.core.misc.AbsBlockInfo;
import com.velreren.lens.core.misc.ICustomBlockFactory;

public final class LensBlockFactory implements ICustomBlockFactory {

  @Override
  public boolean onBlockSwitchChange(String blockText, boolean firstCheck) {
    return false;
  }

  @Nullable
  @Override
  public AbsBlockInfo createBlockInfo(String key) {
    return null;
  }
}
