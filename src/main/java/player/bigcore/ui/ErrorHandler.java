/*
 * Receives either player error type and releases any work started for it.
 */
package player.bigcore.ui;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/**
 * 错误处理
 *
 */
public interface ErrorHandler {
    void onErrorV2(PlayerErrorV2 playerError);

    void onError(PlayerError playerError);

    void release();
}
