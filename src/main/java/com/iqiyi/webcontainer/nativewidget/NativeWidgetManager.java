/*
 * Holds one shared instance that maps front-end tag names to native component names.
 */
package com.iqiyi.webcontainer.nativewidget;

import java.util.HashMap;

public final class NativeWidgetManager {
    public static volatile NativeWidgetManager instance = null;

    // 前端标签名到原生组件名的映射
    public final HashMap<String, String> viewNameMap = new HashMap<String, String>() {
        {
            put("custom-qy-video", "web_native_video_view");
            put("custom-cover-view", "web_native_cover_view");
            put("custom-cover-image", "web_native_cover_image");
        }
    };

    public static NativeWidgetManager getInstance() {
        // Double-checked locking on the volatile field: the lock is only taken while the instance
        // is still null, and the second check keeps concurrent callers from creating two.
        if (instance == null) {
            synchronized (NativeWidgetManager.class) {
                if (instance == null) {
                    instance = new NativeWidgetManager();
                }
            }
        }
        return instance;
    }
}
