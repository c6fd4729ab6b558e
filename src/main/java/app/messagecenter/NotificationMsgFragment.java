/*
 * Shows the aggregated notification sessions in a pull-to-refresh list, loading them through
 * AggregatePageManager with a SessionLoadCallback on every resume and pull, and reloading when the
 * event bus delivers a 3008 packet. The sessions list is shared state: SessionLoadCallback,
 * SessionMenuCallback and SessionMenuClickListener read, replace or edit it directly, and updateUi
 * sorts it and hands it to the adapter. Views are bound in onCreateView, which sets created, and
 * wired in onActivityCreated, so code touching listView relies on that order; a long press opens a
 * pin/delete menu handled by SessionMenuClickListener.
 */
package app.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.bundle.BundlePaths;
import app.card.rules.EventBusRowFactory;
import app.chat.list.NotificationMsgAdapter;
import app.compat2.ThemeSupportFragment;
import app.design.AuthTypeUtils;
import app.debug.EvvolioLog;
import app.im.model.AggregatePageManager;
import app.message.ChatSessionHelper;
import app.message2.MessagePacket;
import app.menu.MenuDialog;
import app.pingback4.ImPingbackEvent;
import app.ui.util.ScreenUtils2;
import app.util.PlayerHelper;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.qyim.R;
import entity.SessionEntity;
import im.message.ConfirmDialogHelper;
import security.fingerprint.FingerPrintSp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleListView;

/**
 * 通知消息列表
 */
public class NotificationMsgFragment extends ThemeSupportFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public PtrSimpleListView listView;
    public NotificationMsgAdapter adapter;
    //实体
    public List<SessionEntity> sessions;
    public EmptyView emptyView;

    /**
     * Set once onCreateView has bound the views; updateUi and the event handler do nothing before
     * that.
     */
    public boolean created;
    public LinearLayout noNetworkTips;

    /**
     * Runs after onCreateView, so listView and noNetworkTips are already bound here; it builds the
     * adapter, wires the list callbacks and registers for event bus packets, which onDestroy
     * undoes.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EvvolioLog.debugWithTag("IMNotificationMsgFragment", "onActivityCreated");
        // The adapter starts out sharing this list. Later loads replace both sessions and
        // adapter.sessions.
        sessions = new ArrayList<>();
        FragmentActivity activity = getActivity();
        NotificationMsgAdapter notificationMsgAdapter = new NotificationMsgAdapter();
        notificationMsgAdapter.reportedIds = new HashSet<>();
        EvvolioLog.debugWithTag("IMNotificationMsgAdapter", " IMNotificationMsgAdapter");
        notificationMsgAdapter.activity = activity;
        notificationMsgAdapter.sessions = sessions;
        // Text width for each row is the screen width minus 110 dp in pixels, e.g. a 1080 px
        // screen where 110 dp is 330 px leaves 750.
        notificationMsgAdapter.contentWidth = app.display.ScreenUtils2.getScreenWidth(activity) - ScreenUtils2.dpToPx(110.0F);
        adapter = notificationMsgAdapter;
        //添加尾页
        listView.addFooterView(View.inflate(getActivity(), R.layout.im_listview_foot_view, null));
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gray_7_1));
        //长按监听
        ((ListView) listView.getContentView()).setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // Pull-down refresh: offline (network type 0) only stops the spinner and shows the
        // no-network tip, otherwise it reloads through the same path as onResume.
        listView.setOnRefreshListener(new PtrAbstractLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                //没有网络直接return
                if (UrlParamHelper.getNetworkType(getActivity()) == 0) {

                    listView.stop();
                    noNetworkTips.setVisibility(View.VISIBLE);
                    return;
                }
                //开始刷新
                listView.doAutoRefresh();
                // Results arrive in SessionLoadCallback, which stops the spinner and replaces
                // sessions.
                AggregatePageManager.fetchAggregatePages(null, new SessionLoadCallback(NotificationMsgFragment.this));
            }

            @Override
            public final void onLoadMore() {
                //不处理上拉
                EvvolioLog.debugWithTag("IMNotificationMsgFragment", "onLoadMore");
            }
        });
        // Hides the no-network tip whenever a refresh completes.
        listView.addPtrCallback(new PtrAbstractHandler() {
            @Override
            public final void onComplete(String tag) {
                noNetworkTips.setVisibility(View.GONE);
            }
        });
        EventBusRowFactory.registerSubscriber(this);
    }

    @Override
    public final void onAttach(Context context) {
        BundlePaths.getInstance();
        super.onAttach(context);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EvvolioLog.info("IMNotificationMsgFragment", "onCreateView");
        View view = inflater.inflate(R.layout.im_homepage_notification_fragment_session_list, container, false);
        listView = (PtrSimpleListView) view.findViewById(R.id.lv_session);
        noNetworkTips = (LinearLayout) view.findViewById(R.id.no_network_tips_ll);
        emptyView = (EmptyView) view.findViewById(R.id.no_data_view);
        emptyView.getTextView().setText("还没有收到通知哦");
        emptyView.setVisibility(View.GONE);
        created = true;
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusRowFactory.unregisterSubscriber(this);
    }

    /**
     * Only packet type 3008 triggers a reload; other types on the bus are ignored here, including
     * the 3007 that SessionLoadCallback posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagePacket event) {
        if (event.type == 3008) {
            EvvolioLog.debugWithTag("IMNotificationMsgFragment", "onSessionUiUpdate one session");
            if (created && adapter != null) {
                // Points sessions at the manager's own list, so the sort in updateUi reorders that
                // shared list in place and later edits to either one are edits to both.
                sessions = AggregatePageManager.getInstance().sessions;
                updateUi();
            }
        }
    }

    /**
     * Opens the tapped session's chat. A logged-out user gets the confirm dialog with no pingback
     * or navigation; otherwise the click is reported with the session's badge code and message key
     * before the chat opens.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && adapter.getItem(position) != null) {

            SessionEntity session = adapter.getItem(position);
            if (!PlayerHelper.isLoggedIn()) {
                ConfirmDialogHelper.showConfirmDialog(getActivity(), 1, null);
                return;
            }

            String r = FingerPrintSp.getBadgeCode(session);
            String rseat = FingerPrintSp.getMessageKey(session);
            ImPingbackEvent imPingbackEvent = new ImPingbackEvent();
            imPingbackEvent.type = "20";
            imPingbackEvent.rpage = "msg_inform";
            imPingbackEvent.block = r;
            imPingbackEvent.rseat = rseat;
            imPingbackEvent.messageId = session.messageId;
            imPingbackEvent.send3();
            ChatSessionHelper.openSession(getActivity(), session.sessionId, session.unreadCount, session.chatType);
        }
    }

    /**
     * Builds a two-item menu whose item ids match the branches in SessionMenuClickListener: 0
     * toggles pinning, labelled from the current isTop, and 1 deletes. The row id is passed on as
     * the account id that both actions send and match against.
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
        if (position >= 0 && adapter.getItem(position) != null) {
            final SessionEntity session = adapter.getItem(position);
            boolean topSession = session.isTop;
            final String[] items = {topSession ? "取消置顶" : "置顶", "删除"};
            final SessionMenuClickListener sessionMenuClickListener = new SessionMenuClickListener(this, session, topSession, id);
            ArrayList<MenuDialog.MenuItem2> menuItemList = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                MenuDialog.MenuItem2 menuItem = new MenuDialog.MenuItem2();
                menuItem.text = items[i];
                menuItem.itemId = i;
                menuItem.listener = sessionMenuClickListener;
                menuItemList.add(menuItem);
            }
            MenuDialog menuDialog = new MenuDialog();
            menuDialog.menuItems = menuItemList;
            // This is a static flag, so it also sets the style for every menu dialog shown after
            // this one.
            MenuDialog.useNewStyle = false;
            menuDialog.show(getActivity(),null);
            // Returning true marks the long press as consumed, so the item click is not also
            // fired.
            return true;
        }
        return false;
    }


    /**
     * Every resume starts a refresh animation and a fresh load, sets the no-network tip from the
     * current network type and sends a page-show pingback of type 22.
     */
    @Override
    public final void onResume() {
        EvvolioLog.info("IMNotificationMsgFragment"," onResume");
        super.onResume();
        listView.doAutoRefresh();
        AggregatePageManager.fetchAggregatePages(null, new SessionLoadCallback(this));
        FragmentActivity activity = getActivity();
        // Counts as offline only when an activity is attached and reports network type 0; a null
        // activity counts as online.
        boolean ret = activity != null && UrlParamHelper.getNetworkType(activity) == 0;
        if (noNetworkTips != null) {
            noNetworkTips.setVisibility(ret ? View.VISIBLE : View.GONE);
        }
        BundlePaths.getInstance();
        ImPingbackEvent event = new ImPingbackEvent();
        event.rpage = "msg_inform";
        event.type = "22";
        AuthTypeUtils.refreshAccountIdentity();
        event.send3();
    }

    @Override
    public final void onStop() {
        EvvolioLog.info("IMNotificationMsgFragment"," onStop");
        super.onStop();
    }


    /**
     * Switches between the list and the empty view based on sessions, then sorts sessions in place
     * by SessionEntity's natural order and gives that same list to the adapter. Callers must have
     * set sessions first, since it is null until onActivityCreated.
     */
    public final void updateUi() {
        EvvolioLog.debugWithTag("IMNotificationMsgFragment", "uiCallbackUpdate");
        if (!created)
            return;
        if (sessions.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // Sorts in place, so any other holder of this list, such as AggregatePageManager after
            // a 3008 event, sees the new order too.
            Collections.sort(sessions);
            adapter.sessions = sessions;
            EvvolioLog.debugWithTag("IMNotificationMsgAdapter", "setData list = " + adapter.sessions.size());
            EvvolioLog.debugWithTag("IMNotificationMsgFragment", "entityList = " + sessions.size());
            adapter.notifyDataSetChanged();
        }

    }


}
