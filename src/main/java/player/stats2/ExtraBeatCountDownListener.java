package player.stats2;

/**
 * The listener a page hands QYVideoView (setExtraBeatCountDownListener) for the extra beat
 * countdown. Type only: no member is called through it in the tree.
 */
public interface ExtraBeatCountDownListener {
}
