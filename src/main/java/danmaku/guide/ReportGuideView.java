/*
 * Builds a guide view: a header with back and close icons and a title, with an embedded web panel
 * below it. The constructor first creates a WebPanelLayout that holds the core web panel and a
 * hidden share button, then wires keyboard-height tracking and three named bridge callbacks to it.
 * After that it inflates the header and adds the web layout under it. Back and close clicks reach
 * the owner through the Listener given to setListener, which must be a PopupMenuListener.
 */
package danmaku.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.iqiyi.danmaku.R;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.model.WebEntranceCons;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.mixui.utils.MixUIUtils;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.zaldaza.ExceptionUtils2;
import app.paopao.BizRouter;
import app.ui.DraweeImageLoader;
import app.ui.KeyboardHeightListener;
import app.display.DensityUtils;

public final class ReportGuideView extends FrameLayout {

    /**
     * Assigned in the constructor and never null afterwards, even when the core web panel could
     * not be built.
     */
    public WebPanelLayout webPanel;

    public final Context context;
    public final QiyiDraweeView backIcon;
    public final QiyiDraweeView closeIcon;
    public final TextView titleView;
    public final FrameLayout rootLayout;

    /**
     * Null until setListener is called, and the click handlers do nothing while it stays null.
     */
    public Listener listener;

    public interface Listener {
    }

    public ReportGuideView(@NonNull Context inflateContext) {
        super(inflateContext);
        context = inflateContext;
        // Computed once; it decides both what the close icon does and whether the back icon is
        // shown.
        boolean tabletDevice = MixUIUtils.isTabletDevice(getContext());
        if (webPanel == null) {
            Context panelContext = getContext();
            WebPanelLayout panelLayout = new WebPanelLayout(panelContext);
            panelLayout.tag = "WebRightView";
            panelLayout.shareEnabled = false;
            QYWebviewCorePanel corePanel = null;
            try {
                // The core panel needs the context both as an Activity and as a LifecycleOwner. A
                // context that fails either check throws here or at the casts, and the catch
                // reports the error and leaves corePanel null, so the layout is then added empty,
                // with no share button and no bridge handlers.
                if (!(panelContext instanceof LifecycleOwner)) {
                    throw new IllegalArgumentException(
                            "Parameter error, input parameter activity does not implement LifecycleOwner interface.");
                }
                corePanel = new QYWebviewCorePanel((Activity)panelLayout.getContext(),
                        (LifecycleOwner)panelLayout.getContext());
                panelLayout.panel = corePanel;
            } catch (Throwable t) {
                ExceptionUtils2.reportThrowable(t);
            }
            // The panel is only set up and attached when the core panel could be created.
            if (corePanel != null) {
                corePanel.setHardwareAccelerationDisable(false);
                // The entrance class string is this layout's class name followed by
                // ",WebRightView", which matches the tag set above.
                corePanel.setWebViewConfiguration(
                        new CommonWebViewConfiguration.Builder().setShowBottomBtn(false)
                                .setEntrancesClass(WebPanelLayout.class.getName().concat(",WebRightView"))
                                .setFirstEntrance(WebEntranceCons.FIRST_ENTRANCE_QYAPP)
                                .setSecondEntrance(WebEntranceCons.SECOND_ENTRANCE_BASELINE).setDisableAutoAddParams(true)
                                .build());
                if (corePanel.getWebview() != null) {
                    // Colour 0 is fully transparent, so whatever lies behind the web view shows
                    // through it.
                    corePanel.getWebview().setBackgroundColor(0);
                }
                corePanel.setShowOrigin(false);
                corePanel.setIsShouldAddJs(true);
                // The panel's share popup was set here to a shrunk callback that exists nowhere (a_2).
                Context ctx = panelLayout.getContext();
                // The listener watches layout changes of the Activity's content view. Its rootView
                // stays null when the window or the decor view is missing, and the listener is
                // then never attached.
                KeyboardHeightListener lst = new KeyboardHeightListener();
                // This cast is reached only after the core panel was built, and building it
                // already needed the context to be an Activity.
                Window win = ((Activity)ctx).getWindow();
                if (win != null) {
                    View deco = win.getDecorView();
                    if (deco != null) {
                        View contentView = deco.findViewById(android.R.id.content);
                        lst.rootView = contentView;
                        if (contentView != null) {
                            contentView.getViewTreeObserver().addOnGlobalLayoutListener(lst);
                        }
                    }
                }
                panelLayout.keyboardListener = lst;
                // The second attachment happens only when a content view was found, and it first
                // hands the listener a RouterTableInitializer.
                RouterTableInitializer mListener = new RouterTableInitializer();
                View rootView = lst.rootView;
                if (rootView != null) {
                    lst.listener = mListener;
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(lst);
                }
                // The callbacks are registered by name on the shared bridge agent, and each one is
                // bound to this layout; the hide and show handlers act only for events from this
                // layout's own panel.
                QYWebviewCoreBridgerAgent.shareIntance()
                        .register("JSBRIDGE_KEYBOARD_HEIGHT", new KeyboardHeightCallback(panelLayout));
                QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_HIDE_MENU", new HideMenuCallback(panelLayout));
                QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_SHOW_MENU", new ShowMenuCallback(panelLayout));
                corePanel.setVerticalScrollBarEnabled(true);
                // Makes the layout the panel's callback object, whose pageFinished re-applies the
                // share button state after each load.
                corePanel.mCallback = panelLayout;
                panelLayout.addView(corePanel, new RelativeLayout.LayoutParams(-1, -1));
                Button shareButton = new Button(panelLayout.getContext());
                panelLayout.shareButton = shareButton;
                // The button starts hidden to match shareEnabled being false; a show-menu event
                // that does not set share to false makes it visible.
                shareButton.setVisibility(View.GONE);
                int width = DensityUtils.dpToPx(38.0f);
                int height = DensityUtils.dpToPx(38.0f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, so with these margins the 38dp
                // button sits 12dp from the top and right edges.
                lp.addRule(11);
                lp.setMargins(0, DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(12.0f), 0);
                panelLayout.addView(shareButton, lp);
            }
            webPanel = panelLayout;
        }
        LayoutInflater inflater = LayoutInflater.from(inflateContext);
        // Inflating with this view as root and attaching returns this view itself, so rootLayout
        // is the guide view and the web layout added later is stacked after the header's contents.
        rootLayout = (FrameLayout)inflater.inflate(R.layout.danmaku_layout_report_guide, this);
        backIcon = (QiyiDraweeView)rootLayout.findViewById(R.id.iv_back_icon);
        closeIcon = (QiyiDraweeView)rootLayout.findViewById(R.id.iv_close_icon);
        titleView = (TextView)rootLayout.findViewById(R.id.tv_guide_title);
        backIcon.setOnClickListener(new BackClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this, tabletDevice));
        // On phones the back icon is removed and the title's left margin is set to zero, so the
        // title moves into the freed space.
        if (!tabletDevice) {
            backIcon.setVisibility(View.GONE);
            FrameLayout.LayoutParams tparams = (FrameLayout.LayoutParams)titleView.getLayoutParams();
            tparams.leftMargin = 0;
            titleView.setLayoutParams(tparams);
        }
        DraweeImageLoader.loadImage(backIcon, "https://m.iqiyipic.com/app/barrage/dm_list_back_icon.png");
        DraweeImageLoader.loadImage(closeIcon, "https://m.iqiyipic.com/app/barrage/danmaku_list_close_icon.png");
        FrameLayout.LayoutParams wparams = new FrameLayout.LayoutParams(-1, -1);
        // The web layout fills this view except for 48dp at the top and 6dp at the bottom.
        wparams.topMargin = BizRouter.dpToPx(48.0f);
        wparams.bottomMargin = BizRouter.dpToPx(6.0f);
        rootLayout.addView(webPanel, wparams);
    }

    /**
     * Must be called with a listener tied to the owner before back or close clicks have any
     * effect.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
