/*
 * Mixed helpers: hiding the soft keyboard, sending React Native scroll events for a scroll
 * container, reading and writing preference values through SharedPrefsHelper with
 * PassportManager's application context, mapping overScrollMode strings to ints, and, as a
 * ResultParser, turning a JSON message payload into SyncRecord objects. The scroll helpers take
 * the content size from the container's first child and the viewport size from the container
 * itself, and they need the container's context to be a ReactContext.
 */
package com.iqiyi.sns.photo.selector.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.scroll.ScrollEventType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.SharedPrefsHelper;
import app.im.http2.ResultParser;
import app.passport.util.PassportManager;
import com.iqiyi.hcim.entity.SyncRecord;
import player2.PlayerFeatureInfo;
import ui.scroll.ScrollEventFactory;

public final class ScrollBridgeUtil implements PlayerFeatureInfo, ResultParser {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
            "input_method");
        // The service lookup uses the literal "input_method" name and can return null, in which
        // case nothing happens.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    public static void dispatchScrollEvent(ViewGroup viewGroup, ScrollEventType scrollEventType,
        float velocityX, float velocityY) {
        View childAt = viewGroup.getChildAt(0);
        // A container with no child sends no event, since the content size comes from that child.
        if (childAt != null) {
            // The cast throws ClassCastException unless the view was created with a ReactContext.
            ReactContext reactContext = (ReactContext) viewGroup.getContext();
            EventDispatcher eventDispatcher =
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
            eventDispatcher.dispatchEvent(
                ScrollEventFactory
                    .obtain(viewGroup.getId(), scrollEventType,
                        viewGroup.getScrollX(),
                        viewGroup.getScrollY(), velocityX, velocityY, childAt.getWidth(),
                        childAt
                            .getHeight(), viewGroup.getWidth(), viewGroup.getHeight()));
        }
    }

    public static void dispatchScrollEventWithExtras(FrameLayout frameLayout, float velocityX, float velocityY,
        ArrayList paramsArray) {
        View childAt = frameLayout.getChildAt(0);
        if (childAt != null) {
            ReactContext reactContext = (ReactContext) frameLayout.getContext();
            EventDispatcher eventDispatcher =
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
            int id = frameLayout.getId();
            // Always a SCROLL event here, unlike dispatchScrollEvent, which takes the type from
            // its caller.
            ScrollEventType scrollEventType = ScrollEventType.SCROLL;
            int scrollX = frameLayout.getScrollX();
            int scrollY = frameLayout.getScrollY();
            int width = childAt.getWidth();
            int height = childAt.getHeight();
            int viewWidth = frameLayout.getWidth();
            int viewHeight = frameLayout.getHeight();
            // Reuse a pooled event when one is available
            ScrollEventFactory scrollViewEvent = ScrollEventFactory.pool.acquire();
            // An empty pool yields null, so a fresh event is built; init then sets the id,
            // position, velocity and sizes either way.
            if (scrollViewEvent == null) {
                scrollViewEvent = new ScrollEventFactory();
            }
            scrollViewEvent.init(id, scrollEventType, scrollX, scrollY, velocityX, velocityY, width, height,
                viewWidth, viewHeight);
            // Extras are appended to the event's extras list; a null list adds nothing.
            if (paramsArray != null) {
                scrollViewEvent.extras.addAll(paramsArray);
            }
            eventDispatcher.dispatchEvent(scrollViewEvent);
        }
    }

    /**
     * The readers differ in argument order: int and long take the default first, string takes key,
     * default, file name, and boolean takes key, file name, default; each forwards them to
     * SharedPrefsHelper as key, default, file name.
     */
    public static int getIntConfig(int defaultValue, String key, String prefName) {
        return SharedPrefsHelper.getInt(PassportManager.getAppContext(), key, defaultValue, prefName);
    }

    public static long getLongConfig(long defaultValue, String key, String prefName) {
        return SharedPrefsHelper.getLong(PassportManager.getAppContext(), key, defaultValue, prefName);
    }

    public static String getStringConfig(String key, String defaultValue, String prefName) {
        return SharedPrefsHelper.getString(PassportManager.getAppContext(), key, defaultValue, prefName);
    }

    public static boolean getBooleanConfig(String key, String prefName, boolean defaultValue) {
        return SharedPrefsHelper.getBoolean(PassportManager.getAppContext(), key, defaultValue, prefName);
    }

    /**
     * Null or "auto" gives 1, "always" gives 0 and "never" gives 2; any other string throws
     * JSApplicationIllegalArgumentException naming the bad value.
     */
    public static int parseOverScrollMode(String mode) {
        if (mode == null || mode.equals("auto")) {
            return 1;
        }
        if (mode.equals("always")) {
            return 0;
        }
        if (mode.equals("never")) {
            return 2;
        }
        throw new JSApplicationIllegalArgumentException("wrong overScrollMode: " + mode);
    }

    /**
     * These writers pass false as SharedPrefsHelper's final flag; putStringConfigSync is the only
     * one passing true.
     */
    public static void putIntConfig(int value, String key, String prefName) {
        SharedPrefsHelper.putInt(PassportManager.getAppContext(), key, value, prefName, false);
    }

    public static void putLongConfig(long value, String key, String prefName) {
        SharedPrefsHelper.putLong(PassportManager.getAppContext(), key, value, prefName, false);
    }

    public static void putStringConfig(String key, String value, String prefName) {
        SharedPrefsHelper.putString(PassportManager.getAppContext(), key, value, prefName, false);
    }

    public static void putBooleanConfig(String key, String prefName, boolean value) {
        SharedPrefsHelper.putBoolean(PassportManager.getAppContext(), key, value, prefName, false);
    }

    public static void putStringConfigSync(String key, String value, String prefName) {
        SharedPrefsHelper.putString(PassportManager.getAppContext(), key, value, prefName, true);
    }


    @Override
    public Object parse(String jsonString) {
        try {
            // A missing "protocol" or "receiver" becomes an empty string and a missing "messages"
            // array becomes null before SyncRecord.parseList sees them; malformed JSON is printed
            // and null is returned.
            JSONObject jsonObject = new JSONObject(jsonString);
            return SyncRecord.parseList(jsonObject.optJSONArray("messages"),
                jsonObject.optString("protocol"), jsonObject.optString("receiver"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
