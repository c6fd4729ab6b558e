/*
 * Shows stranger private-message sessions as MessageModule rows in a RecyclerView, or an empty
 * view when no session qualifies. updateStrangerData is the single refresh path: it reads every
 * session from SessionDao, keeps those that SessionModuleBuilder.isFlagged accepts, maps each one
 * to a module, sorts them, swaps them into the adapter and tells homeFragment whether the list is
 * empty. It runs when the view is created, when packet type 3005 or 3007 arrives, when the
 * fragment is shown again, and on resume while visible. The bus subscription starts in
 * onViewCreated and ends in onDestroy, and a page-view pingback is sent the first time the list is
 * non-empty.
 */
package app.messagecenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.im.home.view.IMPtrRecyclerView;
import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecore.widget.EmptyView;

import app.chat.list.MessageModuleAdapter;
import app.chat.list.StrangerPrivateChatItem;
import app.card.rules.EventBusRowFactory;
import app.compat2.ThemeSupportFragment;
import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import app.debug.EvvolioLog;
import app.im.model.MsgCenterHelper;
import app.im.model.SessionModuleBuilder;
import app.im2.PackageChecker;
import app.message2.MessagePacket;
import app.pingback4.ImPingbackSender;
import app.support.DefaultHolder;
import entity.SessionEntity;

public class StrangerFragment extends ThemeSupportFragment {

    /**
     * Captured in onCreate; updateStrangerData reads strings through it, so it relies on onCreate
     * having run.
     */
    public FragmentActivity activity;
    public IMPtrRecyclerView recyclerView;
    public EmptyView emptyView;
    /**
     * The list passed to the adapter's constructor; later refreshes give the adapter a new
     * LinkedList through moduleList instead of filling this one.
     */
    public ArrayList dataList;
    public StrangerPrivateChatItem adapter;
    /**
     * Optional; when it is non-null it is told after each refresh whether the list is empty.
     */
    public HomeFragment homeFragment;
    /**
     * Keeps the page-view pingback to a single send per fragment instance, on the first non-empty
     * refresh.
     */
    public boolean reported = false;
    /**
     * Final and always true, so the checks on it in onHiddenChanged and onResume depend only on
     * visibility.
     */
    public final boolean needUpdate = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        EvvolioLog.info("IMStrangerFragment", "onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EvvolioLog.info("IMStrangerFragment", "onCreateView");
        View inflate = inflater.inflate(R.layout.im_stranger_fragment, container, false);
        this.emptyView = (EmptyView) inflate.findViewById(R.id.no_private_data_view);
        if (PackageChecker.isEvvoLioAi()) {
            emptyView.setBackgroundColor(0xFF000000);
        }
        this.recyclerView = (IMPtrRecyclerView) inflate.findViewById(R.id.rv_message_module);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The RecyclerView takes no part in nested scrolling with its parents.
        this.recyclerView.setNestedScrollingEnabled(false);
        // A clickable, focusable root catches touches that land on empty areas, so they do not
        // reach the views behind this fragment.
        inflate.setClickable(true);//点击控件
        inflate.setFocusable(true);//聚焦控件
        EvvolioLog.info("IMStrangerFragment", "initRecyclerView");
        this.dataList = new ArrayList();
        StrangerPrivateChatItem strangerAdapter = new StrangerPrivateChatItem(getActivity(), this.dataList);
        EvvolioLog.debugWithTag("BaseMessageModuleAdapter", "IMStrangerMessageAdapter ");
        this.adapter = strangerAdapter;
        this.recyclerView.setAdapter(strangerAdapter);
        // Both pull gestures are off; the data changes only through updateStrangerData.
        this.recyclerView.setPullRefreshEnable(false);
        this.recyclerView.setPullLoadEnable(false);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRowFactory.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // 被其它界面、模块触发的更新和显示
    public void onEventMainThread(MessagePacket packet) {
        EvvolioLog.debugVarargs("IMStrangerFragment", "onEventMainThread: ", packet.type);
        int type = packet.type;
        switch (type) {
            // Types 3005 and 3007 both trigger a full rebuild; the payload of the packet is not
            // read.
            case 3005:
            case 3007:
                updateStrangerData();
                return;
        }
    }


    // tab 切换触发的更新和显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after a tab switch; hiding it does nothing.
        if (!hidden && needUpdate) {
            EvvolioLog.info("IMStrangerFragment", "onHiddenChanged updateStrangerData");
            updateStrangerData();
        }
    }


    // 界面触发的更新和显示
    @Override
    public void onResume() {
        super.onResume();
        EvvolioLog.info("IMStrangerFragment", "onResume: isVisible=" + isVisible() + ", needUpdate=" + needUpdate);

        // 确保Fragment视图已经创建
        View view = getView();
        // onResume can run without a view, and updateStrangerData touches the views, so the
        // refresh is skipped in that case.
        if (view == null) {
            EvvolioLog.debugWithTag("IMStrangerFragment", "onResume: Fragment view is null, skipping refresh");
            return;
        }

        // isVisible is false while the fragment is hidden, so a hidden tab waits for
        // onHiddenChanged instead of refreshing here.
        if (isVisible() && needUpdate) {
            EvvolioLog.info("IMStrangerFragment", "onResume: Fragment is visible, forcing refresh");
            updateStrangerData();
        } else {
            EvvolioLog.debugWithTag("IMStrangerFragment", "onResume: Fragment not visible or needUpdate=false, skipping refresh. isVisible=" + isVisible() + ", needUpdate=" + needUpdate);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EvvolioLog.info("IMStrangerFragment", "onViewCreated");
        // Data is loaded once before subscribing; after that, each matching packet rebuilds the
        // list again.
        updateStrangerData();
        EventBusRowFactory.registerSubscriber(this);
    }

    @SuppressLint(value = {"NotifyDataSetChanged"})
    public final void updateStrangerData() {
        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData start");
        SessionModuleBuilder sessionModuleBuilder = SessionModuleBuilder.getInstance();
        sessionModuleBuilder.getClass(); // null check

        DaoRegistry.pendingDao.getClass(); // null check
        ArrayList sessions = SessionDao.getSessionList();
        LinkedList dataList = new LinkedList();
        for (Object item : sessions) {
            SessionEntity sessionEntity = (SessionEntity) item;
            // Only sessions that isFlagged accepts become rows; all others are skipped.
            if (!SessionModuleBuilder.isFlagged(sessionEntity)) {
                continue;
            }
            if (MsgCenterHelper.getInstance().isHiddenAccount(sessionEntity.sessionId)) {
                DefaultHolder.getInstance().getClass();
            }
            if (sessionEntity.chatType == 2) {
                DefaultHolder.getInstance().getClass();
            }

            MessageModule messageModule = new MessageModule();
            // Every row is a private-letter module with pinning cleared (isTop false, topClickTime
            // 0), whatever the session's own pin state is.
            messageModule.type = MessageModule.ModuleType.PRIVATE_LETTER;
            messageModule.sessionId = sessionEntity.sessionId;
            messageModule.moduleName = "私信";
            messageModule.isTop = false;
            messageModule.topClickTime = 0;
            messageModule.isIgnore = sessionEntity.isIgnore;
            messageModule.date = sessionEntity.date;
            messageModule.object = sessionEntity.tag;
            messageModule.unreadCount = sessionEntity.unreadCount;
            messageModule.moduleContent = sessionEntity.content;
            messageModule.chatType = sessionEntity.chatType;
            messageModule.highLight = sessionEntity.oneDayTipsText;
            messageModule.p = sessionEntity.oneDayTips;
            // The highlight is cleared once draftTime is positive and already past; for example,
            // draftTime 1000 with the clock at 2000 empties it, while draftTime 0 keeps it.
            if (sessionEntity.draftTime > 0 && System.currentTimeMillis() > sessionEntity.draftTime) {
                messageModule.highLight = "";
            }
            // Hidden sessions show hiddenTime as their date and no content preview.
            if (sessionEntity.hidden) {
                messageModule.date = sessionEntity.hiddenTime;
                messageModule.moduleContent = "";
            }

            dataList.add(messageModule);
        }

        // Sorted by MessageModule's natural order.
        Collections.sort(dataList);

        // 添加调试日志
        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - dataList size: " + dataList.size());
        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - messageModuleRecyclerView: " + (recyclerView != null));
        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - imMessageModuleAdapter: " + (adapter != null));
        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - mList: " + (this.dataList != null ? this.dataList.size() : "null"));

        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment != null) {
            // The title bar learns whether the list is empty; the second argument is always true
            // here.
            homeFragment.updateTitleBar(dataList.isEmpty(), true);
        }

        // When the list is empty the method returns here: the adapter keeps its previous rows
        // while hidden, and the pingback is not sent.
        if (dataList.isEmpty()) {
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - dataList is empty, hiding RecyclerView");
            // 隐藏列表，显示emptyview
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            String str = activity.getString(R.string.empty_data_toast);
            emptyView.showNoContentError(str);
            // A clickable empty view with EmptyViewClickBlocker absorbs taps so they do not reach
            // the views under it; a new blocker is attached on every empty refresh.
            emptyView.setClickable(true);
            emptyView.setFocusable(true);
            emptyView.setOnClickListener(new EmptyViewClickBlocker());
            return;
        } else {
            // 相反则显示列表
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - RecyclerView set to VISIBLE");
        }

        if (adapter != null) {
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - setting data to adapter");
            MessageModuleAdapter moduleAdapter = this.adapter;
            // The adapter gets the new list object, and notifyDataSetChanged then redraws every
            // row, since positions are not tracked between rebuilds.
            moduleAdapter.moduleList = dataList;
            EvvolioLog.debugWithTag("BaseMessageModuleAdapter", "setData list = " + moduleAdapter.moduleList.size());
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - adapter data set, size: " + adapter.moduleList.size());
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - adapter getItemCount: " + adapter.moduleList.size());
            adapter.notifyDataSetChanged();
            EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData - notifyDataSetChanged called");
        } else {
            EvvolioLog.warn("IMStrangerFragment", "updateStrangerData - imMessageModuleAdapter is null!");
        }

        if (!this.reported) {
            reported = true;
            ImPingbackSender.sendSimple("22", "msg_stranger", "", "");
        }

        EvvolioLog.debugWithTag("IMStrangerFragment", "updateStrangerData end");
    }
}
