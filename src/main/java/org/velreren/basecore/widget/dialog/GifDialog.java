/*
 * Builds and shows a full-screen dialog that plays a GIF from a URL in a Fresco drawee view.
 * Builder.build inflates the layout, routes the image and close clicks to this object's onClick,
 * and registers this object as the dialog's show and dismiss listener. When the dialog shows,
 * onShow loads the GIF with autoplay off; GifControllerListener then starts it and reports load
 * failure, start and end through the listener field. Clicks and dismissal are forwarded to the
 * optional listeners given to the Builder.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.display.ScreenUtils2;

public class GifDialog implements OnShowListener, android.view.View.OnClickListener, OnDismissListener {
    public interface GifListener {
        void onAnimationEnd(GifDialog dialog);

        void onAnimationStart(GifDialog dialog);

        void onLoadFailure(GifDialog dialog);

        void onShow(GifDialog dialog);
    }

    /**
     * Default callbacks that close the dialog when the animation ends or the GIF fails to load,
     * and ignore show and start; subclass to add behaviour.
     */
    public static class SimpleGifListener implements GifListener {
        public void onAnimationEnd(GifDialog dialog) {
            dialog.dismiss();
        }

        public void onAnimationStart(GifDialog dialog) {
        }

        public void onLoadFailure(GifDialog dialog) {
            dialog.dismiss();
        }

        public void onShow(GifDialog dialog) {
        }
    }

    /**
     * Receives clicks on both the image and the close view; the view argument tells them apart,
     * and the dialog stays open unless the listener closes it.
     */
    public interface OnClickListener {
        void onClick(View view, GifDialog dialog);
    }

    /**
     * Collects settings for build; listeners left unset stay null and their events are dropped.
     */
    public static class Builder {
        public final Context context;
        public OnClickListener clickListener;
        public OnDismissListener dismissListener;
        public GifListener gifListener;
        public String gifUrl;
        /**
         * Null means the default layout is used; setLayoutId boxes the chosen id.
         */
        public Integer layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public GifDialog build() {
            Integer layoutId = this.layoutId;
            String gifUrl = this.gifUrl;
            GifListener gifListener = this.gifListener;
            OnDismissListener dismissListener = this.dismissListener;
            OnClickListener clickListener = this.clickListener;

            GifDialog dialog = new GifDialog();
            // The default layout is set first and replaced only when setLayoutId was called.
            dialog.layoutId = org.velreren.widget.R.layout.layout_gif_dialog;
            dialog.listener = gifListener;
            dialog.gifUrl = gifUrl;
            dialog.clickListener = clickListener;

            if (layoutId != null) {
                dialog.layoutId = layoutId;
            }
            dialog.context = context;
            dialog.dismissListener = dismissListener;
            // Any layout used must contain a drawee view with id image and a view with id close,
            // since both lookups are dereferenced right away.
            View customView = LayoutInflater.from(dialog.context).inflate(dialog.layoutId, null);
            dialog.imageView = customView.findViewById(org.velreren.widget.R.id.image);
            dialog.imageView.setOnClickListener(dialog);
            View closeView = customView.findViewById(org.velreren.widget.R.id.close);
            closeView.setOnClickListener(dialog);
            dialog.dialog = new Dialog(dialog.context);
            // The no-title feature is requested before content is added, because Android requires
            // window features to be set before content.
            dialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.dialog.addContentView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Registering this object as both listeners is what triggers the GIF load in onShow
            // and the forwarding in onDismiss.
            dialog.dialog.setOnDismissListener(dialog);
            dialog.dialog.setOnShowListener(dialog);
            return dialog;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }

        public OnDismissListener getDismissListener() {
            return dismissListener;
        }

        public GifListener getGifListener() {
            return gifListener;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public Builder setClickListener(OnClickListener clickListener2) {
            this.clickListener = clickListener2;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener2) {
            this.dismissListener = dismissListener2;
            return this;
        }

        public Builder setGifListener(GifListener gifListener2) {
            this.gifListener = gifListener2;
            return this;
        }

        public Builder setGifUrl(String gifUrl2) {
            this.gifUrl = gifUrl2;
            return this;
        }

        public Builder setLayoutId(int layoutId2) {
            this.layoutId = Integer.valueOf(layoutId2);
            return this;
        }
    }

    /**
     * Set by GifControllerListener once the final image arrives; null until then.
     */
    public Animatable animatable;
    public OnClickListener clickListener;
    public Context context;
    public Dialog dialog;
    public OnDismissListener dismissListener;
    public String gifUrl;
    public QiyiDraweeView imageView;
    public GifListener listener;
    public Integer layoutId;

    /**
     * Does nothing when the dialog was not built through the Builder.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v, this);
        }
    }

    public void onDismiss(DialogInterface dialog2) {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog2);
        }
    }

    /**
     * Each show creates a new controller, passing the current one as the old controller so Fresco
     * can reuse it, and loads the URL again.
     */
    public void onShow(DialogInterface dialog2) {
        GifControllerListener listener2 = new GifControllerListener(this);
        PipelineDraweeControllerBuilder build = Fresco.newDraweeControllerBuilder().setOldController(this.imageView.getController());
        // Autoplay is off so that GifControllerListener can attach the single-loop backend and
        // animation listener before starting playback.
        AbstractDraweeController build2 = build.setControllerListener(listener2).setAutoPlayAnimations(false).setUri(Uri.parse(this.gifUrl)).build();
        this.imageView.setController(build2);
        // onShow is reported right after the load is requested, not after it finishes.
        if (this.listener != null) {
            this.listener.onShow(this);
        }
    }

    public void setDismissListener(OnDismissListener dismissListener2) {
        this.dismissListener = dismissListener2;
    }

    /**
     * Shows the window, then gives it a translucent background, zero decor padding, full width and
     * the screen's height, applying the new attributes last.
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
            Window window = this.dialog.getWindow();
            if (window != null) {
                // As an ARGB color, Integer.MIN_VALUE is 0x80000000: black at alpha 128 of 255.
                window.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams l = new WindowManager.LayoutParams();
                // Copying the current attributes first keeps every other window setting; only
                // width, set to -1 (MATCH_PARENT), and height change.
                l.copyFrom(window.getAttributes());
                l.width = -1;
                l.height = ScreenUtils2.getScreenHeight(this.context);
                this.dialog.show();
                window.setAttributes(l);
            }
        }
    }
}
