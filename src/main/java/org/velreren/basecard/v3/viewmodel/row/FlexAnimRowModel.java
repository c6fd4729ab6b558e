/*
 * Defines the flex animation row model and its holder, which tracks whether an animation is
 * playing and uses that flag to gate starting and stopping. loadGif sets up a drawee controller
 * whose listener starts playback once the image arrives; those listeners later call stopPlayAnim
 * when the animation ends or cannot play. Stopping clears the flag and schedules StopIpAnimTask on
 * the main looper 500 ms later. The holder also subscribes to SupportIpAnimMessageEvent on the
 * main thread and reads the fix_anim_to_static_prob value to choose a branch.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.qyui.utils.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import debug.DebugLog;
import events.SupportIpAnimMessageEvent;
import reporter.ErrorReporter;
import app.lorlelio.LorleLio;

public final class FlexAnimRowModel extends CombinedRowModel<FlexAnimRowModel.FlexAnimHolder> {

    protected FlexAnimRowModel() {
        super(null, null, 0, null);
    }

    public static final class FlexAnimCallbacks {
    }

    public static final class FlexAnimHolder extends CombinedRowModel.CombinedRowHolder {
        /**
         * True while an animation is playing; checkStartPlayAnim refuses to start while it is set,
         * and stopPlayAnim acts only while it is set.
         */
        public boolean isPlayingAnim;
        public static final int defaultPercent;

        static {
            defaultPercent = 0;
        }

        /**
         * Posts to the view's queue, immediately when delayed is 0 or less; with a null view it
         * uses a main-looper Handler, where a non-positive delay also runs as soon as possible.
         */
        public static void postDelayed2(View v, Runnable r, int delayed) {
            if (v != null) {
                if (delayed > 0)
                    v.postDelayed(r, delayed);
                else
                    v.post(r);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(r, delayed);
            }
        }

        public final void loadGif(SimpleDraweeView view, String gifUrl) {
            FlexAnimImageListener imageListener = new FlexAnimImageListener(this, view);
            // Auto-play is off, so the animation runs only when FlexAnimImageListener calls
            // start() after the final image is set; passing the old controller lets Fresco reuse
            // it.
            view.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(view.getController()))
                    .setControllerListener(imageListener).setAutoPlayAnimations(false)
                    .setUri(Uri.parse(gifUrl)).build());
        }

        public final void doPlay(FlexAnimParams params) {
            throw null;
        }

        public final void onPlayError(FlexAnimCallbacks callbacks, int errorCode) {
            // getClass() dereferences callbacks, so a null callbacks throws NullPointerException.
            callbacks.getClass();
            StringUtils.isEmpty(null);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSupportIpAnimMessageEvent(SupportIpAnimMessageEvent event) {
            throw null;
        }

        public final void onPlayStart(final String msg) {
        }

        public final void stopPlayAnim(String s, boolean playFinished) {
            try {
                // Because of this flag check, repeated stops, such as an error followed by a
                // completion callback, log and schedule only once: the second call finds the flag
                // false and returns.
                if (isPlayingAnim) {
                    Logger2.logError("FlexAnimRowModel", s, " stopPlayAnim fromPlayFinished=" + playFinished);
                    isPlayingAnim = false;
                    // With a null view, postDelayed2 uses the main-looper Handler, so
                    // StopIpAnimTask runs 500 ms later on the main thread.
                    postDelayed2(null, new StopIpAnimTask(), 500);
                    throw null;
                }
                return;
            } catch (Throwable e) {
                // Anything thrown while stopping is rethrown when debug logging is enabled, and
                // otherwise logged and dropped.
                if (DebugLog.enabled) throw e;
                Logger2.error("FlexAnimRowModel", "stopPlayAnim  error " + e.getMessage());
                return;
            }
        }

        public static void checkStartPlayAnim(FlexAnimHolder holder, String msg) {

            if (holder.isPlayingAnim) {
                Logger2.logError("FlexAnimRowModel", msg, " can not startPlayAnim isPlayingAnim true");
                return;
            }
            if (ErrorReporter.getInstance().isPopShowing()) {
                Logger2.logError("FlexAnimRowModel", msg, " can not startPlayAnim isPopShowing true");
                return;
            }
            // Reached only when nothing is playing and no ErrorReporter popup is showing; it logs
            // the show percent, which is defaultPercent, 0.
            Logger2.logError("FlexAnimRowModel", msg,
                    new StringBuilder(" can not startPlayAnim show percent is ").append(defaultPercent).toString());
        }

        public static void checkFixAnimToStatic(final FlexAnimCallbacks params) {
            // The first branch is taken only when the value read through LorleLio is exactly "0";
            // both paths dereference params.
            if ("0".equals(LorleLio.getReader().getValue("fix_anim_to_static_prob"))) {
                params.getClass();
                throw null;
            }
            params.getClass();
        }

    }
}
