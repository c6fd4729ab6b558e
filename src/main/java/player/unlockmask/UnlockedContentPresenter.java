package player.unlockmask;

/** The presenter of the unlocked-content (diamond) masks: the mask layers keep it when the presenter's view is one; no member is called on it. */
public interface UnlockedContentPresenter {
}
