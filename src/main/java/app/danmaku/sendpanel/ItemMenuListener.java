/*
 * Acts on the option chosen from a row's menu in the danmaku list. Option 0 either deletes the
 * user's own danmaku or reply, or opens a report panel for someone else's. Option 1 dismisses the
 * adapter's dialog. Deletion edits the fragment's DanmakuBean list by the row's parentPos,
 * rebuilds the adapter rows and then sends an update request whose result is ignored. Reporting
 * builds a ReportPanel by hand, with reasons paired into rows, its child views and click handlers,
 * and places it in the fragment's second container with an enter animation. When a report is
 * submitted, the reported id is added to the adapter's seen set and made the only highlight id, so
 * the row redraws struck through and triggers the report bomb once.
 */
package app.danmaku.sendpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.comment.viewmodel.Comment;
import com.iqiyi.danmaku.config.bean.ReportBean;
import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuListItem;
import com.velreren.mixui.utils.MixUIUtils;

import devicemanage.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.display.ScreenUtils2;
import app.ui.DraweeImageLoader;
import app.ui.PassportUtils;
import autodownload.PassportConfigSync;
import danmaku.request.OnCommentSubmitListener;
import app.danmaku.report.ReportItem;
import app.danmaku.report.ReportReasonAdapter;

/**
 * Context menu listener for danmaku list item actions (delete or report).
 */
public final class ItemMenuListener {

    /**
     * All of these are captured when the menu is built. position is an adapter index and is not
     * re-checked against later changes to the list.
     */
    public final DanmakuListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Selects between deleting (true) and reporting (false) under menu id 0.
     */
    public final boolean isOwn;
    public final DanmakuListItem item;
    public final int position;

    /**
     * @param adapter   Danmaku list adapter.
     * @param holder    View holder of the clicked item.
     * @param isOwn     Whether the danmaku belongs to the current user.
     * @param item      List item containing danmaku or comment.
     * @param position  Position of item in the adapter.
     */
    public ItemMenuListener(DanmakuListAdapter adapter,
                            RecyclerView.ViewHolder holder,
                            boolean isOwn,
                            DanmakuListItem item,
                            int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.isOwn = isOwn;
        this.item = item;
        this.position = position;
    }

    /**
     * @param menuId Selected menu item identifier.
     */
    public void onMenuSelected(int menuId) {
        // presenter may be null; option 0 then returns without acting, after the login check.
        DanmakuListAdapter adapter = this.adapter;
        DanmakuActionHandler handler = adapter.presenter;

        // Logged-out users are sent to login before anything else happens.
        if (menuId == 0) {
            if (!PassportUtils.isLoggedIn()) {
                PassportUtils.openLoginPage(holder.itemView.getContext());
                return;
            }
            if (handler == null) {
                return;
            }

            // The id comes from the bean for type 0 rows and from the comment for type 1 rows, and
            // stays null for any other type.
            String id = null;
            if (isOwn) {
                if (item.getType() == 0) {
                    if (item.getDanmakuBean() != null) {
                        id = item.getDanmakuBean().getContentId();
                    }
                } else if (item.getType() == 1) {
                    if (item.getComment() != null) {
                        id = item.getComment().getCommentID();
                    }
                }

                // Deletion edits the fragment's source list; the adapter's rows are then
                // regenerated from it rather than edited directly.
                DanmakuListFragment fragment = handler.owner;
                ArrayList<DanmakuBean> beans = fragment.listItems;
                DanmakuListAdapter fragmentAdapter = fragment.adapter;

                // The row is looked up again by the stored position in the fragment's adapter.
                DanmakuListItem currentItem = null;
                if (fragmentAdapter.items != null && position >= 0 && position < fragmentAdapter.items.size()) {
                    currentItem = fragmentAdapter.items.get(position);
                }

                // Removing a bean also drops its replies and switch row, because setDanmakuBeans
                // rebuilds them from the remaining beans.
                if (currentItem.getType() == 0) {
                    int pPos = currentItem.getParentPos();
                    if (beans.size() > pPos && pPos >= 0) {
                        beans.remove(pPos);
                    }
                } else if (currentItem.getType() == 1) {
                    // Only the first comment whose id equals the target is removed: pinned replies
                    // are searched first, then ordinary ones.
                    int pPos = currentItem.getParentPos();
                    if (beans.size() > pPos && pPos >= 0) {
                        DanmakuBean pBean = beans.get(pPos);
                        boolean removedFix = false;
                        Iterator<Comment> fixIterator = pBean.getFixCommentList().iterator();
                        while (fixIterator.hasNext()) {
                            if (fixIterator.next().getCommentID().equals(id)) {
                                fixIterator.remove();
                                removedFix = true;
                                break;
                            }
                        }
                        // Ordinary replies are only searched when no pinned reply matched
                        if (!removedFix) {
                            Iterator<Comment> comIterator = pBean.getComments().iterator();
                            while (comIterator.hasNext()) {
                                if (comIterator.next().getCommentID().equals(id)) {
                                    comIterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }

                // After the rebuild, beans after a removed one get parentPos values one lower, so
                // stored positions from before are out of date.
                fragment.adapter.setDanmakuBeans(beans);
                fragment.adapter.notifyDataSetChanged();

                // The server request is made only when sendPresenter is set. It goes out after the
                // local removal with a 3000 timeout and a null callback, so the list never waits
                // for or reacts to the result.
                DanmakuListLoader loader = fragment.sendPresenter;
                if (loader != null) {
                    String authCookie = PassportUtils.isLoggedIn() ? PassportUtils.getAuthCookie() : "";
                    DanmakuRequestJob.RequestBuilder builder = new DanmakuRequestJob.RequestBuilder();
                    builder.url = "https://api.example/myna-api/updateBullet";
                    builder.timeout = 3000;
                    builder.params.put("authcookie", authCookie);
                    builder.params.put("contentId", id);
                    builder.callback = null;
                    builder.build().requestDanmaku();
                }
                return;
            }

            // Report path for another user's content: the bundle carries the id, text, author uid
            // and like/diss counts. Comment fields win over bean fields when both exist.
            Bundle bundle = new Bundle();
            if (item.getComment() != null) {
                if (item.getComment().getUserInfo() != null) {
                    bundle.putString("contentUserId", item.getComment().getUserInfo().getUid());
                }
                bundle.putString("contentId", item.getComment().getCommentID());
                bundle.putString("content", item.getComment().getContent());
                bundle.putLong("likeCount", item.getComment().getLikeCount());
                bundle.putLong("dissCount", item.getComment().getDissCount());
                id = item.getComment().getCommentID();
            } else if (item.getDanmakuBean() != null) {
                if (item.getDanmakuBean().getUserInfo() != null) {
                    bundle.putString("contentUserId", item.getDanmakuBean().getUserInfo().getUid());
                }
                bundle.putString("contentId", item.getDanmakuBean().getContentId());
                bundle.putString("content", item.getDanmakuBean().getContent());
                bundle.putLong("likeCount", item.getDanmakuBean().getLikeTotal());
                bundle.putLong("dissCount", item.getDanmakuBean().getDissTotal());
                id = item.getDanmakuBean().getContentId();
            }

            // Without an id nothing is logged and no panel opens.
            if (!TextUtils.isEmpty(id)) {
                handler.logBlockEvent("608241_report", id);
                final String itemId = id;
                // Runs when the report is submitted. Clearing likedIds before adding leaves
                // exactly one highlighted id, so only the reported row fires showReportBomb on its
                // next bind.
                OnCommentSubmitListener listener = new OnCommentSubmitListener() {
                    @Override
                    public final void onSubmitted() {
                        DanmakuListAdapter listAdapter = ItemMenuListener.this.adapter;
                        String reportedId = itemId;
                        if (!TextUtils.isEmpty(reportedId)) {
                            listAdapter.seenIds.add(reportedId);
                            listAdapter.likedIds.clear();
                            listAdapter.likedIds.add(reportedId);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                DanmakuListFragment fragment = handler.owner;
                // The panel is built only while the fragment is attached to an activity.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    // Both are 0 if secondContainer has not been laid out yet.
                    int width = fragment.secondContainer.getWidth();
                    int height = fragment.secondContainer.getHeight();
                    ReportPanel reportView = new ReportPanel(activity);
                    reportView.reportType = "";
                    reportView.reportTypes = null;
                    // hasReturnTarget holds whether the device is a tablet; it decides the panel
                    // width and whether a back icon is shown.
                    reportView.hasReturnTarget = MixUIUtils.isTabletDevice(activity);
                    ArrayList<ReportBean> currentReasons = reportView.reportTypes;
                    // Because reportTypes was just set to null, this branch always runs and fills
                    // the eight default reasons.
                    if (currentReasons == null || currentReasons.size() < 7) {
                        reportView.reportTypes = new ArrayList<>();
                        // LinkedHashMap keeps the insertion order, so reasons appear in the order
                        // written here, not sorted by their numeric ids.
                        LinkedHashMap<Integer, String> reasonMap = new LinkedHashMap<>();
                        reasonMap.put(8, "违法违规");
                        reasonMap.put(4, "色情低俗");
                        reasonMap.put(3, "垃圾广告");
                        reasonMap.put(6, "人身攻击");
                        reasonMap.put(5, "引战");
                        reasonMap.put(2, "剧透");
                        reasonMap.put(1, "与视频无关内容");
                        reasonMap.put(7, "其他");
                        for (Map.Entry<Integer, String> entry : reasonMap.entrySet()) {
                            ReportBean bean = new ReportBean();
                            bean.setId(entry.getKey());
                            bean.setStrategyName(entry.getValue());
                            reportView.reportTypes.add(bean);
                        }
                    }
                    reportView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    LayoutInflater inflater = LayoutInflater.from(reportView.getContext());
                    int layoutId = R.layout.dialog_danmaku_list_report;
                    int index = 0;
                    View view = inflater.inflate(layoutId, null, false);
                    boolean isTablet = reportView.hasReturnTarget;
                    // Phones use the shorter screen side as panel width
                    int panelWidth = !isTablet
                            ? Math.min(ScreenUtils2.getScreenWidth(reportView.getContext()), ScreenUtils2.getScreenHeight(reportView.getContext()))
                            : width;
                    // On tablets the panel takes the container's width; on any device its height
                    // is the container's height. It is anchored to the bottom.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panelWidth, height);
                    params.gravity = Gravity.BOTTOM;
                    reportView.addView(view, params);
                    reportView.reasonList = (RecyclerView) view.findViewById(R.id.rl_report_reasons);
                    Context context = reportView.getContext();
                    LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    reportView.reasonList.setLayoutManager(manager);
                    Context adapterContext = reportView.getContext();
                    ResponseCallback reasonCallback = new ResponseCallback(reportView, 1);
                    ReportReasonAdapter reasonAdapter = new ReportReasonAdapter();
                    reasonAdapter.items = new ArrayList<>();
                    reasonAdapter.listener = reasonCallback;
                    reasonAdapter.context = adapterContext;
                    // The reason adapter starts with an empty list and is replaced by the paired
                    // rows below.
                    reportView.reasonAdapter = reasonAdapter;
                    // Reasons are shown two per row
                    ArrayList<ReportItem> rows = new ArrayList<>();
                    if (!PassportConfigSync.isCollectionEmpty(reportView.reportTypes)) {
                        for (; index < reportView.reportTypes.size(); index += 2) {
                            ReportItem row = new ReportItem();
                            if (index < reportView.reportTypes.size()) {
                                row.reason = (ReportBean) reportView.reportTypes.get(index);
                            }
                            int next = index + 1;
                            if (next < reportView.reportTypes.size()) {
                                row.extraReason = (ReportBean) reportView.reportTypes.get(next);
                            }
                            rows.add(row);
                        }
                    }
                    // The panel and its adapter share the same row list.
                    reportView.reasonItems = rows;
                    ReportReasonAdapter currentAdapter = reportView.reasonAdapter;
                    currentAdapter.items = rows;
                    reportView.reasonList.setAdapter(currentAdapter);
                    reportView.reasonAdapter.notifyDataSetChanged();
                    // The panel itself is the click listener for the submit button, guide text,
                    // close, back and block icons.
                    reportView.blockPanel = view.findViewById(R.id.danmaku_report_block_container);
                    (reportView.submitButton = (TextView) view.findViewById(R.id.detail_report_submit)).setOnClickListener(reportView);
                    reportView.reportPanel = view.findViewById(R.id.tv_report_guide);
                    reportView.ratioLabel = (TextView) view.findViewById(R.id.tv_report_warning);
                    reportView.reportPanel.setOnClickListener(reportView);
                    reportView.iconView = (QiyiDraweeView) view.findViewById(R.id.iv_close);
                    reportView.thumbView = (QiyiDraweeView) view.findViewById(R.id.iv_back_icon);
                    DraweeImageLoader.loadImage(reportView.iconView, "https://img.example/app/barrage/danmaku_list_close_icon.png");
                    // The back icon is loaded and made clickable only on tablets; phones show only
                    // the close icon.
                    if (isTablet) {
                        QiyiDraweeView backIcon = reportView.thumbView;
                        if (backIcon != null) {
                            DraweeImageLoader.loadImage(backIcon, "https://img.example/app/barrage/dm_list_back_icon.png");
                            reportView.thumbView.setOnClickListener(reportView);
                        }
                    }
                    reportView.iconView.setOnClickListener(reportView);
                    (reportView.blockIcon = (ImageView) view.findViewById(R.id.danmaku_report_block_icon)).setOnClickListener(reportView);
                    // The dismiss listener is given the fragment so closing the panel is handled
                    // on the fragment's side.
                    reportView.setDismissListener(new PanelDismissAdapter(fragment));
                    // Stored as pendingTask before the callback and bundle are set. The container
                    // is then cleared so it holds only this panel.
                    fragment.pendingTask = reportView;
                    reportView.setDialogcallback(listener);
                    fragment.pendingTask.setBundle(bundle);
                    fragment.secondContainer.removeAllViews();
                    fragment.secondContainer.addView(fragment.pendingTask);
                    fragment.updateSecondContainer();
                    // The enter animation starts after updateSecondContainer has run for the new
                    // child.
                    Animation animation = AnimationUtils.loadAnimation(fragment.getContext(),
                            R.anim.danmaku_menu_popup_down_enter);
                    fragment.pendingTask.startAnimation(animation);
                }
            }
        } else if (menuId == 1) {
            adapter.listener.dismiss();
        }
    }

}
