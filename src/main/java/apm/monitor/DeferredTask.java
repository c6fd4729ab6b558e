/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 installs a PrinterDispatcher as the main
 * looper's message logger. Any other kind builds the AI fast-forward controller and popup for a
 * landscape presenter, wires them together and starts a guidance request. The target must match
 * the kind, or the cast throws ClassCastException.
 */
package apm.monitor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.R;

import app.landscape.LandscapeViewPresenterImpl;
import app.landscape.PlayerHolder;
import app.network.guide.GuideState;
import app.player3.PlayerExtension;
import cupid.union.CupidUnionUtils;
import player.aifastforward.AiFastForwardController;
import player.aifastforward.DismissHandler;
import player.aifastforward.AiFastForwardPopup;

public final class DeferredTask implements Runnable {
    /**
     * 0 means target is a PrinterDispatcher; every other value means target is a
     * LandscapeViewPresenterImpl.
     */
    public final int kind;
    public final Object target;
    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // After this, Looper calls the dispatcher's println before and after each
                // main-thread message.
                Looper.getMainLooper().setMessageLogging((PrinterDispatcher)target);
                break;
            default:
                LandscapeViewPresenterImpl impl = (LandscapeViewPresenterImpl)target;
                // A presenter released before the task runs gets no controller, and its activity
                // and layout are left untouched.
                if (impl.isReleased) {
                    break;
                }
                Activity activity = impl.activity;
                PlayerExtension player = impl.player;
                RelativeLayout rootLayout = impl.rootLayout;
                AiFastForwardController controller = new AiFastForwardController();
                controller.requested = false;
                controller.enabled = false;
                controller.flag = false;
                controller.reachedEnd = false;
                // The dismiss handler is bound to the main looper, so its messages run on the main
                // thread whatever thread ran this task.
                controller.dismissHandler = new DismissHandler(controller, Looper.getMainLooper());
                controller.activity = activity;
                controller.player = player;
                boolean flag = true;
                AiFastForwardPopup popup = new AiFastForwardPopup(activity, rootLayout, flag);
                // Every view below is looked up in the popup's content view, which the constructor
                // must already have set; the typeface and animation calls throw if a lookup
                // returns null.
                View contentView = popup.contentView;
                // long press
                popup.tipLayout = contentView.findViewById(R.ViewIds.long_press_container);
                popup.tipText = contentView.findViewById(R.ViewIds.long_press_text);
                popup.guideLayout = contentView.findViewById(R.ViewIds.seek_container);
                popup.guideTitle = contentView.findViewById(R.ViewIds.seek_text_pre);
                popup.guideText = contentView.findViewById(R.ViewIds.seek_text);
                popup.guideIcon = contentView.findViewById(R.ViewIds.seek_img);
                popup.guideAnimation = contentView.findViewById(R.ViewIds.seek_lottie);
                popup.guideTitle.setTypeface(CupidUnionUtils.loadTypeface(popup.activity, "IQYHT-Medium"));
                popup.guideText.setTypeface(CupidUnionUtils.loadTypeface(popup.activity, "IQYHT-Medium"));
                popup.guideAnimation.setAnimation("seek_lottie.json");
                // Controller and popup reference each other, and the GuideState request points
                // back at the controller, so all three are linked before the presenter stores the
                // controller.
                controller.popup = popup;
                popup.controller = controller;
                GuideState request = new GuideState();
                request.guideData = controller;
                controller.request = request;
                impl.aiFastForwardPresenter = controller;
                controller.guideView = new PlayerHolder(impl);
                // Called last, so the request sees a fully wired controller, popup and guide view.
                controller.requestAiGuidance();
            }
        }
    }
