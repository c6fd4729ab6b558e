package org.velreren.video.module.danmaku.exbean;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Bean handed to the "danmaku" module (ModuleManager.getDanmakuModule()); the module reads the
 * action, e.g. 108 for the default send text of a logged-in user.
 */
public class DanmakuExBean extends ModuleBean {

    public DanmakuExBean(int action) {
        mAction = action;
    }

    public static DanmakuExBean obtain(int action) {
        return new DanmakuExBean(action);
    }
}
