/*
 * Hosts a virtual mini-app's web page in a full-screen web panel, inside an activity with an
 * immersive title bar. onCreate reads the launch URL and its _swan_params JSON and registers the
 * JS bridges before super.onCreate. It then builds the panel with an optional loading overlay,
 * decides from a preference list whether this app key gets a back menu, loads the URL and hooks
 * the page and menu callbacks. Public fields such as the share maps, homeUrl, jsMenuActions and
 * backInterceptEnabled are state read by the menu handlers and reachable by the bridges that
 * receive this activity. Back presses, title bar items and lifecycle calls are routed to the panel
 * and pageLifecycle, and onDestroy tears the panel down.
 */
package com.iqiyi.minapp.virtual;

import app.base.BaseActivity;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.graphics.ColorUtils2;
import app.immersive.ImmersiveBar;
import app.immersive.ImmersiveConfig;
import app.math.DataChecks;
import app.menu2.MenuController;
import app.menu2.MenuEntry;
import app.pritetor.titlebar.PriteTorTitleBar;
import app.pritetor.titlebar.TitleBarClickHandler;
import app.share.minapp.MiniAppShareTask;
import app.share.minapp.ShareState;
import app.webbridge.BooleanResultCallback;
import app.webbridge.WebBridgeHelper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.iqiyi.minapp.virtual.game.LoadingView;
import com.iqiyi.minapps.MinAppsInfo;
import com.iqiyi.swan.base.pingback.AiAppsBaselineProcessService;
import com.iqiyi.webcontainer.dependent.QYPageLifecycle;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCache;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import loading.LoadingAnimatorListener;
import loading.LoadingLayout;

import miniapp.MiniAppRepository;

import titlebar.MenuItemEvent;

import webview.bridge.FavoriteBridgeHandler;
import webview.bridge.GetBizParamsBridge;
import webview.bridge.GetBizStatisticsBridge;
import webview.bridge.MinAppBridgeHandler;
import webview.bridge.NavigationBarInfoBridge;
import webview.bridge.StatusBarInfoBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class VirtualAppWebviewBaseContainer extends BaseActivity
  implements BooleanResultCallback {
  private static final String TAG = "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer";

  /**
   * Static set of app keys that get a back menu; all instances share it and it outlives each
   * activity, so a replacement made in onCreate carries over to every later screen.
   */
  public static HashSet showBackMenuApps = new HashSet();

  @SuppressLint("StaticFieldLeak")
  public QYWebviewCorePanel webviewPanel;

  public String appKey = "";

  public QYPageLifecycle pageLifecycle;

  public final boolean isRootPage = true;

  public String bgColor;

  /**
   * -1 means unset; any other value from _swan_params overrides the status bar color in
   * initPageSpec.
   */
  public int navBarMenuStyle = -1;

  /**
   * Holds the string form of _swan_params floatOn. Only "1" counts as on; it keeps page titles off
   * the title bar and makes the page fit the navigation bar.
   */
  public String floatOn;

  public boolean showLoading = false;

  public LoadingLayout loadingLayout;

  /**
   * -1 leaves orientation to the system; onCreate may set portrait or landscape, and onResume then
   * requests it.
   */
  public int screenOrientation = -1;

  /**
   * Set through onResult; while true, the next back press is spent notifying the pending web
   * callback instead of leaving, and the flag drops back to false.
   */
  public boolean backInterceptEnabled;

  public PriteTorTitleBar titleBar;

  public boolean showBackMenu = false;

  /**
   * The four share maps are keyed by page URL; the share menu item looks up currentUrl in each of
   * them.
   */
  public final HashMap<String, String> shareImages = new HashMap<>();

  public final HashMap<String, String> shareDescs = new HashMap<>();

  public final HashMap<String, String> shareTitles = new HashMap<>();

  public final HashMap<String, String> shareLinks = new HashMap<>();

  /**
   * Maps a menu item id to a Pair of argument (first) and JS function name (second), for items
   * that carry a JS action.
   */
  public HashMap jsMenuActions;
  /**
   * currentUrl follows the last started page. startUrl starts as the intent URL and is replaced by
   * the first started page while currentUrl is still empty. homeUrl, if set, is where back-home
   * goes.
   */
  public String currentUrl = "";
  public String homeUrl = "";
  public String startUrl = "";
  public String pageTitle = "";
  public String bizStatistics = "";
  public String bizParams = "";

  /**
   * Acts only for apps in showBackMenuApps. It shows the back arrow (style 1) when the current
   * page differs from startUrl and no loading overlay is configured, otherwise style 0; e.g.
   * startUrl "a", currentUrl "b" and showLoading false give style 1.
   */
  public static void updateMenuState(VirtualAppWebviewBaseContainer container){
    if (!container.showBackMenu) return;
    DebugLog.verbose(TAG, "updateUrl time round: ");
    if(container.titleBar == null || container.webviewPanel == null) return;
    final boolean b = !container.isRootPage && !(TextUtils.equals(container.startUrl, container.currentUrl));
    if(b){
      container.titleBar.getMenu().addItemById(MenuEntry.backHomeId);
    } else{
      container.titleBar.getMenu().removeItem(MenuEntry.backHomeId);
    }
    final boolean isBack = !(TextUtils.equals(container.startUrl, container.currentUrl));
    //loading中或者是start url隐藏返回箭头
    if(isBack && !container.showLoading) container.titleBar.setBackStyle(1);
    else container.titleBar.setBackStyle(0);
  }

  @Override
  public final String getSkinName(){
    // The app key doubles as the skin name.
    return appKey;
  }
  @Override
  public final void initPageSpec(ImmersiveConfig immersiveConfig) {
    // An empty bgColor gives white; a value that fails to parse gives transparent.
    int argb = TextUtils.isEmpty(bgColor) ? Color.WHITE : ColorUtils2.parseColorOrDefault(Color.TRANSPARENT,bgColor);
    immersiveConfig.color = argb;
    // 1 for a dark background, 0 for a light one.
    immersiveConfig.navigationBarColor = !app.tracking.ColorUtils2.isLightColor(argb) ? 1 : 0;
    immersiveConfig.barStyle = 1;
    if(navBarMenuStyle !=-1){
      immersiveConfig.statusBarColor = navBarMenuStyle;
    }else if(!TextUtils.isEmpty(bgColor) && "#00000000".equals(bgColor)){
      immersiveConfig.statusBarColor = Color.TRANSPARENT;
    }
    if (TextUtils.equals(floatOn, "1")) {
      immersiveConfig.fitsNavigationBar = true;
    }
  }
  /**
   * Wraps data as {"data": data, "result": 1} for a bridge reply.
   */
  public static JSONObject buildResultJson(VirtualAppWebviewBaseContainer instance, JSONObject data) {
    List<String> paramName = Arrays.asList("data","result");
    List<Object> paramValue = Arrays.asList(data,1);
    return JsonUtils.buildJsonObject(paramName,paramValue);
  }
  @Override
  public final void onResult(boolean success) {
    // Records whether back presses should be intercepted; both back paths clear the flag after
    // using it once.
    backInterceptEnabled = success;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the page inside the panel receives the result; skipped once onDestroy has
    // cleared the panel.
    if (webviewPanel != null) {
      webviewPanel.onActivityResult(requestCode, resultCode, data);
      return;
    }
  }

  @Override
  @SuppressLint("StaticFieldLeak")
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    String url = getIntent().getStringExtra("url");
    appKey = getIntent().getStringExtra("appKey");
    bizStatistics = getIntent().getStringExtra("biz_statistics");
    bizParams = getIntent().getStringExtra("biz_params");

    // Malformed _swan_params fails at parsing, so every default stays in place; the opt calls
    // themselves never throw.
    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);
      String _swan_params = uri.getQueryParameter("_swan_params");
      if (!TextUtils.isEmpty(_swan_params)) {
        JSONObject json = null;
        try {
          json = new JSONObject(_swan_params);
          bgColor = json.optString("bgColor");
          navBarMenuStyle = json.optInt("navBarMenuStyle", -1);
          // String.valueOf turns a missing key into "null" and a number 1 into "1", so both 1 and
          // "1" switch float mode on.
          floatOn = String.valueOf(json.opt("floatOn"));
          showLoading = json.optInt("showLoading", 0) == 1;
        } catch (JSONException e) {
          ExceptionUtils2.handleException(e);
        }

        // Orientation is read only when _swan_params is present; "2" means portrait, "1"
        // landscape, and anything else keeps -1.
        String orientation = uri.getQueryParameter("orientation");
        if (TextUtils.equals(orientation, "2")) {
          screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (TextUtils.equals(orientation, "1")) {
          screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
      }
    }
    // Bridges are registered on the shared agent before the base onCreate runs; several of them
    // get this activity so they can reach its fields.
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_VIRTUAL_SWAN", new MinAppBridgeHandler(this));
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_VIRTUAL_SWAN_CLOSE_LOADING", new HideLoadingCallback());
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_VIRTUAL_SWAN_APP_FAVORITE", new FavoriteBridgeHandler());
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_VIRTUAL_SWAN_APP_NAVIGATION_BAR_HEIGHT", new NavigationBarInfoBridge(this));
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_VIRTUAL_SWAN_APP_STATUS_BAR_HEIGHT", new StatusBarInfoBridge(this));
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_PAGE_LIFECYCLE", new PageLifecycleBridge(this));
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_GET_BIZSTATISTICS", new GetBizStatisticsBridge(this));
    QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_GET_BIZPARAMS", new GetBizParamsBridge(this));
    super.onCreate(savedInstanceState);

    if (webviewPanel == null) {
      webviewPanel = new QYWebviewCorePanel(this, this);
    }

    webviewPanel.setUserAgent("virtualApp");
    FrameLayout layout = new FrameLayout(this);
    FrameLayout.LayoutParams params =
      new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    // The panel fills the frame; the loading layout is added later with the same params, so it
    // sits on top.
    layout.addView(webviewPanel, params);
    if (showLoading) {
      if (loadingLayout == null) {
        loadingLayout = new LoadingLayout(this);
      }
      LoadingLayout loading = loadingLayout;
      View loadingView = loading.loadingView;
      if (loadingView != null) {
        loadingView.setVisibility(View.VISIBLE);
        LoadingView dots = loading.loadingView;
        // animators are inflated once, one per child view
        if (dots.animators == null) {
          dots.animators = new ArrayList<>();
          for (int i = 0; i < dots.getChildCount(); i++) {
            // animatorResIds is indexed by child position, so it needs an entry for every child of
            // the dots view.
            Animator animator = AnimatorInflater.loadAnimator(dots.getContext(), dots.animatorResIds.get(i).intValue());
            animator.setTarget(dots.getChildAt(i));
            dots.animators.add(animator);
          }
        }
        for (int i = 0; i < dots.animators.size(); i++) {
          Animator animator = (Animator) dots.animators.get(i);
          // Each pass adds another LoadingAnimatorListener to every animator before starting it.
          animator.addListener(new LoadingAnimatorListener());
          animator.start();
        }
      }
      loadingLayout.setVisibility(View.VISIBLE);
      // Fills the overlay's icon and name when the app info arrives; a null result leaves them
      // unchanged.
      MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(appKey, new MiniAppRepository.MiniAppInfoCallback() {
        @Override
        public final void onResult(MinAppsInfo priteTorInfo) {
          if(priteTorInfo != null){
            String name = priteTorInfo.appName;
            String icon = priteTorInfo.appIcon;
            LoadingLayout loading = VirtualAppWebviewBaseContainer.this.loadingLayout;
            loading.iconView.setImageURI(icon);
            loading.nameView.setText(name);
          }
        }
      });
      layout.addView(loadingLayout, params);
    }
    setContentView(layout);
    // The fixed key is added on every onCreate, including to a set that an earlier call replaced
    // with the preference list.
    if(showBackMenuApps == null){
      showBackMenuApps = new HashSet();
    }
    showBackMenuApps.add("IQYMNA798c8609a5c001529c00000000");
    // A non-empty JSON array of keys in this preference replaces the whole set, with empty strings
    // skipped; an empty or unparsable value keeps the current set.
    String virtual = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "swan_h5_virtual_app_back_white", "", "swan_preferrence");
    HashSet<String> apps = new HashSet<>();
    if (StringUtils.isNotEmpty(virtual)) {
      try {
        JSONArray keys = new JSONArray(virtual);
        DebugLog.error("MinAppFusionSwitchHelper", "parseShowBackMenuApps: keys = " + keys.toString());
        for (int i = 0; i < keys.length(); i++) {
          if (StringUtils.isNotEmpty(keys.getString(i))) {
            apps.add(keys.getString(i));
          }
        }
      } catch (JSONException e) {
        DebugLog.error("MinAppFusionSwitchHelper", "parseShowBackMenuApps: e = " + e.toString());
      }
    }
    if(!DataChecks.isCollectionEmpty(apps)){
      showBackMenuApps = apps;
    }
    // showBackMenu turns true only when this appKey is in the set, and it stays false otherwise.
    for (String app : (Set<String>)showBackMenuApps) {
      if(TextUtils.equals(app,appKey)){
        showBackMenu = true;
        break;
      }
    }
    // With no URL, startUrl stays empty until pageStarted fills it.
    if (TextUtils.isEmpty(url)) {
      webviewPanel.loadUrl("http://www.videos.example");
    } else {
      webviewPanel.loadUrl(url);
      startUrl = url;
    }

    // Only the page start and finish callbacks update menu state. Returning false from urlLoading
    // and null from interceptRequest leaves navigation and requests to the WebView.
    webviewPanel.mCallback = new QYWebviewCorePanel.Callback() {
      @Override
      public boolean urlLoading(QYWebviewCorePanel qyWebviewCore, WebView webView, String s) {
        return false;
      }

      @Override
      public void loadResource(WebView webView, String s) {
      }

      @Override
      public void pageStarted(QYWebviewCorePanel qyWebviewCore, WebView webView, String s, Bitmap bitmap) {
        // startUrl is taken only from the first started page, while currentUrl is still empty.
        if(TextUtils.isEmpty(currentUrl)) {
          startUrl = s;
        }
        currentUrl = s;
        updateMenuState(VirtualAppWebviewBaseContainer.this);
      }

      @Override
      public void pageFinished(QYWebviewCorePanel qyWebviewCore, WebView webView, String s) {
        updateMenuState(VirtualAppWebviewBaseContainer.this);
      }

      @Override
      public void receivedError(WebView webView, int i, String s, String s1) {
      }

      @Override
      public void onProgressChange(QYWebviewCorePanel qyWebviewCore, int i) {
      }

      @Override
      public void onTitleChange(QYWebviewCorePanel qyWebviewCore, String title) {
        // In float mode the title bar is not updated, but pageTitle is still kept as the share
        // fallback.
        if (!TextUtils.equals(floatOn, "1")) {
          titleBar.setTitle(title);
        }
        pageTitle = title;
      }

      @Override
      public void receivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

      }

      @Override
      @Nullable
      public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
      }
    };
    // The title bar comes from the immersive bar settings. When it is null, no menu or click
    // handling is installed, and updateMenuState returns early as well.
    PriteTorTitleBar bar = ImmersiveBar.with(this).barParams.titleBar;
    titleBar = bar;
    if (bar != null) {
      MenuController menu = bar.getMenu();
      if (menu != null) {
        // Starting state: reload shown, back-home hidden, back arrow at style 0.
        menu.addItemById(MenuEntry.reloadId);
        menu.removeItem(MenuEntry.backHomeId);
        titleBar.setBackStyle(0);
        PriteTorTitleBar clickTitleBar = titleBar;
        clickTitleBar.setOnMenuItemClickListener(new TitleBarClickHandler(this, clickTitleBar) {
          @Override
          public final boolean onItemClick(View view, MenuItemEvent item) {
            // Item id 2 goes back in web history when possible; otherwise the default handling
            // runs.
            if (item.itemId == 2) {
              VirtualAppWebviewBaseContainer container = VirtualAppWebviewBaseContainer.this;
              QYWebviewCorePanel panel = container.webviewPanel;
              if (panel != null && panel.isCanGoBack()) {
                container.webviewPanel.goBack();
                return true;
              }
            }
            super.onItemClick(view, item);
            return true;
          }

          @Override
          public final boolean onItemClick(View view, MenuEntry entry) {
            VirtualAppWebviewBaseContainer container = VirtualAppWebviewBaseContainer.this;
            HashMap<String, String> images = container.shareImages;
            HashMap<String, String> links = container.shareLinks;
            HashMap<String, String> descs = container.shareDescs;
            HashMap<String, String> titles = container.shareTitles;
            int id = entry.id;
            if (id == MenuEntry.shareId) {
              // Per-URL share values win; title and description fall back to pageTitle, and link
              // and image fall back to null.
              String title = !TextUtils.isEmpty(titles.get(container.currentUrl)) ? titles.get(container.currentUrl) : container.pageTitle;
              String desc = !TextUtils.isEmpty(descs.get(container.currentUrl)) ? descs.get(container.currentUrl) : container.pageTitle;
              String link = !TextUtils.isEmpty(links.get(container.currentUrl)) ? links.get(container.currentUrl) : null;
              String image = !TextUtils.isEmpty(images.get(container.currentUrl)) ? images.get(container.currentUrl) : null;
              String key = container.appKey;
              // Taps within 2000 ms of the last share, tracked in the static
              // ShareState.lastShareTime, are swallowed; e.g. taps at 0 ms and 1500 ms start one
              // share, and a tap at 2100 ms starts another.
              if (System.currentTimeMillis() - ShareState.lastShareTime < 2000L) {
                return true;
              }
              ShareState.lastShareTime = System.currentTimeMillis();
              MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(key, new MiniAppShareTask(container, image, title, desc, link));
              return true;
            }
            if (id == MenuEntry.backHomeId) {
              // Without a homeUrl, back-home loads the original intent URL again.
              if (TextUtils.isEmpty(container.homeUrl)) {
                container.webviewPanel.loadUrl(container.getIntent().getStringExtra("url"));
                return true;
              }
              container.webviewPanel.loadUrl(container.homeUrl);
              return true;
            }
            if (id == MenuEntry.reloadId) {
              // Reload loads startUrl afresh rather than the current page, then falls through to
              // the default handler below.
              container.webviewPanel.loadUrl(container.startUrl);
            } else {
              HashMap actions = container.jsMenuActions;
              // Keys are boxed int ids; for Pair("x", "fn") this runs javascript:fn('x') in the
              // page.
              if (actions != null && actions.containsKey(id)) {
                Pair pair = (Pair) container.jsMenuActions.get(id);
                container.webviewPanel.loadUrlWithOutFilter("javascript:" + pair.second + "('" + pair.first + "')");
                // menu items added from JS carry ids offset by 10000
                id -= 10000;
                // e.g. id 10003 gives seat "smartprogram_more_ud3", which is sent with the app key
                // as a click event.
                String seat = "smartprogram_more_ud" + id;
                String key = container.appKey;
                Intent intent = new Intent();
                intent.setAction("click");
                intent.putExtra("seat", seat);
                intent.putExtra("appKey", key);
                AiAppsBaselineProcessService.enqueue(container, intent);
                return true;
              }
            }
            super.onItemClick(view, entry);
            return true;
          }
        });
        titleBar.setOnTitlebarItemClickListener(new MenuItemEvent.OnItemClickListener() {
          @Override
          public final boolean onItemClick(View view, MenuItemEvent item) {
            int id = item.itemId;
            VirtualAppWebviewBaseContainer container = VirtualAppWebviewBaseContainer.this;
            // Item 4 spends one back press on the pending callback while interception is on; item
            // 2 goes back in web history; anything else returns false so default handling applies.
            if (id == 4 && container.backInterceptEnabled) {
              WebBridgeHelper.Holder.INSTANCE.notifyPendingCallback();
              container.backInterceptEnabled = false;
              return true;
            }
            if (id == 2) {
              QYWebviewCorePanel panel = container.webviewPanel;
              if (panel != null && panel.isCanGoBack()) {
                container.webviewPanel.goBack();
                return true;
              }
            }
            return false;
          }
        });
      }
    }
  }

  @Override
  public final void onDestroy() {
    // The panel is torn down after the base onDestroy. Any throwable is reported and the field is
    // still cleared, so later callbacks such as onKeyDown and onActivityResult see null.
    super.onDestroy();
    DebugLog.debug("com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer", "onDestroy");
    if(webviewPanel == null) return;
    try {
      QYWebviewCore qyApmWebView = webviewPanel.getWebview();
      if (qyApmWebView != null) {
        qyApmWebView.setDownloadListener(null);
        qyApmWebView.setVisibility(View.GONE);
        qyApmWebView.clearHistory();
        qyApmWebView.clearCache(false);
        qyApmWebView.removeAllViews();
        webviewPanel.removeAllViews();
        webviewPanel.destroy();
        // The shared webview cache is destroyed only when the panel still had a webview.
        QYWebviewCoreCache.shareIntance().destroy();
      }
    } catch (Throwable e) {
      ExceptionUtils2.reportThrowable(e);
      DebugLog.infoArgs("com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer", "onDestroy e = ", e.toString());
    }
    webviewPanel = null;
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back order: web history first, then a pending interception (spent once), then the default
    // behaviour, which also applies once the panel is gone.
    if(keyCode == KeyEvent.KEYCODE_BACK) {
      if (webviewPanel == null) {
        return super.onKeyDown(keyCode, event);
      }
      if(webviewPanel.isCanGoBack()){
        webviewPanel.goBack();
        return true;
      } else if (backInterceptEnabled) {
        WebBridgeHelper.Holder.INSTANCE.notifyPendingCallback();
        backInterceptEnabled = false;
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onPause() {
    // pageLifecycle is notified before the base onPause and onStop, and after the panel in
    // onResume.
    if(pageLifecycle != null) pageLifecycle.onPause();
    super.onPause();
  }
  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  public final void onResume() {
    // Orientation is requested only when it differs from the current request; -1 (unset) never
    // triggers a request.
    if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if (webviewPanel != null) {
      webviewPanel.onResume();
    }
    if(pageLifecycle != null) pageLifecycle.onResume();
    super.onResume();
  }

  @Override
  public final void onStop() {
    if(pageLifecycle != null) pageLifecycle.onStop();
    super.onStop();
  }

}
