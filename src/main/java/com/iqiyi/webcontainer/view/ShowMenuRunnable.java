/*
 * Turns a show-menu payload into right-menu entries on the UI thread. It makes the right menu
 * visible, converts the menus array into SizeSpec items with an optional share item first, and
 * stores the JS callback on the owner so clicks are reported. A single item becomes a title-bar
 * button; two or more become rows in the more-menu popup.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.view.View;

import app.model2.SizeSpec;
import logging.ErrorReporter;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShowMenuRunnable implements Runnable {
    final ShowMenuCallback menuCallback;
    final JSONObject object;
    final Activity activity;

    final QYWebviewCoreCallback jsCallback;
    ShowMenuRunnable(ShowMenuCallback pointer, JSONObject object, Activity activity,QYWebviewCoreCallback jsCallback) {
        super();
        this.menuCallback = pointer;
        this.object = object;
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    public final void run() {

        ErrorReporter.info("", QYWebWndClassImpleAll.LOG_TAG, QYWebWndClassImpleAll.JSBRIDGE_SHOW_MENU + "  begin");

        if (menuCallback.owner.mQYWebCustomNav != null) {
            menuCallback.owner.mQYWebCustomNav.showRightMenu(true);
        }

        if (object != null) {

            // share defaults to true when absent. When it is false, hideNavigation2 is cleared on
            // a QYWebContainer host and no share item is added.
            boolean isNeedShare = object.optBoolean("share", true);
            if (!isNeedShare) {
                if (activity instanceof QYWebContainer) {
                    QYWebContainer qyWebviewContainerAbstractActivity = (QYWebContainer) activity;
                    qyWebviewContainerAbstractActivity.hideNavigation2 = false;
                }
            }
            List<SizeSpec> menuItemsList = new ArrayList<>();

            try {
                // Throws when menus is missing or not an array. The share item is added only after
                // this call succeeds, so the list stays empty and nothing is built.
                JSONArray jsonObjTriggerd = object.getJSONArray("menus");

                if (isNeedShare) {
                    SizeSpec menuItemShare = new SizeSpec();
                    menuItemShare.padding = "share";
                    menuItemShare.iconSize = "ACTION_SHARE";
                    menuItemShare.bodySize = "分享";

                    menuItemsList.add(menuItemShare);
                }

                for (int i = 0; i < jsonObjTriggerd.length(); i++) {
                    JSONObject js = jsonObjTriggerd.optJSONObject(i);

                    SizeSpec menuItem = new SizeSpec();

                    // This is the index within the menus array, not within menuItemsList. With
                    // share enabled, the first link still reports "0" while the share item reports
                    // "share".
                    menuItem.padding = String.valueOf(i);
                    menuItem.iconSize = "ACTION_LINK";
                    // SizeSpec fields act as slots: titleSize holds the icon URL, spacing the
                    // vector icon name, bodySize the label and captionSize the link. Absent keys
                    // become empty strings.
                    menuItem.titleSize = js.optString("icon");
                    menuItem.spacing = js.optString("vector_icon");
                    menuItem.bodySize = js.optString("text") ;
                    menuItem.captionSize = js.optString("link");
                    menuItemsList.add(menuItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (menuItemsList.size() > 0) {

                menuCallback.owner.menuItemClickCallback = jsCallback;

                // Exactly one item, for example share enabled with an empty menus array, becomes a
                // single title-bar button.
                if (menuItemsList.size() == 1) {
                    menuCallback.owner.addRightMenuItem(activity, new View[]{
                            menuCallback.owner.createMenuButtonView(menuItemsList.get(0))});

                    if(menuCallback.owner.mQYWebCustomNav != null)
                    {
                        ErrorReporter.info("", QYWebWndClassImpleAll.LOG_TAG, "mTitleBarRightView child count" , menuCallback.owner.mQYWebCustomNav.getRightMenuChildCount());
                        ErrorReporter.info("", QYWebWndClassImpleAll.LOG_TAG, "mTitleBarRightView height" , menuCallback.owner.mQYWebCustomNav.getRightMenuHeight());
                    }
                } else {
                    menuCallback.owner.addRightMenuItem(activity, menuCallback.owner.createMenuItemView(menuItemsList));
                }
            }
        }
    }
}
