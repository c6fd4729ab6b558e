package app.task;

import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;

/**
 * Opens an edit dialog of the profile edit page once the page is laid out: index 0 is the
 * nickname, 1 the self-intro (as EditPersonalInfoFragment.showEditDialog takes them). The page
 * posts it when it is opened with OpenDialogDirectType 2.
 */
public final class DelayedTask implements Runnable {
    private final EditPersonalInfoFragment fragment;
    private final int index;

    public DelayedTask(EditPersonalInfoFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.showEditDialog(index, "");
    }
}
