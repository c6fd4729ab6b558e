/*
 * Exposes the current theme to JavaScript as the themeInfo constant and forwards status-bar skin
 * requests from JavaScript to native code through EventBus2.
 */
package com.velreren.calrovia.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import app.event2.EventBus2;
import app.event2.PendingRequest;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = ThemeModule.CLASS_NAME)
public class ThemeModule extends ReactContextBaseJavaModule {

    public static final String CLASS_NAME = "QYRNThemeModule";

    public static final String ACTION_ENABLE_SKIN_STATUS_BAR = "enableSkinStatusBar";

    public static final String THEME_ACTION = "themeAction";

    public ThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * 通知Native侧动态设置顶部状态栏颜色
     * @param info 状态栏信息
     */
    @ReactMethod
    public void enableSkinStatusBar(String info) {
        // Dispatched as request type 1, the same type QYEventModule.emit uses; here the info
        // string travels as the key, the params map holds only themeAction = enableSkinStatusBar,
        // and no promise is attached.
        final PendingRequest request = new PendingRequest(1);
        final WritableMap data = new WritableNativeMap();
        data.putString(THEME_ACTION, ACTION_ENABLE_SKIN_STATUS_BAR);
        request.key = info;
        request.params = data;
        EventBus2.getInstance().dispatch(request);
    }

    /**
     * React Native reads constants when it sets up the module, so themeInfo reflects the theme at
     * that moment; later changes reach JavaScript through QYThemeChangeEvent in QYEventModule.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> map = new HashMap<>();
        map.put("themeInfo", getCurrentTheme());
        return map;
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    public static WritableMap getCurrentTheme() {
        throw null;
    }
}
