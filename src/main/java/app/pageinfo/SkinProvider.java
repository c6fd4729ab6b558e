/*
 * Supplies a skin name and an ImmersiveConfig; SkinProviderHolder queries it on contexts.
 */
package app.pageinfo;

import app.immersive.ImmersiveConfig;

public interface SkinProvider {
    String getSkinName();
    ImmersiveConfig getSkinResources();
}
