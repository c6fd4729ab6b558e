/*
 * Dispatches JS bridge calls from a mini-app web container by their "action" string, and writes
 * the results into the container's fields instead of replying through the callback. shareOverride
 * stores share data keyed by the current page URL, and homeOverride replaces homeUrl.
 * showFavoriteGuide builds a favorite-guide PopupWindow in the shared static PopupState and starts
 * an async task to show it. menuConfig edits the title-bar menu. Unknown actions do nothing.
 */
package webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer;
import com.iqiyi.pritetor.kits.R;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import app.menu2.MenuController;
import app.menu2.MenuEntry;
import app.pageinfo.SkinProviderHolder;
import app.popup.PopupState;
import app.popup.ShowPopupIfActivityListener;
import app.popup.ShowPopupListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge 统一入口，按 action 处理（{@code params == null} 时直接返回）：
 * <ul>
 *   <li>{@code shareOverride} -- 以 {@code currentUrl} 为 key 记录 url / desc / title / imgUrl。</li>
 *   <li>{@code homeOverride} -- 写入 {@code homeUrl}。</li>
 *   <li>{@code showFavoriteGuide} -- 创建收藏引导 PopupWindow，交 {@link PopupState.ShowPopupTask} 异步处理。</li>
 *   <li>{@code menuConfig} -- 按 removeMenu 移除 titleBar menu 项；按 addMenu 添加项，id 为 {@code index + 10001}，
 *       其 menu / callback 写入 {@code jsMenuActions}。icon 按 drawable / mipmap 资源名解析。</li>
 * </ul>
 * 本 bridge 不回调 {@code cbHoder}。
 */
public final class MinAppBridgeHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final VirtualAppWebviewBaseContainer container;

    public MinAppBridgeHandler(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        if (jsonObj == null) {
            return;
        }
        String action = jsonObj.optString("action");
        if ("shareOverride".equals(action)) {
            // All four maps are keyed by currentUrl, so a second shareOverride on the same page
            // replaces the first. Missing keys store empty strings.
            container.shareImages.put(container.currentUrl, jsonObj.optString("url"));
            container.shareDescs.put(container.currentUrl, jsonObj.optString("desc"));
            container.shareTitles.put(container.currentUrl, jsonObj.optString("title"));
            container.shareLinks.put(container.currentUrl, jsonObj.optString("imgUrl"));
        } else if ("homeOverride".equals(action)) {
            // A missing "url" stores an empty string, not null.
            container.homeUrl = jsonObj.optString("url");
        } else if ("showFavoriteGuide".equals(action)) {
            jsonObj.optInt("type");
            SkinProviderHolder.DefaultSkinProvider provider = (SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider();
            // Held weakly so the static PopupState does not keep the container activity alive
            // after it is destroyed.
            PopupState.activityRef = new WeakReference<>(container);
            View popupView = LayoutInflater.from(container).inflate(R.layout.favorate_guide_pop_window, (ViewGroup) null, false);
            View favoriteGuideContainer = (RelativeLayout) popupView.findViewById(R.id.favorite_guide_container);
            ViewGroup.LayoutParams layoutParams = favoriteGuideContainer.getLayoutParams();
            Context applicationContext = container.getApplicationContext().getApplicationContext();
            // Display metrics are cached in static PopupState on the first popup and reused for
            // later ones.
            if (PopupState.metrics == null) {
                Context appContext = applicationContext.getApplicationContext();
                // Falls back to the context already in hand if getApplicationContext returns null.
                if (appContext == null) {
                    appContext = applicationContext;
                }
                PopupState.metrics = appContext.getResources().getDisplayMetrics();
            }
            DisplayMetrics displayMetrics = PopupState.metrics;
            int screenWidth = 0;
            // With density 3.0 the margin is 30 px, so on a 1080 px wide screen the guide
            // container becomes 1080 - 60 = 1020 px. Without metrics, density and width both stay
            // 0 and the width becomes 0.
            float density = displayMetrics != null ? displayMetrics.density : 0.0f;
            int margin = (int) (density * 10.0f);
            if (displayMetrics != null) {
                screenWidth = displayMetrics.widthPixels;
            }
            layoutParams.width = screenWidth - (margin * 2);
            favoriteGuideContainer.setLayoutParams(layoutParams);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) popupView.findViewById(R.id.favorite_guide_icon);
            if (!TextUtils.isEmpty("")) {
                simpleDraweeView.setImageURI("");
            }
            ((ImageView) popupView.findViewById(R.id.favorite_guide_close)).setOnClickListener(new ShowPopupListener());
            ((Button) popupView.findViewById(R.id.favorite_guide_add_btn)).setOnClickListener(new ShowPopupIfActivityListener());
            // Kept in static PopupState so the click listeners and ShowPopupTask work on the same
            // window.
            PopupState.popup = new PopupWindow(popupView, -1, -2);
            PopupState.popup.setSoftInputMode(16);
            PopupState.ShowPopupTask showPopupTask = new PopupState.ShowPopupTask();
            showPopupTask.activity = container;
            // Shown from an AsyncTask on the shared thread pool, with the container as the task's
            // activity.
            showPopupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else if ("menuConfig".equals(action)) {
            String removeMenu = jsonObj.optString("removeMenu");
            JSONArray addMenu = jsonObj.optJSONArray("addMenu");
            // The menu is fetched once and used for both removals and additions.
            MenuController menu = container.titleBar.getMenu();
            if (!TextUtils.isEmpty(removeMenu)) {
                // A comma-separated list: "share,home" removes the share and back-home items.
                // "favor" and unknown names are ignored, and names are not trimmed, so " home"
                // matches nothing.
                String[] menuTypes = removeMenu.split(",");
                for (int index = 0; index < menuTypes.length; index++) {
                    String menuType = menuTypes[index];
                    if (TextUtils.equals(menuType, "favor")) {
                        // favor 不移除任何菜单项
                    } else if (TextUtils.equals(menuType, "share")) {
                        menu.removeItem(R.id.pritetor_menu_item_share);
                    } else if (TextUtils.equals(menuType, "home")) {
                        menu.removeItem(R.id.pritetor_menu_item_back_home);
                    } else if (TextUtils.equals(menuType, "add_launcher")) {
                        menu.removeItem(R.id.pritetor_menu_item_add_launcher);
                    } else if (TextUtils.equals(menuType, "about")) {
                        menu.removeItem(R.id.pritetor_menu_item_about);
                    } else if (TextUtils.equals(menuType, "restart")) {
                        menu.removeItem(R.id.pritetor_menu_item_restart_app);
                    }
                }
            }
            if (addMenu != null) {
                // Earlier JS menu actions are cleared only when addMenu is present, so the
                // mappings from this call replace those from the last one.
                if (container.jsMenuActions != null) {
                    container.jsMenuActions.clear();
                }
                for (int index = 0; index < addMenu.length(); index++) {
                    try {
                        JSONObject menuItem = addMenu.getJSONObject(index);
                        String iconName = menuItem.optString("icon");
                        String title = menuItem.optString("title");
                        String menuName = menuItem.optString("menu");
                        String callbackName = menuItem.optString("callback");
                        // The icon name is looked up first as a drawable, then as a mipmap, in the
                        // container's package; getIdentifier returns 0 when neither exists.
                        int identifier = container.getResources().getIdentifier(iconName, "drawable", container.getPackageName());
                        if (identifier == 0) {
                            identifier = container.getResources().getIdentifier(iconName, "mipmap", container.getPackageName());
                        }
                        Drawable drawable = identifier == 0 ? null : container.getResources().getDrawable(identifier);
                        // An item whose icon does not resolve is logged and skipped, with no menu
                        // entry and no action mapping.
                        if (drawable == null) {
                            DebugLog.error("com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer", "iconDrawable is null");
                        } else {
                            // Ids follow the array index from 10001, so index 2 gets 10003 even if
                            // earlier items were skipped. The id links a menu entry to its
                            // menu/callback pair in jsMenuActions.
                            int menuId = index + 10001;
                            Integer menuKey = menuId;
                            if (container.jsMenuActions == null) {
                                container.jsMenuActions = new HashMap<>();
                            }
                            container.jsMenuActions.put(menuKey, new Pair<>(menuName, callbackName));
                            MenuEntry menuEntry = new MenuEntry();
                            menuEntry.id = menuId;
                            menuEntry.title = title;
                            menuEntry.icon = drawable;
                            menu.addItem(menuEntry);
                        }
                    } catch (JSONException e) {
                        // A malformed array element is reported and the loop goes on with the next
                        // one.
                        ExceptionUtils2.reportException(e);
                    }
                }
            }
        }
    }
}
