/*
 * Shows the private-message session list in a pull-to-refresh list, with an empty view and a
 * no-network banner. onCreateView finds the views and sets ready, then onActivityCreated builds
 * the adapter over the shared sessions list, wires the click, long-click and refresh handlers, and
 * registers for bus events. The sessions list is read again from SessionDao on each resume and
 * patched by MessagePacket events. Every change goes through updateSessionView, which sorts the
 * list, hands it to the adapter and switches between the list and the empty view. Long-pressing a
 * row opens a menu; its SessionMenuClickListener either pins or unpins the session through a
 * network request answered by TopSessionCallback, or deletes it from the database and from the
 * list.
 */
package app.messagecenter;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.qyim.R;

import app.bundle.BundlePaths;
import app.component.BaseDao;
import app.compat2.ThemeSupportFragment;
import app.debug.EvvolioLog;
import app.chat.list.NotificationMsgAdapter;
import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import app.db.AsyncOperation;
import app.db.DeleteOperation;
import app.design.AuthTypeUtils;
import app.card.rules.EventBusRowFactory;
import com.velreren.baselib.utils.device.KeyboardUtils;
import app.menu.MenuDialog;
import app.message.ChatSessionHelper;
import app.message2.MessagePacket;
import app.pingback4.ImPingbackEvent;
import security.fingerprint.FingerPrintSp;
import app.session.SessionTypeConverter;
import app.ui.util.AppUtils;
import app.ui.util.ScreenUtils2;
import app.util.PlayerHelper;
import database.IMSQLiteHelper;
import entity.SessionEntity;
import im.http.IMHttpHelper;
import im.message.ConfirmDialogHelper;
import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleListView;

// 消息中心 - 我的消息 - 私信tab
public class PrivateSessionListFragment extends ThemeSupportFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    public PtrSimpleListView listView;//会话列表
    public NotificationMsgAdapter adapter;//适配器
    /**
     * Raw list of SessionEntity, replaced as a whole on resume and on an empty 3006 packet; the
     * adapter keeps its own reference, so each new list object must be handed to it again, which
     * updateSessionView does.
     */
    public ArrayList sessions;//本地会话列表
    public EmptyView emptyView;
    public LinearLayout networkTipsLayout;//无网络布局
    /**
     * Set in onCreateView once the views are found; until then updateSessionView and the event
     * handler do nothing, because listView and emptyView are still null.
     */
    public boolean ready;//准备就绪

    /*
    获取会话id和会话类型等信息
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "onActivityCreated");
        // A new list each time the activity is created; the adapter below is given this same
        // object, not a copy.
        sessions = new ArrayList();
        FragmentActivity fragmentActivity = getActivity();
        NotificationMsgAdapter listAdapter = new NotificationMsgAdapter();
        listAdapter.reportedIds = new HashSet<>();
        EvvolioLog.debugWithTag("PPSessionListAdapter", "PPSessionListAdapter ");
        listAdapter.activity = fragmentActivity;
        listAdapter.sessions = sessions;
        // Rows get the screen width less 110 dp, converted to pixels, as their content width.
        listAdapter.contentWidth = app.display.ScreenUtils2.getScreenWidth(fragmentActivity) - ScreenUtils2.dpToPx(110.0F);
        adapter = listAdapter;
        listView.addFooterView(View.inflate(getActivity(), R.layout.im_listview_foot_view, null));
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gray_7_1));

        ((ListView) listView.getContentView()).setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // A refresh never reloads data: with a connection it only ends the spinner after one
        // second, and without one it ends the spinner at once and shows the no-network banner.
        listView.setOnRefreshListener(new PtrAbstractLayout.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "onLoadMore");
            }

            @Override
            public void onRefresh() {
                if (UrlParamHelper.getNetworkType(getActivity()) != 0) {
                    // Created lazily on the main looper; onDestroy clears its pending callbacks so
                    // that the delayed stop cannot reach the list after the fragment is gone.
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.stop();
                        }
                    }, 1000);
                } else {
                    listView.stop();
                    networkTipsLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        // The banner is hidden again whenever a pull-refresh completes; onResume decides afresh
        // whether it should show.
        listView.addPtrCallback(new org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler() {
            @Override
            public void onComplete(String justForExtend) {
                networkTipsLayout.setVisibility(View.GONE);
            }
        });
        // Registered here and unregistered in onDestroy, so packets that arrive while the fragment
        // is stopped but not destroyed are still handled.
        EventBusRowFactory.registerSubscriber(this);
    }

    public Handler handler;

    @Override
    public void onAttach(Context context) {
        // getClass() on the singleton throws if getInstance returned null, so this line serves
        // only as a non-null check before attaching.
        BundlePaths.getInstance().getClass();
        super.onAttach(context);
    }

    /**
     * 初始化界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EvvolioLog.info("IMPrivateSessionListFragment", "onCreateView");
        View view = inflater.inflate(R.layout.im_home_fragment_session_list, container, false);

        listView = (PtrSimpleListView) view.findViewById(R.id.lv_session);
        networkTipsLayout = (LinearLayout) view.findViewById(R.id.no_network_tips_ll);
        // ready turns true here, before onActivityCreated creates the adapter, which is why the
        // handlers also test adapter for null.
        ready = true;

        emptyView = (EmptyView) view.findViewById(R.id.no_data_view);//空数据时显示的view
        emptyView.getTextView().setText("还没有收到私信哦");
        emptyView.getTextView().setTextColor(getContext().getResources().getColor(R.color.im_no_data_text));
        // Stays hidden until updateSessionView finds the sessions list empty.
        emptyView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        EventBusRowFactory.unregisterSubscriber(this);
    }

    /**
     * 消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessagePacket messagePacket) {
        // The packet type picks the update: 3009 refreshes one session and 3006 merges a batch;
        // all other types are ignored.
        switch (messagePacket.type) {
            case 3009: {
                // For 3009 the payload is the session id as a Long, and the session type is read
                // from the extras under sessionType; getInt gives 0 when that key is missing.
                Long sessionId = (Long) messagePacket.payload;
                BaseBundle extras = messagePacket.extras;
                if (extras == null) {//只判空
                    return;
                }
                int sessionType = extras.getInt("sessionType");
                EvvolioLog.debugVarargs("IMPrivateSessionListFragment", "uiCallbackUpdate one session:", sessionId, ", sessionType: ", sessionType);
                // Before the view exists there is nothing to redraw, so the list is left
                // unchanged.
                if (!ready || adapter == null) {
                    return;
                }
                SessionEntity newSession = SessionDao.getSession(sessionType, sessionId);//获取对应id的会话
                // When the stored session is gone or the id is a system account, the old entry
                // stays in the list and only the view is redrawn.
                if (newSession == null || !OfficialAccountUtils.isNotSystemAccount(sessionId)) {
                    EvvolioLog.errorWithTag("IMPrivateSessionListFragment", "no session found!!!");
                    updateSessionView();
                    return;
                }
                // All existing entries with this id and type are removed first, so the fresh copy
                // appears once; its position then comes from the sort inside updateSessionView.
                ChatSessionHelper.removeSessionItems(sessionId, sessionType, sessions);
                sessions.add(newSession);
                updateSessionView();
                break;
            }
            case 3006: {
                List<SessionEntity> newSessions = (List<SessionEntity>) messagePacket.payload;
                // An empty batch causes a full reload from the database. This runs before the
                // ready check, and updateSessionView returns early on its own if the view is not
                // ready.
                if (AppUtils.isEmpty(newSessions)) {
                    //获取私信会话历史
                    sessions = SessionDao.getSessionList();
                    updateSessionView();
                    return;
                }
                EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "uiCallbackUpdateList");
                if (!ready || adapter == null) {
                    return;
                }
                if (!AppUtils.isEmpty(newSessions)) {
                    // 过滤系统账号会话
                    ArrayList<SessionEntity> filteredSession = new ArrayList<>();
                    for (SessionEntity entity: newSessions
                         ) {
                        // Only sessions that are not system accounts and whose chatType is not 1
                        // are merged.
                        if (OfficialAccountUtils.isNotSystemAccount(entity.sessionId) && entity.chatType != 1) {
                            filteredSession.add(entity);
                        }
                    }
                    // removeAll followed by addAll replaces stale copies by equality, so an
                    // updated session is not listed twice; the order is restored by the sort in
                    // updateSessionView.
                    sessions.removeAll(filteredSession);
                    sessions.addAll(filteredSession);
                }
                updateSessionView();
                EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "entityList = " + sessions.size());
                break;
            }
            default:
                break;
        }
    }

    //会话项点击，跳转具体的会话页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions and rows for which the adapter returns a null item are ignored.
        if (position >= 0 && adapter.getItem(position) != null) {
            final SessionEntity entity = adapter.getItem(position);
            //未登录时，非官方账号或该系统账号弹出登录
            boolean isNotAllowed = !PlayerHelper.isLoggedIn()
                    && (!OfficialAccountUtils.isOfficialAccount(entity.sessionId) || entity.sessionId == 1066000000L);
            if (isNotAllowed) {
                ConfirmDialogHelper.showConfirmDialog(getActivity(), 1, null);
                return;
            }
            String badgeCode = FingerPrintSp.getBadgeCode(entity);
            String messageKey = FingerPrintSp.getMessageKey(entity);
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_letter";
            event.block = badgeCode;
            event.rseat = messageKey;
            event.upid = String.valueOf(entity.sessionId);
            event.sessionType = String.valueOf(SessionTypeConverter.convert(entity.chatType));
            // The reported unread count is "0" for ignored sessions and otherwise the stored
            // count; for example, unreadCount 5 with isIgnore false gives "5".
            event.unreadCount = entity.isIgnore || entity.unreadCount == 0 ? "0" : String.valueOf(entity.unreadCount);
            event.send3();
            ChatSessionHelper.openSession(getActivity(), entity.sessionId, entity.unreadCount, entity.chatType);
        }
    }

    //长按会话列表
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && adapter.getItem(position) != null) {
            final SessionEntity entity = adapter.getItem(position);
            boolean isTop = entity.isTop;
            String[] item = null;
            if (OfficialAccountUtils.isInteractionAccount(entity.sessionId)) {
                item = new String[]{isTop ? "取消置顶" : "置顶"};
            } else {
                item = new String[]{isTop ? "取消置顶" : "置顶", "删除"};
            }
            // One listener serves every entry and tells them apart by the clicked view's id,
            // compared with the index each item receives as itemId below; it is given the adapter
            // row id, not entity.sessionId.
            SessionMenuClickListener menuListener = new SessionMenuClickListener(this, entity, id, isTop);
            ArrayList<MenuDialog.MenuItem2> items = new ArrayList<>();
            for (int i = 0; i < item.length; i++) {
                MenuDialog.MenuItem2 item2 = new MenuDialog.MenuItem2();
                item2.text = item[i];
                item2.itemId = i;
                item2.listener = menuListener;
                items.add(item2);
            }
            MenuDialog menuDialog = new MenuDialog();
            menuDialog.menuItems = items;
            FragmentActivity activity = getActivity();
            // useNewStyle is static, so this assignment changes it for the whole class, not only
            // for this dialog.
            MenuDialog.useNewStyle = false;
            menuDialog.show(activity, null);
            // Returning true consumes the long press, so the row's ordinary click does not fire as
            // well.
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        EvvolioLog.info("IMPrivateSessionListFragment", " onResume");
        super.onResume();
        DaoRegistry.pendingDao.getClass();
        // Each resume replaces the list with a fresh read from SessionDao, which drops any merges
        // that events made in memory.
        sessions = SessionDao.getSessionList();
        updateSessionView();

        //网络状态是否变化
        FragmentActivity activity = getActivity();
        // A null activity counts as connected, so the banner is hidden; network type 0 is treated
        // as no connection throughout this class.
        boolean isNetworkFail = activity != null && UrlParamHelper.getNetworkType(activity) == 0;
        if (networkTipsLayout != null) {
            networkTipsLayout.setVisibility(isNetworkFail ? View.VISIBLE : View.GONE);
        }

        // PingBack
        BundlePaths.getInstance().getClass();
        ImPingbackEvent event = new ImPingbackEvent();
        event.type = "22";
        event.rpage = "msg_letter";
        AuthTypeUtils.refreshAccountIdentity();
        event.send3();
    }

    @Override
    public void onStop() {
        EvvolioLog.info("IMPrivateSessionListFragment", " onStop");
        super.onStop();
    }

    /*
    更新会话列表视图
     */
    public final void updateSessionView() {
        EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "uiCallbackUpdate");

        if (!ready) {
            return;
        }
        //如果会话列表为空，则隐藏列表，显示空采图(图片)
        if (sessions.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            //sort会话列表
            Collections.sort(sessions);
            NotificationMsgAdapter listAdapter = adapter;
            listAdapter.sessions = sessions;
            EvvolioLog.debugWithTag("PPSessionListAdapter", "setData list = " + listAdapter.sessions.size());
            EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "entityList = " + sessions.size());
            adapter.notifyDataSetChanged();//通知更新
        }
    }

    /**
     * Menu click handler tied to one long-pressed session; it keeps the fragment, the entity, the
     * row id passed as itemId, and the pin state at the moment the menu opened.
     */
    public static final class SessionMenuClickListener implements View.OnClickListener {

        public final PrivateSessionListFragment fragment;
        public final SessionEntity sessionEntity;
        /**
         * Row id from the long click; both branches use it as the session id in the request, in
         * the pingback upid and in the delete selection.
         */
        public final long itemId;
        public final boolean isTop;

        public SessionMenuClickListener(PrivateSessionListFragment fragment, SessionEntity sessionEntity, long itemId, boolean isTop) {
            this.fragment = fragment;
            this.sessionEntity = sessionEntity;
            this.itemId = itemId;
            this.isTop = isTop;
        }

        @Override
        public final void onClick(View view) {
            int id = view.getId();
            Context context = view.getContext();
            final PrivateSessionListFragment fragment = this.fragment;
            long itemId = this.itemId;
            final SessionEntity sessionEntity = this.sessionEntity;
            // View id 0 is the pin toggle, the first entry of the menu; id 1 is delete, which only
            // non-interaction accounts are offered.
            if (id == 0) {
                // 取消置顶和置顶
                String badgeCode = FingerPrintSp.getBadgeCode(sessionEntity);
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "msg_letter";
                event.block = badgeCode;
                event.rseat = "msg_letter_unpin";
                event.upid = String.valueOf(itemId);
                event.sessionType = String.valueOf(SessionTypeConverter.convert(sessionEntity.chatType));
                event.send3();

                // This moment is sent as the click time and is also given to TopSessionCallback,
                // which stores the same value as topClickTime on success.
                long curTime = System.currentTimeMillis();
                boolean setTop;

                // The requested state is the reverse of the state shown when the menu opened.
                if (!isTop) {
                    setTop = true;
                } else {
                    setTop = false;
                }

                // With no connection the pingback has already gone out, but no request is made and
                // a toast is shown instead.
                if (UrlParamHelper.getNetworkType(view.getContext()) == 0) {
                    String string = fragment.getResources().getString(R.string.pp_network_fail_toast_tips);
                    ToastUtils2.makeToast(context, string, 0);
                    return;
                }

                // Request category: chatType 2 gives 1, any other nonzero chatType gives -1, and
                // chatType 0 gives 3 for a non-official account or the account's own type for an
                // official one; for example, an ordinary user chat with chatType 0 maps to 3.
                int chatType = sessionEntity.chatType;
                int category;
                if (chatType == 2) {
                    category = 1;
                } else if (chatType != 0) {
                    category = -1;
                } else if (!OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                    category = 3;
                } else {
                    category = OfficialAccountUtils.getAccountType(sessionEntity.sessionId);
                }
                //发起置顶或取消置顶网络请求
                TopSessionCallback callback = new TopSessionCallback(this, curTime, setTop, context);
                // Sends 1 for pin and 0 for unpin; the local entity changes only if the callback
                // reports success.
                IMHttpHelper.setMsgTopDisturb(1, this.itemId, category, setTop ? 1 : 0, curTime, callback);
            } else if (id == 1) {
                String badgeCode = FingerPrintSp.getBadgeCode(sessionEntity);
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "msg_letter";
                event.block = badgeCode;
                event.rseat = "uid_delete";
                event.upid = String.valueOf(itemId);
                event.sessionType = String.valueOf(SessionTypeConverter.convert(sessionEntity.chatType));
                event.send3();
                //删除会话
                String[] selectionArgs = new String[2];
                int chatType = sessionEntity.chatType;
                selectionArgs[0] = String.valueOf(itemId);
                selectionArgs[1] = String.valueOf(chatType);
                IMSQLiteHelper helper = BaseDao.getDatabaseHelper();
                if (helper != null) {
                    Uri uri = SessionDao.uri;
                    int[] result = {0};
                    // Deletes the rows that match both the id and the chat type; the operation
                    // runs on the helper's executor, so it may finish after this method returns.
                    DeleteOperation operation = new DeleteOperation(helper, result, uri, "SessionID=? AND SFromGroup=?", selectionArgs);
                    helper.executor.execute(new AsyncOperation(helper, operation));
                }
                // The in-memory list is updated at once, without waiting for the queued delete,
                // and also when no database helper was available.
                int sessionType = sessionEntity.chatType;
                EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "onSessionItemDelete: " + itemId + ", sessionType: " + sessionType);
                if (fragment.ready && fragment.adapter != null) {
                    //根据会话id和类型更新会话列表
                    ChatSessionHelper.removeSessionItems(itemId, sessionType, fragment.sessions);
                    fragment.updateSessionView();
                    EvvolioLog.debugWithTag("IMPrivateSessionListFragment", "entityList = " + fragment.sessions.size());
                }
            }
        }
    }
}
