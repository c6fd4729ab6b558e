package app.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.debug.EvvolioLog;
import com.iqiyi.qyim.R;

/**
 * The message home page ("IMHomeFragment"): a container whose child pages (the stranger list, the
 * blue-tip messages) are added on top of each other with a back-stack entry each, so the back key
 * returns to the page below.
 */
public class HomeFragment extends Fragment implements HomeFragmentCallback {
    private static final String TAG = "IMHomeFragment";
    private static final String ARG_PG_SOURCE = "pgSource";
    private static final String ARG_SHOW_MSG_ICON = "showMsgIcon";

    /** The page shown in the container (null while the home list itself is shown). */
    public Fragment currentFragment;
    /** The statistics source of the page that opened the message home. */
    public String pgSource;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(String pgSource, boolean showMsgIcon) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PG_SOURCE, pgSource);
        args.putBoolean(ARG_SHOW_MSG_ICON, showMsgIcon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        boolean showMsgIcon = true;
        if (args != null) {
            pgSource = args.getString(ARG_PG_SOURCE);
            showMsgIcon = args.getBoolean(ARG_SHOW_MSG_ICON, true);
        }
        EvvolioLog.infoVarargs(TAG, "onCreate pgSource:", pgSource, " showMsgIcon:", showMsgIcon);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fragment_container);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Pops the top child page when there is one and makes the page below the current one.
     * Returns true when the press was consumed.
     */
    public boolean handleBackPress() {
        if (!isAdded()) {
            return false;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        fm.popBackStackImmediate();
        currentFragment = fm.findFragmentById(R.id.fragment_container);
        EvvolioLog.debugWithTag(TAG, "back to " + currentFragment);
        return true;
    }
}
