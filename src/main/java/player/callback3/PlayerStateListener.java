package player.callback3;

/**
 * The big core's state listener that CoreCallback holds (BigCorePlayerCore.BigCoreMuteListener):
 * told when the core's mute state changes (1 muted, 0 not).
 */
public interface PlayerStateListener {
    void onMuteStateChanged(int state);
}
