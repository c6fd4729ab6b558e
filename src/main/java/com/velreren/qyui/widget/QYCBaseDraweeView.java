package com.velreren.qyui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

import java.lang.ref.WeakReference;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * The drawee view of the qyui components. Every image it loads goes through a
 * ResizingImageListener: a side laid out as wrap_content (which a drawee cannot measure) takes the
 * decoded image's size, and an animated image starts only while it (or visibilityAnchor) is on
 * screen, unless skipVisibilityCheck is set.
 */
public class QYCBaseDraweeView extends QiyiDraweeView {

    /** Hosts (the view's context) that want to hear when an animated image was started. */
    public interface ImageLoadCallback {
        void onLoaded();
    }

    /** Starts animated images without checking that they are on screen. */
    public boolean skipVisibilityCheck;

    /** The view whose visibility decides whether an animated image starts; this view when null. */
    @Nullable
    public View visibilityAnchor;

    public QYCBaseDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // The listener records the finish (success or failure) against this start.
        ImageLoader.tracker.recordStart(String.valueOf(uri));
        AbstractDraweeControllerBuilder builder = getControllerBuilder();
        builder.setCallerContext(callerContext);
        builder.setUri(uri);
        builder.setOldController(getController());
        builder.setControllerListener(new ResizingImageListener(this, String.valueOf(uri), new WeakReference<>(this)));
        setController(builder.build());
    }
}
