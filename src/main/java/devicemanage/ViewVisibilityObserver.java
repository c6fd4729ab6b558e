/*
 * Observes a Boolean and posts a ViewUpdateRunnable with action 0 to the ad switch view, so the
 * switch update runs on that view's message queue.
 */
package devicemanage;

import androidx.lifecycle.Observer;

public final class ViewVisibilityObserver implements Observer {

    public final PhoneUnderLoginFragment fragment;

    public ViewVisibilityObserver(PhoneUnderLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The value must be a non-null Boolean, since it is unboxed here.
        boolean isChecked = (Boolean) o;
        PhoneUnderLoginFragment fragment = this.fragment;
        if (fragment.isAdded() && fragment.adSwitchView != null) {
            fragment.adSwitchView.post(new ViewUpdateRunnable(0, fragment, isChecked));
        }
    }
}
