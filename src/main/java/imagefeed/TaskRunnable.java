/*
 * Runs one of two jobs picked by taskType, casting payload to what that job needs. Type 0 sends
 * the page event for an ImageFeedSession through both act channels; every other value calls
 * OaidManager.loadLibrary and then OaidListener.initCert with the components' videoApp.
 */
package imagefeed;

import appinit2.AppComponents;

import app.cert.OaidListener;
import app.cert.OaidManager;

import com.iqiyi.sns.photo.browser.ui.ImageBrowserActivity;

import java.util.HashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class TaskRunnable implements Runnable {

    public final int taskType;
    public final Object payload;

    /**
     * payload must be an ImageFeedSession for task 0 and an AppComponents for any other type, or
     * run throws ClassCastException.
     */
    public TaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload  = payload;
    }

    @Override
    public final void run() {

        switch (this.taskType) {

            // 上报页面事件
            case 0: {

                final ImageFeedSession session = (ImageFeedSession)this.payload;

                if (session.feedInfo != null) {
                    // The event is skipped when the activity is an ImageBrowserActivity; a null
                    // activity fails instanceof, so the event is still sent.
                    if (!(session.activity instanceof ImageBrowserActivity)) {
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("s2", session.feedInfo.contentTypeSeid);
                        PingbackMaker.longyuanAct(
                                        "22", "feed_pic_page", "", null, params)
                                     .setGuaranteed(true)
                                     .send();
                        PingbackMaker.act(
                                        "22", "feed_pic_page", "", null, params)
                                     .setGuaranteed(true)
                                     .send();
                    }
                }
            }
            break;

            default: {

                final AppComponents components = (AppComponents)this.payload;

                OaidManager.loadLibrary();
                OaidListener.initCert(components.videoApp);
            }
            break;
        }
    }
}
