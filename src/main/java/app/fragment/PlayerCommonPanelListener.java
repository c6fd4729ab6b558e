package app.fragment;

/**
 * The listener for the player's common (right-side) panels that the danmaku presenters hold and
 * hand on to the parent presenter (BaseDanmakuPresenter.setCommonPanelClickListener,
 * IDanmakuParentPresenter.setPlayerCommonPanelListener). The tree calls no member on it, so it
 * declares none.
 */
public interface PlayerCommonPanelListener {
}
