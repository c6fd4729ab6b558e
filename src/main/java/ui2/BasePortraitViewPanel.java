package ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import player.control.PlayerState;

/**
 * The portrait bottom panel of the video page: a dialog at the bottom of the screen that hosts
 * one panel fragment (comments, storyline...). The argument "key_video_page_half_panel_height"
 * gives its height in px; with "video_page_only_hidde_fragment_key" set, collapsing only hides
 * it, so the same panel can be shown again with another child.
 */
public class BasePortraitViewPanel extends DialogFragment {

    public static final String KEY_PANEL_HEIGHT = "key_video_page_half_panel_height";
    public static final String KEY_ONLY_HIDE = "video_page_only_hidde_fragment_key";

    /** The video context the panel belongs to. */
    public PlayerState panelHost;
    public int videoPageHashCode;
    public int playerId;
    public boolean videoReady;
    /** The fragment shown in the panel. */
    public Fragment childPanel;
    public CommentPanelDismissListener dismissListener;
    /** Whether the panel is on screen. */
    public boolean panelShown;

    private final int containerId = View.generateViewId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(containerId);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachChild();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            Bundle args = getArguments();
            int height = args != null ? args.getInt(KEY_PANEL_HEIGHT, 0) : 0;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        }
        panelShown = true;
    }

    /** Shows the panel; a hidden panel that is still added comes back with its current child. */
    @Override
    public void show(FragmentManager manager, String tag) {
        Dialog dialog = getDialog();
        if (isAdded() && dialog != null) {
            attachChild();
            dialog.show();
            panelShown = true;
            return;
        }
        super.show(manager, tag);
    }

    /** Closes the panel: hides it when it is kept for reuse, else dismisses it. */
    public void collapseLayout() {
        Bundle args = getArguments();
        Dialog dialog = getDialog();
        if (args != null && args.getBoolean(KEY_ONLY_HIDE, false) && dialog != null) {
            dialog.hide();
            panelShown = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        panelShown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void attachChild() {
        if (childPanel != null && getView() != null && !childPanel.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(containerId, childPanel).commitAllowingStateLoss();
        }
    }
}
