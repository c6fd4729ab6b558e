package control;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

/** Receives a new player control config (PlayerMessageHandler, PlayerCoreWrapper). */
public interface MessageListenerHost {
    void applyControlConfig(QYPlayerControlConfig config);
}
