package base;

import androidx.fragment.app.Fragment;

/**
 * A fragment shown inside a dragged half-screen panel (e.g. the danmaku list as the child of
 * ui2.BasePortraitViewPanel).
 */
public abstract class BaseFragment extends Fragment {
    /** Whether the fragment's list is scrolled to its top, so a downward drag may close the panel. */
    public abstract boolean isAtTop();
}
