package checker;

/** The split-view check installed through SplitView.init(SplitViewChecker); no caller in the tree calls a member on it. */
public interface SplitViewChecker {
}
