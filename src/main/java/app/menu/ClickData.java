/*
 * Mutable holder read by the menu click listeners: user id, popup, activity and two parallel menu
 * lists.
 */
package app.menu;

import android.app.Activity;

import bubble.ThemedBubblePopup;

import java.util.ArrayList;

public final class ClickData {
    public long userId;
    public ThemedBubblePopup callback;
    public Activity activity;
    public ArrayList menuItemIds;
    public ArrayList menuTexts;
}
