/*
 * Hosts a draggable bottom panel that lists danmaku entries with their replies, lets a logged-in
 * user post new ones, and slides itself away. onCreate builds the DanmakuListLoader and reads the
 * rpage, tv_id, aid, cid and id arguments. onCreateView then wires the views, the adapter and the
 * DanmakuSendPanel, and calls showLoading, which resets the loader and asks for the first page
 * with this fragment as the callback. Posted text reaches sendComment, which inserts a local entry
 * or reply into listItems, rebuilds the adapter rows from it and pushes the new total into the
 * video holder's item. A second container stacks overlay views above the main body, and isAtTop,
 * onClick and removeSecondView treat it as a back stack.
 */
package app.danmaku.sendpanel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.ExceptionUtils2;
import app.display.DensityUtils;
import app.ui.DraweeImageLoader;
import app.ui.PassportUtils;
import base.BaseFragment;
import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.comment.viewmodel.Comment;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuListItem;
import com.iqiyi.danmaku.widget.DragLayout;
import com.iqiyi.nadouai.video.holder.VideoPlayerMainHolder;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.NumberUtils;
import danmaku.guide.ReportGuideView;
import danmaku.guide.WebPanelLayout;
import danmaku.request.DanmakuRequester;
import session.UserSession;
import ui2.BasePortraitViewPanel;
import ui.scroll2.RecyclerPositions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.module.v2.ModuleManager;

public class DanmakuListFragment extends BaseFragment implements DanmakuListLoader.LoadCallback2, View.OnClickListener {
    /**
     * Used throughout as the zero index, the zero margin and the default for missing ints.
     */
    public static final int ZERO = 0;
    public View rootView;
    public TextView totalCountText;
    public RecyclerView listView;
    public View emptyView;
    public QiyiDraweeView emptyIcon;
    public EmptyView errorView;
    public View topController;
    public DragLayout dragLayout;
    public QiyiDraweeView closeIcon;
    public QiyiDraweeView editIcon;
    public QiyiDraweeView switchIcon;
    public View publishButton;
    /**
     * Set from the cloud control JSON in showLoading. When false, sendComment inserts nothing
     * locally and onExtras only shows the success toast.
     */
    public boolean lanbeLiaEnabled = true;
    /**
     * Receives each new top-level bean at index 0 when sendComment takes the branch for an empty
     * list or a list whose first row is fully visible.
     */
    public final ArrayList pendingBeans = new ArrayList();
    /**
     * Filled by the send panel's onSent callback with the string it reports for each sent item.
     */
    public final HashSet sentIds = new HashSet();
    public QiyiDraweeView bombImage;
    public View bombContainer;
    public FrameLayout secondContainer;
    public ReportGuideView webPanel;
    public View mainBody;
    public PAGView loadingView;
    /**
     * The five argument strings start as "" and are read with "" defaults, so Bundle.getString
     * never leaves them null.
     */
    public String tvId = "";
    public String albumId = "";
    public String channelId = "";
    public String referPage = "";
    public String themeId = "";
    /**
     * Raised by one on each counted sendComment call; the total is shown in totalCountText and
     * copied into the video item.
     */
    public long commentCount;
    public DanmakuListAdapter adapter;
    public DanmakuSendPanel inputBar;
    public ReportPanel pendingTask;
    public VideoPlayerMainHolder.CommentCallbackRef callbackRef;
    /**
     * Paging state (version, hasNext, loading, lastContentId) is reset here in onCreate and again
     * in every showLoading call.
     */
    public DanmakuListLoader sendPresenter;
    public boolean pendingLoad;
    public boolean noMoreData;
    /**
     * Source list of DanmakuBean objects. The adapter flattens it into rows through
     * setDanmakuBeans, so every change here must be followed by setDanmakuBeans and
     * notifyDataSetChanged.
     */
    public final ArrayList listItems = new ArrayList();
    /**
     * Ids already sent by reportVisibleItems, so each entry or reply id is reported at most once
     * while the fragment lives.
     */
    public final HashSet reportedCommentIds = new HashSet();
    /**
     * Main-thread handler; animateHide removes idleRunnable and delayedHideRunnable from it before
     * sliding the panel away.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public final void run() {
            int[] iArr = new int[2];
            DanmakuListFragment.this.switchIcon.getLocationOnScreen(iArr);
            DanmakuListFragment.this.getClass();
            View view = DanmakuListFragment.this.rootView;
            DensityUtils.dpToPxWithContext(DanmakuListFragment.this.getActivity(), 86.0f);
            DensityUtils.dpToPxWithContext(DanmakuListFragment.this.getActivity(), 59.0f);
            throw null;
        }
    };
    public final IdleRunnable idleRunnable = new IdleRunnable();
    /**
     * Holder's duration captured when the view is created; sent as enterOverlayPlayTime in the
     * send panel's extra params.
     */
    public long enterPlayTime = 0;
    /**
     * Stamped when the delayed reveal runs; getExtraParams uses it to work out durationInOverlay.
     */
    public long panelShowTime = 0;

    /**
     * Tells whether the content is at its top, so a pull-down can act on the panel instead of
     * scrolling. With the overlay container visible, zero or one child counts as top; deeper
     * stacks depend on the web panel reporting it is scrolled to top. Otherwise the list must show
     * row 0 with that row's top edge not above the list's edge.
     */
    @Override
    public final boolean isAtTop() {
        View childAt;
        // A visibility of 0 is View.VISIBLE, so this branch runs only while an overlay is shown.
        if (this.secondContainer.getVisibility() == 0) {
            if (this.secondContainer.getChildCount() <= 1) {
                return true;
            }
            ReportGuideView reportGuideView = this.webPanel;
            if (reportGuideView != null) {
                WebPanelLayout panelLayout = reportGuideView.webPanel;
                if (panelLayout != null) {
                    QYWebviewCorePanel webviewPanel = panelLayout.panel;
                    if (webviewPanel != null && webviewPanel.isScrollToTop()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return RecyclerPositions.firstVisiblePosition(this.listView) == 0 && (childAt = this.listView.getChildAt(0)) != null && childAt.getTop() >= 0;
    }

    /**
     * Slides the panel away when any part of it is still on screen, and otherwise hides it with a
     * plain fragment transaction. Example: height 1000 and scrollY -400 gives 400 < 1000, so
     * animateHide runs; scrollY -1000 gives 1000, so the fragment is hidden directly with the
     * slide-in and slide-out animations.
     */
    public static void collapseOrHide(DanmakuListFragment danmakuListFragment) {
        DragLayout dragLayout = danmakuListFragment.dragLayout;
        if (Math.abs(dragLayout.getScrollY()) < dragLayout.getHeight()) {
            danmakuListFragment.animateHide();
            return;
        }
        // No transaction is started once the activity is gone or finishing.
        if (danmakuListFragment.getActivity() != null && !danmakuListFragment.getActivity().isFinishing()) {
            FragmentManager parentFragmentManager = danmakuListFragment.getParentFragmentManager();
            if (parentFragmentManager == null) {
                return;
            }
            FragmentTransaction beginTransaction = parentFragmentManager.beginTransaction();
            beginTransaction.setCustomAnimations(R.anim.danmaku_anim_slide_in_bottom, R.anim.danmaku_anim_slide_out_bottom);
            beginTransaction.hide(danmakuListFragment);
            // commitAllowingStateLoss lets the hide go through even after the activity has saved
            // its state.
            beginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The loader starts in the same state that showLoading later restores: empty version,
        // hasNext true, not loading and no last content id.
        DanmakuListLoader danmakuListLoader = new DanmakuListLoader();
        danmakuListLoader.requester = new DanmakuRequester();
        danmakuListLoader.version = "";
        danmakuListLoader.hasNext = true;
        danmakuListLoader.loading = false;
        danmakuListLoader.lastContentId = "";
        this.sendPresenter = danmakuListLoader;
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.referPage = arguments.getString("rpage", "");
            this.tvId = arguments.getString("tv_id", "");
            this.albumId = arguments.getString("aid", "");
            this.channelId = arguments.getString("cid", "");
            this.themeId = arguments.getString("id", "");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the container passes no layout params to the root view.
        View inflate = layoutInflater.inflate(R.layout.danmaku_list_panel_layout, (ViewGroup) null);
        this.rootView = inflate;
        if (inflate == null) {
            return null;
        }
        this.dragLayout = (DragLayout) inflate.findViewById(R.id.drag_layout);
        // Dismissing by dragging is turned off here; closing goes through the pull-down listener,
        // animateHide and collapseOrHide.
        this.dragLayout.setEnableDragDisappear(false);
        this.totalCountText = (TextView) this.rootView.findViewById(R.id.tv_total_count);
        this.listView = (RecyclerView) this.rootView.findViewById(R.id.content_listview_data);
        this.bombImage = (QiyiDraweeView) this.rootView.findViewById(R.id.sdv_bomb);
        this.bombContainer = this.rootView.findViewById(R.id.rl_bomb_container);
        this.emptyIcon = (QiyiDraweeView) this.rootView.findViewById(R.id.iv_empty_view);
        this.emptyView = this.rootView.findViewById(R.id.fl_empty_view);
        this.topController = this.rootView.findViewById(R.id.ll_top_controller);
        this.loadingView = (PAGView) this.rootView.findViewById(R.id.iv_page_loading);
        // Starts the loading animation from an asset. Any failure while loading it hides the
        // loading view instead.
        try {
            PAGFile Load = PAGFile.Load(getContext().getAssets(), "pg_loading.pag");
            if (Load != null) {
                PAGView pAGView = this.loadingView;
                if (pAGView != null) {
                    pAGView.setComposition(Load);
                    this.loadingView.setRepeatCount(0);
                    this.loadingView.play();
                }
            }
        } catch (Exception e) {
            PAGView pAGView2 = this.loadingView;
            if (pAGView2 != null) {
                pAGView2.setVisibility(8);
            }
        }
        this.errorView = (EmptyView) this.rootView.findViewById(R.id.v_error_view);
        FrameLayout frameLayout = (FrameLayout) this.rootView.findViewById(R.id.fl_second_container);
        this.secondContainer = frameLayout;
        // The overlay container stays gone until updateSecondContainer finds children in it.
        frameLayout.setVisibility(8);
        this.mainBody = this.rootView.findViewById(R.id.ll_main_body);
        // The error view is prepared in its net-error state with fixed text; showLoading,
        // updateEmptyState and updateListVisibility decide when it is visible.
        this.errorView.setNetErrorTxtColor(-6710887);
        this.errorView.setForceDarkModel();
        this.errorView.showNetError("");
        this.rootView.setOnClickListener(this);
        this.listView.setOnClickListener(this);
        this.topController.setOnClickListener(this);
        if (this.errorView.getTextView() != null) {
            this.errorView.getTextView().setText("\u7f51\u7edc\u9047\u5230\u95ee\u9898\u4e86");
        }
        // The retry button restarts loading from the first page.
        this.errorView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DanmakuListFragment.this.showLoading();
            }
        });
        this.switchIcon = (QiyiDraweeView) this.rootView.findViewById(R.id.iv_danmaku_switch);
        this.closeIcon = (QiyiDraweeView) this.rootView.findViewById(R.id.iv_close);
        this.editIcon = (QiyiDraweeView) this.rootView.findViewById(R.id.iv_edit);
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_hint);
        this.publishButton = this.rootView.findViewById(R.id.ll_publish);
        DraweeImageLoader.loadImage(this.closeIcon, "https://img.example/app/barrage/danmaku_list_close_icon.png");
        DraweeImageLoader.loadImage(this.switchIcon, "https://img.example/app/barrage/danmaku_list_switch_close_icon2.png");
        DraweeImageLoader.loadImage(this.editIcon, "https://img.example/app/barrage/danmaku_list_edit_icon.png");
        DraweeImageLoader.loadImage(this.emptyIcon, "https://img.example/app/barrage/danmaku_list_empty_icon.png");
        this.closeIcon.setOnClickListener(this);
        this.publishButton.setOnClickListener(this);
        this.switchIcon.setOnClickListener(this);
        // Reveals the drag layout 50 ms after creation, but only while the activity is alive and
        // the fragment is still added. It also stamps panelShowTime and sends the list-click
        // pingback only when no theme id was passed.
        this.dragLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (DanmakuListFragment.this.getActivity() == null) {
                    return;
                }
                if (DanmakuListFragment.this.getActivity().isFinishing() || !DanmakuListFragment.this.isAdded()) {
                    return;
                }
                DanmakuListFragment.this.dragLayout.setVisibility(0);
                DanmakuListFragment.this.getClass();
                DanmakuListFragment.this.panelShowTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(DanmakuListFragment.this.themeId)) {
                    DanmakuListFragment danmakuListFragment = DanmakuListFragment.this;
                    danmakuListFragment.sendClickPingback(danmakuListFragment.referPage, "block-tucaou", "danmu_list_click", "", "");
                }
            }
        }, 50L);
        // The value the player module returns for this request, converted to an int by
        // NumberUtils, becomes the drag layout's top margin.
        int intOrDefault = NumberUtils.toIntOrDefault(ZERO, org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule().getDataFromModule(PlayerExBean.obtain(638)));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dragLayout.getLayoutParams();
        layoutParams.setMargins(ZERO, intOrDefault, ZERO, 0);
        this.dragLayout.requestLayout();
        // Without a callbackRef, enterPlayTime stays 0.
        VideoPlayerMainHolder.CommentCallbackRef commentCallbackRef = this.callbackRef;
        if (commentCallbackRef != null) {
            this.enterPlayTime = commentCallbackRef.holder.duration;
        }
        // The adapter starts with empty row and id collections and the action handler bound to
        // this fragment. isLoading stays true until load results arrive.
        DanmakuActionHandler danmakuActionHandler = new DanmakuActionHandler(this);
        DanmakuListAdapter danmakuListAdapter = new DanmakuListAdapter();
        danmakuListAdapter.items = new ArrayList();
        danmakuListAdapter.likedIds = new HashSet();
        danmakuListAdapter.seenIds = new HashSet();
        danmakuListAdapter.presenter = danmakuActionHandler;
        this.adapter = danmakuListAdapter;
        danmakuListAdapter.setDanmakuBeans(this.listItems);
        this.adapter.isLoading = true;
        this.listView.setAdapter(this.adapter);
        // Vertical layout manager that is not reversed, so row 0 is at the top; isAtTop and
        // sendComment rely on that order.
        this.listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.listView.addOnScrollListener(new DanmakuScrollListener(this));
        // Must come after the adapter, publishButton and sendPresenter are assigned, because
        // showLoading uses all three.
        showLoading();
        // Ties pull-down gestures to the list and uses the drag layout itself as the drag area.
        this.dragLayout.setOnPullDownListener(new ItemBinding(this, this.dragLayout));
        this.dragLayout.setRelatedRecyclerView(this.listView);
        this.dragLayout.setDragRectView(this.dragLayout);
        // i is the decor height minus the bottom of the visible frame: the space covered at the
        // bottom, such as a navigation bar. Example: decor 2400 and visible bottom 2270 give 130,
        // so no extra padding is added.
        if (getActivity() != null) {
            Activity activity2 = getActivity();
            int i = 0;
            if (activity2 != null && activity2.getWindow() != null) {
                activity2.getWindow().getDecorView();
                Rect rect = new Rect();
                activity2.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                i = activity2.getWindow().getDecorView().getHeight() - rect.bottom;
            }
            if (i <= 0) {
                // keep the body clear of rounded screen corners when no navigation bar is shown
                Context context = getActivity();
                int bottomRadius;
                try {
                    // Looks up a system dimension by name; a missing id or any exception gives a
                    // radius of 0.
                    int identifier = context.getResources().getIdentifier("rounded_corner_radius_bottom", "dimen", "android");
                    if (identifier > 0) {
                        bottomRadius = context.getResources().getDimensionPixelSize(identifier);
                    } else {
                        bottomRadius = 0;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    bottomRadius = 0;
                }
                // The bottom padding is the larger of a quarter of the corner radius and 10 dp.
                // Example: radius 120 px at 3x density gives max(30, 30) = 30 px; radius 0 gives
                // just the 10 dp.
                int dpToPx = DensityUtils.dpToPx(10.0f);
                this.mainBody.setPadding(0, 0, 0, Math.max(bottomRadius / 4, dpToPx));
            }
        }
        // The send panel is attached to this fragment's root view.
        this.inputBar = new DanmakuSendPanel(getActivity(), (ViewGroup) this.rootView);
        // Callbacks the send panel uses to report sends and to fetch ids, limits and report params
        // from this fragment.
        this.inputBar.listener = new DanmakuSendPanel.SendListener() {
            @Override
            public final void onHeightChanged(int i2) {
            }

            @Override
            public final void onSent(String str) {
                DanmakuListFragment.this.sentIds.add(str);
            }

            @Override
            public final String getSource() {
                return DanmakuListFragment.this.albumId;
            }

            @Override
            public final String getDraft() {
                return DanmakuListFragment.this.tvId;
            }

            // Returns the holder's duration divided by 1000, or ZERO when there is no callbackRef.
            @Override
            public final int getMaxLength() {
                if (DanmakuListFragment.this.callbackRef != null) {
                    return (int) (DanmakuListFragment.this.callbackRef.holder.duration / 1000);
                }
                return ZERO;
            }

            @Override
            public final void onExtras(Bundle bundle2, String str) {
                String string = bundle2 != null ? bundle2.getString("contentId", "") : "";
                // When local writes are disabled, the user gets only the success toast and the
                // list is left unchanged.
                if (!DanmakuListFragment.this.lanbeLiaEnabled && DanmakuListFragment.this.getContext() != null) {
                    ToastUtils.defaultToast(DanmakuListFragment.this.getContext(), DanmakuListFragment.this.getContext().getResources().getString(R.string.danmaku_list_send_success));
                    return;
                }
                DanmakuListFragment.this.sendComment(bundle2, str);
            }

            // Builds the report params: a fixed publisherType of "2", whole seconds since
            // panelShowTime (shown at 10,000 ms and sent at 25,500 ms gives 15), and enterPlayTime
            // as captured.
            @Override
            public final Map<String, String> getExtraParams() {
                long currentTimeMillis = System.currentTimeMillis();
                DanmakuListFragment danmakuListFragment = DanmakuListFragment.this;
                long j = (currentTimeMillis - danmakuListFragment.panelShowTime) / 1000;
                long j2 = danmakuListFragment.enterPlayTime;
                HashMap hashMap = new HashMap();
                hashMap.put("publisherType", "2");
                hashMap.put("durationInOverlay", "" + j);
                hashMap.put("enterOverlayPlayTime", "" + j2);
                return hashMap;
            }
        };
        return this.rootView;
    }

    /**
     * Inserts the sent text into the list locally. A bundle means a reply to the entry named by
     * parentId; no bundle means a new top-level danmaku. The count is raised unless parentId is
     * empty or the early return below fires. The method returns true only on that early return and
     * false otherwise.
     */
    public final boolean sendComment(Bundle bundle, String str) {
        int firstCompletelyVisibleItemPosition;
        if (this.lanbeLiaEnabled) {
            ArrayList arrayList = this.listItems;
            if (bundle != null) {
                int i = ZERO;
                String string = bundle.getString("parentId", "");
                // A reply without a parentId is dropped and is not counted.
                if (TextUtils.isEmpty(string)) {
                    return false;
                }
                int i2 = bundle.getInt("position", ZERO);
                // The loop does not stop at the first match, so every entry whose contentId equals
                // parentId gets the reply.
                while (i < arrayList.size()) {
                    DanmakuBean danmakuBean = (DanmakuBean) arrayList.get(i);
                    if (danmakuBean.getContentId().equals(string)) {
                        Comment comment = new Comment();
                        // isThird 0 (or missing) marks the comment as a second-level reply with 1;
                        // any other value gives 0.
                        int i3 = bundle.getInt("isThird", ZERO) == 0 ? 1 : ZERO;
                        String string2 = bundle.getString("name", "");
                        comment.setContent(str);
                        comment.setSecondReply(i3);
                        comment.setReplyName(string2);
                        Comment.UserInfo userInfo = new Comment.UserInfo();
                        userInfo.setUserName(((IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class)).getUserName());
                        userInfo.setUserIcon(((IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class)).getUserIcon());
                        userInfo.setUid(PassportUtils.getUserId3());
                        comment.setUserInfo(userInfo);
                        // Positions inside the fixed list go there. Otherwise the position is
                        // shifted past the fixed list into the comments list. Example: fixed size
                        // 2 and position 4 with 5 real comments gives comments index 2.
                        if (i2 >= 0 && i2 <= danmakuBean.getFixCommentList().size()) {
                            danmakuBean.getFixCommentList().add(i2, comment);
                            this.adapter.setDanmakuBeans(arrayList);
                            this.adapter.notifyDataSetChanged();
                        } else if (i2 >= 0 && i2 <= danmakuBean.getRealComments().size()) {
                            i2 -= danmakuBean.getFixCommentList().size();
                            danmakuBean.getComments().add(i2, comment);
                            this.adapter.setDanmakuBeans(arrayList);
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                    i++;
                }
            } else {
                // A new top-level bean carries the current user's name, icon and uid, and a show
                // time of ZERO.
                DanmakuBean danmakuBean2 = new DanmakuBean();
                danmakuBean2.setContent(str);
                DanmakuBean.UserInfo userInfo2 = new DanmakuBean.UserInfo();
                userInfo2.setName(((IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class)).getUserName());
                userInfo2.setPicL(((IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class)).getUserIcon());
                userInfo2.setUid(PassportUtils.getUserId3());
                danmakuBean2.setUserInfo(userInfo2);
                danmakuBean2.setShowTime(ZERO);
                // the new danmaku goes in front of the first fully visible entry
                int i4 = ZERO;
                // The first branch needs a non-empty list, a LinearLayoutManager and a first fully
                // visible row other than 0. A result of -1, meaning no fully visible row, also
                // enters it and leaves i4 at 0.
                if (!arrayList.isEmpty() && (this.listView.getLayoutManager() instanceof LinearLayoutManager) && (firstCompletelyVisibleItemPosition = ((LinearLayoutManager) this.listView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) != 0) {
                    // A position at or beyond the adapter's row count means append at the end of
                    // listItems.
                    if (firstCompletelyVisibleItemPosition >= this.adapter.getItemCount()) {
                        i4 = arrayList.size();
                    } else {
                        DanmakuListAdapter danmakuListAdapter = this.adapter;
                        ArrayList arrayList2 = danmakuListAdapter.items;
                        DanmakuListItem danmakuListItem = (arrayList2 == null || firstCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition >= arrayList2.size()) ? null : (DanmakuListItem) danmakuListAdapter.items.get(firstCompletelyVisibleItemPosition);
                        if (danmakuListItem != null) {
                            // An entry row (type 0) puts the new bean before that entry; any other
                            // row, such as a reply, puts it after its parent. Example: a reply
                            // under the entry at index 3 gives index 4.
                            i4 = danmakuListItem.getType() == 0 ? danmakuListItem.getParentPos() : danmakuListItem.getParentPos() + 1;
                        }
                    }
                } else {
                    // With an empty list or the top row fully visible, the bean is also queued at
                    // the head of pendingBeans and inserted into the list at index 0.
                    this.pendingBeans.add(ZERO, danmakuBean2);
                    if (this.adapter == null || this.listView == null) {
                        return true;
                    }
                }
                // The range check keeps ArrayList.add from throwing on a stale parent position.
                if (i4 >= 0 && i4 <= arrayList.size()) {
                    arrayList.add(i4, danmakuBean2);
                    this.adapter.setDanmakuBeans(arrayList);
                    this.adapter.notifyDataSetChanged();
                    RecyclerView recyclerView = this.listView;
                    DanmakuListAdapter danmakuListAdapter2 = this.adapter;
                    // Finds the adapter row that holds this exact bean instance (identity, not
                    // equality) and scrolls to it. If it is not found, the list scrolls to row 0.
                    int i5 = ZERO;
                    while (true) {
                        if (i5 < danmakuListAdapter2.items.size()) {
                            DanmakuListItem danmakuListItem2 = (DanmakuListItem) danmakuListAdapter2.items.get(i5);
                            if (danmakuListItem2.getType() == 0 && danmakuListItem2.getDanmakuBean() == danmakuBean2) {
                                break;
                            }
                            i5++;
                        } else {
                            i5 = ZERO;
                            break;
                        }
                    }
                    recyclerView.scrollToPosition(i5);
                    // Updated here because the insert may have turned an empty list into a
                    // non-empty one.
                    updateEmptyState();
                }
            }
            // Raises the count, updates the label, and copies the total into the shared video item
            // so the player view refreshes its own counter.
            long j = this.commentCount + 1;
            this.commentCount = j;
            this.totalCountText.setText(formatCount(j));
            VideoPlayerMainHolder.CommentCallbackRef commentCallbackRef = this.callbackRef;
            if (commentCallbackRef != null) {
                long j2 = this.commentCount;
                VideoPlayerMainHolder videoPlayerMainHolder = commentCallbackRef.holder;
                VideoItem videoItem = videoPlayerMainHolder.videoItem;
                if (videoItem != null) {
                    videoItem.commentCount = j2;
                    videoPlayerMainHolder.refreshCommentCount();
                }
            }
        }
        return false;
    }

    /**
     * Formats a count for display. Zero gives "", and values below 10000 give plain digits. Larger
     * values are divided by 10000, printed with one decimal and a trailing ".0" dropped, then the
     * unit character is appended. Example: 12345 gives "1.2", and 20000 gives "2.0", which becomes
     * "2".
     */
    public static String formatCount(long j) {
        if (j == 0) {
            return "";
        }
        if (j < 10000) {
            return j + "";
        }
        float f = ((float) j) / 10000.0f;
        String format = String.format("%.1f", Float.valueOf(f));
        if (format.endsWith(".0")) {
            format = format.substring(ZERO, format.length() - 2);
        }
        return format + "\u4e07";
    }

    /**
     * Handles every click registered in onCreateView; the matching branch is chosen by view id or
     * by view identity.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ll_publish) {
            // Posting requires a login; without one, only the login page opens.
            if (!PassportUtils.isLoggedIn()) {
                PassportUtils.openLoginPage(getActivity());
                return;
            }
            if (getActivity() != null) {
                this.inputBar.editText.setHint(getActivity().getResources().getString(R.string.danmaku_input_hint_default));
            }
            this.inputBar.show();
            sendClickPingback("danmu_list", "block-tucaou", "608241_inputicon_click", "", "");
        } else if (view.getId() == R.id.iv_close) {
            // Close collapses the player's comment panel through the holder rather than hiding
            // this fragment itself.
            VideoPlayerMainHolder.CommentCallbackRef commentCallbackRef = this.callbackRef;
            if (commentCallbackRef != null) {
                BasePortraitViewPanel basePortraitViewPanel = commentCallbackRef.holder.commentPanel;
                if (basePortraitViewPanel != null) {
                    basePortraitViewPanel.collapseLayout();
                }
            }
        } else if (view.getId() == R.id.v_error_view) {
            showLoading();
        } else if (view == this.switchIcon) {
            // Toggles the switch state, reports the new state with the play position in seconds (0
            // without callbackRef), and swaps the icon to match.
            this.switchIcon.setSelected(!this.switchIcon.isSelected());
            VideoPlayerMainHolder.CommentCallbackRef commentCallbackRef2 = this.callbackRef;
            UserSession.sendPingback("danmu_list", "block-danmu", this.switchIcon.isSelected() ? "140743_opn" : "140742_cls", "", this.channelId, this.albumId, this.tvId, "" + (commentCallbackRef2 != null ? commentCallbackRef2.holder.duration / 1000 : 0L), "", "");
            DraweeImageLoader.loadImage(this.switchIcon, this.switchIcon.isSelected() ? "https://img.example/app/barrage/danmaku_list_switch_open_icon2.png" : "https://img.example/app/barrage/danmaku_list_switch_close_icon2.png");
        } else if (view == this.rootView) {
            if (this.secondContainer.getVisibility() == 0) {
                removeSecondView();
            } else {
                animateHide();
            }
        }
    }

    /**
     * Keeps the rule that exactly one of the overlay container and the main body is visible: the
     * overlay when it has children, the main body otherwise.
     */
    public final void updateSecondContainer() {
        boolean z = this.secondContainer.getChildCount() > 0;
        this.secondContainer.setVisibility(z ? 0 : 8);
        this.mainBody.setVisibility(z ? 8 : 0);
    }

    /**
     * Pops the top overlay. The view beneath it, or the main body when none is left, is shown at
     * once, and the popped view is removed only after its exit animation ends. With no children,
     * the container is cleared and the main body restored.
     */
    public final void removeSecondView() {
        final View childAt;
        FrameLayout frameLayout = this.secondContainer;
        if (frameLayout == null) {
            return;
        }
        if (frameLayout.getChildCount() > 0) {
            final View childAt2 = this.secondContainer.getChildAt(this.secondContainer.getChildCount() - 1);
            if (this.secondContainer.getChildCount() > 1) {
                FrameLayout frameLayout2 = this.secondContainer;
                childAt = frameLayout2.getChildAt(frameLayout2.getChildCount() - 2);
            } else {
                childAt = null;
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.danmaku_menu_popup_down_exit);
            childAt2.startAnimation(loadAnimation);
            if (childAt != null) {
                childAt.setVisibility(0);
            } else {
                this.mainBody.setVisibility(0);
            }
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    DanmakuListFragment.this.secondContainer.removeView(childAt2);
                    DanmakuListFragment.this.updateSecondContainer();
                }
            });
            return;
        }
        this.secondContainer.removeAllViews();
        updateSecondContainer();
    }

    /**
     * Sends a click pingback with this fragment's channel, album and tv ids in fixed slots and
     * blanks in the rest.
     */
    public final void sendClickPingback(String str, String str2, String str3, String str4, String str5) {
        UserSession.sendPingback(str, str2, str3, str4, this.channelId, this.albumId, this.tvId, "", "", str5);
    }

    /**
     * Sends a block-show pingback. Only non-empty values are added, so the keys paired with
     * literal "" never appear; the page is fixed to danmu_list, str2 goes out as themeid, and bstp
     * is always "6".
     */
    public final void sendBlockPingback(String str, String str2) {
        String str3 = this.channelId;
        String str4 = this.albumId;
        String str5 = this.tvId;
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty("danmu_list")) {
            hashMap.put("rpage", "danmu_list");
        }
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("block", str);
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("rseat", "");
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("a", "");
        }
        if (!TextUtils.isEmpty(str5)) {
            hashMap.put("sqpid", str5);
        }
        if (!TextUtils.isEmpty(str4)) {
            hashMap.put("aid", str4);
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("themeid", str2);
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("is_vipfunction", "");
        }
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("c1", str3);
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("itemlist", "");
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("acttype", "");
        }
        hashMap.put("bstp", "6");
        PingbackMaker.act("21", hashMap).setAddNetSecurityParams(true).send();
    }

    /**
     * Reports each entry or reply row currently on screen, each id at most once. A -1 from either
     * find call means there are no visible rows, so nothing is sent, and the loop also stops at
     * the end of the adapter's rows.
     */
    public final synchronized void reportVisibleItems(LinearLayoutManager linearLayoutManager) {
        if (linearLayoutManager == null) {
            return;
        }
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1) {
            ArrayList arrayList = this.adapter.items;
            while (true) {
                if (findFirstVisibleItemPosition > findLastVisibleItemPosition || findFirstVisibleItemPosition >= arrayList.size()) {
                    break;
                }
                DanmakuListItem danmakuListItem = (DanmakuListItem) arrayList.get(findFirstVisibleItemPosition);
                if (danmakuListItem.getType() == 0 || danmakuListItem.getType() == 1) {
                    String str = null;
                    // Reply rows (type 1) report the comment id and entry rows (type 0) report the
                    // bean's contentId; other types and empty ids are skipped.
                    if (danmakuListItem.getType() == 1 && danmakuListItem.getComment() != null) {
                        str = danmakuListItem.getComment().getCommentID();
                    } else {
                        int type = danmakuListItem.getType();
                        if (type == 0 && danmakuListItem.getDanmakuBean() != null) {
                            str = danmakuListItem.getDanmakuBean().getContentId();
                        }
                    }
                    if (!TextUtils.isEmpty(str) && !this.reportedCommentIds.contains(str)) {
                        sendBlockPingback("block-danmu", str);
                        this.reportedCommentIds.add(str);
                    }
                }
                findFirstVisibleItemPosition++;
            }
        } else {
            return;
        }
    }

    /**
     * Sends the page-show pingback on every resume, with the same optional fields as
     * sendBlockPingback except block.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String str = this.themeId;
        String str2 = this.channelId;
        String str3 = this.albumId;
        String str4 = this.tvId;
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty("danmu_list")) {
            hashMap.put("rpage", "danmu_list");
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("block", "");
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("a", "");
        }
        if (!TextUtils.isEmpty(str4)) {
            hashMap.put("sqpid", str4);
        }
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("aid", str3);
        }
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("themeid", str);
        }
        if (!TextUtils.isEmpty("")) {
            hashMap.put("is_vipfunction", "");
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("c1", str2);
        }
        hashMap.put("bstp", "6");
        PingbackMaker.act("22", hashMap).setAddNetSecurityParams(true).send();
    }

    /**
     * Used after local inserts: an empty list shows the empty view. The error view is hidden
     * either way.
     */
    public final void updateEmptyState() {
        if (this.listItems.isEmpty()) {
            this.listView.setVisibility(8);
            this.emptyView.setVisibility(0);
            this.errorView.setVisibility(8);
            return;
        }
        this.emptyView.setVisibility(8);
        this.listView.setVisibility(0);
        this.errorView.setVisibility(8);
    }

    /**
     * Restarts loading from scratch. It shows the loading animation, resets the loader's paging
     * state, requests the first page with this fragment as the callback, and hides the publish
     * button. The button comes back only when the video's cloud control JSON allows it; without a
     * callbackRef or JSON it stays hidden, and lanbeLiaEnabled keeps its previous value.
     */
    public final void showLoading() {
        this.emptyView.setVisibility(8);
        this.loadingView.setVisibility(0);
        if (this.loadingView.getComposition() != null) {
            this.loadingView.play();
        }
        this.errorView.setVisibility(8);
        this.adapter.isLoading = true;
        DanmakuListLoader danmakuListLoader = this.sendPresenter;
        danmakuListLoader.version = "";
        danmakuListLoader.hasNext = true;
        danmakuListLoader.loading = false;
        danmakuListLoader.lastContentId = "";
        danmakuListLoader.loadDanmakus(this.tvId, this.themeId, true, this);
        this.publishButton.setVisibility(8);
        VideoPlayerMainHolder.CommentCallbackRef commentCallbackRef = this.callbackRef;
        if (commentCallbackRef != null) {
            String str = commentCallbackRef.holder.item.itemData.cloudControlJson;
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // cloud control decides about local fake writes and the input box
            try {
                // Both flags default to true when their keys are absent. Malformed JSON is
                // rethrown as an unchecked exception.
                JSONObject jSONObject = new JSONObject(str);
                this.lanbeLiaEnabled = jSONObject.optBoolean("lanbeLiaEnable", true);
                boolean optBoolean = jSONObject.optBoolean("inputBoxEnable", true);
                this.publishButton.setVisibility(optBoolean ? 0 : 8);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Used after a load: an empty list here shows the error view, not the empty view, since
     * nothing was loaded.
     */
    public final void updateListVisibility() {
        this.loadingView.setVisibility(8);
        if (this.listItems.isEmpty()) {
            this.errorView.setVisibility(0);
            this.listView.setVisibility(8);
            this.emptyView.setVisibility(8);
            return;
        }
        this.errorView.setVisibility(8);
        this.listView.setVisibility(0);
        this.emptyView.setVisibility(8);
    }

    /**
     * Slides the panel off screen, then hides the fragment. Pending runnables are cancelled and
     * overlays cleared first. The duration scales with the distance left: height 1000 and scrollY
     * -400 gives 300 - 120 = 180 ms. Both end and cancel hide the fragment. Any exception,
     * including the division when the height is zero, is reported and the fragment is left shown.
     * Without a drag layout, the fragment is hidden at once.
     */
    public final void animateHide() {
        IdleRunnable idleRunnable = this.idleRunnable;
        Handler handler = this.mainHandler;
        handler.removeCallbacks(idleRunnable);
        handler.removeCallbacks(this.delayedHideRunnable);
        FrameLayout frameLayout = this.secondContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            updateSecondContainer();
        }
        if (this.dragLayout != null) {
            try {
                ValueAnimator ofInt = ValueAnimator.ofInt(this.dragLayout.getScrollY(), -this.dragLayout.getHeight());
                ofInt.setDuration(300 - Math.abs((this.dragLayout.getScrollY() * 300) / this.dragLayout.getHeight()));
                ofInt.setInterpolator(new LinearInterpolator());
                ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        DanmakuListFragment.this.dragLayout.scrollTo(0, intValue);
                        DanmakuListFragment.this.getClass();
                    }
                });
                ofInt.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                        DanmakuListFragment.this.hideFragment();
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        DanmakuListFragment.this.hideFragment();
                    }
                });
                ofInt.start();
                return;
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
                return;
            }
        }
        hideFragment();
    }

    /**
     * Hides without animations, and does nothing once the activity is gone or finishing.
     */
    public final void hideFragment() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getParentFragmentManager() == null) {
            return;
        }
        FragmentTransaction beginTransaction = getParentFragmentManager().beginTransaction();
        beginTransaction.hide(this);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * On destroy it closes the soft keyboard, leaves the drag layout scrolled fully off screen,
     * and destroys the web view panel before dropping the reference.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        DragLayout dragLayout = this.dragLayout;
        if (dragLayout != null) {
            dragLayout.scrollTo(0, -dragLayout.getHeight());
            this.dragLayout.getHeight();
        }
        ReportGuideView reportGuideView = this.webPanel;
        if (reportGuideView != null) {
            WebPanelLayout panelLayout = reportGuideView.webPanel;
            if (panelLayout != null) {
                QYWebviewCorePanel webviewPanel = panelLayout.panel;
                if (webviewPanel != null) {
                    webviewPanel.destroy();
                }
            }
            this.webPanel = null;
        }
    }
}
