/*
 * Keeps one fragment reference, replaced on each set, and hands it out typed.
 */
package fragmentutil;

import androidx.fragment.app.Fragment;

import app.fragment.FragmentHolder;

/**
 * Default implementation of {@link FragmentHolder}, which will cache the last
 * Fragment.
 */
public final class DefaultFragmentListener implements FragmentHolder {

    private Fragment currentFragment;

    @Override
    public void setInstance(Fragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public <T extends Fragment> T getInstance(Class<T> clz) {
        // Returns the cached fragment when it is an instance of clz or a subclass. Returns null if
        // none is set or the type does not match.
        return (currentFragment != null && clz.isAssignableFrom(currentFragment.getClass())) ? clz.cast(currentFragment) : null;
    }
}
