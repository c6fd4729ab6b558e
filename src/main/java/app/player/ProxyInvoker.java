package app.player;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

/**
 * What the watermark view reads of the player it is shown over: the current video type and the
 * control config.
 */
public interface ProxyInvoker {
    int getCurrentVideoType();

    QYPlayerControlConfig getControlConfig2();
}
