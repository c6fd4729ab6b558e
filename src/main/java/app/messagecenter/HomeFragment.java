package app.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.contacts.DaoRegistry;
import app.debug.EvvolioLog;
import entity.SessionEntity;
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

    /** The page shown in the container: the home list, or a page opened on top of it. */
    public Fragment currentFragment;
    /** The statistics source of the page that opened the message home. */
    public String pgSource;
    /** The pages opened from the home list, created once and reused. */
    public StrangerFragment strangerFragment;
    public BlueMessageFragment blueMessageFragment;
    /**
     * Messages after "read all": 0 refreshes the page shown, 1 and 2 bring the title bar up to
     * date (2: there was nothing unread).
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (currentFragment instanceof MessageCenterFragment) {
                    ((MessageCenterFragment) currentFragment).refreshStatusChange("readAll");
                } else if (currentFragment instanceof StrangerFragment) {
                    ((StrangerFragment) currentFragment).updateStrangerData();
                }
            } else {
                updateTitleBar(getUnreadTotalCount() == 0, currentFragment instanceof StrangerFragment);
            }
        }
    };
    /** The title bar's "read all" action; enabled while something is unread. */
    public View readAllButton;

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
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView readAll = new TextView(inflater.getContext());
        readAll.setText(R.string.im_read_all);
        readAll.setGravity(Gravity.END);
        readAll.setOnClickListener(new ReadAllClickListener(this));
        readAllButton = readAll;
        root.addView(readAll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout pages = new FrameLayout(inflater.getContext());
        pages.setId(R.id.fragment_container);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.fragment_container);
        // The home list is the page at the bottom of the container; after a restore it is there already.
        if (shown == null) {
            fm.beginTransaction().add(R.id.fragment_container, new MessageCenterFragment(), TAG).commitNow();
            shown = fm.findFragmentById(R.id.fragment_container);
        }
        Fragment home = fm.findFragmentByTag(TAG);
        if (home instanceof MessageCenterFragment) {
            ((MessageCenterFragment) home).callback = this;
        }
        currentFragment = shown;
        updateTitleBar(getUnreadTotalCount() == 0, false);
    }

    /** The unread messages of all stored sessions. */
    public static int getUnreadTotalCount() {
        int total = 0;
        for (Object item : DaoRegistry.pendingDao.getSessionList()) {
            total += ((SessionEntity) item).unreadCount;
        }
        return total;
    }

    /**
     * Brings the title bar up to date for the page shown: "read all" is enabled only while the
     * list has content.
     */
    public void updateTitleBar(boolean empty, boolean stranger) {
        EvvolioLog.debugVarargs(TAG, "updateTitleBar empty:", empty, " stranger:", stranger);
        if (readAllButton != null) {
            readAllButton.setEnabled(!empty);
            readAllButton.setAlpha(empty ? 0.4f : 1f);
        }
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
