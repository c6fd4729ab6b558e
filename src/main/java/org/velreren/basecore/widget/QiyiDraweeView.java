package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/** The app's image view: a Fresco drawee view that loads images by uri. */
public class QiyiDraweeView extends SimpleDraweeView {

    /**
     * A host (an activity) that takes the Animatables of the animated images its drawee views
     * show, so it can stop and restart them with its own lifecycle.
     */
    public interface AnimatableTracker {
        void trackAnimatable(Animatable animatable);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Hands the Animatable of each finished animated image to the tracker the view sits in. */
    private final BaseControllerListener<Object> animatableListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            if (animatable != null && getContext() instanceof AnimatableTracker) {
                ((AnimatableTracker) getContext()).trackAnimatable(animatable);
            }
        }
    };

    /**
     * When the view sits in an AnimatableTracker, the controller reports its animated images to it
     * (once per controller, also when the controller is reused for a new image).
     */
    @Override
    public void setController(DraweeController draweeController) {
        // The listener is still null while a superclass constructor sets a controller.
        if (animatableListener != null && getContext() instanceof AnimatableTracker
                && draweeController instanceof AbstractDraweeController) {
            AbstractDraweeController<?, Object> controller = (AbstractDraweeController<?, Object>) draweeController;
            controller.removeControllerListener(animatableListener);
            controller.addControllerListener(animatableListener);
        }
        super.setController(draweeController);
    }
}
