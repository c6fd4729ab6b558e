/*
 * Runs one chat screen: it reads the session id and chat type from the launching intent, loads
 * that session's messages from one of three sources, and shows them in a pull-to-refresh list with
 * an input bar. In bindViewData the source is chosen: paged fetches for feige accounts, an
 * ad-account fetch for session 4, or store-id-based private history for everything else. Results
 * come back through callbacks into onMessagesLoaded or fetchHistoryMessages' callback, which fill
 * chatAdapter and the scroll position. Live traffic arrives as MessagePacket events in
 * onEventMainThread, which append, update status, clear or splice notices into the same adapter
 * list. The views must be found in onCreate before bindViewData runs. onResume reattaches the
 * input listeners and chat-layout links that onPause detaches.
 */
package com.iqiyi.im.ui.activity;

import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import media.player.AudioPlaybackManager;
import app.design.AuthTypeUtils;
import app.imchat.ImChatBaseActivity;
import callbacks.CallbackBridge;
import app.callback.ReportSender;
import app.chat2.ChatHandler;
import app.chat2.ImageCompressTask;
import app.chat.list2.FeiGeChatAdapter;
import app.chat.list2.LabelAdapter;
import app.chat.list2.NotifyItemRunnable;
import app.chat.ui2.AccountSettingClickListener;
import app.chat.ui2.BackClickListener;
import app.chat.ui2.ChatActivityWrapper;
import app.chat.ui2.CircleClickListener;
import app.chat.ui2.CircleWallClickListener;
import app.chat.ui2.FeiGeActivityHolder;
import app.chat.ui2.FeiGeDataCallback;
import app.chat.ui2.FeiGeLoadListener;
import app.chat.ui2.GlobalLayoutLogger;
import app.chat.ui2.HintDelayListener;
import app.chat.ui2.InputEnabledListener;
import app.chat.ui2.MessageListUpdater;
import app.chat.ui2.PhotoTakenListener;
import app.chat.ui2.ResendMessageListener;
import app.chat.ui2.ScrollStateListener;
import app.chat.ui2.ScrollToTopClickListener;
import im.http.SessionStateCallback;
import app.chat.ui2.VideoCaptureListener;
import app.chat.util.ChatUtils;
import com.velreren.baselib.utils.CollectionUtils;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.core.utils.IMFileUtils;
import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.im.home.view.IMPtrRecyclerView;
import com.iqiyi.im.ui.view.IMCommonTitleBar;
import com.iqiyi.im.ui.view.PPChatLayout;
import com.iqiyi.im.ui.view.input.ChatInputBar;
import com.iqiyi.im.ui.view.input.PPInputLayout;
import com.iqiyi.im.ui.view.input.RecordButton;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.webview.JSObject;
import app.ui.util.AppUtils;
import app.ui.util.ScreenUtils2;
import app.contacts.RosterDao;
import app.contacts.CircleDao;
import app.contacts.DaoRegistry;
import app.contacts.SessionDao;
import entity.CircleEntity;
import entity.SessionEntity;
import app.display.DensityUtils;
import im.message.ConfirmDialogHelper;
import app.card.rules.EventBusRowFactory;
import app.util.CommonUtils;
import app.util.PlayerHelper;
import app.util.TrafficPlayHelper;
import app.media3.ImageUtils;
import app.message2.MessagePacket;
import im.http.FetchFeigeMessagesTask;
import im.http.HistoryNoticeCallback;
import im.http.IMHttpHelper;
import im.http.JumpItemCallback;
import im.http.LabelServiceFetcher;
import im.http.PrivateHistoryFetchTask;
import app.prefs2.ImPreferenceKeys;
import message.MessageExtra;
import app.intentutil.IntentUtils;
import app.router.FingerPrintHelper;
import app.router.ImJumpHelper;
import com.velreren.baselib.utils.device.KeyboardUtils;
import livedata.EventBus2;
import app.debug.EvvolioLog;
import app.player.CallbackAdapter;
import app.menu.ClickData;
import app.menu.InformClickListener;
import app.menu.JumpClickListener;
import app.support.DefaultHolder;
import app.common.MessageIdGenerator;
import app.circle.CircleNavigator;
import app.observe.NetworkStateObservable;
import app.pingback4.ImPingbackEvent;
import bubble.ThemedBubblePopup;
import prefs.PreferenceStore;
import app.chat3.ChatMessageCallback;
import app.chat3.ChatMsgPresenter;
import app.chat3.CheckAccountTask;
import app.chat3.FetchCircleInfoTask;
import passport.request.FormRequestBody;
import app.emotion2.EmotionResponseListener;
import app.paopao.PaopaoRouter;
import app.im.model.MsgCenterHelper;
import app.im.model.NotifyHelper;
import app.im.model.StrangerInfoFetcher;
import app.zaldaza.SharedPrefsHelper;
import lock.LockHolder;
import toast.ToastUtils2;
import app.sign.FeigeUrlBuilder;
import model2.ChatUserInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.net.Request;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.annotation.RouterMap;

/**
 * The route string and the two registry ids bind this activity to the app router, so opening that
 * route starts this screen.
 */
@RouterMap(value = "iqiyi://router/im/feige_chat_page",
		registry = {"114_5", "114_16"})
public class IMFeiGeChatActivity extends ImChatBaseActivity implements ChatInputBar.InputBarCallback, RecordButton.FinishedRecordListener, Observer {
	// Animator used for received messages and for official-account pushes; appendMessage and case
	// 3003 switch back to it.
	public final DefaultItemAnimator defaultAnimator = new DefaultItemAnimator();
	// Animator used for the user's own sends; appendMessage sets its move duration to 150 ms and
	// change duration to 120 ms before each use.
	public final DefaultItemAnimator fadeAnimator = new DefaultItemAnimator();
	// Main-thread handler for the delayed panel hide in onConfigurationChanged; onDestroy drops
	// everything still queued on it.
	public final Handler handler = new Handler();
	public IMCommonTitleBar titleBar;
	// Pull-to-refresh wrapper whose content view is a RecyclerView; several methods cast
	// getContentView() to RecyclerView to scroll it or attach listeners.
	public IMPtrRecyclerView messageListView;
	// Horizontal list set up in onCreate; labelHelper is created in bindViewData only for session
	// 1066000018.
	public IMPtrRecyclerView labelListView;
	public EmptyView emptyView;
	public ViewGroup newMsgTip;
	public TextView newMsgTipNum;
	public PPChatLayout chatLayout;
	public PPInputLayout inputLayout;
	public ImageButton functionButton;
	public ImageButton editOrTalkButton;
	public RecordButton recordButton;
	public RelativeLayout audioModeLayout;
	public GlobalLayoutLogger layoutListener;
	// Peer account for one-to-one chats (chatType 0), read from RosterDao in bindViewData and
	// replaced when accountCallback reports; setActionBar takes a wholly different branch when it
	// is null.
	public AccountEntity peerAccount;
	public LabelAdapter labelHelper;
	// Set to this in onCreate; the anonymous listeners and request helpers use it as their
	// context.
	public IMFeiGeChatActivity selfActivity;
	public ChatMsgPresenter presenter;
	public FeiGeChatAdapter chatAdapter;
	// Set from the result of request 6010 (the settings screen started from the title bar);
	// onResume rebinds the whole screen when it is true and then clears it.
	public boolean needRefresh = false;
	// Fresh list created on every bindViewData and handed to the new FeiGeChatAdapter; case 3004
	// clears it and case 3010 copies it to build the re-sorted list.
	public ArrayList messageList;
	// Paging cursor for feige accounts: the id of the last message for newest-on-top sessions, of
	// the first message otherwise, and "0" when the adapter list is empty.
	public String lastMessageId;
	// msgState of the last loaded feige page; onRefresh and onLoadMore request another page only
	// while it equals 1, otherwise they just stop the spinner.
	public int pageState = 0;
	public boolean loadFinished;
	// False until the first non-empty page arrives in onMessagesLoaded; that first page also marks
	// the session read.
	public boolean historyInitialized = false;
	// MediaRes of every image message (itype 2), rebuilt from the full adapter list by
	// collectMediaResources after each page.
	public ArrayList mediaList;
	// Unread count from the intent, passed to insertMessages with every loaded page.
	public int unreadCount = 0;
	// Count shown in the new-message tip for newest-on-top sessions; case 3003 increments it each
	// time a push arrives while the list is not at its top edge.
	public int newMessageCount = 0;
	// Becomes true when the first history page (startStoreId 0) returns at least one message;
	// while false, the pending entity is appended to that page.
	public boolean hasHistoryMessages;
	// From the intent; when true the input bar is hidden and the hidden-user checks in
	// markSessionRead and onEventMainThread are bypassed.
	public boolean fromChatHistory = false;
	// Message appended to the first history page only when there is no history; the first-page
	// callback clears it in both the success and the empty path.
	public MessageEntity pendingEntity;
	// Notices whose target message was not yet in the list when case 3010 saw them; appendMessage
	// attaches and removes them when a message with the same id is appended.
	public final LinkedList pendingNotices = new LinkedList();
	// Read from preference "im_msg_tl_notice" in onCreate; any nonzero value lets appendMessage
	// attach pending notices, and exactly 1 lets case 3010 queue them.
	public int noticeSwitch = 0;
	public LinearLayoutManager layoutManager;
	public long currentUserId;
	// Notices merged after their target message into every history page by
	// mergeMessagesWithNotices.
	public LinkedList noticeMessages = new LinkedList();
	// Received messages (case 3001) are ignored until bindViewData finishes; onNewIntent resets it
	// before rebinding.
	public boolean viewDataBound;
	// Share-card payload from the intent's registered bundle; sent once through the presenter
	// after the first history callback, success or error.
	public String pendingInfo = "";
	// Session or account id from the intent; requests for chatType 2 add 1000000000000 to it
	// before sending, e.g. 123 becomes 1000000000123.
	public long sessionId;
	// Guards sendShareCardMessage so it runs on the first history callback only; nothing in this
	// class sets it back to false, so later pages and rebinds do not resend.
	public boolean historyRequested = false;
	// Text turned into a type 9 notice message on the first history page, or into a direct list
	// entry when the history is empty, and then cleared.
	public String pendingTip = "";
	public int chatType;
	// From the intent; value 1 selects the feige ignore-setting title text in bindViewData and the
	// FeigeAccountSetting screen in the title-bar click.
	public int feigeAccountType;
	// Menu labels, item ids and texts for the title-bar bubble menu; they start empty in onCreate,
	// and the menu adds label items only when all three lists are non-empty.
	public ArrayList menuLabels;
	public ArrayList menuFlags;
	public ArrayList menuValues;
	// Last message store id
	public long lastStoreId = -1;
	// Drives updateInputButtonsState; a received message for this session turns it back on.
	public boolean inputEnabled = true;

	// Walks the page in order, adding each message and then the first notice with the same message
	// id. Each matched notice is dated one millisecond after its message, so a later
	// Collections.sort keeps it right behind that message. Notices are not removed from the input,
	// and a notice with no matching message is left out. Example: messages A(date 100), B(date
	// 200) with notice n for B give [A, B, n(date 201)].
	public static LinkedList mergeMessagesWithNotices(IMFeiGeChatActivity self, List messages, LinkedList notices) {
		LinkedList linkedList = new LinkedList();
		Iterator messageIterator = messages.iterator();
		while(true) {
			while(messageIterator.hasNext()) {
				MessageEntity messageEntity = (MessageEntity)messageIterator.next();
				linkedList.add(messageEntity);
				Iterator noticeIterator = notices.iterator();
				while(noticeIterator.hasNext()) {
					MessageEntity m = (MessageEntity)noticeIterator.next();
					if (messageEntity.getMessageId().equals(m.getMessageId())) {
						m.setDate(messageEntity.getDate() + 1L);
						linkedList.add(m);
						break;
					}
				}
			}
			// The outer loop exits only through this return, once every message has been consumed.
			return linkedList;
		}
	}

	// Finds the store id to page back from: the first adapter message with a nonzero store id that
	// is not itype 30. Example: store ids [0, 57, 58] with the 0 entry skipped give 57, and
	// fetchHistoryMessages starts from there.
	public static void loadOlderMessages(IMFeiGeChatActivity self) {
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onPullRefresh begin");
		long storeId = 0L;
		if (self.chatAdapter != null) {
			List<MessageEntity> messages = self.chatAdapter.messages;
			for (int i = 0; i < messages.size(); ++i) {
				MessageEntity messageEntity = messages.get(i);
				long entityStoreId = messageEntity.getStoreId();
				if (entityStoreId != 0L && messageEntity.getItype() != 30) {
					storeId = entityStoreId;
					break;
				}
			}
		}
		// No usable store id: 1 is the value fetchHistoryMessages treats as "nothing older", so
		// the spinner just stops.
		if (storeId == 0L) {
			storeId = 1L;
		}
		self.fetchHistoryMessages(self.chatType, self.sessionId, storeId);
	}

	// Handles a loaded feige or ad page: it inserts the messages, updates the paging cursor and
	// scroll, and sets the title; on an empty page it shows the empty view. pageToken "0" marks a
	// first-page request, the same token bindViewData sends.
	public static void onMessagesLoaded(IMFeiGeChatActivity context, List list, int msgState, String pageToken) {
		if (context.messageListView != null) {
			context.messageListView.stop();
		}
		if (!AppUtils.isEmpty(list)) {
			if (context.emptyView != null) {
				context.emptyView.setVisibility(8);
			}
			if (context.chatAdapter != null) {
				// Size before insertion decides the scroll below: 0 means first load, more means a
				// page was added to messages already shown.
				int lastCount = context.chatAdapter.messages != null ? context.chatAdapter.messages.size() : 0;
				// Newest-on-top sessions append each page at the end in server order; other
				// sessions sort the page and insert it at the front, because older pages belong
				// above.
				if (OfficialAccountUtils.isNewestOnTop(context.sessionId)) {
					context.chatAdapter.insertMessages(context.chatAdapter.messages.size(), context.unreadCount, list);
				} else {
					Collections.sort(list);
					context.chatAdapter.insertMessages(0, context.unreadCount, list);
				}
				context.chatAdapter.notifyDataSetChanged();
				// Rebuilds the image list from the whole adapter list, not only from the new page.
				context.collectMediaResources(context.chatAdapter.messages);
				// Cursor for the next feige page: the oldest element in either layout, last for
				// newest-on-top and first otherwise, or "0" when nothing is loaded.
				context.lastMessageId = OfficialAccountUtils.isNewestOnTop(context.sessionId) ? (!AppUtils.isEmpty(context.chatAdapter.messages) ? context.chatAdapter.messages.get(context.chatAdapter.messages.size() - 1).getMessageId() : "0") : (!AppUtils.isEmpty(context.chatAdapter.messages) ? context.chatAdapter.messages.get(0).getMessageId() : "0");
				if (!AppUtils.isEmpty(context.chatAdapter.messages) && context.messageListView != null) {
					DisplayMetrics dm = new DisplayMetrics();
					context.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// On a later page the list is nudged up by 40 scaled dp so the new older rows
					// show, e.g. scaledDensity 3.0 gives scrollBy(0, -120); on the first load of
					// an oldest-first list it jumps to the newest row instead.
					if (lastCount > 0) {
						((RecyclerView)context.messageListView.getContentView()).scrollBy(0, -(int)(dm.scaledDensity * 40.0F));
					} else if (!OfficialAccountUtils.isNewestOnTop(context.sessionId)) {
						((RecyclerView)context.messageListView.getContentView()).scrollToPosition(context.chatAdapter.messages.size() - 1);
					}
				}
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "结束UI回调");
			}
			// Stored even when the adapter is null, so paging still checks the latest server
			// state.
			context.pageState = msgState;
			if (!context.historyInitialized) {
				// 载入完成后清除本会话最后一条消息的未读数
				context.markSessionRead(context.chatType, context.sessionId);
			}
			// Set after the read-marking above, so the session is marked read once per screen
			// instance on its first non-empty page.
			context.historyInitialized = true;
			// Only oldest-first sessions get their title here: session 4 uses a fixed string,
			// others the sender nickname of the first message in the page.
			if (!OfficialAccountUtils.isNewestOnTop(context.sessionId) && context.titleBar != null) {
				context.titleBar.getCenterView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
				if (context.sessionId == 4L) {
					context.titleBar.setTitleText(context.getString(R.string.ad_recommend));
				} else {
					context.titleBar.setTitleText(list.get(0) == null ? "" : ((MessageEntity)list.get(0)).getSenderNick());
				}
			}
		} else {
			// Empty page: session 1066000011 on its first page shows its custom empty view, and
			// any first-page empty result clears the session's last message entry.
			if (context.sessionId == 1066000011L && "0".equals(pageToken) && context.emptyView != null) {
				context.emptyView.setVisibility(0);
			}
			if (pageToken.equals("0")) {
				ImSessionUtils.clearLastMessage(context.sessionId, 100000001L);
			}
			// Every empty page then ends with the empty view visible and the no-content text,
			// replacing the custom text set in bindViewData.
			if (context.emptyView != null) {
				context.emptyView.setVisibility(0);
				context.emptyView.showNoContentError(context.getString(R.string.empty_notify_data_toast));
			}
		}
	}

	// Mode reported to the base activity is simply the chat type from the intent.
	@Override
	public final int getDefaultMode() {
		return this.chatType;
	}

	@Override
	public final void finish() {
		super.finish();
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "calling finish");
	}

	// Adds one message to the list. fade is true for the user's own sends (sendMessage) and false
	// for received messages (case 3001). It then attaches waiting notices, scrolls if allowed, and
	// counts own messages in preferences.
	public final void appendMessage(MessageEntity entity, boolean fade) {
		if (fade) {
			this.fadeAnimator.setMoveDuration(150L);
			this.fadeAnimator.setChangeDuration(120L);
			this.messageListView.setItemAnimator(this.fadeAnimator);
		} else {
			this.messageListView.setItemAnimator(this.defaultAnimator);
		}

		this.chatAdapter.addMessage(entity);
		EvvolioLog.debugVarargs("IMFeiGeChatActivity", "addNoticeMsg: switch: ", this.noticeSwitch);
		if (this.noticeSwitch != 0) {
			if (this.pendingNotices != null && this.pendingNotices.size() != 0) {
				// Matched notices are collected and removed after the loop, because removing while
				// iterating the LinkedList would throw.
				LinkedHashSet handled = new LinkedHashSet();
				for (MessageEntity element : (LinkedList<MessageEntity>) this.pendingNotices) {
					if (element.getMessageId().equals(entity.getMessageId())) {
						EvvolioLog.debugVarargs("IMFeiGeChatActivity", "add new notice success: ", element.toString());
						// The notice is dated one millisecond after its message so it sorts right
						// behind it, and gets a new id from session id and text so it no longer
						// shares the message's id.
						element.setDate(entity.getDate() + 1L);
						element.setMessageId(MessageIdGenerator.generate(Long.toString(element.getSessionId()), element.getMessage()));
						handled.add(element);
						this.chatAdapter.addMessage(element);
					}
				}
				// Scroll target uses messageList size, the list handed to the adapter in
				// bindViewData.
				this.layoutManager.scrollToPositionWithOffset(this.messageList.size() - 1, 0);
				this.pendingNotices.removeAll(handled);
			} else {
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "addNoticeMsg: no notice for display ");
			}
		}

		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "[PP][UI][Chat] addMsgToChatList from send");
		// Own messages always scroll into view; a received message scrolls only if the user is
		// near the bottom. Example: 30 messages with last visible position 27 gives 27 < 28, so no
		// scroll; at 28 the list follows.
		boolean instantDisplay = true;
		if (!fade) {
			List messages = this.chatAdapter.messages;
			if (!AppUtils.isEmpty(messages)) {
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "PPPrivateChatHelper allowNewMessageInstantDisplay messagelist.size()" + messages.size());
				if (this.messageListView.getLastVisiblePosition() < messages.size() - 2) {
					instantDisplay = false;
				}
			}
		}
		if (instantDisplay) {
			EvvolioLog.debugWithTag("IMFeiGeChatActivity", "allowNewMessageInstantDisplay");
			// Newest-on-top lists are not scrolled to the end, because new items do not belong
			// there.
			if (!OfficialAccountUtils.isNewestOnTop(this.sessionId)) {
				this.layoutManager.scrollToPositionWithOffset(this.chatAdapter.messages.size() - 1, 0);
			}
		}

		if (fade) {
			// Per-account preference counter: key is the null-masked string the passport module
			// returns for request 103 plus "_im_CountOfMyMessages", and each own send adds 1 to
			// the stored long.
			String countKey = com.velreren.baselib.utils.StringUtils.maskNull((String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(103))) + "_im_CountOfMyMessages";
			PreferenceStore preferenceStore = ImPreferenceKeys.SingletonHolder.instance;
			long count = preferenceStore.getPreferences(this).getLong(countKey, 0L) + 1L;
			preferenceStore.getPreferences(this).edit().putLong(countKey, count).apply();
		}

	}

	// Rebuilds the screen for the intent's session: parses extras, starts the message load for the
	// session kind, creates a new adapter, configures title bar, empty view and refresh callbacks,
	// and starts extra fetches for certain sessions. Called from onCreate, from onNewIntent and
	// from onResume when needRefresh is set; with no extras it finishes the activity.
	@SuppressLint({"ClickableViewAccessibility"})
	public final void bindViewData(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			this.parseIntent(intent);
			this.messageList = new ArrayList();
			// Messages already reported are carried over from the previous adapter so a rebind
			// keeps them marked.
			Set reportedMessages = null;
			if (this.chatAdapter != null) {
				reportedMessages = this.chatAdapter.reportedMessages;
			}

			// Three load paths: feige accounts page through FetchFeigeMessagesTask, session 4
			// fetches the ad account, and everything else uses store-id history plus three side
			// requests.
			if (OfficialAccountUtils.isFeigeAccount(this.sessionId)) {
				long mSessionId = this.sessionId;
				// "0" requests the first page; onMessagesLoaded treats the same token as a
				// first-page result.
				String mAccessCache = "0";
				FeiGeDataCallback callback = new FeiGeDataCallback(this, mAccessCache);
				JobManagerUtils.postRunnable(new FetchFeigeMessagesTask(mSessionId, mAccessCache, callback), 1, 0L, "", "fetchFeigeMessageList");
			} else if (this.sessionId == 4L) {
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "getADFeigeAccount start");
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "createAdData start");
				// The ad request is sent with an empty JSON object as its body.
				JSONObject jsonObject = new JSONObject();
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "createAdData end");
				IMHttpHelper.fetchAdFeigeAccount(jsonObject.toString(), this.sessionId, new FeiGeLoadListener(this));
				EvvolioLog.debugWithTag("IMFeiGeChatActivity", "getADFeigeAccount end");
			} else {
				// Private sessions: a chat-history entry always loads (and hides the input bar), a
				// hidden user loads nothing and is marked finished, and any other user loads the
				// newest page from store id 0.
				ChatUserInfo userInfo = MsgCenterHelper.getInstance().getState(this.sessionId);
				boolean skipRequests = false;
				if (this.fromChatHistory) {
					EvvolioLog.debugWithTag("IMFeiGeChatActivity", "fetchPrivateMsgHistoryDataFromServer: from chat history, will show separator");
					this.fetchHistoryMessages(this.chatType, this.sessionId, 0L);
					this.updateInputLayoutVisibility(false);
				} else if (userInfo != null && userInfo.hidden) {
					EvvolioLog.debugWithTag("IMFeiGeChatActivity", "fetchPrivateMsgHistoryDataFromServer: user is hidden, skip loading");
					this.loadFinished = true;
					this.hasHistoryMessages = false;
					skipRequests = true;
				} else {
					this.fetchHistoryMessages(this.chatType, this.sessionId, 0L);
				}
				// The session-state, notice and status requests are skipped for hidden users along
				// with the history.
				if (!skipRequests) {
					// Session state
					IMFeiGeChatActivity stateActivity = this.selfActivity;
					int stateChatType = this.chatType;
					long stateSessionId = this.sessionId;
					SessionStateCallback stateCallback = new SessionStateCallback(this);
					// Each side request logs and gives up when there is no auth token or no
					// network; no callback is invoked in those cases.
					if (TextUtils.isEmpty(PlayerHelper.getAuthToken())) {
						EvvolioLog.errorWithTag("IMHttpHelper", "authCookie is empty during fetchSessionState");
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "callbackFailed: ", "authCookie is empty");
					} else if (UrlParamHelper.isOffline(stateActivity)) {
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "callbackFailed: ", "no network");
					} else {
						// chatType 2 sessions are addressed with the 1000000000000 offset; the
						// parameters go in the form body from buildSessionParams, and the URL only
						// gets a bare "?".
						long requestSessionId = stateChatType == 2 ? stateSessionId + 1000000000000L : stateSessionId;
						StringBuilder urlBuilder = new StringBuilder("https://sns-messaging.example/im-api/outer/api/sessionState");
						urlBuilder.append("?");
						EvvolioLog.debugVarargs("IMHttpHelper", "history notice message request url: ", urlBuilder);
						String url = urlBuilder.toString();
						Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<>();
						requestBuilder.method = Request.Method.POST;
						requestBuilder.url(url);
						requestBuilder.retry(1);
						requestBuilder.body = new FormRequestBody(IMHttpHelper.buildSessionParams(requestSessionId, "fetchSessionState"));
						requestBuilder.autoAddParams = false;
						requestBuilder.build(JSONObject.class).sendRequest(stateCallback);
					}

					// History notice messages
					IMFeiGeChatActivity noticeActivity = this.selfActivity;
					int noticeChatType = this.chatType;
					long noticeSessionId = this.sessionId;
					CallbackBridge noticeCallback = new CallbackBridge(this);
					if (TextUtils.isEmpty(PlayerHelper.getAuthToken())) {
						EvvolioLog.errorWithTag("IMHttpHelper", "authCookie is empty during fetchHistoryNoticeMessage");
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "error: ", "authCookie is empty");
					} else if (UrlParamHelper.isOffline(noticeActivity)) {
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "error: ", "no network");
					} else {
						// The offset is applied to noticeSessionId itself, so
						// HistoryNoticeCallback also receives the offset id.
						if (noticeChatType == 2) {
							noticeSessionId += 1000000000000L;
						}
						StringBuilder urlBuilder = new StringBuilder("https://sns-messaging.example/im-api/outer/api/getPrivateMessageNotice");
						urlBuilder.append("?");
						EvvolioLog.debugVarargs("IMHttpHelper", "history notice message request url: ", urlBuilder);
						String url = urlBuilder.toString();
						Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<>();
						requestBuilder.method = Request.Method.POST;
						requestBuilder.url(url);
						requestBuilder.retry(1);
						requestBuilder.body = new FormRequestBody(IMHttpHelper.buildSessionParams(noticeSessionId, "fetchHistoryNoticeMessage"));
						requestBuilder.autoAddParams = false;
						requestBuilder.build(JSONObject.class).sendRequest(new HistoryNoticeCallback(noticeSessionId, noticeCallback));
					}

					// Latest status comment of the peer user
					IMFeiGeChatActivity statusActivity = this.selfActivity;
					long queryUid = this.sessionId;
					// This request is skipped when the session id is 0; it needs no auth token,
					// though one is sent when present.
					if (queryUid == 0L) {
						EvvolioLog.errorWithTag("IMHttpHelper", "authCookie is empty during fetchUserCustomState");
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "callbackError: ", "authCookie is empty");
					} else if (UrlParamHelper.isOffline(statusActivity)) {
						EvvolioLog.errorVarargs("IMFeiGeChatActivity", "callbackError: ", "no network");
					} else {
						HashMap<String, String> params = new HashMap<>();
						String authCookie = PlayerHelper.getAuthToken();
						if (!TextUtils.isEmpty(authCookie)) {
							params.put("authcookie", authCookie);
						}
						params.put("agentType", "21");
						ReentrantReadWriteLock lock = LockHolder.lock;
						params.put("agentVersion", QyContext.getClientVersion(QyContext.getAppContext()));
						params.put("bizType", "phone");
						params.put("timestamp", Long.toString(System.currentTimeMillis()));
						params.put("qyId", QyContext.getQiyiId(QyContext.getAppContext()));
						params.put("queryUid", "" + queryUid);
						// Keys are sorted through a TreeMap so the signed string is in
						// alphabetical key order, joined as key=value with "&", leaving out
						// "callback" and "sign". Example: agentType=21 and bizType=phone give
						// "agentType=21&bizType=phone".
						TreeMap<String, String> sortedParams = new TreeMap<>();
						sortedParams.putAll(params);
						StringBuilder signBuilder = new StringBuilder();
						for (String key : sortedParams.keySet()) {
							if (!"callback".equals(key) && !"sign".equals(key)) {
								if (!signBuilder.toString().equals("")) {
									signBuilder.append("&");
								}
								signBuilder.append(key);
								signBuilder.append("=");
								signBuilder.append(sortedParams.get(key));
							}
						}
						// The sign is computed from that sorted string with a fixed suffix
						// appended, and is then added as a normal parameter.
						params.put("sign", ProtectWrapper.getQdSf(QyContext.getAppContext(), 0L, signBuilder + "YOUR_SIGN_SECRET", System.currentTimeMillis()));
						// The query is built from the HashMap, so its parameter order is not
						// defined, but it carries every value including the sign.
						StringBuilder queryBuilder = new StringBuilder();
						for (String key : params.keySet()) {
							if (!queryBuilder.toString().equals("")) {
								queryBuilder.append("&");
							}
							queryBuilder.append(key);
							queryBuilder.append("=");
							queryBuilder.append(params.get(key));
						}
						String url = "https://sns-user-online.example/useronline/v1/outer/status/latestStatusComment".concat("?") + queryBuilder;
						Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<>();
						requestBuilder.method = Request.Method.GET;
						requestBuilder.url(url);
						requestBuilder.retry(1);
						requestBuilder.autoAddParams = false;
						requestBuilder.build(JSONObject.class).sendRequest(new EmotionResponseListener(this, 1));
					}
				}
				// Store id of the newest known message; fetchHistoryMessages uses it to stop
				// paging once the start would be one past it.
				SessionEntity session = DaoRegistry.pendingDao.getSession(this.chatType, this.sessionId);
				if (session != null) {
					this.lastStoreId = session.lastSeq;
				}

			}

			// The adapter is created after the loads above were posted; it receives the fresh
			// message list and any carried-over reported messages.
			this.chatAdapter = new FeiGeChatAdapter(this, this.messageList, reportedMessages, this.sessionId, this.chatType);
			this.messageListView.setAdapter(this.chatAdapter);
			// One-to-one chats take the peer from the local roster; a missing account, nickname or
			// avatar starts CheckAccountTask, whose result replaces peerAccount through
			// accountCallback.
			if (this.chatType == 0) {
				// Load the peer account, refreshing it when nickname or avatar is missing
				AccountEntity account = RosterDao.queryByUid(this.sessionId);
				if (account == null || TextUtils.isEmpty(account.getNickname()) || TextUtils.isEmpty(account.getAvatarUrl())) {
					JobManagerUtils.postRunnable(new CheckAccountTask(this.presenter, this.sessionId, account, this.accountCallback), 1, 0L, "", "IMChatMsgPresenter::checkAndUpdateAccount");
				}
				this.peerAccount = account;
			}
			// Marked read on every bind as well as after the first loaded page and on destroy.
			this.markSessionRead(this.chatType, this.sessionId);
			// Title setup in priority order: session 4, then chat history, then feige accounts,
			// then circles (chatType 2), and otherwise setActionBar for account-based titles.
			if (this.sessionId == 4L) {
				this.titleBar.getRightView().setVisibility(View.GONE);
				this.updateInputLayoutVisibility(false);
			} else if (this.fromChatHistory) {
				this.titleBar.getRightView().setVisibility(View.GONE);
				this.updateInputLayoutVisibility(false);
				this.titleBar.getCenterView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
				this.titleBar.setTitleText(this.selfActivity.getString(R.string.im_chat_history_title));
			} else if (this.feigeAccountType == 1 || OfficialAccountUtils.isFeigeAccount(this.sessionId)) {
				this.updateInputLayoutVisibility(false);
				this.titleBar.getRightIv().setVisibility(View.GONE);
				this.titleBar.getRightText().setVisibility(View.VISIBLE);
				this.titleBar.getRightText().setActivated(true);
				this.titleBar.getRightText().setText(R.string.im_feige_ignore_setting_title);
				this.titleBar.getRightText().setOnClickListener(new AccountSettingClickListener(this));
				if (this.peerAccount != null) {
					this.titleBar.getCenterView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
					this.titleBar.setTitleText(this.peerAccount.getNickname());
				}
			} else if (this.chatType == 2) {
				IMCommonTitleBar commonTitleBar = this.titleBar;
				CircleEntity entity = CircleDao.queryByCid(this.sessionId);
				if (commonTitleBar != null && entity != null) {
					String circleName = entity.nickname;
					if (!TextUtils.isEmpty(circleName)) {
						// Circle titles: a name longer than 10 characters is cut to its first 6
						// plus an ellipsis and suffix, e.g. 12 characters become 6 plus "...";
						// shorter names just get the suffix.
						if (circleName.length() > 10) {
							circleName = circleName.substring(0, 6) + "...圈子";
						} else {
							circleName = circleName.concat("圈子");
						}
					}

					String circleIcon = entity.avatar;
					IMCommonTitleBar commonTitleBar2 = this.titleBar;
					commonTitleBar2.applyNewLayout();
					if (circleIcon != null && !circleIcon.isEmpty()) {
						commonTitleBar2.setUserAvatarUrl(circleIcon);
						if (commonTitleBar2.userAvatarContainer != null) {
							commonTitleBar2.userAvatarContainer.setVisibility(View.VISIBLE);
						}
					}

					commonTitleBar2.setTopLineTitle(circleName);
					if (commonTitleBar2.bottomLineContainer != null) {
						commonTitleBar2.bottomLineContainer.setVisibility(View.GONE);
					}

					// A null wall type becomes -1 before it is handed to both click listeners.
					Integer wallType = entity.wallType;
					int type = wallType != null ? wallType : -1;
					this.titleBar.getUserAvatar().setOnClickListener(new CircleClickListener(this, entity, type));
					commonTitleBar.getRightIv().setVisibility(View.VISIBLE);
					commonTitleBar.getRightText().setVisibility(View.GONE);
					commonTitleBar.getRightIv().setImageResource(R.drawable.im_title_bar_setting_bg_icon);
					commonTitleBar.getRightIv().setActivated(true);
					commonTitleBar.getRightView().setOnClickListener(new CircleWallClickListener(this, entity, type));
					this.updateInputLayoutVisibility(false);
				}
			} else {
				this.setActionBar(this.titleBar);
			}

			// Session 1066000011 gets a custom empty view whose button and tips text both open the
			// event list; every other session starts with the empty view hidden.
			if (this.sessionId == 1066000011L) {
				this.emptyView.getTextView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_3-2"));
				this.emptyView.getButton().setText("发现更多应援");
				this.emptyView.getButton().setTextColor(ContextCompat.getColor(this, R.color.white));
				this.emptyView.getButton().setHeight(ScreenUtils2.dpToPx(40.0F));
				this.emptyView.getButton().setWidth(ScreenUtils2.dpToPx(200.0F));
				this.emptyView.getButton().setBackgroundResource(R.drawable.im_no_data_go_to_btn_bg);
				this.emptyView.getButton().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
				this.emptyView.getButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						PaopaoRouter.openEventList(IMFeiGeChatActivity.this.getApplicationContext());
					}
				});
				this.emptyView.getButton().setClickable(true);
				this.emptyView.getButton().setVisibility(View.VISIBLE);
				this.emptyView.setTipsClickListener(new EmptyView.TipsClickListener() {
					@Override
					public void onTipsClick() {
						PaopaoRouter.openEventList(IMFeiGeChatActivity.this.getApplicationContext());
					}
				});
				this.emptyView.setVisibility(View.VISIBLE);
				this.emptyView.showNoContentError("没有新的应援消息～");
			} else {
				this.emptyView.setVisibility(View.GONE);
			}

			// A new layout manager on every bind; the scroll request is queued before
			// setLayoutManager and takes effect at the next layout.
			this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			this.layoutManager.scrollToPositionWithOffset(this.chatAdapter.messages.size() - 1, 0);
			this.messageListView.setLayoutManager(this.layoutManager);
			this.messageListView.setItemAnimator(this.defaultAnimator);
			// Newest-on-top lists page older items through load-more at the bottom, so
			// pull-refresh is disabled; other lists page through pull-refresh at the top, so
			// load-more is disabled.
			if (OfficialAccountUtils.isNewestOnTop(this.sessionId)) {
				this.messageListView.setPullRefreshEnable(false);
			} else {
				this.messageListView.setPullLoadEnable(false);
			}

			this.messageListView.setCanPullDownAtEmptyView(true);
			this.messageListView.setOnRefreshListener(new PtrAbstractLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					EvvolioLog.debugWithTag("IMFeiGeChatActivity", "begin to refresh");
					if (OfficialAccountUtils.isNewestOnTop(IMFeiGeChatActivity.this.sessionId)) {
						return;
					}

					if (OfficialAccountUtils.isFeigeAccount(IMFeiGeChatActivity.this.sessionId)) {
						if (IMFeiGeChatActivity.this.pageState == 1) {
							long sessionId = IMFeiGeChatActivity.this.sessionId;
							String lastMessageId = IMFeiGeChatActivity.this.lastMessageId;
							FeiGeDataCallback callback = new FeiGeDataCallback(IMFeiGeChatActivity.this, lastMessageId);
							JobManagerUtils.postRunnable(new FetchFeigeMessagesTask(sessionId, lastMessageId, callback), 1, 0L, "", "fetchFeigeMessageList");
						} else {
							IMFeiGeChatActivity.this.messageListView.stop();
						}

					} else {
						IMFeiGeChatActivity.loadOlderMessages(IMFeiGeChatActivity.this);
					}
				}

				@Override
				public void onLoadMore() {
					EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onLoadMore");
					if (OfficialAccountUtils.isNewestOnTop(IMFeiGeChatActivity.this.sessionId)) {
						if (OfficialAccountUtils.isFeigeAccount(IMFeiGeChatActivity.this.sessionId)) {
							if (IMFeiGeChatActivity.this.pageState == 1) {
								long sessionId = IMFeiGeChatActivity.this.sessionId;
								String lastMessageId = IMFeiGeChatActivity.this.lastMessageId;
								FeiGeDataCallback callback = new FeiGeDataCallback(IMFeiGeChatActivity.this, lastMessageId);
								JobManagerUtils.postRunnable(new FetchFeigeMessagesTask(sessionId, lastMessageId, callback), 1, 0L, "", "fetchFeigeMessageList");
							} else {
								IMFeiGeChatActivity.this.messageListView.stop();
							}
						} else {
							IMFeiGeChatActivity.loadOlderMessages(IMFeiGeChatActivity.this);
						}
					}
				}
			});
			((RecyclerView)this.messageListView.getContentView()).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					KeyboardUtils.hideKeyboard(IMFeiGeChatActivity.this.getWindow().getDecorView());
					IMFeiGeChatActivity.this.chatLayout.hideAutoView();
					return false;
				}
			});
			// From here on, received messages (case 3001) are added to the list.
			this.viewDataBound = true;
			EvvolioLog.info("IMFeiGeChatActivity", "[PP][UI][Chat] bindViewData end.");
			// Notice accounts and session 100000000 fetch jump items for the title-bar menu; the
			// result goes to FeiGeActivityHolder.
			if (OfficialAccountUtils.isNoticeAccount(this.sessionId) || this.sessionId == 100000000L) {
				FeiGeActivityHolder holder = new FeiGeActivityHolder(this);
				HashMap paramMap = new HashMap();
				paramMap.put("accountId", String.valueOf(this.sessionId));
				String url = FeigeUrlBuilder.buildUrlWithParams("http://sns-messaging.example/msg/extr/noticeAccount/get_jump_items", paramMap);
				EvvolioLog.infoVarargs("IMHttpHelper", "getNotificationJumpItemURL: ", url);
				ApiResultParser parser = new ApiResultParser();
				ApiRequest request = new ApiRequest<>();
				request.url(url);
				request.setListener(parser);
				request.build(ApiResult.class).sendRequest(new JumpItemCallback(holder));
			}

			// Session 1066000018 loads its label list in the background through
			// ChatActivityWrapper.
			if (this.sessionId == 1066000018L) {
				this.labelHelper = new LabelAdapter();
				ReentrantReadWriteLock lock = LockHolder.lock;
				Context appContext = QyContext.getAppContext();
				ChatActivityWrapper wrapper = new ChatActivityWrapper(this);
				JobManagerUtils.postRunnable(new LabelServiceFetcher(appContext, wrapper), 1, 0L, "", "fetchLabelServiceList");
			}

		} else {
			// Without extras there is no session to show, so the screen closes.
			EvvolioLog.errorWithTag("IMFeiGeChatActivity", "bindViewData intent empty");
			this.finish();
		}
	}

	// Loads one page of private history older than startStoreId, where 0 means the newest page.
	// Example: lastStoreId 40 and startStoreId 41 stop at once, as does a start of 1. The callback
	// below merges notices, updates the list on the UI thread, and sends the pending share card
	// once.
	public final void fetchHistoryMessages(int sessionType, long sessionId, long startStoreId) {
		if (startStoreId == 1L || this.lastStoreId >= 0L && startStoreId == this.lastStoreId + 1L) {
			// Nothing older is left to load
			this.messageListView.stop();
			EvvolioLog.debugWithTag("IMFeiGeChatActivity", "No history messages");
			return;
		}

		// getFetchCount may cut the page size down to 0 for users whose old messages are hidden,
		// which also ends paging.
		int number = this.getFetchCount(startStoreId);
		if (number <= 0) {
			this.messageListView.stop();
			return;
		}

		EvvolioLog.debugVarargs("IMFeiGeChatActivity", "startId: ", startStoreId, ": number: ", number);
		ReentrantReadWriteLock lock = LockHolder.lock;
		Context appContext = QyContext.getAppContext();
		int historyNum = this.getFetchCount(startStoreId);
		// The callback captures startStoreId, so only a first-page result (start 0) gets the
		// pending tip, the pending entity and the hasHistoryMessages flag.
		ReportSender uiCallback = new ReportSender() {
			@Override
			public void sendReport(Context context, Object obj) {
				List historyList = (List) obj;
				EvvolioLog.errorWithTag("IMFeiGeChatActivity", "uiCallback success");
				if (IMFeiGeChatActivity.this.messageListView != null) {
					IMFeiGeChatActivity.this.messageListView.stop();
					IMFeiGeChatActivity.this.loadFinished = true;
					// Only the first page decides whether history exists; older pages never reset
					// the flag.
					if (startStoreId == 0L && historyList.size() > 0) {
						IMFeiGeChatActivity.this.hasHistoryMessages = true;
					}

					if (startStoreId == 0L) {
						// On the first page, append the pending tip as a notice at the end
						if (!com.velreren.baselib.utils.StringUtils.isEmpty(IMFeiGeChatActivity.this.pendingTip)) {
							// Tip notice uses itype 9 and the current time, so after sorting it
							// lands after the loaded messages.
							MessageEntity noticeMsg = ChatUtils.createMessageEntity(IMFeiGeChatActivity.this.sessionId, System.currentTimeMillis(), IMFeiGeChatActivity.this.pendingTip, 9, null);
							historyList.add(noticeMsg);
							IMFeiGeChatActivity.this.pendingTip = "";
						}

						// Keep the pending message when there is no history
						if (IMFeiGeChatActivity.this.pendingEntity != null && !IMFeiGeChatActivity.this.hasHistoryMessages) {
							historyList.add(IMFeiGeChatActivity.this.pendingEntity);
						}
						IMFeiGeChatActivity.this.pendingEntity = null;
					}
					// The merged list is applied on the UI thread by MessageListUpdater; the
					// button state is refreshed right after.
					LinkedList data = IMFeiGeChatActivity.mergeMessagesWithNotices(IMFeiGeChatActivity.this, historyList, IMFeiGeChatActivity.this.noticeMessages);
					IMFeiGeChatActivity.this.runOnUiThread(new MessageListUpdater(IMFeiGeChatActivity.this, data));
					IMFeiGeChatActivity.this.updateInputButtonsState();
				}
				// Runs whether or not messageListView exists, so the share card is still sent
				// once.
				if (!IMFeiGeChatActivity.this.historyRequested) {
					IMFeiGeChatActivity.this.historyRequested = true;
					IMFeiGeChatActivity.this.presenter.sendShareCardMessage(IMFeiGeChatActivity.this.selfActivity, IMFeiGeChatActivity.this.sessionId, IMFeiGeChatActivity.this.chatType, IMFeiGeChatActivity.this.pendingInfo);
				}

			}

			@Override
			@SuppressLint({"NotifyDataSetChanged"})
			public void sendError(Context context, String msg) {
				EvvolioLog.errorVarargs("IMFeiGeChatActivity", "uiCallback error: ", msg);
				if (IMFeiGeChatActivity.this.messageListView != null) {
					IMFeiGeChatActivity.this.messageListView.stop();
					IMFeiGeChatActivity.this.loadFinished = true;
				}

				if ("historyList is empty".equals(msg)) {
					if (!com.velreren.baselib.utils.StringUtils.isEmpty(IMFeiGeChatActivity.this.pendingTip)) {
						MessageEntity noticeMsg = ChatUtils.createMessageEntity(IMFeiGeChatActivity.this.sessionId, System.currentTimeMillis(), IMFeiGeChatActivity.this.pendingTip, 9, null);
						IMFeiGeChatActivity.this.chatAdapter.messages.add(noticeMsg);
						IMFeiGeChatActivity.this.pendingTip = "";
					}
					if (IMFeiGeChatActivity.this.pendingEntity != null && !IMFeiGeChatActivity.this.hasHistoryMessages) {
						IMFeiGeChatActivity.this.chatAdapter.messages.add(IMFeiGeChatActivity.this.pendingEntity);
					}
					IMFeiGeChatActivity.this.pendingEntity = null;
					IMFeiGeChatActivity.this.chatAdapter.notifyDataSetChanged();
				}

				IMFeiGeChatActivity.this.updateInputButtonsState();
				if (!IMFeiGeChatActivity.this.historyRequested) {
					IMFeiGeChatActivity.this.historyRequested = true;
					IMFeiGeChatActivity.this.presenter.sendShareCardMessage(IMFeiGeChatActivity.this.selfActivity, IMFeiGeChatActivity.this.sessionId, IMFeiGeChatActivity.this.chatType, IMFeiGeChatActivity.this.pendingInfo);
				}

			}
		};

		// Missing token or network are reported through the same callback's error path via
		// postToMainThread, so the spinner still stops and the share card is still attempted.
		if (TextUtils.isEmpty(PlayerHelper.getAuthToken())) {
			EvvolioLog.errorWithTag("IMHttpHelper", "authCookie is empty during fetchPPPrivateHistoryInfo");
			ChatUtils.postToMainThread(appContext, false, null, "authCookie is empty", uiCallback);
		} else if (UrlParamHelper.isOffline(appContext)) {
			ChatUtils.postToMainThread(appContext, false, null, "no network", uiCallback);
		} else {
			// Today's unread count is read from the session's red-dot preference key and passed
			// along with the request.
			long todayUnread = SharedPrefsHelper.getLong(QyContext.getAppContext(), ImSessionUtils.buildRedDotKey(String.valueOf(sessionId)), 0L);
			// chatType 2 sessions use the offset id on the server while the plain id stays with
			// the task for local use.
			long actualSessionId = sessionType != 2 ? sessionId : sessionId + 1000000000000L;
			PrivateHistoryFetchTask fetchTask = new PrivateHistoryFetchTask(startStoreId, actualSessionId, historyNum, sessionId, sessionType, appContext, uiCallback, todayUnread);
			JobManagerUtils.postRunnable(fetchTask, 1, 0L, "", "fetchPrivateChatHistoryInfo");
		}
	}

	// Page size for private history, 20 by default. For a visible user with hiddenTime set it is
	// capped so paging stops at that threshold: with hiddenTime 100, server max 110 and start 0 it
	// gives 10; start 105 gives 104 - 100 = 4; start 101 gives 0; server max 150 and start 0 gives
	// 20.
	public final int getFetchCount(long startStoreId) {
		int fetchNumber = 20;
		if (!this.fromChatHistory) {
			ChatUserInfo userInfo = MsgCenterHelper.getInstance().getState(this.sessionId);
			if (userInfo != null && !userInfo.hidden && userInfo.hiddenTime > 0L) {
				long hiddenMaxStoreId = userInfo.hiddenTime;
				long maxStoreId = 0L;

				try {
					SessionDao.getInstance();
					SessionEntity sessionEntity = SessionDao.getSession(this.chatType, this.sessionId);
					// A non-numeric maxMessageId leaves 0, which skips the cap and keeps 20.
					maxStoreId = Long.parseLong(sessionEntity.maxMessageId);
				} catch (NumberFormatException e) {
					EvvolioLog.errorVarargs("IMFeiGeChatActivity", e);
				}

				if (maxStoreId != 0L) {
					// The start id itself is excluded, so the highest id still to load is start -
					// 1; with start 0 this is -1 and the server maximum is used instead.
					--startStoreId;
					EvvolioLog.debugVarargs("IMFeiGeChatActivity", "startId: ", startStoreId + 1L, ": hiddenMaxStoreId: ", hiddenMaxStoreId, ": serverMaxStoreId: ", maxStoreId);
					if (startStoreId >= 0L) {
						maxStoreId = startStoreId;
					}

					if (maxStoreId <= hiddenMaxStoreId) {
						fetchNumber = 0;
					} else if (maxStoreId - hiddenMaxStoreId <= 20L) {
						fetchNumber = (int)(maxStoreId - hiddenMaxStoreId);
					}
				}
			}
		}

		return fetchNumber;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EvvolioLog.infoVarargs("IMFeiGeChatActivity", "onActivityResult, requestCode: ", requestCode, " resultCode: ", resultCode);
		KeyboardUtils.hideKeyboard(getWindow().getDecorView());
		if (this.chatLayout != null) {
			this.chatLayout.hideAutoView();
		}

		if (resultCode == -1) {
			if (requestCode == 6010) {
				this.needRefresh = data.getExtras().getBoolean("CHAT_DATA_REFRESH_FLAG", false);
			} else if (requestCode == 8001 && -1 == resultCode) {
				File tempFile = this.inputLayout.getTempFile();
				int[] sizeAndRotation = ImageUtils.readImageSizeAndRotation(tempFile);

				// Width, height and a swap flag (1 for 90 or 270 degree rotation) are packed as
				// "w_h_flag", e.g. 4000x3000 at 90 degrees gives "4000_3000_1".
				int switchDimension = 0;
				int rotation = sizeAndRotation[2];
				if (rotation == 90 || rotation == 270) {
					switchDimension = 1;
				}
				String sizeInfo = sizeAndRotation[0] + "_" + sizeAndRotation[1] + "_" + switchDimension;
				// The photo goes out as file type 2, then the list scrolls to the last row.
				this.presenter.sendFileMessage(this, this.sessionId, this.chatType, tempFile, 2, sizeInfo);
				this.layoutManager.scrollToPositionWithOffset(this.chatAdapter.messages.size() - 1, 0);
			} else if (requestCode == 8001) {
				ToastUtils2.makeToast(this, this.getString(R.string.im_msgs_take_photo_unsuccessful), 0);
			}
		}

	}

	@Override
	public final void onBackPressed() {
		if (this.inputLayout.getMultiFuncLayout().isShown()) {
			this.inputLayout.getMultiFuncLayout().setVisibility(8);
			KeyboardUtils.hideKeyboard(getWindow().getDecorView());
			this.chatLayout.hideAutoView();
		} else {
			this.finish();
		}

	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The panel is hidden 100 ms after the change, once the new configuration has been laid
		// out; onDestroy cancels it if still pending.
		this.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				IMFeiGeChatActivity.this.chatLayout.hideAutoView();
			}
		}, 100L);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onCreate");
		this.selfActivity = this;
		DefaultHolder.getInstance();
		this.setContentView(R.layout.im_activity_feige_chat);
		this.titleBar = (IMCommonTitleBar)this.findViewById(R.id.pp_chat_titlebar);
		this.titleBar.getLeftView().setActivated(true);
		this.titleBar.getLeftView().setOnClickListener(new BackClickListener(this));
		this.titleBar.getRightText().setTextSize(1, 13.0F);
		this.titleBar.getRightText().setTextColor(ContextCompat.getColor(this, R.color.evvolio_color_99ffffff));
		this.chatLayout = (PPChatLayout)this.findViewById(R.id.ll_chat_layout_root);
		this.messageListView = (IMPtrRecyclerView)this.findViewById(R.id.pp_messages_view);
		this.labelListView = (IMPtrRecyclerView)this.findViewById(R.id.pp_label_view);
		this.labelListView.setBackgroundColor(ContextCompat.getColor(this, R.color.base_bg2_CLR));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		this.labelListView.setLayoutManager(layoutManager);
		((RecyclerView)this.messageListView.getContentView()).addOnScrollListener(new ScrollStateListener(this));
		this.messageListView.setBackgroundColor(ContextCompat.getColor(this, R.color.evvolio_color_ff14161a));
		this.inputLayout = (PPInputLayout)this.findViewById(R.id.pp_input_layout_chat);
		this.recordButton = (RecordButton)this.inputLayout.findViewById(R.id.btn_input_record_voice);
		this.functionButton = (ImageButton)this.inputLayout.findViewById(R.id.ibtn_input_func);
		this.editOrTalkButton = (ImageButton)this.inputLayout.findViewById(R.id.ibtn_input_edit_or_talk);
		this.audioModeLayout = (RelativeLayout)this.findViewById(R.id.msg_notification_audio_mode_layout);
		this.emptyView = (EmptyView)this.findViewById(R.id.chat_no_data_layout);
		this.newMsgTip = (ViewGroup)this.findViewById(R.id.im_new_msg_tip);
		this.newMsgTipNum = (TextView)this.findViewById(R.id.im_new_msg_tip_num);
		this.newMsgTipNum.setTextSize(1, FontUtils.getDpFontSizeByValue(DensityUtils.pxToDp(this, 14), DensityUtils.pxToDp(this, 18), DensityUtils.pxToDp(this, 22)));
		this.newMsgTip.setOnClickListener(new ScrollToTopClickListener(this));
		this.getWindow().setSoftInputMode(3);
		this.menuLabels = new ArrayList();
		this.menuFlags = new ArrayList();
		this.menuValues = new ArrayList();
		this.mediaList = new ArrayList();
		ChatMsgPresenter chatPresenter = new ChatMsgPresenter();
		chatPresenter.activity = this;
		this.presenter = chatPresenter;
		this.currentUserId = PlayerHelper.getUserIdLong();
		// A logged-out user is shown a confirm dialog, but the screen still binds and loads.
		if (!PlayerHelper.isLoggedIn()) {
			ConfirmDialogHelper.showConfirmDialog(this, 3, new CallbackAdapter(this));
		}
		StrangerInfoFetcher.getInstance().fetchStrangers();
		this.bindViewData(this.getIntent());
		// The shared observable is created lazily here and in onDestroy, so add and delete always
		// have an instance.
		if (NetworkStateObservable.instance == null) {
			NetworkStateObservable.instance = new NetworkStateObservable();
		}
		NetworkStateObservable.instance.addObserver(this);
		EventBusRowFactory.registerSubscriber(this);
		// Read after the first bind; appendMessage and case 3010 read it only when later events
		// arrive.
		this.noticeSwitch = SharedPrefsHelper.getInt(QyContext.getAppContext(), "im_msg_tl_notice", 0);
		// Each observer is keyed by this activity as owner; the resend observer uses the
		// application context string as its key.
		EventBus2.observe("pp_common_2", this.toString(), this, new PhotoTakenListener(this));
		EventBus2.observe("pp_im_click_event", this.toString(), this, new InputEnabledListener(this));
		ReentrantReadWriteLock lock = LockHolder.lock;
		EventBus2.observe("pp_chat_resend_msg_click", QyContext.getAppContext().toString(), this, new ResendMessageListener(this));
		EventBus2.observe("pp_im_audio_mode_broadcast", (String)null, this, new HintDelayListener(this));
		EventBus2.observe("pp_common_15", (String)null, this, new VideoCaptureListener(this));
		this.applyStatusBarSkin("IMFeiGeChatActivity");
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onCreate end");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.markSessionRead(this.chatType, this.sessionId);
		MessagePacket msg = new MessagePacket(3007);
		EventBusRowFactory.postEvent(msg);
		// The record button's listener is cleared so it no longer reaches this activity.
		this.recordButton.finishedRecordListener = null;
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onDestroy");
		if (NetworkStateObservable.instance == null) {
			NetworkStateObservable.instance = new NetworkStateObservable();
		}
		NetworkStateObservable.instance.deleteObserver(this);
		EventBusRowFactory.unregisterSubscriber(this);
		if (this.messageListView != null) {
			((RecyclerView)this.messageListView.getContentView()).clearOnScrollListeners();
		}

		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages((Object)null);
		}

		if (this.chatAdapter != null && this.chatAdapter.handler != null) {
			this.chatAdapter.handler.removeCallbacksAndMessages((Object)null);
		}
		this.removeStatusBarSkin("IMFeiGeChatActivity");
	}

	// Main-thread dispatcher for chat events by packet type. For a hidden user, events 3001, 3003
	// and 3010 are dropped unless the screen was opened from chat history.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessagePacket msg) {
		MessageEntity message;
		ChatUserInfo userInfo = MsgCenterHelper.getInstance().getState(this.sessionId);
		switch (msg.type) {
			// 3001, a message from someone else: if a view is bound, messages below the minimum
			// version are shown as a fixed tip, and only this session's messages re-enable input
			// and get appended.
			case 3001:
				if ((userInfo == null || !userInfo.hidden || this.fromChatHistory) && (message = (MessageEntity) msg.payload) != null && !message.isFromMe()) {
					EvvolioLog.debugVarargs("IMFeiGeChatActivity", "uiCallbackOnMessageReceive message:", message.getMessage());
					if (this.chatAdapter != null && this.viewDataBound) {
						if (ChatHandler.isInValidMinVersionToShow(message.getBody())) {
							message.setItype(0);
							message.setMessage(this.getString(R.string.im_invalid_message_show_tips));
						}

						if (message.getSessionId() == 1066000011L) {
							this.emptyView.setVisibility(8);
						}

						if (message.getSessionId() == this.sessionId) {
							this.inputEnabled = true;
							this.updateInputButtonsState();
							this.appendMessage(message, false);
						}
					}
				}

				return;
			// 3002, send result for an own message: the adapter finds the row by message id, and
			// unless the row is forbidden its status is updated and redrawn 150 ms later.
			case 3002:
				message = (MessageEntity)msg.payload;
				if (message != null) {
					EvvolioLog.info("IMFeiGeChatActivity", "[PP][UI][Chat] uiCallbackOnMessageSent: status " + message.getSendStatus());
					EvvolioLog.debugVarargs("IMFeiGeChatActivity", "uiCallbackOnMessageSent message", message.getMessage());
					if (this.chatAdapter != null && message.getSessionId() == this.sessionId) {
						FeiGeChatAdapter adapter = this.chatAdapter;
						String messageId = message.getMessageId();
						int sendStatus = message.getSendStatus();
						List<MessageEntity> messages = adapter.messages;
						Integer lastIndex = (Integer) adapter.positionByMessageId.get(messageId);
						if (lastIndex != null && lastIndex >= 0 && lastIndex < messages.size()) {
							MessageEntity messageEntity = messages.get(lastIndex);
							if (!messageEntity.isForbidden()) {
								messageEntity.setSendStatus(sendStatus);
								adapter.handler.postDelayed(new NotifyItemRunnable(adapter, lastIndex), 150L);
							}
						}
					}
				}

				return;
			// 3003, official-account push: newest-on-top sessions match the sender's parent
			// account, others the sender account, and anything else is ignored.
			case 3003:
				if ((userInfo == null || !userInfo.hidden || this.fromChatHistory) && (message = (MessageEntity) msg.payload) != null) {
					if (OfficialAccountUtils.isNewestOnTop(this.sessionId)) {
						if (message.getSenderFatherAccountId() != this.sessionId) {
							return;
						}
					} else if (message.getSenderAccountId() != this.sessionId) {
						return;
					}

					this.messageListView.setItemAnimator(this.defaultAnimator);
					// Checks whether the list can still scroll toward the newest edge (up for
					// newest-on-top, down otherwise) before adding; at the edge it follows the new
					// message, otherwise newest-on-top lists count it in the tip.
					boolean canScrollMore = ((RecyclerView)this.messageListView.getContentView()).canScrollVertically(OfficialAccountUtils.isNewestOnTop(this.sessionId) ? -1 : 1);
					this.chatAdapter.addMessage(message);
					if (!canScrollMore) {
						if (OfficialAccountUtils.isNewestOnTop(this.sessionId)) {
							this.layoutManager.scrollToPositionWithOffset(0, 0);
						} else {
							this.layoutManager.scrollToPositionWithOffset(this.chatAdapter.messages.size() - 1, 0);
						}
					} else if (OfficialAccountUtils.isNewestOnTop(this.sessionId)) {
						++this.newMessageCount;
						if (this.newMsgTip.getVisibility() == 8) {
							this.newMsgTip.setVisibility(View.VISIBLE);
						}
						this.newMsgTipNum.setText(String.format(this.getString(R.string.im_new_msg_tip), new Object[]{this.newMessageCount }));
					}
				}
				return;
			// 3004 clears the media and message lists and redraws the empty list.
			case 3004:
				this.mediaList.clear();
				this.messageList.clear();
				this.chatAdapter.notifyDataSetChanged();
				return;
			// 3010 splices a notice after the message it refers to, using extras "msg", "msgId"
			// and "type". Types other than 10 also mark that message forbidden with status 104 and
			// update the session summary; type 10 only inserts, or queues the notice if the
			// message is absent.
			case 3010:
				if (userInfo == null || !userInfo.hidden || this.fromChatHistory) {
					RichTxtMsgJump richTxtMsgJump = (RichTxtMsgJump) msg.payload;
					boolean didAddNotice = false;
					BaseBundle extras = msg.extras;
					if (extras != null) {
						String noticeMessageText = extras.getString("msg");
						String jumpMessageId = extras.getString("msgId");
						int clickMsgType = extras.getInt("type", 0);
						if (!TextUtils.isEmpty(noticeMessageText) && !TextUtils.isEmpty(jumpMessageId)) {
							if (clickMsgType != 10) {
								for (int i = 0; i < this.messageList.size(); ++i) {
									MessageEntity entityi = (MessageEntity)this.messageList.get(i);
									if (jumpMessageId.equals(entityi.getMessageId()) && !entityi.isForbidden()) {
										entityi.setSendStatus(104);
										entityi.setForbidden(true);
										ArrayList newList = new ArrayList();
										newList.addAll(this.messageList);
										// The notice is dated one millisecond after its target so
										// the sort puts it right behind it.
										newList.add(ChatUtils.createMessageEntity(this.sessionId, entityi.getDate() + 1L, noticeMessageText, clickMsgType, richTxtMsgJump));
										Collections.sort(newList);
										FeiGeChatAdapter adapter = this.chatAdapter;
										List adapterMessages = adapter.messages;
										adapterMessages.clear();
										// The adapter index is rebuilt from position 0 with
										// lastTimestampMillis reset, because the inserted notice shifts
										// every later position.
										adapter.lastTimestampMillis = 0L;
										int position = 0;
										for (MessageEntity item : (ArrayList<MessageEntity>) newList) {
											adapter.indexMessage(position, item);
											position++;
										}
										adapterMessages.addAll(newList);
										adapter.notifyDataSetChanged();
										// Scrolls to the target's old index, which still points at
										// the target because the notice sorts after it.
										this.layoutManager.scrollToPositionWithOffset(i, 0);
										// Newest usable message for the session summary: scanning
										// from the end, it skips forbidden rows and itypes 30 and
										// 21.
										MessageEntity lastMessage = null;
										for (int j = newList.size() - 1; j > 0; --j) {
											MessageEntity m = (MessageEntity)newList.get(j);
											if (m != null && !m.isForbidden() && m.getItype() != 30 && m.getItype() != 21) {
												lastMessage = m;
												break;
											}
										}
										if (this.presenter != null) {
											long sessionId = this.sessionId;
											int sessionType = this.chatType;
											SessionDao sessionDao = DaoRegistry.pendingDao;
											if (!UidFilterUtils.isFiltered(sessionId)) {
												SessionEntity entity = new SessionEntity();
												SessionDao.fillFromMessage(entity, lastMessage);
												// The stored session is read and written under the
												// DAO lock so the copy below is not mixed with other
												// writers.
												synchronized(sessionDao.lock) {
													SessionEntity session = SessionDao.getSession(sessionType, sessionId);
													if (session != null) {
														// No usable message left: the stored session keeps
														// its row but its content, date and status are
														// cleared.
														if (lastMessage == null) {
															session.content = "";
															session.date = 0L;
															session.sessionStatus = 0;
															entity.lastSeq = session.lastSeq;
															SessionDao.updateSession(session);
														} else {
															// The stored settings are copied onto the new
															// entity, so only the fields taken from the last
															// message change.
															entity.sessionName = session.sessionName;
															entity.sessionIcon = session.sessionIcon;
															entity.lastMessageSeq = session.lastMessageSeq;
															entity.unreadCount = session.unreadCount;
															entity.isTop = session.isTop;
															entity.isIgnore = session.isIgnore;
															entity.topClickTime = session.topClickTime;
															entity.lastSeq = session.lastSeq;
															entity.draftTime = session.draftTime;
															entity.oneDayTipsText = session.oneDayTipsText;
															entity.hiddenTime = session.hiddenTime;
															entity.hidden = session.hidden;
															entity.hiddenMaxStoreId = session.hiddenMaxStoreId;
															SessionDao.updateSession(entity);
														}
													} else if (lastMessage != null) {
														SessionDao.refreshFlags(entity);
													}
												}
											}

											// Event 3009 carries the session id and type so other
											// screens refresh that session.
											Bundle bundle = new Bundle();
											bundle.putInt("sessionType", sessionType);
											MessagePacket refreshEvent = new MessagePacket(3009);
											refreshEvent.payload = sessionId;
											refreshEvent.extras = bundle;
											EventBusRowFactory.postEvent(refreshEvent);
										}
										break;
									}
								}
							} else {
								// Type 10 keeps the target message as is; only the notice is
								// inserted and the adapter index rebuilt.
								int i;
								for (i = 0; i < this.messageList.size(); ++i) {
									MessageEntity entityi = (MessageEntity)this.messageList.get(i);
									if (jumpMessageId.equals(entityi.getMessageId())) {
										ArrayList newList = new ArrayList();
										newList.addAll(this.messageList);
										newList.add(ChatUtils.createMessageEntity(this.sessionId, entityi.getDate() + 1L, noticeMessageText, clickMsgType, richTxtMsgJump));
										Collections.sort(newList);
										FeiGeChatAdapter adapter = this.chatAdapter;
										List adapterMessages = adapter.messages;
										adapterMessages.clear();
										adapter.lastTimestampMillis = 0L;
										int position = 0;
										for (MessageEntity item : (ArrayList<MessageEntity>) newList) {
											adapter.indexMessage(position, item);
											position++;
										}
										adapterMessages.addAll(newList);
										adapter.notifyDataSetChanged();
										this.layoutManager.scrollToPositionWithOffset(i, 0);
										didAddNotice = true;
										break;
									}
								}

								EvvolioLog.debugVarargs("IMFeiGeChatActivity", "Msg notify switch: ", this.noticeSwitch);
								// The target is not loaded yet: with noticeSwitch 1 the notice is
								// queued with the target's id, for appendMessage to attach when
								// that message arrives.
								if (!didAddNotice && this.noticeSwitch == 1) {
									EvvolioLog.debugVarargs("IMFeiGeChatActivity", "Record notice message: ", jumpMessageId, ", message: ", noticeMessageText);
									MessageEntity noticeMsg = ChatUtils.createMessageEntityWithId(jumpMessageId, noticeMessageText, clickMsgType, richTxtMsgJump);
									this.pendingNotices.add(noticeMsg);
								}
							}
						}
					}
				}
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onNewIntent");
		this.currentUserId = PlayerHelper.getUserIdLong();
		this.viewDataBound = false;
		this.parseIntent(intent);
		this.bindViewData(intent);
		this.setIntent(intent);
	}

	@Override
	public final void onPause() {
		super.onPause();
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onPause");
		this.chatLayout.hideAutoView();
		KeyboardUtils.hideKeyboard(getWindow().getDecorView());
		AudioPlaybackManager playbackManager = AudioPlaybackManager.Holder.INSTANCE;
		EvvolioLog.debugWithTag("AudioPlaybackManager", "stopAudio ");
		playbackManager.stopPlaying();
		playbackManager.playingView = null;
		if (this.inputLayout != null) {
			this.inputLayout.inputBar.setOnFinishedRecordListener(null);
		}
		if (this.chatLayout != null) {
			this.chatLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
			this.chatLayout.activity = null;
			this.chatLayout.inputLayout = null;
			this.chatLayout.chatInputBar = null;
			this.chatLayout.expressionsLayout = null;
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
			boolean allAllow = true;
			for (int grantResult : grantResults) {
				allAllow &= grantResult == PackageManager.PERMISSION_GRANTED;
			}

			String permission = "";
			switch (requestCode) {
				case 1:
					permission = "android.permission.CAMERA";
					break;
				case 2:
					permission = "android.permission.RECORD_AUDIO";
					break;
				case 3:
					if (Build.VERSION.SDK_INT >= 23) {
						if (Build.VERSION.SDK_INT > 32) {
							permission = "android.permission.READ_MEDIA_IMAGES";
						} else {
							permission = "android.permission.READ_EXTERNAL_STORAGE";
						}
					}
					break;
				default:
					return;
			}

			if (!allAllow) {
				ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onResume");
		if (this.currentUserId != PlayerHelper.getUserIdLong()) {
			EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onResume, user has been changed");
		} else {
			this.inputLayout.inputBar.setOnFinishedRecordListener(this);
			this.inputLayout.setInputCallback(this);
			PPChatLayout layout = this.chatLayout;
			PPInputLayout input = this.inputLayout;
			// The chat layout's links to this activity and the input bar are restored here because
			// onPause sets them to null.
			if (input != null) {
				layout.activity = this;
				layout.inputLayout = input;
				ChatInputBar chatInputBar = input.getInputBar();
				layout.chatInputBar = chatInputBar;
				if (chatInputBar != null) {
					chatInputBar.setInputBarUICallback(layout);
				}
				layout.expressionsLayout = layout.inputLayout.getMultiFuncLayout().getExpressionsLayout();
				layout.setAutoHeightLayoutView(input.getMultiFuncLayout());
			}
			if (this.needRefresh) {
				this.bindViewData(this.getIntent());
				this.needRefresh = false;
			}

			// A new listener per resume; onPause removes this same instance.
			this.layoutListener = new GlobalLayoutLogger();
			this.chatLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
			if (OfficialAccountUtils.isInformAccount(this.sessionId)) {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = "inform";
				AuthTypeUtils.refreshAccountIdentity();
				event.sessionType = "3";
				event.send3();
			} else if (this.sessionId == 100000000L) {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = "msg_setsysinform";
				event.upid = String.valueOf(this.sessionId);
				AuthTypeUtils.refreshAccountIdentity();
				event.send3();
			} else if (this.sessionId == 100000001L) {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = "msg_inform";
				event.upid = String.valueOf(this.sessionId);
				AuthTypeUtils.refreshAccountIdentity();
				event.send3();
			} else if (this.sessionId == 1066000018L) {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = "msg_member";
				event.upid = String.valueOf(this.sessionId);
				AuthTypeUtils.refreshAccountIdentity();
				event.send3();
			} else if (OfficialAccountUtils.isFeigeAccount(this.sessionId)) {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = String.valueOf(this.sessionId);
				event.upid = String.valueOf(this.sessionId);
				AuthTypeUtils.refreshAccountIdentity();
				event.send3();
			} else {
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "22";
				event.rpage = "inform";
				event.upid = String.valueOf(this.sessionId);
				AuthTypeUtils.refreshAccountIdentity();
				event.send3();
			}

		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onStart");
	}

	@Override
	public final void onStop() {
		super.onStop();
		EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onStop");
	}

	// Sends a message the user composed. Itypes 0 and 37 go straight to ChatHandler; 1, 2 and 3
	// are media that need a file path; other itypes do nothing. Either way the message is appended
	// only when its session and mode match this screen.
	public final void sendMessage(long registrySessionId, int bizMode, MessageEntity message) {
		switch(message.getItype()) {
			case 0:
			case 37:
				if (registrySessionId == this.sessionId && bizMode == this.chatType) {
					this.appendMessage(message, true);
				}

				ChatHandler.sendMessageEntity(message);
				if (this.chatType == 0) {
					ImPingbackEvent event = new ImPingbackEvent();
					event.type = "20";
					event.rpage = "letter";
					event.block = "400200";
					event.rseat = "letter_send";
					event.sessionType = "1";
					event.send3();
				}
				break;
			case 1:
			case 2:
			case 3:
				if (registrySessionId == this.sessionId && bizMode == this.chatType) {
					this.appendMessage(message, true);
				}

				ChatMessageCallback uiCallback = new ChatMessageCallback(this.presenter);
				MediaRes mediaRes = message.getMediaRes();
				String mediaPath = mediaRes != null ? mediaRes.getPath() : "";
				// No file path: the failure is reported and status 104 is saved for the message
				// before the callback reports it.
				if (TextUtils.isEmpty(mediaPath)) {
					uiCallback.sendError(this, "路径不存在");
					message.setSendStatus(104);
					long sessionId = message.getSessionId();
					ChatHandler.updateSendStatus(message.getChatType(), 104, sessionId, message.getMessageId(), message.getBusiness());
					uiCallback.sendReport(this, message);
				} else {
					String bussinessType = null;
					switch(message.getItype()) {
						case 1:
							bussinessType = "all";
							break;
						case 2:
							bussinessType = "image";
							break;
						case 3:
							// For video the width, height, duration and rotation are read with the
							// MediaMetadataRetriever keys 18, 19, 9 and 24; an unreadable path
							// leaves the MediaRes unchanged.
							MediaMetadataRetriever retriever = new MediaMetadataRetriever();
							boolean sourceSet = true;
							try {
								retriever.setDataSource(mediaPath);
							} catch (IllegalArgumentException e) {
								EvvolioLog.errorWithException("MediaMsgUtil", "setSightInfoByPath error: ", e);
								sourceSet = false;
							}
							if (sourceSet) {
								String width = retriever.extractMetadata(18);
								String height = retriever.extractMetadata(19);
								String duration = retriever.extractMetadata(9);
								mediaRes.setRotation(CommonUtils.parseIntSafe(retriever.extractMetadata(24)));
								int widthValue = CommonUtils.parseIntSafe(width);
								int heightValue = CommonUtils.parseIntSafe(height);
								int durationValue = CommonUtils.parseIntSafe(duration);
								mediaRes.setWidth(widthValue).setHeight(heightValue).setDuration(durationValue);
							}
							message.setMediaRes(mediaRes);
							bussinessType = "video";
					}

					EvvolioLog.info("ChatHandler", "sendMediaMessage, bussinessType: " + bussinessType);
					if (bussinessType == null) {
						uiCallback.sendError(this, "类型错误");
						message.setSendStatus(104);
						long sessionId = message.getSessionId();
						ChatHandler.updateSendStatus(message.getChatType(), 104, sessionId, message.getMessageId(), message.getBusiness());
						uiCallback.sendReport(this, message);
					} else {
						StringBuilder extraBuilder = new StringBuilder();
						extraBuilder.append("ChatHandler: file path = " + mediaPath + ",filesize = " + IMFileUtils.getFileSize(mediaPath) + "\n");
						// Images are compressed on a job thread before upload; video only shows a
						// "not supported" toast and is not uploaded; type "all" is uploaded
						// directly.
						if (bussinessType == "image") {
							JobManagerUtils.postRunnable(new ImageCompressTask(mediaPath, extraBuilder, this, message, uiCallback), 1, 0L, "", "ChatHandler::Upload");
						} else {
							UploadData uploadData = TrafficPlayHelper.buildUploadData(bussinessType, mediaPath);
							uploadData.setUploadStrategy(1);
							uploadData.setExtraLog(extraBuilder.toString());
							if ("video".equals(bussinessType)) {
								ToastUtils.defaultToast(this, "不支持视频文件");
							} else {
								ChatHandler.uploadMediaFile(this, null, uploadData, message, uiCallback);
							}
						}
					}
				}

				// Own sends in one-to-one chats are counted with a pingback, after the upload has
				// been started or rejected.
				if (this.chatType == 0) {
					ImPingbackEvent event = new ImPingbackEvent();
					event.type = "20";
					event.rpage = "letter";
					event.block = "400200";
					event.rseat = "letter_send";
					event.sessionType = "1";
					event.send3();
				}
		}

	}

	// Reads session, chat type and flags from the extras. A non-empty "reg_key" overrides session
	// id and chat type with the registered bundle, whose URL-decoded "sendData" JSON sets
	// pendingInfo when its itype text is that of type 37.
	public final void parseIntent(Intent intent) {
		this.sessionId = intent.getLongExtra("sessionId", 0L);
		this.chatType = intent.getIntExtra("chatType", 0);
		this.feigeAccountType = intent.getIntExtra("feigeAccountType", 0);
		this.unreadCount = intent.getIntExtra("unreadCount", 0);
		this.fromChatHistory = intent.getBooleanExtra("fromChatHistory", false);
		String regKey = IntentUtils.getStringExtra(intent, "reg_key");
		if (!TextUtils.isEmpty(regKey)) {
			EvvolioLog.info("IMFeiGeChatActivity", "use new register way");
			BaseBundle bundle = FingerPrintHelper.getRegBundle(regKey);
			this.sessionId = bundle.getLong("sessionId");
			this.chatType = bundle.getInt("chatType");
			String info = bundle.getString("sendData", "");
			if (!com.velreren.baselib.utils.StringUtils.isEmpty(info)) {
				try {
					info = com.velreren.baselib.utils.StringUtils.decode(info, "utf-8");
					JSONObject obj = new JSONObject(info);
					String itype = com.velreren.baselib.utils.JsonUtils.readString(obj, "itype", "");
					if (itype.equals(MessageEntity.getItypeText(37))) {
						this.pendingInfo = com.velreren.baselib.utils.JsonUtils.readString(obj, "info", "");
					}
				} catch (JSONException e) {
					// Malformed sendData only prints the stack trace; the session from the bundle
					// is still used.
					e.printStackTrace();
				}
			}
		}

		EvvolioLog.infoVarargs("IMFeiGeChatActivity", "parseIntent: mSessionId: ", this.sessionId, ", chatType: ", this.chatType, ", unreadCount: ", this.unreadCount);
	}

	// Rebuilds the image-resource list from scratch; an empty or null input leaves it empty.
	public final void collectMediaResources(List<MessageEntity> entities) {
		this.mediaList.clear();
		if (!AppUtils.isEmpty(entities)) {
			Iterator entityIterator = entities.iterator();

			while(entityIterator.hasNext()) {
				MessageEntity entity = (MessageEntity)entityIterator.next();
				if (entity.getItype() == 2) {
					this.mediaList.add(entity.getMediaRes());
				}
			}
		}

	}

	// Input state is passed to the buttons as MessageExtra tags. Enabled gives full alpha and
	// empty tags; disabled dims to alpha 100 and flags record on the edit button and album, camera
	// and record on the function button.
	public final void updateInputButtonsState() {
		if (this.inputEnabled) {
			this.editOrTalkButton.setImageAlpha(255);
			this.editOrTalkButton.setTag(new MessageExtra());
			this.functionButton.setTag(new MessageExtra());
		} else {
			this.editOrTalkButton.setImageAlpha(100);
			MessageExtra editTag = new MessageExtra();
			editTag.recordDisabled = true;
			this.editOrTalkButton.setTag(editTag);
			MessageExtra functionTag = new MessageExtra();
			functionTag.albumRestricted = true;
			functionTag.cameraRestricted = true;
			functionTag.recordDisabled = true;
			this.functionButton.setTag(functionTag);
		}
	}

	@Override
	public final void update(Observable o, Object arg) {
	}

	// Receives the refreshed peer account from CheckAccountTask; errors are only logged and keep
	// the roster value.
	public final ReportSender accountCallback = new ReportSender() {
		@Override
		public void sendReport(Context context, Object accountData) {
			IMFeiGeChatActivity.this.peerAccount = (AccountEntity) accountData;
		}

		@Override
		public void sendError(Context context, String error) {
			EvvolioLog.debugWithTag("IMFeiGeChatActivity", "uiCallbackError");
		}
	};

	// Sets up the title bar from peerAccount. The branch depends on the peer's identity or the
	// session id, and the flag chosen decides what the avatar click opens. With no peer account it
	// shows the generic private-chat title and hides the input bar.
	public final void setActionBar(IMCommonTitleBar commonTitleBar) {
		EvvolioLog.info("IMFeiGeChatActivity", "setActionBar");
		int flag = 1;
		if (this.peerAccount != null) {
			commonTitleBar.getRightIv().setImageResource(R.drawable.im_title_bar_setting_bg_icon);
			// Title-bar action. Inform accounts open the settings screen for result 6010 with the
			// latest messages; notice and system sessions send a pingback first. Feige accounts
			// with type 1 open FeigeAccountSetting, and all others show a bubble menu with
			// "message settings" plus the configured labels.
			View.OnClickListener accountClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String qipuSuper = "";
					if (OfficialAccountUtils.isInformAccount(IMFeiGeChatActivity.this.sessionId)) {
						if (IMFeiGeChatActivity.this.peerAccount != null) {
							Intent intent = new Intent(IMFeiGeChatActivity.this.selfActivity, IMChatSettingActivity.class);
							intent.putExtra("EXTRA_SESSION_ID", IMFeiGeChatActivity.this.sessionId);
							intent.putExtra("EXTRA_CHAT_TYPE", IMFeiGeChatActivity.this.chatType);
							if (IMFeiGeChatActivity.this.messageList != null && IMFeiGeChatActivity.this.messageList.size() > 0) {
								JSONArray items = new JSONArray();
								int size = IMFeiGeChatActivity.this.messageList.size();
								// At most ten messages, newest first: with 25 messages, i runs
								// from 24 down to 15.
								int lowest = Math.max(0, size - 10);

								// The latest ten messages, newest first
								for(int i = size - 1; i >= lowest; --i) {
									MessageEntity message = (MessageEntity)IMFeiGeChatActivity.this.messageList.get(i);
									if (message != null) {
										try {
											JSONObject item = new JSObject();
											item.put("uid", message.getSenderId());
											item.put("itype", MessageEntity.getItypeText(message.getItype()));
											item.put("msg", message.getMessage());
											items.put(item);
										} catch (JSONException e) {
										}
									}
								}
								qipuSuper = items.toString();
							}
							intent.putExtra("EXTRA_CHAT_TEN_MSG", qipuSuper);
							IMFeiGeChatActivity.this.selfActivity.startActivityForResult(intent, 6010);
						}
						ImPingbackEvent event = new ImPingbackEvent();
						event.type = "20";
						event.rpage = "inform";
						event.block = "2_10002";
						event.rseat = "msg_set";
						event.send3();
					} else {
						if (OfficialAccountUtils.isNoticeAccount(IMFeiGeChatActivity.this.sessionId)) {
							SessionEntity session = IMFeiGeChatActivity.this.presenter.getSessionInfo(IMFeiGeChatActivity.this.sessionId);
							ImPingbackEvent event = new ImPingbackEvent();
							event.type = "20";
							event.rpage = "inform";
							event.block = "500200";
							event.rseat = "function";
							event.itemId = session != null ? session.reportTag : qipuSuper;
							event.send3();
						} else if (IMFeiGeChatActivity.this.sessionId == 100000000L) {
							SessionEntity session = IMFeiGeChatActivity.this.presenter.getSessionInfo(IMFeiGeChatActivity.this.sessionId);
							ImPingbackEvent event = new ImPingbackEvent();
							event.type = "20";
							event.rpage = "sysinform";
							event.block = "800101";
							event.rseat = "sysfunction";
							event.itemId = session != null ? session.reportTag : qipuSuper;
							event.send3();
						}

						if (IMFeiGeChatActivity.this.feigeAccountType == 1 && OfficialAccountUtils.isFeigeAccount(IMFeiGeChatActivity.this.sessionId)) {
							Intent intent2 = new Intent(IMFeiGeChatActivity.this.selfActivity, FeigeAccountSetting.class);
							intent2.putExtra("EXTRA_SESSION_ID", IMFeiGeChatActivity.this.sessionId);
							IMFeiGeChatActivity.this.startActivity(intent2);
						} else {
							ArrayList labels = IMFeiGeChatActivity.this.menuLabels;
							ArrayList flags = IMFeiGeChatActivity.this.menuFlags;
							ArrayList values = IMFeiGeChatActivity.this.menuValues;
							ClickData menuHelper = new ClickData();
							menuHelper.activity = IMFeiGeChatActivity.this;
							menuHelper.userId = IMFeiGeChatActivity.this.sessionId;
							menuHelper.menuItemIds = flags;
							menuHelper.menuTexts = values;
							if (IMFeiGeChatActivity.this.isFinishing()) {
								return;
							}
							if (menuHelper.callback == null) {
								ThemedBubblePopup menuPopup = new ThemedBubblePopup(IMFeiGeChatActivity.this);
								int maskWidth = DensityUtils.dip2px(IMFeiGeChatActivity.this, 120.0F);
								int maskHeight = DensityUtils.dip2px(IMFeiGeChatActivity.this, 90.0F);
								Rect rect = new Rect(0, 0, maskWidth, maskHeight);
								menuPopup.bubbleLayout.setMaskRect(rect);
								menuHelper.callback = menuPopup;
								menuPopup.addItem("消息设置", new InformClickListener(menuHelper));
								if (!CollectionUtils.isEmpty(labels) && !CollectionUtils.isEmpty(values) && !CollectionUtils.isEmpty(flags)) {
									for (int i = 0; i < labels.size(); i++) {
										// Menu labels longer than six characters are cut to their
										// first six; each item keeps its list index for
										// JumpClickListener.
										String label = ((String) labels.get(i)).length() > 6 ? ((String) labels.get(i)).substring(0, 6) : (String) labels.get(i);
										menuHelper.callback.addItem(label, new JumpClickListener(menuHelper, i));
									}
								}
							}
							menuHelper.callback.setArrowDirection(2);
							menuHelper.callback.show(view, DensityUtils.dpToPx(-102.0F), DensityUtils.dpToPx(-10.0F));
						}
					}
				}
			};
			// Input is shown unless opened from chat history; several branches below hide it
			// again.
			this.updateInputLayoutVisibility(!this.fromChatHistory);
			// Identity 16 binds the account to the title bar and sets flag 2; the inform branch
			// keeps flag 1 and binds with the user's stranger state.
			if (this.peerAccount.getIdentity() != null && this.peerAccount.getIdentity() == 16) {
				commonTitleBar.getRightIv().setVisibility(View.VISIBLE);
				commonTitleBar.getRightText().setVisibility(View.VISIBLE);
				commonTitleBar.getRightIv().setActivated(true);
				commonTitleBar.getRightText().setVisibility(View.GONE);
				RelativeLayout.LayoutParams rightTextLayoutParams = (RelativeLayout.LayoutParams)commonTitleBar.getRightText().getLayoutParams();
				if (rightTextLayoutParams != null) {
					rightTextLayoutParams.topMargin = 0;
					rightTextLayoutParams.addRule(13);
				}

				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				this.titleBar.bindAccount(this.peerAccount, false);
				flag = 2;
			} else if (OfficialAccountUtils.isInformAccount(this.sessionId)) {
				commonTitleBar.getRightIv().setVisibility(View.VISIBLE);
				commonTitleBar.getRightText().setVisibility(View.VISIBLE);
				commonTitleBar.getRightText().setVisibility(View.GONE);
				RelativeLayout.LayoutParams rightTextLayoutParams = (RelativeLayout.LayoutParams)commonTitleBar.getRightText().getLayoutParams();
				if (rightTextLayoutParams != null) {
					rightTextLayoutParams.topMargin = 0;
					rightTextLayoutParams.addRule(13);
				}

				commonTitleBar.getRightIv().setActivated(true);
				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				Long stateKey = this.sessionId;
				ConcurrentHashMap<Long, ChatUserInfo> userStates = MsgCenterHelper.getInstance().userStates;
				this.titleBar.bindAccount(this.peerAccount, userStates.containsKey(stateKey) ? userStates.get(stateKey).isStranger : false);
				ImPingbackEvent event = new ImPingbackEvent();
				event.type = "21";
				event.rpage = "inform";
				event.block = "2_10002";
				event.send3();
			} else if (this.sessionId == 1066000000L) {
				ChatMsgPresenter presenter = this.presenter;
				// Only fetch when a network is available
				if (UrlParamHelper.getNetworkType(this) != 0) {
					JobManagerUtils.postRunnable(new FetchCircleInfoTask(presenter, 212084247L),
							1,
							0L, "", "IMChatMsgPresenter::updateChatCircleIcon");
				}
				commonTitleBar.getRightView().setVisibility(View.GONE);
				commonTitleBar.getRightView().setActivated(true);
				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				this.updateInputLayoutVisibility(false);
				this.titleBar.bindAccount(this.peerAccount, false);
				flag = 0;
			} else if (this.sessionId == 1066000011L || this.sessionId == 100000000L || this.sessionId == 1066000021L) {
				this.updateInputLayoutVisibility(false);
				commonTitleBar.getRightView().setVisibility(View.GONE);
				commonTitleBar.getRightView().setActivated(true);
				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				this.titleBar.bindAccount(this.peerAccount, false);
				flag = 0;
			} else if (this.sessionId == 1066000012L) {
				this.updateInputLayoutVisibility(false);
				ChatMsgPresenter presenter = this.presenter;
				// Only fetch when a network is available
				if (UrlParamHelper.getNetworkType(this) != 0) {
					JobManagerUtils.postRunnable(new FetchCircleInfoTask(presenter, 207367247L),
							1,
							0L, "", "IMChatMsgPresenter::updateChatCircleIcon");
				}
				commonTitleBar.getRightView().setVisibility(View.GONE);
				commonTitleBar.getRightView().setActivated(true);
				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				this.titleBar.bindAccount(this.peerAccount, false);
				flag = 0;
			} else {
				if (OfficialAccountUtils.isFeigeAccount(this.sessionId)) {
					this.updateInputLayoutVisibility(false);
				}

				commonTitleBar.getRightIv().setVisibility(View.GONE);
				commonTitleBar.getRightText().setVisibility(View.VISIBLE);
				commonTitleBar.getRightText().setText(R.string.im_feige_ignore_setting_title);
				commonTitleBar.getRightView().setActivated(true);
				commonTitleBar.getRightView().setOnClickListener(accountClickListener);
				commonTitleBar.getCenterView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
				commonTitleBar.setTitleText(this.peerAccount.getNickname());
				flag = 0;
			}

			// Copied into an effectively final local for the listener: 1 or 2 open the letter page
			// for the session, and 0 opens the circle group page; session 1066000012 always opens
			// its fixed circle.
			int pingbackType = flag;
			this.titleBar.getUserAvatar().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (IMFeiGeChatActivity.this.sessionId == 1066000012L) {
						CircleNavigator.openCircleWithId(4, 207367247L);
					} else {
						EvvolioLog.debugWithTag("IMFeiGeChatActivity", "title bar avatar onclick......");
						if (pingbackType == 1) {
							ImJumpHelper.getInstance().jumpToLetter(IMFeiGeChatActivity.this.selfActivity, IMFeiGeChatActivity.this.sessionId);
						} else if (pingbackType == 2) {
							ImJumpHelper.getInstance().jumpToLetter(IMFeiGeChatActivity.this.selfActivity, IMFeiGeChatActivity.this.sessionId);
						} else {
							CircleNavigator.openCircleGroupPage(IMFeiGeChatActivity.this.sessionId);
						}
					}
				}
			});
		} else {
			commonTitleBar.getCenterView().setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
			commonTitleBar.setTitleText(this.getString(R.string.im_private_chat_session_title));
			this.updateInputLayoutVisibility(false);
		}

	}

	// Shows or removes the input layout entirely; GONE also frees its space in the layout.
	public final void updateInputLayoutVisibility(boolean visible) {
		EvvolioLog.infoVarargs("IMFeiGeChatActivity", "updateInputLayoutVisibility ", visible);
		if (visible) {
			this.inputLayout.setVisibility(View.VISIBLE);
		} else {
			this.inputLayout.setVisibility(View.GONE);
		}

	}

	// Clears unread state unless the user is hidden outside chat history or there is no presenter.
	// Feige accounts reset the count on the cached session, update the no-disturb unread map and
	// push state, and clear server counters for two specific sessions. All other sessions go
	// through ChatHandler.
	public final void markSessionRead(int chatType, long sessionId) {
		ChatUserInfo userInfo = MsgCenterHelper.getInstance().getState(sessionId);
		if ((userInfo == null || !userInfo.hidden || this.fromChatHistory) && this.presenter != null) {
			if (OfficialAccountUtils.isFeigeAccount(sessionId)) {
				FeigeSessionEntity entity = MsgCenterHelper.getInstance().findSession(0L, sessionId);
				if (entity != null) {
					if (entity.getUnreadCount() > 0) {
						entity.setUnreadCount(0);
						MsgCenterHelper centerHelper = MsgCenterHelper.getInstance();
						if (entity.getIsNoDisturb() != 0) {
							if (entity.getUnreadCount() <= 0) {
								centerHelper.noDisturbUnread.put(entity.getAccountId(), "0");
							}
							centerHelper.saveUnreadState();
						}
						NotifyHelper.sendPushMsg(false, false);
					}

					// Sessions 1066000003 and 1066000024 also clear a server-side unread counter
					// ("1" and "3") and refresh the unread notification.
					if (sessionId == 1066000003L) {
						IMHttpHelper.clearUnreadCount("1");
						NotifyHelper.notifyUnreadCount();
					} else if (sessionId == 1066000024L) {
						IMHttpHelper.clearUnreadCount("3");
						NotifyHelper.notifyUnreadCount();
					}
				}
			} else {
				ChatHandler.clearUnreadCount(chatType, sessionId);
			}
		}

	}
}
