package app.piece;

import androidx.annotation.NonNull;

/**
 * What the player tells its piecemeal layer (tips, boxes, toasts): the player state it reads,
 * whether its layers and extra views may show, picture-in-picture changes, and reset / release.
 */
public interface PiecemealCallbacks {

    void bindPlayerInfo(@NonNull PlayerStateAccessor context);

    void setLayersVisible(boolean visible);

    void setExtraVisible(boolean visible);

    void setDisplayEnabled(boolean enabled);

    void onPipModeChanged(boolean pipModeEnabled);

    void resetTipsState();

    void reset();

    void release();
}
