/*
 * Single-method callback that receives a non-null publish status object on each status change.
 */
package evvolio.publish.module;

import com.iqiyi.evvolio.publish.api.event.PublishEvent;

import org.jetbrains.annotations.NotNull;

public interface PublishStatusListener {
    void onStatusChanged(@NotNull PublishEvent.PublishStatusData publishStatus);
}
