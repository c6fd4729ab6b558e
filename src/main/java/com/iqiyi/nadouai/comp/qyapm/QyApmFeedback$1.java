/*
 * HashMap whose constructor fills it with three fixed label-to-code string pairs.
 */
package com.iqiyi.nadouai.comp.qyapm;

import java.util.HashMap;

class QyApmFeedback$1 extends HashMap<String, String> {
    public QyApmFeedback$1() {
        put("投屏问题", "DLNA");
        put("其他", "PLAY_RECORD&CLOUD_COLLECTION");
        put("弹幕问题", "DANMAKU");
    }
}
