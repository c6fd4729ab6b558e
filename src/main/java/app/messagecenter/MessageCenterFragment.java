package app.messagecenter;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.follow.FollowRecAdapter;
import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.list.ImMessageModuleAdapter;
import app.compat2.ThemeSupportFragment;
import app.contacts.DaoRegistry;
import app.debug.EvvolioLog;
import app.im.model.SessionModuleBuilder;
import app.pingback4.ImPingbackSender;
import app.util.PlayerHelper;
import entity.SessionEntity;

/**
 * The message home list ("IMMessageCenterFragment"): the tips on top (likes, replies, login, the
 * blue tip), the session modules, and below them the recommended users to follow when the list
 * leaves room for them. Items on screen get their show pingback once scrolling stops.
 */
public class MessageCenterFragment extends ThemeSupportFragment {
    private static final String TAG = "IMMessageCenterFragment";

    public FragmentActivity activity;
    /** The message home page that hosts this list; the blue tip opens its page there. */
    public HomeFragment callback;
    public RecyclerView messageRecyclerView;
    public ImMessageModuleAdapter messageAdapter;
    public TextView thumbsUpText;
    public TextView replyText;
    public View loginTip;
    public View recommendLayout;
    public FollowRecAdapter recommendAdapter;
    /** The recommended users of the last answer (filled by the recommendation callback). */
    public final ArrayList emptyList = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Posted 150 ms after the last scroll change: sends the show pingbacks. */
    public Runnable refreshTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.refreshTask = new ScrollStopRunnable(this, 0);
        EvvolioLog.info(TAG, "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.im_message_center_fragment, container, false);
        NestedScrollView scrollView = (NestedScrollView) root.findViewById(R.id.message_scroll_view);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        thumbsUpText = (TextView) root.findViewById(R.id.tv_thumbs_up_tips);
        replyText = (TextView) root.findViewById(R.id.tv_reply_tips);
        loginTip = root.findViewById(R.id.login_tips);
        loginTip.setOnClickListener(new LoginTipClickListener(this));
        root.findViewById(R.id.blue_tips).setOnClickListener(new BlueTipClickListener(this));

        messageRecyclerView = (RecyclerView) root.findViewById(R.id.rv_message_module);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The list scrolls with the page, so the recommendations below move with it.
        messageRecyclerView.setNestedScrollingEnabled(false);
        messageAdapter = new ImMessageModuleAdapter(activity, new ArrayList(), callback);
        messageRecyclerView.setAdapter(messageAdapter);

        recommendLayout = root.findViewById(R.id.recommend_layout);
        RecyclerView recommendList = (RecyclerView) root.findViewById(R.id.rv_recommend);
        recommendList.setLayoutManager(new LinearLayoutManager(activity));
        recommendAdapter = new FollowRecAdapter(activity);
        recommendList.setAdapter(recommendAdapter);
        // Shows the recommendations below the list while the list leaves room for them.
        messageRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshStatusChange("viewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null && isVisible()) {
            refreshStatusChange("resume");
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Reloads the page after a change of state (login, resume): the login tip shows while logged
     * out, the modules are rebuilt from the stored sessions, and the tips are shortened when they
     * do not fit.
     */
    public void refreshStatusChange(String reason) {
        EvvolioLog.infoVarargs(TAG, "refreshStatusChange:", reason);
        if (getView() == null) {
            return;
        }
        loginTip.setVisibility(PlayerHelper.isLoggedIn() ? View.GONE : View.VISIBLE);

        // Flagged sessions are listed on the stranger page, the home list shows one module for them.
        ArrayList<MessageModule> modules = new ArrayList<>();
        MessageModule strangers = null;
        for (Object item : DaoRegistry.pendingDao.getSessionList()) {
            SessionEntity session = (SessionEntity) item;
            if (SessionModuleBuilder.isFlagged(session)) {
                if (strangers == null) {
                    strangers = new MessageModule();
                    strangers.type = MessageModule.ModuleType.PRIVATE_LETTER_AGGREGATION;
                    modules.add(strangers);
                }
                strangers.unreadCount += session.unreadCount;
                if (session.date > strangers.date) {
                    strangers.date = session.date;
                    strangers.moduleContent = session.content;
                }
                continue;
            }
            MessageModule module = new MessageModule();
            module.type = MessageModule.ModuleType.PRIVATE_LETTER;
            module.sessionId = session.sessionId;
            module.sessionName = session.sessionName;
            module.moduleIcon = session.sessionIcon;
            module.isIgnore = session.isIgnore;
            module.isTop = session.isTop;
            module.topClickTime = session.topClickTime;
            module.date = session.hidden ? session.hiddenTime : session.date;
            module.moduleContent = session.hidden ? "" : session.content;
            module.unreadCount = session.unreadCount;
            module.chatType = session.chatType;
            modules.add(module);
        }
        Collections.sort(modules);
        messageAdapter.moduleList = modules;
        messageAdapter.notifyDataSetChanged();

        thumbsUpText.post(new ThumbsUpTipsRunnable(this));
        replyText.post(new ReplyTipsRunnable(this));
        handler.post(new DeferredRunnable(this, 0));
    }

    /** Recommendations are shown only when the last answer brought some. */
    public boolean shouldShowRecommend() {
        return !emptyList.isEmpty();
    }

    public void showRecommend() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideRecommend() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /** The bottom edge of the screen in pixels (the window's visible frame). */
    public int getScreenBottom() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }

    /** Sends the show pingback of every module row that is on screen. */
    public void sendItemShowPingbacks() {
        if (messageRecyclerView == null || messageAdapter == null || !isVisible()) {
            return;
        }
        List<MessageModule> modules = messageAdapter.moduleList;
        Rect visible = new Rect();
        for (int i = 0; i < messageRecyclerView.getChildCount(); i++) {
            View child = messageRecyclerView.getChildAt(i);
            if (!child.getGlobalVisibleRect(visible)) {
                continue;
            }
            int position = messageRecyclerView.getChildAdapterPosition(child);
            if (position < 0 || position >= modules.size() || modules.get(position) == null) {
                continue;
            }
            MessageModule module = modules.get(position);
            ImPingbackSender.sendModuleStat("21", "msg_home", messageAdapter.getEventSource(module), "", module);
        }
    }
}
