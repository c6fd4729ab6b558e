/*
 * Panel for reporting a danmaku, shown in the fragment's second container. setBundle loads the
 * item's data and resets choices; submit acts only once a report type is chosen, then sends the
 * report, plus a block request for the sender when the block icon is on and the user is logged in,
 * toasts, resets and notifies submitCallback. Close, back and the rule guide act on the fragment
 * reached through the dismiss listener, which must be a PanelDismissAdapter because each branch
 * casts it.
 */
package app.danmaku.sendpanel;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.ArrayList;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import app.danmaku.report.ReportItem;
import app.danmaku.report.ReportReasonAdapter;
import app.ui.PassportUtils;
import autodownload.PassportConfigSync;
import danmaku.guide.NoOpCallback;
import danmaku.guide.ReportGuideView;
import danmaku.guide.WebPanelLayout;
import danmaku.request.DanmakuRequester;
import danmaku.request.OnCommentSubmitListener;
import session.UserSession;
/**
 * 举报弹幕面板
 */
public final class ReportPanel extends FrameLayout implements View.OnClickListener {
    public QiyiDraweeView iconView;
    /**
     * Shown by setBundle only for well-liked items.
     */
    public TextView ratioLabel;

    public View reportPanel;
    public View blockPanel;
    public QiyiDraweeView thumbView;
    public RecyclerView reasonList;
    public TextView submitButton;
    public ImageView blockIcon;

    public DismissListener dismissListener;
    // to close the whole sendpanel
    public boolean hasReturnTarget;
    public OnCommentSubmitListener submitCallback;

    public ArrayList reportTypes;
    public ArrayList<ReportItem> reasonItems;
    public ReportReasonAdapter reasonAdapter;
    public DanmakuRequester blockRequester;
    /**
     * Chosen report reason; empty means none, and submit is ignored until it is set.
     */
    public String reportType;

    // contentUserId: 弹幕发送者uid
    // contentId: 弹幕id
    // content: 弹幕内容
    public Bundle arguments;

    public ReportPanel(@NonNull Context context) {
        super(context);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDialogcallback(OnCommentSubmitListener callback) {
        this.submitCallback = callback;
    }

    /**
     * Clears both selection flags on every reason, empties the report type and disables submit.
     * submitButton and reasonAdapter are used without null checks, so the views must be bound
     * first.
     */
    public final void resetSelections() {
        if (!PassportConfigSync.isCollectionEmpty(reasonItems)) {
            for (int i = 0; i<reasonItems.size(); i++) {
                reasonItems.get(i).selected = false;
                reasonItems.get(i).extraSelected = false;
            }
        }
        reportType = "";
        submitButton.setEnabled(false);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (dismissListener != null) {
                // With a return target, close hides the whole panel with animation; otherwise it
                // pops only this view from the second container.
                if (hasReturnTarget) {
                    ((PanelDismissAdapter) dismissListener).owner.animateHide();
                } else {
                    ((PanelDismissAdapter) dismissListener).owner.removeSecondView();
                }
            }
        } else if (id == R.id.iv_back_icon) {
            // Back always pops just this view.
            if (dismissListener != null) {
                ((PanelDismissAdapter) dismissListener).owner.removeSecondView();
            }
        } else if (id == R.id.detail_report_submit) {
            // Submit needs a chosen type and arguments from setBundle; otherwise the tap does
            // nothing.
            if (!TextUtils.isEmpty(reportType) && arguments != null) {
                // The panel leaves the screen before the requests are built.
                if (dismissListener != null) {
                    ((PanelDismissAdapter) dismissListener).owner.removeSecondView();
                }
                if (PassportUtils.isLoggedIn()) {
                    PassportUtils.getAuthCookie();
                }
                // Per the bundle keys, curUid holds the sender's uid and contentUid the danmaku
                // id.
                String curUid = arguments.getString("contentUserId", "");
                String contentUid = arguments.getString("contentId", "");
                String content = arguments.getString("content", "");
                // The block request goes out only when the block icon is selected and the user is
                // logged in; its result is ignored.
                boolean selected = blockIcon.isSelected();
                if (selected) {
                    // 用户点击屏蔽按钮，同时登录状态则发起屏蔽请求
                    if (PassportUtils.isLoggedIn()) {
                        if (blockRequester == null) {
                            blockRequester = new DanmakuRequester();
                        }
                        EmptyRequestCallback blockCallback = new EmptyRequestCallback();
                        if (PassportUtils.isLoggedIn()) {
                            DanmakuRequestJob.RequestBuilder blockBuilder = new DanmakuRequestJob.RequestBuilder();
                            blockBuilder.url = "https://api.example/myna-api/blockList/add";
                            // 400 ms timeout with the cookie attached, asking to block curUid for
                            // the current uid.
                            blockBuilder.timeout = 400;
                            String uid = PassportUtils.getUserId3();
                            ContentValues blockParams = blockBuilder.params;
                            blockParams.put("uid", uid);
                            blockParams.put("blockUid", curUid);
                            blockBuilder.withCookie = true;
                            blockBuilder.callback = blockCallback;
                            blockBuilder.build().requestDanmaku();
                        }
                    }
                }
                // Logs the submit with the danmaku id and the chosen type.
                UserSession.sendPingback("dm_detail", "block-dmdetail", "click_report_submit", contentUid, "",
                        "", "", "", reportType, "");
                // The report is posted whether or not the user is logged in, with the common
                // params added and no response handling.
                DanmakuRequestJob.RequestBuilder reportBuilder = new DanmakuRequestJob.RequestBuilder();
                reportBuilder.url = "https://api.example/myna-api/report";
                reportBuilder.timeout = 400;
                ContentValues reportParams = reportBuilder.params;
                reportParams.put("reportedid", curUid);
                reportParams.put("contentid", contentUid);
                reportParams.put("tvid", "");
                reportParams.put("reportType", reportType);
                reportParams.put("content", content);
                // Report time in epoch milliseconds.
                reportParams.put("reportTime", Long.valueOf(System.currentTimeMillis()));
                reportBuilder.usePost = true;
                reportBuilder.addCommonParams();
                reportBuilder.build().requestDanmaku();
                // The success toast shows once the request is issued, not when a response arrives.
                if (QyContext.getAppContext() != null) {
                    ToastUtils.defaultToast(QyContext.getAppContext(),
                            QyContext.getAppContext().getString(R.string.player_danmaku_report_success), 0, 17, 0, 0);
                }
                // Selections are cleared so the panel opens fresh next time, then the submit
                // listener is told.
                resetSelections();
                if (submitCallback != null) {
                    submitCallback.onSubmitted();
                }
            }
        } else if (id == R.id.danmaku_report_block_icon) {
            // toggle selected state for block
            blockIcon.setSelected(!blockIcon.isSelected());
        } else if (id == R.id.tv_report_guide) {
            if (dismissListener != null) {
                DanmakuListFragment parent = ((PanelDismissAdapter) dismissListener).owner;
                if (parent.getActivity() != null) {
                    // The guide view is built once per fragment and reused on later taps.
                    if (parent.webPanel == null) {
                        parent.webPanel = new ReportGuideView(parent.getActivity());
                        parent.webPanel.setListener(new PopupMenuListener(parent));
                    }
                    // 隐藏第二屏其他面板
                    if (parent.secondContainer.getChildCount() > 0) {
                        // Only the topmost child is hidden; the guide is then added over it at
                        // full size.
                        parent.secondContainer.getChildAt(
                                parent.secondContainer.getChildCount() - 1)
                                .setVisibility(View.GONE);
                    }
                    parent.secondContainer.addView(parent.webPanel,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.updateSecondContainer();
                    Animation enter = AnimationUtils.loadAnimation(parent.getContext(),
                            R.anim.danmaku_menu_popup_down_enter);
                    parent.webPanel.startAnimation(enter);
                    WebPanelLayout webPanel = parent.webPanel.webPanel;
                    QYWebviewCorePanel innerPanel = webPanel.panel;
                    // A NoOpCallback is assigned once when none exists, so register never gets
                    // null.
                    if (webPanel.callback == null) {
                        webPanel.callback = new NoOpCallback();
                    }
                    // unregisterAll before register leaves this callback as the only one for the
                    // back-click event, however often the guide opens.
                    QYWebviewCoreBridgerAgent.shareIntance().unregisterAll("JSBRIDGE_DM_NAVBAR_BACK_CLICK");
                    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_DM_NAVBAR_BACK_CLICK",
                            webPanel.callback);
                    webPanel.url = "http://mobile.example/other/DanmuRule.html";
                    // The rule page loads only when the inner web panel exists.
                    if (innerPanel != null && !TextUtils.isEmpty(webPanel.url)) {
                        innerPanel.loadUrl(webPanel.url);
                    }
                }
            }
        }
    }

    /**
     * Must run before submit: it stores the arguments, clears the type and block icon, and resets
     * choices. The ratio label shows when likes are at least 15 and dislikes are zero or fewer, or
     * the integer like/diss quotient exceeds 8.
     */
    public void setBundle(Bundle arguments) {
        boolean showRatio = false;
        if (arguments != null) {
            long likeCount = arguments.getLong("likeCount", 0L);
            long dissCount = arguments.getLong("dissCount", 0L);
            // Examples: 15 likes and 0 dislikes shows, and the zero check skips the division; 20
            // and 2 gives 10 and shows; 17 and 2 gives 8 and stays hidden. Null arguments hide it.
            if (likeCount >= 15 && (dissCount <= 0 || (likeCount/dissCount) > 8)) {
                showRatio = true;
            }
        }
        ratioLabel.setVisibility(showRatio ? View.VISIBLE : View.GONE);
        this.arguments = arguments;
        reportType = "";
        blockIcon.setSelected(false);
        resetSelections();
    }

    public interface DismissListener {
    }
}
