/*
 * Fills the right side of a web container's title bar with a share icon, a more icon with its
 * popup, and menu entries that pages request through the show-menu and hide-menu bridge calls.
 * decorateTitleBar captures the container, navigation bar and web panel, builds the icons and
 * popup, then registers both bridge callbacks, which destroy unregisters. ShowMenuRunnable turns a
 * payload into SizeSpec items and calls createMenuButtonView for one item or createMenuItemView
 * for several. Click handlers report the item's index through triggerMenuItemClickCallback.
 * Progress updates place the share icon until a page has shown its own menu, tracked by
 * hasShowMenu under sLock.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jsbridge.JsBridgeConstants;
import app.model2.SizeSpec;
import logging.ErrorReporter;
import app.webcontainer.WebContainerPlugin;
import app.webview.helper.WebviewBusinessUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerBundle;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.webcore.utils.WebIconUtil;
import com.iqiyi.webview.widget.WebNavigation;
import com.velreren.baselib.utils.StringUtils;

import java.util.List;

import app.display.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.resource.qyresource.R;

public class QYWebWndClassImpleAll extends WebContainerPlugin {

    public static final String TAG = "QYWebWndClassImpleAll";
    public static final String LOG_TAG = "QYWebWndClassImpleAll";

    /**
     * Set when getRightRelativeLayout hands out the right layout. While it is true, show-menu
     * calls return early and onPageStarted no longer clears the right menu.
     */
    private boolean mIsHaveGotRightMenu = false;
    private ImageView mShareButton;
    private ImageView mMoreOperationView;
    /**
     * Stays null until decorateTitleBar runs. Several builders and click handlers return early
     * while it is null.
     */
    public QYWebContainer mContainer;

    private RelativeLayout mTitleBarRightView;
    private PopupWindow mMorePopWindow;


    /**
     * Passed as the ONLINE_SERVICE_URL value when a title-bar item's link equals the fixed
     * online-service route.
     */
    private static final String MYMAIN_ONLINE_SERVICE = "https://help.example/m/?entry=app-help";// 在线客服
    public static final String JSBRIDGE_HIDE_MENU = JsBridgeConstants.BRIDGE_PREFIX + "HIDE_MENU";
    public static final String JSBRIDGE_SHOW_MENU = JsBridgeConstants.BRIDGE_PREFIX + "SHOW_MENU";
    /**
     * Set to true by a show-menu call, after which onProgressChange stops placing the share icon.
     * It is read and written under sLock.
     */
    protected boolean hasShowMenu;
    /**
     * Static, so one lock is shared by every instance and by ShowMenuCallback to guard
     * hasShowMenu.
     */
    static final Object sLock = new Object();

    private QYWebviewCoreBridgerAgent.Callback hideMenuCallback;

    private QYWebviewCoreBridgerAgent.Callback showMenuCallback;
    /**
     * JS callback from the latest show-menu call. It is cleared on every page start and on
     * destroy, so later clicks report nothing until another show-menu call arrives.
     */
    QYWebviewCoreCallback menuItemClickCallback;

    private QYWebviewCorePanel mQYWebViewCorePanel;
    /**
     * Package-visible so both runnables can read it directly. They skip their view work when it is
     * null.
     */
    QYWebCustomNav mQYWebCustomNav;

    /**
     * The fields must be set before the init methods, because those methods read mContainer,
     * mQYWebCustomNav and the panel. The bridge callbacks are registered last, once the views they
     * touch exist.
     */
    @Override
    public void decorateTitleBar(QYWebContainer qyWebContainer) {
        ErrorReporter.info("", LOG_TAG,"container  ", qyWebContainer, ", getNavigationBar  ", qyWebContainer.navigationBar);
        mContainer = qyWebContainer;
        mQYWebCustomNav = mContainer.navigationBar;
        mQYWebViewCorePanel = qyWebContainer.webPanel;
        super.decorateTitleBar(mQYWebCustomNav);
        initAndAddTitleBarRightView(qyWebContainer.navigationBar);
        initShareButton();
        initMoreOperationItemLayout();
        setCallback();
    }

    /**
     * Keeps the callback instances in fields because destroy unregisters each name by the same
     * instance.
     */
    public void setCallback() {
        hideMenuCallback = new HideMenuCallback(this);
        QYWebviewCoreBridgerAgent.shareIntance().register(JSBRIDGE_HIDE_MENU, hideMenuCallback);

        showMenuCallback = new ShowMenuCallback(this);
        QYWebviewCoreBridgerAgent.shareIntance().register(JSBRIDGE_SHOW_MENU, showMenuCallback);

    }

    @Override
    public void buildComplete(QYWebContainer qyWebContainer, QYWebContainerConf qyWebContainerConf, QYWebviewCoreBridgerBundle qyWebviewCoreBridgerBundle) {
        super.buildComplete(qyWebContainer, qyWebContainerConf, qyWebviewCoreBridgerBundle);
    }

    /**
     * 创建标题栏右侧，控件
     */
    private void initAndAddTitleBarRightView(QYWebCustomNav qyWebCustomNav) {
        // Leaves mTitleBarRightView null without a container or nav bar, so both right-layout
        // getters can return null.
        if (mContainer != null && mQYWebCustomNav != null){
            mTitleBarRightView = mQYWebCustomNav.initRightMenuLayout();
        }
    }

    /**
     * 分享图标
     */
    private void initShareButton() {
        int iconColor = WebColorUtil.getThemeTextColor(mContainer);
        mShareButton = new ImageView(mContainer);
        mShareButton.setImageResource(R.drawable.vector_base_share);
        mShareButton.setTag(iconColor);
        mShareButton.setColorFilter(iconColor);
        // Opens the share panel of the container's web panel with the titlebar source. It does
        // nothing once mContainer is null.
        mShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ErrorReporter.verbose("", LOG_TAG, "onclick");
                if (mContainer == null) {
                    return;
                }
                WebviewBusinessUtil.showSharePanel(mContainer.webPanel, "titlebar");
            }
        });
    }

    /**
     * 更多问题icon
     */
    private void initMoreOperationItemLayout() {
        mMoreOperationView = new ImageView(mContainer);
        int iconColor = WebColorUtil.getThemeTextColor(mContainer);
        mMoreOperationView.setColorFilter(iconColor);
        mMoreOperationView.setImageResource(R.drawable.vector_base_more);
        mMoreOperationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Width and height are the same 22dp value, with a 3dp right padding computed by dip2px.
        int with = DensityUtils.dpToPx(mContainer, 22.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(with, with);
        mMoreOperationView.setPadding(0, 0, dip2px(3), 0);
        mMoreOperationView.setLayoutParams(params);

        // Without a nav bar the popup is never created, the more icon gets no click listener and
        // mMorePopWindow stays null.
        if (mQYWebCustomNav != null) {
            mMorePopWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a transparent background, so a tap outside the
            // popup can dismiss it.
            mMorePopWindow.setFocusable(true);
            mMorePopWindow.setOutsideTouchable(true);
            mMorePopWindow.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            mMorePopWindow.setAnimationStyle(com.iqiyi.webview.container.R.style.right_more_menu_anim);

            mMoreOperationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts as a toggle: a second tap on the more icon closes an open popup.
                    if (mMorePopWindow.isShowing()) {
                        mMorePopWindow.dismiss();
                    } else {
                        mMorePopWindow.showAsDropDown(mMoreOperationView);
                    }

                }
            });
            mQYWebCustomNav.setMoreItemPopWindow(mMorePopWindow);

        }
    }

    @Override
    public void setBackground(final Drawable background) {
        // Only the right menu's background changes, and nothing happens before decorateTitleBar
        // has set the nav bar.
        if (mQYWebCustomNav != null) {
            mQYWebCustomNav.setRightMenuBackground(background);
        }
    }


    /**
     * Sends {result:1, data:{menuIndex}} to the page. For example, the third link item sends "2"
     * and the share item sends "share". It does nothing when no JS callback is stored.
     */
    private void triggerMenuItemClickCallback(String menuIndex) {

        if (menuItemClickCallback != null) {
            JSONObject jsonObjTriggerd = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("menuIndex", menuIndex);

                jsonObjTriggerd.put("result", 1);
                jsonObjTriggerd.put("data", json);
            } catch (JSONException e) {
                ErrorReporter.warn("", LOG_TAG, "triggerMenuItemClickCallback error", e);
            }

            menuItemClickCallback.invoke(jsonObjTriggerd, true);
        }
    }

    /**
     * Maps three fixed menu labels to built-in drawables. Any other text, including null, gives
     * -1, which createMenuItemView treats as no match.
     */
    public int getIconResource(String text) {
        if ("获奖记录".equals(text)) {
            return org.velreren.webview.R.drawable.phone_activity_webview_more_menu_record;
        } else if ("修改信息".equals(text)) {
            return org.velreren.webview.R.drawable.phone_activity_webview_more_menu_modify_info;
        } else if ("联系客服".equals(text)) {
            return org.velreren.webview.R.drawable.phone_activity_webview_more_menu_contact_service;
        }
        return -1;
    }

    public boolean isRightMenuHaveBeenUsed() {
        return mIsHaveGotRightMenu;
    }

    public void setRightMenuHaveBeenUsed(boolean isRightMenuUsed) {
        mIsHaveGotRightMenu = isRightMenuUsed;
    }

    /**
     * Unlike getRightRelativeLayoutNew, this marks the right menu as used. Later show-menu calls
     * then return early, and onPageStarted stops clearing the menu.
     */
    public RelativeLayout getRightRelativeLayout() {
        mIsHaveGotRightMenu = true;
        return mTitleBarRightView;
    }

    public RelativeLayout getRightRelativeLayoutNew() {
        return mTitleBarRightView;
    }

    /**
     * Does nothing when the popup was never created or is already closed. Popup rows call it after
     * their action.
     */
    public void dismissMorePopUpWindow() {
        if (mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }

    public ImageView getMoreOperationView() {
        return mMoreOperationView;
    }

    public ImageView getShareButton() {
        return mShareButton;
    }

    /**
     * hideNavigation2 is cleared on a QYWebContainer host even when arr is null or empty. Views
     * are added only when there is at least one element and a nav bar.
     */
    public void addRightMenuItem(Activity activity, View[] arr) {
        if (activity instanceof QYWebContainer) {
            QYWebContainer qyWebviewContainerAbstractActivity = (QYWebContainer) activity;
            qyWebviewContainerAbstractActivity.hideNavigation2 = false;
        }
        if (arr != null && arr.length > 0 && mQYWebCustomNav != null) {
            mQYWebCustomNav.addRightMoreMenuItem(arr,mMoreOperationView);
        }
    }

    /**
     * Looks for a configured title icon color in the container's conf first, then in the panel's
     * configuration. It returns 100 when neither exists, and createMenuButtonView replaces that
     * value with the theme text color.
     */
    private int getTitleIconColor(){
        CommonWebViewConfiguration cWVc = null;
        if (mContainer != null && mContainer.conf instanceof  CommonWebViewConfiguration) {
            cWVc = (CommonWebViewConfiguration) mContainer.conf;
        }
        if (cWVc == null && mQYWebViewCorePanel != null) {
            cWVc = mQYWebViewCorePanel.getWebViewConfiguration();
        }
        if (cWVc != null) {
            return cWVc.mTitleBarIconColor;
        }
        return 100;
    }

    /**
     * Builds the one title-bar view for a single item, checking in order: ACTION_SHARE gives the
     * share icon, an icon URL or vector name gives a drawee icon, and otherwise a text label. Each
     * click first reports item.padding, then shares, opens the online-service screen or loads
     * captionSize in the panel. Returns null before decorateTitleBar.
     */
    final View createMenuButtonView(final SizeSpec item) {
        if (mContainer == null) {
            return null;
        }

        int color = getTitleIconColor();
        if(color == 100){
            color = WebColorUtil.getThemeTextColor(mContainer);
        }

        int menuId = 0;

        if ("ACTION_SHARE".equals(item.iconSize)) {
            ImageView imageView = new ImageView(mContainer);
            imageView.setColorFilter(color);
            imageView.setImageResource(R.drawable.vector_base_share);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    triggerMenuItemClickCallback(item.padding);
                    if (mContainer != null && mContainer.webPanel != null) {
                        mContainer.webPanel.shareToThirdParty("titlebar");
                    }
                }
            });
            return imageView;
        } else {
            if (StringUtils.isNotEmpty(item.titleSize) || StringUtils.isNotEmpty(item.spacing)) {
                QiyiDraweeView imageView = new QiyiDraweeView(mContainer);
                imageView.setColorFilter(color);
                // A vector name takes precedence over the icon URL. If the lookup gives an id of 0
                // or less, no image is set at all.
                if(StringUtils.isNotEmpty(item.spacing)){
                    menuId = WebIconUtil.getVectorResIdWithName(mContainer, item.spacing);;
                    if(menuId > 0)
                        imageView.setImageResource(menuId);
                }
                else{
                    imageView.setImageURI(item.titleSize);
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
                if (null != hierarchy) {
                    hierarchy.setPlaceholderImage(new ColorDrawable(Color.parseColor("#DCDCDC")));
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerMenuItemClickCallback(item.padding);
                        // The fixed online-service route opens the help screen with
                        // MYMAIN_ONLINE_SERVICE instead of loading the link in the panel.
                        if (item.captionSize.equals("iqiyi://router/online_service_new")) {
                            CommonWebViewHelper.getInstance().explicitInvokeCommonOnLineServiceActivityWithParams(mContainer, "ONLINE_SERVICE_URL", MYMAIN_ONLINE_SERVICE);
                            return;
                        }
                        if (StringUtils.isNotEmpty(item.captionSize)) {
                            QYWebviewCorePanel panel = mContainer.webPanel;
                            if (panel != null) {
                                panel.loadUrlWithOutFilter(item.captionSize);
                            }
                        }
                    }
                });
                return imageView;
            } else {
                String title = item.bodySize;
                // Labels are cut to four characters, so a six-character text keeps only its first
                // four. An empty text becomes an empty label.
                if (StringUtils.isEmpty(title)) {
                    title = "";
                } else if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
                TextView textView = new TextView(mContainer);
                textView.setText(title);
                textView.setTextColor(color);
                textView.setTextSize(14);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerMenuItemClickCallback(item.padding);
                        if (item.captionSize.equals("iqiyi://router/online_service_new")) {
                            CommonWebViewHelper.getInstance().explicitInvokeCommonOnLineServiceActivityWithParams(mContainer, "ONLINE_SERVICE_URL", MYMAIN_ONLINE_SERVICE);
                            return;
                        }
                        if (StringUtils.isNotEmpty(item.captionSize) && mContainer != null) {
                            QYWebviewCorePanel panel = mContainer.webPanel;
                            if (panel != null) {
                                panel.loadUrlWithOutFilter(item.captionSize);
                            }
                        }
                    }
                });
                return textView;
            }
        }
    }

    /**
     * Inflates one popup row per item, so the result has the same length and order as menuList.
     * Share rows call shareToThirdParty. Other rows take an icon from the built-in label first,
     * then the vector name, then the URL, and hide the icon when none of the three applies. Every
     * row reports item.padding, runs its action, then closes the popup. Returns null before
     * decorateTitleBar.
     */
    final View[] createMenuItemView(List<SizeSpec> menuList) {
        if (mContainer == null) {
            return null;
        }

        View[] menuItemViews = new View[menuList.size()];

        int index = 0;
        for (final SizeSpec item : menuList) {
            View view = LayoutInflater.from(mContainer).inflate(com.iqiyi.qywebcontainer.R.layout.webview_menu_item_dynamic_container, null);
            RelativeLayout menuContainer = view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_container);
            QiyiDraweeView imageDrawee = view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_icon);
            TextView title = view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_text_container);
            title.setText(item.bodySize);
            title.getPaint().setFakeBoldText(true);

            if ("ACTION_SHARE".equals(item.iconSize)) {
                imageDrawee.setImageResource(org.velreren.webview.R.drawable.webview_menu_item_share);

                menuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerMenuItemClickCallback(item.padding);
                        if (mContainer != null && mContainer.webPanel != null) {
                            mContainer.webPanel.shareToThirdParty("titlebar");
                        }

                        dismissMorePopUpWindow();
                    }
                });

            } else {
                // Copied into a local so the click handler loads the link the item held when the
                // row was built.
                final String link = item.captionSize;
                int menuId = getIconResource(item.bodySize);
                if(menuId != -1){
                    imageDrawee.setImageResource(menuId);
                }
                else if (StringUtils.isNotEmpty(item.spacing))
                {
                    menuId = WebIconUtil.getVectorResIdWithName(mContainer, item.spacing);;
                    if(menuId > 0)
                        imageDrawee.setImageResource(menuId);
                }
                else if (!StringUtils.isEmpty(item.titleSize)) {
                    imageDrawee.setImageURI(Uri.parse(item.titleSize));
                }
                else{
                    // A vector name whose id comes back as 0 or less does not reach this branch,
                    // so that row keeps a visible but empty icon.
                    imageDrawee.setVisibility(View.GONE);
                }

                menuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        triggerMenuItemClickCallback(item.padding);
                        if (StringUtils.isNotEmpty(link) && mContainer != null) {
                            QYWebviewCorePanel panel = mContainer.webPanel;
                            if (panel != null) {
                                panel.loadUrlWithOutFilter(link);
                            }
                        }
                        dismissMorePopUpWindow();
                    }
                });
            }

            menuItemViews[index++] = view;
        }
        return menuItemViews;
    }

    /**
     * Removes the exact instances that setCallback registered and drops the JS callback, so clicks
     * after this report nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (showMenuCallback != null) {
            QYWebviewCoreBridgerAgent.shareIntance().unregisterSingle(JSBRIDGE_SHOW_MENU, showMenuCallback);
        }
        if (hideMenuCallback != null) {
            QYWebviewCoreBridgerAgent.shareIntance().unregisterSingle(JSBRIDGE_HIDE_MENU, hideMenuCallback);
        }
        menuItemClickCallback = null;
    }

    public static String getClassName() {
        return QYWebWndClassImpleAll.class.getName();
    }

    /**
     * Works only when the container hides its navigation. Unlike the no-argument version, it
     * always uses the share drawable and also makes the right menu visible.
     */
    @Deprecated
    public void showShareButtonIfNeed(QYWebContainer containerActivity) {
        if (mContainer != null && mContainer.isHideNavigation() && mQYWebCustomNav != null) {
            mQYWebCustomNav.showRightMenuIcon(mShareButton);
            mQYWebCustomNav.showRightMenu(true);
        }
    }

    /**
     * Once progress passes 88, the share icon is placed when no page menu has been shown and the
     * configuration does not hide the share button. Every later update repeats this, so progress
     * 90 and then 100 both call showShareButtonIfNeed.
     */
    @Override
    public synchronized void onProgressChange(QYWebContainer activity, int newProgress) {
        super.onProgressChange(activity, newProgress);

        boolean isHideShareBtn = false;
        if (activity != null && activity.webPanel != null && activity.webPanel.getWebViewConfiguration() != null && activity.webPanel.getWebViewConfiguration().mHideShareBtn) {
            isHideShareBtn = true;
        }
        if (isHideShareBtn) return;
        // Checked under the same lock that ShowMenuCallback holds when it sets hasShowMenu.
        synchronized (sLock) {
            if ((newProgress > 88) && !hasShowMenu) {
                showShareButtonIfNeed();
            }
        }
    }

    /**
     * Runs only with a container that hides its navigation and a nav bar present. A commercial
     * configuration with negative-feedback data gets the more drawable; any other case gets the
     * share drawable. The click still opens the share panel either way.
     */
    public void showShareButtonIfNeed() {
        if (mContainer == null || mQYWebCustomNav == null || !mContainer.isHideNavigation()) {
            return;
        }

        // Falls back to the container's panel when decorateTitleBar stored none.
        if (mQYWebViewCorePanel == null) {
            mQYWebViewCorePanel = mContainer.webPanel;
        }
        CommonWebViewConfiguration cWVc = null;

        if (mQYWebViewCorePanel != null) {
            cWVc = mQYWebViewCorePanel.getWebViewConfiguration();
        }

        if (null != cWVc && cWVc.mIsCommercial == 1 && !StringUtils.isEmpty(cWVc.mNegativeFeedBackData)) {
            mShareButton.setImageResource(R.drawable.vector_base_more);
        } else {
            mShareButton.setImageResource(R.drawable.vector_base_share);
        }
        mQYWebCustomNav.showRightMenuIcon(mShareButton);
    }

    public void setShowMenu(boolean showMenu) {
        synchronized (sLock) {
            hasShowMenu = showMenu;
        }
    }

    /**
     * Falls back to system resources when the context returns none. Returns null for a null
     * context.
     */
    private DisplayMetrics displayMetricsCompat(Context context) {
        if (context == null) return null;
        Resources resources = context.getResources();
        if (resources == null) resources = Resources.getSystem();
        if (resources == null) return null;
        return resources.getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.0 gives (int)(6.0 + 0.5) = 6, and 1.3dp gives
     * (int)(2.6 + 0.5) = 3. With no display metrics the density stays 0 and the result is 0.
     */
    @Override
    public int dip2px(float dpValue) {
        float density = 0;
        DisplayMetrics displayMetrics = displayMetricsCompat(mContainer);
        if (displayMetrics != null) {
            density = displayMetrics.density;
        }
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    public void onPageStarted(QYWebviewCorePanel panel, WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(panel, webView, url, favicon);
        // A panel that already has a share popup sets hideNavigation2 on its QYWebContainer host.
        if (panel.getSharePopWindow() != null) {
            Activity hostActivity = panel.mHostActivity;
            if (hostActivity instanceof QYWebContainer) {
                QYWebContainer qyWebviewContainerAbstractActivity = (QYWebContainer) hostActivity;
                qyWebviewContainerAbstractActivity.hideNavigation2 = true;
            }
        }

        // The right menu is cleared on each page start unless its layout was handed out. Dropping
        // the JS callback means the new page gets no click reports until it sends its own
        // show-menu call.
        if (!isRightMenuHaveBeenUsed() && mQYWebCustomNav != null) {
            mQYWebCustomNav.clearRightMenu();
        }
        menuItemClickCallback = null;
    }
}
