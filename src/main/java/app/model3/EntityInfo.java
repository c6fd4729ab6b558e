/*
 * Exposes an entity's id and timestamp as strings, either of which may be null.
 */
package app.model3;

import org.jetbrains.annotations.Nullable;

public interface EntityInfo {
    @Nullable
    String getEntityId();

    @Nullable
    String getTimeStamp();
}
