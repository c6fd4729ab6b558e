package player.stats2;

/**
 * The statistics biz injector a page hands QYVideoView (setStatisticsBizInjector). Type only: no
 * member is called through it in the tree.
 */
public interface PlayerInternalInfo {
}
