/*
 * Serves as the base for the pad login screens. onAttach keeps the host when it is a
 * PassportBaseActivity, and onCreateView hands view building to onCreateContentView. Helpers then
 * use that activity to dismiss loading, end a login and reach the protocol check box cached on a
 * DialogLoginActivity. showFragment places the fragment into one of a DialogLoginActivity's
 * containers. The helpers that read the stored activity check it for null first.
 */
package loginui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.Logger2;
import app.compat2.ThemeSupportFragment;
import app.page.PassportBaseActivity;
import app.login5.PrefetchSession;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.DialogLoginActivity;

import psdk.view.PCheckBox;

public abstract class BaseLoginFragment extends ThemeSupportFragment {

    /**
     * Stays null when the attached context is not a PassportBaseActivity; listeners in this
     * package read it directly.
     */
    public PassportBaseActivity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PassportBaseActivity) {
            activity = (PassportBaseActivity) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are not used; each subclass builds and returns its own root
        // view.
        return onCreateContentView(savedInstanceState);
    }

    public abstract View onCreateContentView(Bundle savedInstanceState);

    public void notifyHostBack() {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    /**
     * Clears the isLoggedIn and isAutoLogin flags on the shared PrefetchSession, then closes the
     * host unless it is already finishing.
     */
    public final void finishLogin() {
        PrefetchSession.InstanceHolder.instance.isLoggedIn = false;
        PrefetchSession.InstanceHolder.instance.isAutoLogin = false;

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Returns null for any host that is not a DialogLoginActivity. The first call finds the box by
     * id and stores it on the activity, and later calls reuse that view, so all fragments in one
     * activity share it.
     */
    @Nullable
    public final PCheckBox getProtocolCheckBox() {
        PCheckBox protocolCheckBox = null;
        if (activity instanceof DialogLoginActivity) {
            DialogLoginActivity dialogActivity = (DialogLoginActivity) activity;
            // Look the check box up once and cache it on the activity
            if (dialogActivity.protocolCheckBox == null) {
                dialogActivity.protocolCheckBox = (PCheckBox) dialogActivity.findViewById(R.id.psdk_cb_protocol_info);
            }
            protocolCheckBox = dialogActivity.protocolCheckBox;
        }
        return protocolCheckBox;
    }

    /**
     * Replaces whatever sits in the container with this fragment under the given tag. If the
     * fragment cannot be shown and the activity holds no fragments, the activity is finished so it
     * is not left empty.
     */
    public final void showFragment(DialogLoginActivity activity, String tag, int contentId) {
        FragmentManager fm = activity.getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        View container = activity.findViewById(contentId);
        // findViewById can return null. For the left and right container ids, the views kept on
        // the activity are used instead; any other id stays null.
        if (container == null) {
            if (contentId == R.id.left_container) {
                container = activity.leftContainer;
            } else if (contentId == R.id.right_container) {
                container = activity.rightContainer;
            }
        }
        try {
            // Example: a hidden right container with no fragments added finishes the activity and
            // returns; if one fragment is already present, only the log line is written.
            if (container == null || container.getVisibility() != View.VISIBLE || activity.isFinishing()) {
                if (fm.getFragments().size() <= 0) {
                    activity.finish();
                }
                Logger2.log("[Passport_SDK]", "fragment not show because view is null : ".concat(tag));
                return;
            }
            transaction.replace(container.getId(), this, tag);

            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Applies the same empty-host rule, with an extra finishing check so finish is not
            // called on an activity already closing.
            if (fm.getFragments().size() <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
            Logger2.log("[Passport_SDK]", " : fragment not show because catch exception : ".concat(tag));
        }
    }
}
