/*
 * Exposes UI-control methods to web pages as the "UI" bridge plugin: plugin methods read their
 * arguments from the call's JSON data, often post view changes to the main thread, and resolve or
 * reject the call. Many methods work through the host Activity and check its type before acting;
 * others work through the QYWebviewCorePanel given to the constructor. showMenu builds right-side
 * menu views from a menus array and keeps the call in pendingCall. resolveWithMenuIndex later
 * answers that call with a menuIndex, and handleOnDestroy clears it. updateTitleBarStyle stores
 * chosen button tint colors as view tags, and getTitleBarStyle reads them back, along with
 * background and text colors, as #RRGGBB strings. setGoBackListener and setLongPressedStyle hand
 * their call to JsHandler wrappers that resolve it later.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.webcontainer.WebContainerPlugin;

import app.model2.SizeSpec;

import app.webdownload.AdDownloadCache;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;
import com.iqiyi.webview.webcore.utils.ColorParseResult;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.webcore.utils.WebIconUtil;
import com.velreren.baselib.utils.StringUtils;

import webview.plugin.callbacks.OnlineServiceClickListener;
import webview.plugin.callbacks.OnlineServiceLinkClickListener;
import webview.plugin.callbacks.ShareMenuClickListener;
import webview.plugin.callbacks.ShareTitleClickListener;
import webview.plugin.callbacks.UrlMenuClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.font.FontUtils;
import org.velreren.resource.qyresource.R;

@WebViewPlugin(name = "UI")
public class UIPlugin extends Plugin {
    /**
     * Panel given at construction; disableGesture, hideLoading, showLoading, closeStoreAlertDialog
     * and showSoftInput skip their work when it is null but still resolve the call.
     */
    public final QYWebviewCorePanel webviewPanel;
    /**
     * Call kept by showMenu once at least one menu entry exists; resolveWithMenuIndex answers it,
     * handleOnDestroy drops it, and a later showMenu with entries replaces it.
     */
    public PluginCall pendingCall;

    public UIPlugin(QYWebviewCorePanel webviewPanel) {
        this.webviewPanel = webviewPanel;
    }

    /**
     * A missing "disable" key reads as false through optBoolean, so a call with no data turns the
     * gesture block off; the call is resolved even when there is no panel.
     */
    @PluginMethod
    public void disableGesture(PluginCall call) {
        if (webviewPanel != null) {
            webviewPanel.setDisableGesture(call.getData().optBoolean("disable"));
        }
        call.resolve();
    }


    /**
     * Records url to appName in AdDownloadCache.cache only when both strings are non-empty; a call
     * with either one missing changes nothing but is still resolved.
     */
    @PluginMethod
    public void updateDownloadStyle(PluginCall call) {
        String appName = call.getData().optString("appName");
        String url = call.getData().optString("url");
        if (!StringUtils.isEmpty(appName) && !StringUtils.isEmpty(url)) {
            AdDownloadCache.cache.put(url, appName);
        }
        call.resolve();
    }

    /**
     * Static helper that answers the stored showMenu call with {result: 1, data: {menuIndex:
     * index}}; for example, index "2" yields data.menuIndex "2". Does nothing when no call is
     * pending, such as after handleOnDestroy.
     */
    public static void resolveWithMenuIndex(UIPlugin plugin, String index) {
        if (plugin.pendingCall != null) {
            JSObject ret = new JSObject();
            JSObject obj = new JSObject();
            obj.put("menuIndex", index);
            ret.put("result", 1);
            ret.put("data", obj);
            plugin.pendingCall.resolve(ret);
        }
    }

    /**
     * Guards run in order: the Activity must be a QYWebContainer, its wndDelegate a
     * QYWebWndClassImpleAll, and the right menu not already used; any failure rejects the call.
     * setShowMenu(true) is applied on the calling thread before the view work is queued.
     */
    @PluginMethod
    public void showMenu(PluginCall call) {
        Activity activity = getActivity();
        QYWebContainer webContainer = null;
        if (activity instanceof QYWebContainer) {
            webContainer = ((QYWebContainer) activity);
        }
        if (webContainer == null) {
            call.reject("容器不支持");
            return;
        }
        WebContainerPlugin wndDelegate = webContainer.wndDelegate;
        if (!(wndDelegate instanceof QYWebWndClassImpleAll)) {
            call.reject("容器不支持");
            return;
        }

        QYWebWndClassImpleAll qyWebWndClassImpleAll = (QYWebWndClassImpleAll) wndDelegate;
        if (qyWebWndClassImpleAll.isRightMenuHaveBeenUsed()) {
            call.reject("本地定制，不支持修改");
            return;
        }
        qyWebWndClassImpleAll.setShowMenu(true);
        final QYWebContainer container = webContainer;
        // View building runs on the UI thread, and the resolve at the end does not wait for it, so
        // unless this method already runs on the UI thread the page is answered before the menu
        // exists.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container.navigationBar != null) {
                    container.navigationBar.showRightMenu(true);
                }
                // "share" defaults to true, so a share entry leads the list unless the page passes
                // false; only the false case clears hideNavigation2 at this point.
                boolean share = call.getData().optBoolean("share", true);
                if (!share) {
                    container.hideNavigation2 = false;
                }
                // Entries carry their position as padding ("share" for the share entry), and the
                // JSON icon, vector_icon, text and link fields in titleSize, spacing, bodySize and
                // captionSize.
                ArrayList<SizeSpec> menuInfos = new ArrayList<>();
                try {
                    if (share) {
                        SizeSpec shareInfo = new SizeSpec();
                        shareInfo.padding = "share";
                        shareInfo.iconSize = "ACTION_SHARE";
                        shareInfo.bodySize = "分享";
                        menuInfos.add(shareInfo);
                    }
                    // getJSONArray throws when "menus" is absent or not an array; the catch below
                    // then leaves only the share entry, if any, so showMenu with share true and no
                    // menus shows a single share icon.
                    JSONArray menus = call.getData().getJSONArray("menus");
                    for (int i = 0; i < menus.length(); i++) {
                        JSONObject menu = menus.optJSONObject(i);
                        SizeSpec menuInfo =  new SizeSpec();
                        menuInfo.padding = String.valueOf(i);
                        menuInfo.iconSize = "ACTION_LINK";
                        menuInfo.titleSize = menu.optString("icon");
                        menuInfo.spacing = menu.optString("vector_icon");
                        menuInfo.bodySize = menu.optString("text");
                        menuInfo.captionSize = menu.optString("link");
                        menuInfos.add(menuInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list (share false and no usable menus) adds no views and leaves
                // pendingCall unchanged. A single entry becomes one tinted view, while two or more
                // become inflated items with icon and text; in both cases the views are passed
                // with the more-operation view to addRightMoreMenuItem.
                if (menuInfos.size() > 0) {
                    UIPlugin.this.pendingCall = call;
                    if (menuInfos.size() == 1) {
                        SizeSpec onlineService = menuInfos.get(0);
                        QYWebContainerConf conf = container.conf;
                        CommonWebViewConfiguration configuration = null;
                        if (conf instanceof CommonWebViewConfiguration) {
                            configuration = (CommonWebViewConfiguration) conf;
                        }
                        if (configuration == null) {
                            if (container.webPanel != null) {
                                configuration = container.webPanel.getWebViewConfiguration();
                            }
                        }
                        // 100 is both the starting value and the value tested below: with no
                        // configuration from conf or webPanel, or with a configured
                        // mTitleBarIconColor of 100, the theme text color is used instead.
                        int color = 100;
                        if (configuration != null) {
                            color = configuration.mTitleBarIconColor;
                        }
                        // 跳过默认
                        if(color == 100) {
                            color =  WebColorUtil.getThemeTextColor(container);
                        }
                        // Single-entry view choice: a share entry gets the share vector icon; an
                        // entry with neither icon nor vector_icon gets a 14sp text label; any
                        // other entry gets a drawee icon, and vector_icon is preferred over the
                        // icon URI.
                        View serviceView;
                        if ("ACTION_SHARE".equals(onlineService.iconSize)) {
                            ImageView iconView = new ImageView(container);
                            iconView.setColorFilter(color);
                            iconView.setImageResource(R.drawable.vector_base_share);
                            iconView.setOnClickListener(new ShareTitleClickListener(UIPlugin.this, onlineService, container));
                            serviceView = iconView;
                        } else if (!StringUtils.isNotEmpty(onlineService.titleSize) && !StringUtils.isNotEmpty(onlineService.spacing)) {
                            // 参数错误时，默认拿数据里的文本数据
                            TextView textView = new TextView(container);
                            // Text longer than four characters keeps only its first four, so a
                            // six-character label shows four; empty or missing text shows an empty
                            // label.
                            String text = onlineService.bodySize;
                            if (StringUtils.isEmpty(text)) {
                                text = "";
                            } else if (text.length() > 4) {
                                text = text.substring(0, 4);
                            }
                            textView.setText(text);
                            textView.setTextColor(color);
                            textView.setTextSize(14);
                            textView.setOnClickListener(new OnlineServiceLinkClickListener(UIPlugin.this, onlineService, container));
                            serviceView = textView;
                        } else {
                            QiyiDraweeView iconView = new QiyiDraweeView(container);
                            iconView.setColorFilter(color);
                            // A vector name that resolves to no resource (resId not above 0)
                            // leaves the icon showing only the placeholder; the icon URI is not
                            // tried in that case.
                            if (StringUtils.isNotEmpty(onlineService.spacing)) {
                                int resId = WebIconUtil.getVectorResIdWithName(container, onlineService.spacing);
                                if (resId > 0) { // 防止用户输入的图标名称解析错误
                                    iconView.setImageResource(resId);
                                }
                            } else {
                                iconView.setImageURI(onlineService.titleSize);
                            }
                            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            GenericDraweeHierarchy hierarchy = iconView.getHierarchy();
                            if (hierarchy != null) {
                                // The drawee shows this solid color drawable as its placeholder
                                // until an image is set.
                                hierarchy.setPlaceholderImage(new ColorDrawable(Color.parseColor("#DCDCDC")));
                            }
                            iconView.setOnClickListener(new OnlineServiceClickListener(UIPlugin.this, onlineService, container));
                            serviceView = iconView;
                        }
                        View[] views = new View[1];
                        views[0] = serviceView;
                        container.hideNavigation2 = false;
                        if (container.navigationBar != null) {
                            container.navigationBar.addRightMoreMenuItem(views, qyWebWndClassImpleAll.getMoreOperationView());
                        }
                    } else {
                        // Each entry inflates the dynamic menu item layout with bold text, and the
                        // click listener is attached to the menu_item_container layout rather than
                        // to the icon or the text.
                        View[] views = new View[menuInfos.size()];
                        int index = 0;
                        for (SizeSpec menuInfo : menuInfos) {
                            View view = LayoutInflater.from(container).inflate(com.iqiyi.qywebcontainer.R.layout.webview_menu_item_dynamic_container, null);
                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_container);
                            QiyiDraweeView qiyiDraweeView = (QiyiDraweeView) view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_icon);
                            TextView textView = (TextView) view.findViewById(com.iqiyi.qywebcontainer.R.id.menu_item_text_container);
                            textView.setText(menuInfo.bodySize);
                            textView.getPaint().setFakeBoldText(true);
                            if ("ACTION_SHARE".equals(menuInfo.iconSize)) {
                                qiyiDraweeView.setImageResource(org.velreren.webview.R.drawable.webview_menu_item_share);
                                relativeLayout.setOnClickListener(new ShareMenuClickListener(UIPlugin.this, menuInfo, container, qyWebWndClassImpleAll));
                            } else {
                                String hrefAddress = menuInfo.captionSize;
                                // Icon lookup order for link entries: getIconResource by the
                                // entry's text (-1 means none), then the named vector_icon if it
                                // resolves above 0, then the icon URI; with no icon URI the icon
                                // view is hidden. A vector name that fails to resolve leaves the
                                // icon blank without trying the URI.
                                int resId = qyWebWndClassImpleAll.getIconResource(menuInfo.bodySize);
                                if (resId != -1) {
                                    qiyiDraweeView.setImageResource(resId);
                                } else if (StringUtils.isNotEmpty(menuInfo.spacing)) {
                                    resId = WebIconUtil.getVectorResIdWithName(container, menuInfo.spacing);
                                    if (resId > 0) { // 防止用户输入的图标名称解析错误
                                        qiyiDraweeView.setImageResource(resId);
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(menuInfo.titleSize)) {
                                        qiyiDraweeView.setImageURI(Uri.parse(menuInfo.titleSize));
                                    } else {
                                        qiyiDraweeView.setVisibility(View.GONE);
                                    }
                                }
                                relativeLayout.setOnClickListener(new UrlMenuClickListener(UIPlugin.this, menuInfo, hrefAddress, container, qyWebWndClassImpleAll));
                            }
                            // index advances once per entry, so views is filled completely and in
                            // menuInfos order, with the share entry first when present.
                            views[index++] = view;
                        }
                        container.hideNavigation2 = false;
                        if (views.length > 0 && container.navigationBar != null) {
                            container.navigationBar.addRightMoreMenuItem(views, qyWebWndClassImpleAll.getMoreOperationView());
                        }
                    }
                }
            }
        });
        // Resolved with no payload regardless of how many entries were built; the chosen index
        // arrives later through resolveWithMenuIndex on pendingCall.
        call.resolve();
    }

    /**
     * Posts hideLoadingView to the main looper and resolves at once, so the page gets its answer
     * before the loading view is hidden.
     */
    @PluginMethod
    public void hideLoading(final PluginCall call) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (webviewPanel != null) {
                    webviewPanel.hideLoadingView();
                }
            }
        });
        call.resolve();
    }

    @PluginMethod
    public void setGoBackListener(PluginCall call) {
        // Does not resolve the call here. When the Activity is a CommonWebView, it stores a
        // ResolveEmptyCallback wrapping the call in uiPlugin and sets jsCallbackPending when
        // "mode" is non-zero; a missing mode reads as 0. A later call overwrites the stored
        // callback.
        if (getActivity() instanceof CommonWebView) {
            ((CommonWebView) getActivity()).jsCallbackPending = call.getData().optInt("mode") != 0;
            ((CommonWebView) getActivity()).uiPlugin = new ResolveEmptyCallback(call);
        }
    }

    /**
     * Asks the input method to show the keyboard for the bridge's WebView; the panel only gates
     * the request, and the call resolves whether or not the keyboard appears.
     */
    @PluginMethod
    public void showSoftInput(final PluginCall call) {
        if (webviewPanel != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(getBridge().getWebView(), 1);
        }
        call.resolve();
    }

    /**
     * All work runs in a main-looper post while the call is resolved at once. For a QYWebContainer
     * with a navigationBar, the title bar background, status-bar style, button tints, bottom line,
     * body background and header text color are updated. With another Activity only the panel's
     * body and header text colors change, and a container without a navigationBar changes nothing.
     */
    @PluginMethod
    public void updateTitleBarStyle(final PluginCall call) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final QYWebviewCorePanel panel = webviewPanel;
                if (getActivity() instanceof QYWebContainer) {
                    QYWebContainer container = (QYWebContainer) getActivity();
                    // Color keys are optional: a parse result that is not valid leaves the
                    // matching part of the UI untouched.
                    JSONObject titleAttrs = call.getData();
                    if (container.navigationBar != null) {
                        // The bar is made transparent on every call, even when no background key
                        // is given.
                        container.navigationBar.setBackgroundColor(Color.TRANSPARENT);

                        ColorParseResult titleBackgroundColor = WebColorUtil.parseColor(titleAttrs.optString("titleBackgroundColor"));
                        ColorParseResult startColor = WebColorUtil.parseColor(titleAttrs.optString("startColor"));
                        ColorParseResult endColor = WebColorUtil.parseColor(titleAttrs.optString("endColor"));
                        // titleGradientDirection defaults to "1" and is converted by
                        // WebColorUtil.parseOrientation; statusbarFontBlack defaults to -1, which
                        // means the status-bar style is chosen from the background color.
                        String titleGradientDirection = titleAttrs.optString("titleGradientDirection", "1");
                        JSONArray titleGradientColors = titleAttrs.optJSONArray("titleGradientColors");
                        int isBlackText = titleAttrs.optInt("statusbarFontBlack", -1);
                        // titleBgColorInt feeds the status-bar choice. titleBackgroundColor wins
                        // when it is valid and outerLayout exists. Otherwise the first valid
                        // gradient color is used, and otherwise startColor, which is used only
                        // when there is no gradient array and both ends are valid.
                        Integer titleBgColorInt = null;
                        if (titleBackgroundColor.isValid() && container.outerLayout != null) {
                            titleBgColorInt = titleBackgroundColor.getColor();
                            container.outerLayout.setBackgroundColor(titleBackgroundColor.getColor());
                        }
                        // Gradient colors take precedence over startColor and endColor. An
                        // unparsable entry leaves its slot at 0 (transparent), so ["#FF0000",
                        // "bad"] gives {the red color, 0}. The gradient then replaces any solid
                        // background set above.
                        int[] colors = null;
                        if (titleGradientColors != null && titleGradientColors.length() > 0) {
                            colors = new int[titleGradientColors.length()];
                            for (int i = 0; i < titleGradientColors.length(); i++) {
                                ColorParseResult colorParseResult = WebColorUtil.parseColor(titleGradientColors.optString(i));
                                if (colorParseResult.isValid()) {
                                    if (titleBgColorInt == null) {
                                        titleBgColorInt = colorParseResult.getColor();
                                    }
                                    colors[i] = colorParseResult.getColor();
                                }
                            }
                        } else if (startColor.isValid() && endColor.isValid()) {
                            if (titleBgColorInt == null) {
                                titleBgColorInt = startColor.getColor();
                            }
                            colors = new int[2];
                            colors[0] = startColor.getColor();
                            colors[1] = endColor.getColor();
                        }
                        if (colors != null && container.outerLayout != null) {
                            GradientDrawable backGroundDrawable = new GradientDrawable(WebColorUtil.parseOrientation(titleGradientDirection), colors);
                            backGroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            container.outerLayout.setBackground(backGroundDrawable);
                        }
                        // With statusbarFontBlack -1, a dark titleBgColorInt gives style 16 with
                        // false and 0f, and anything else, including no background color, gives 16
                        // with true and 0.2f. A value of 1 forces the latter, and any other value
                        // gives 2 with false and 0.
                        if (isBlackText == -1) {
                            if (titleBgColorInt != null && QYWebContainer.isDarkColor(titleBgColorInt)) {
                                BaseLineWebActivity.setNavigationStyle(container, 16, false, 0f);
                            } else {
                                BaseLineWebActivity.setNavigationStyle(container, 16, true, 0.2f);
                            }
                        } else if (isBlackText == 1) {
                            BaseLineWebActivity.setNavigationStyle(container, 16, true, 0.2f);
                        } else {
                            BaseLineWebActivity.setNavigationStyle(container, 2, false, 0);
                        }

                        //文字和图标
                        ColorParseResult titleTitlColor = WebColorUtil.parseColor(titleAttrs.optString("titleTextColor"));
                        // titleTextColor is applied only when it is valid; navigationBar is known
                        // to be non-null inside this block.
                        if (titleTitlColor.isValid()) {
                            container.navigationBar.setTitleColor(titleTitlColor.getColor());
                        }

                        // titleIconColor is the fallback for the back, close and right buttons,
                        // and a button-specific color wins when valid. For example,
                        // backBtnImageTintColor red with titleIconColor white tints back red and
                        // close white.
                        ColorParseResult titleIconColor = WebColorUtil.parseColor(titleAttrs.optString("titleIconColor"));
                        ColorParseResult backBtnIconColor = WebColorUtil.parseColor(titleAttrs.optString("backBtnImageTintColor"));
                        ColorParseResult closeBtnIconColor = WebColorUtil.parseColor(titleAttrs.optString("closeBtnImageTintColor"));
                        ColorParseResult rightBtnIconColor = WebColorUtil.parseColor(titleAttrs.optString("rightBtnImageTintColor"));

                        // 返回按钮颜色
                        if (container.navigationBar.getFinishButton() != null && (backBtnIconColor.isValid() || titleIconColor.isValid())) {
                            // The chosen color is also stored as the button's tag, which
                            // getTitleBarStyle reads back as backBtnImageTintColor; the close
                            // button follows the same pattern.
                            int newColor = backBtnIconColor.isValid() ? backBtnIconColor.getColor() : titleIconColor.getColor();
                            container.navigationBar.getFinishButton().setTag(newColor);
                            container.navigationBar.getFinishButton().setColorFilter(newColor);
                        }

                        // 关闭按钮颜色
                        if (container.navigationBar.getCloseButton() != null && (closeBtnIconColor.isValid() || titleIconColor.isValid())) {
                            int newColor = closeBtnIconColor.isValid() ? closeBtnIconColor.getColor() : titleIconColor.getColor();
                            container.navigationBar.getCloseButton().setTag(newColor);
                            container.navigationBar.getCloseButton().setColorFilter(newColor);
                        }

                        Integer rightIconColor = null;

                        // rightIconColor stays null when neither rightBtnImageTintColor nor
                        // titleIconColor is valid, which leaves the share button, the
                        // more-operation view and the custom right view untouched.
                        if (rightBtnIconColor.isValid() || titleIconColor.isValid()) {
                            rightIconColor = rightBtnIconColor.isValid() ? rightBtnIconColor.getColor() : titleIconColor.getColor();
                        }

                        // Only the share button also gets the color as a tag. The more-operation
                        // view and the first child of getRightRelativeLayoutNew get the color
                        // without a tag: a text view as its text color, an image view as a color
                        // filter.
                        if (container.wndDelegate != null && container.wndDelegate instanceof QYWebWndClassImpleAll) {
                            // 分享按钮颜色
                            if (((QYWebWndClassImpleAll) container.wndDelegate).getShareButton() != null && rightIconColor != null) {
                                ((QYWebWndClassImpleAll) container.wndDelegate).getShareButton().setTag(rightIconColor);
                                ((QYWebWndClassImpleAll) container.wndDelegate).getShareButton().setColorFilter(rightIconColor);
                            }

                            // 三个点颜色
                            if (((QYWebWndClassImpleAll) container.wndDelegate).getMoreOperationView() != null && rightIconColor != null) {
                                ((QYWebWndClassImpleAll) container.wndDelegate).getMoreOperationView().setColorFilter(rightIconColor);
                            }

                            // 右侧自定按钮颜色
                            if (((QYWebWndClassImpleAll) container.wndDelegate).getRightRelativeLayoutNew() != null) {
                                View rightView = ((QYWebWndClassImpleAll) container.wndDelegate).getRightRelativeLayoutNew().getChildAt(0);
                                if (rightIconColor != null) {
                                    if (rightView instanceof TextView) {
                                        ((TextView) rightView).setTextColor(rightIconColor);
                                    } else if (rightView instanceof ImageView) {
                                        ((ImageView) rightView).setColorFilter(rightIconColor);
                                    }
                                }
                            }
                        }

                        //线条
                        String showBottomLine = titleAttrs.optString("showBottomLine");
                        // Only the exact string "1" shows the bottom line; a missing or different
                        // value hides it, and bottomLineColor is applied only while the line is
                        // shown.
                        ColorParseResult bottomLineCorlor = WebColorUtil.parseColor(titleAttrs.optString("bottomLineColor"));
                        if ("1".equals(showBottomLine)) {
                            container.navigationBar.showBottomLine(true);
                            if (bottomLineCorlor.isValid()) {
                                container.navigationBar.setBottomLineColor(bottomLineCorlor.getColor());
                            }
                        } else {
                            container.navigationBar.showBottomLine(false);
                        }

                        //body颜色
                        ColorParseResult bodyCorlorParseResult = WebColorUtil.parseColor(titleAttrs.optString("bodyBackgroundColor"));
                        // Body background and header text color go to container.webPanel here; the
                        // branch for other Activities applies the same two keys to the plugin's
                        // own panel.
                        if (bodyCorlorParseResult.isValid()) {
                            int bodyColor = bodyCorlorParseResult.getColor();
                            if (container.webPanel != null) {
                                container.webPanel.updateBackgroundMainThread(bodyColor);
                            }
                        }

                        //header文字颜色
                        ColorParseResult originTextColorParseResult = WebColorUtil.parseColor(titleAttrs.optString("originTextColor"));
                        if (originTextColorParseResult.isValid()) {
                            int originTextColor = originTextColorParseResult.getColor();
                            if (container.webPanel != null) {
                                container.webPanel.updateHeadTextColorMainThread(originTextColor);
                            }
                        }
                    }
                } else if (panel != null) {
                    // Outside a QYWebContainer only bodyBackgroundColor and originTextColor are
                    // honoured, and every title bar key is ignored.
                    if(call.getData() != null) {
                        //body颜色
                        ColorParseResult bodyCorlorParseResult = WebColorUtil.parseColor(call.getData().optString("bodyBackgroundColor"));
                        if (bodyCorlorParseResult.isValid()) {
                            int bodyColor = bodyCorlorParseResult.getColor();
                            panel.updateBackgroundMainThread(bodyColor);
                        }

                        ColorParseResult originTextColorParseResult = WebColorUtil.parseColor(call.getData().optString("originTextColor"));
                        if (originTextColorParseResult.isValid()) {
                            int originTextColor = originTextColorParseResult.getColor();
                            panel.updateHeadTextColorMainThread(originTextColor);
                        }
                    }
                }
            }
        });
        // Resolved with no payload, without waiting for the posted update or reporting which keys
        // were applied.
        call.resolve();
    }

    /**
     * Drops the pending showMenu call so a later resolveWithMenuIndex finds nothing to answer.
     */
    @Override
    public final void handleOnDestroy() {
        super.handleOnDestroy();
        if (pendingCall != null) {
            pendingCall = null;
        }
    }

    /**
     * Passes the call's data to the panel as long-press arguments and installs a
     * ResolveWithDataCallback, so the call stays open until the panel invokes that handler with
     * data.
     */
    @PluginMethod
    public void setLongPressedStyle(final PluginCall call) {
        final QYWebviewCorePanel panel = webviewPanel;
        JSObject params = call.getData();
        panel.setLongPressedEventArguments(params);
        panel.setJSCallBack(new ResolveWithDataCallback(call));
    }

    /**
     * Asks the panel to dismiss its dialog and resolves either way, including when there is no
     * panel.
     */
    @PluginMethod
    public void closeStoreAlertDialog(PluginCall call) {
        if (webviewPanel != null) {
            webviewPanel.dissmissDialog();
        }
        call.resolve();
    }

    /**
     * Reports hidden 1 when the navigation bar is INVISIBLE or GONE and 0 when it is VISIBLE;
     * without a panel or a QYWebContainer Activity the call is rejected with an empty message.
     */
    @PluginMethod
    public void getNavigationBarStatus(PluginCall call) {
        if (webviewPanel != null && getActivity() instanceof QYWebContainer) {
            JSObject jsObject = new JSObject();
            boolean status = ((QYWebContainer) getActivity()).navigationBar.getVisibility() == View.VISIBLE;
            if (!status) {
                jsObject.put("hidden", 1);
            } else {
                jsObject.put("hidden", 0);
            }
            call.resolve(jsObject);
        } else {
            call.reject("");
        }
    }

    /**
     * Returns the FontUtils font type as its enum ordinal under "fontType", so the first constant
     * gives 0; a null font type rejects the call.
     */
    @PluginMethod
    public void getFontType(PluginCall call) {
        if (FontUtils.getFontType() != null) {
            JSObject jsObject = new JSObject();
            jsObject.put("fontType", FontUtils.getFontType().ordinal());
            call.resolve(jsObject);
        } else {
            call.reject("获取字体失败");
        }
    }

    /**
     * Hides the right menu on the UI thread and clears hideNavigation2. The call is resolved right
     * after posting, and a non-container Activity gets a resolved call with no change.
     */
    @PluginMethod
    public void hideMenu(final PluginCall call) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity instanceof QYWebContainer) {
                    QYWebContainer webContainer = ((QYWebContainer) activity);
                    if (webContainer.navigationBar != null) {
                        webContainer.navigationBar.showRightMenu(false);
                    }
                    webContainer.hideNavigation2 = false;
                }
            }
        });
        call.resolve();
    }

    /**
     * Asks the DelegateUtil singleton to hide the bottom button and resolves without checking the
     * Activity or the panel.
     */
    @PluginMethod
    public void hideBottomButton(PluginCall call) {
        DelegateUtil.getInstance().hideBottomBtn(true);
        call.resolve();
    }


    /**
     * Builds the style object on the main looper and resolves from inside the post, adding each
     * key only when its source view and value exist. Masking with 0xFFFFFF drops alpha, so
     * 0x80FF8800 is reported as "#FF8800".
     */
    @PluginMethod
    public void getTitleBarStyle(PluginCall call) {
        if (getActivity() instanceof QYWebContainer) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    QYWebContainer qyWebContainer = (QYWebContainer) getActivity();
                    JSObject style = new JSObject();
                    if (qyWebContainer.navigationBar != null) {
                        if (qyWebContainer.navigationBar.getTitleTextView() != null) {
                            style.put("titleTextColor", String.format("#%06X",
                                    qyWebContainer.navigationBar.getTitleTextView().getCurrentTextColor() & 0xFFFFFF));
                        }
                        if (qyWebContainer.navigationBar.getFinishButton() != null) {
                            // Button tint colors come from the Integer tags written by
                            // updateTitleBarStyle; a button never tinted that way has no Integer
                            // tag, and its key is omitted.
                            Object tag = qyWebContainer.navigationBar.getFinishButton().getTag();
                            if (tag instanceof Integer) {
                                style.put("backBtnImageTintColor", String.format("#%06X", ((Integer) tag) & 0xFFFFFF));
                            }
                        }
                        if (qyWebContainer.navigationBar.getCloseButton() != null) {
                            Object tag = qyWebContainer.navigationBar.getCloseButton().getTag();
                            if (tag instanceof Integer) {
                                style.put("closeBtnImageTintColor", String.format("#%06X", ((Integer) tag) & 0xFFFFFF));
                            }
                        }
                        if (((QYWebWndClassImpleAll) qyWebContainer.wndDelegate).getShareButton() != null) {
                            Object tag = ((QYWebWndClassImpleAll) qyWebContainer.wndDelegate).getShareButton().getTag();
                            if (tag instanceof Integer) {
                                style.put("rightBtnImageTintColor", String.format("#%06X", ((Integer) tag) & 0xFFFFFF));
                            }
                        }
                        // A solid background reports titleBackgroundColor. A gradient reports its
                        // direction, plus its colors on API 24 and later, where getColors is
                        // available. Any other drawable reports neither.
                        if (qyWebContainer.outerLayout != null) {
                            Drawable background = qyWebContainer.outerLayout.getBackground();
                            if (background instanceof ColorDrawable) {
                                style.put("titleBackgroundColor", String.format("#%06X",
                                        ((ColorDrawable) background).getColor() & 0xFFFFFF));
                            } else if (background instanceof GradientDrawable) {
                                GradientDrawable gradientDrawable = (GradientDrawable) background;
                                style.put("titleGradientDirection",
                                        WebColorUtil.transformOrientation(gradientDrawable.getOrientation()));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    int[] colors = gradientDrawable.getColors();
                                    if (colors != null && colors.length > 0) {
                                        JSONArray colorArray = new JSONArray();
                                        for (int i = 0; i < colors.length; i++) {
                                            colorArray.put(String.format("#%06X", colors[i] & 0xFFFFFF));
                                        }
                                        style.put("titleGradientColors", colorArray);
                                    }
                                }
                            }
                        }
                        // showBottomLine is "1" only when the line is VISIBLE; its color is
                        // reported only when the line's background is a ColorDrawable.
                        if (qyWebContainer.navigationBar.getBottomLine() != null) {
                            style.put("showBottomLine",
                                    qyWebContainer.navigationBar.getBottomLine().getVisibility() == View.VISIBLE ? "1" : "0");
                            Drawable background = qyWebContainer.navigationBar.getBottomLine().getBackground();
                            if (background instanceof ColorDrawable) {
                                style.put("bottomLineColor", String.format("#%06X",
                                        ((ColorDrawable) background).getColor() & 0xFFFFFF));
                            }
                        }
                    }
                    // Body and header colors are read from webPanel even when navigationBar is
                    // null, and they are omitted when webPanel or its head view is absent.
                    if (qyWebContainer.webPanel != null) {
                        Drawable background = qyWebContainer.webPanel.getBackground();
                        if (background instanceof ColorDrawable) {
                            style.put("bodyBackgroundColor", String.format("#%06X",
                                    ((ColorDrawable) background).getColor() & 0xFFFFFF));
                        }
                    }
                    if (qyWebContainer.webPanel != null && qyWebContainer.webPanel.getHeadView() != null) {
                        style.put("originTextColor", String.format("#%06X",
                                qyWebContainer.webPanel.getHeadView().getCurrentTextColor() & 0xFFFFFF));
                    }
                    call.resolve(style);
                }
            });
        }
    }

    /**
     * Like hideLoading: showLoadingView runs later on the main looper, while the call is resolved
     * right away, whether or not a panel exists.
     */
    @PluginMethod
    public void showLoading(final PluginCall call) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (webviewPanel != null) {
                    webviewPanel.showLoadingView();
                }
            }
        });
        call.resolve();
    }
}
