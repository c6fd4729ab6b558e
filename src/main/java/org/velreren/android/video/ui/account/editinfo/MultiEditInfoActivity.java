/*
 * Hosts the edit-info pages in a portrait-locked activity. switchFragment swaps fragments in one
 * container and records the latest one, so the back key can ask the name-and-icon page to confirm
 * leaving.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.display.OrientationCompat;
import app.page.AnimatableTrackingActivity;

import com.iqiyi.pexui.editinfo.EditInfoBaseFragment;
import com.iqiyi.pexui.editinfo.NameIconEditFragment;

import org.velreren.android.video.ui.account.R;

/**
 * Hosts the edit-info fragments, starting with the name and icon page.
 */
public class MultiEditInfoActivity extends AnimatableTrackingActivity {

    /**
     * Changes only through switchFragment, so popping the back stack does not update it.
     */
    public EditInfoBaseFragment currentFragment;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
        setContentView(R.layout.psdk_fragments);
        NameIconEditFragment fragment = new NameIconEditFragment();
        switchFragment(fragment, "MultiEditInfoNameIconUI", false);
    }

    /**
     * replace drops whatever fragment the container held, and with needAddBackStack false, back
     * cannot return to it. commitAllowingStateLoss lets the switch run even after state is saved,
     * but the change may then be lost on restore.
     */
    public final void switchFragment(EditInfoBaseFragment fragment, String tag, boolean needAddBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, tag);
        if (needAddBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // On the name-and-icon page, back opens the exit dialog and is consumed, so the activity
        // stays open; other pages get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof NameIconEditFragment) {
            ((NameIconEditFragment) currentFragment).showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
