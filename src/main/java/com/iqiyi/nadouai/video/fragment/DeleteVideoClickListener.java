/*
 * Runs the confirmed deletion. It shows a spinning loading dialog on the share fragment, sends a
 * signed GET request that deletes the video by its tvId, and closes the confirmation dialog. The
 * loading dialog and its animator are created once and kept on the fragment, so later deletes
 * reuse them. The reply goes to a DeleteVideoCallback that holds the fragment, and the request is
 * sent through sendWithLifecycle with the activity.
 */
package com.iqiyi.nadouai.video.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import app.display.DensityUtils;
import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.comp.network.request.CommonUrlBuilder;
import com.iqiyi.nadouai.comp.network.request.HttpRequest;
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest;
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.activity.KeyValuePair;
import network.parser.ResponseParser;

import java.util.HashMap;

import org.velreren.net.Request;

/**
 * 删除视频点击监听器
 *
 * */
public final class DeleteVideoClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;
    /**
     * The confirmation dialog that led to this click; it is closed after the request is
     * dispatched.
     */
    public final Dialog dialog;

    public DeleteVideoClickListener(ShareDialogFragment share, Dialog dialog) {
        this.presenter = share;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment fragment = presenter;
        Activity activity = fragment.hostActivity;

        if (activity != null && !activity.isFinishing()) {
            // Created only on the first delete; the fragment keeps both the dialog and the
            // animator.
            if (fragment.dialog == null) {
                fragment.dialog = new Dialog(activity, R.style.CustomDialog);
                LayoutInflater inflater = activity.getLayoutInflater();
                @LayoutRes int layoutId = R.layout.dialog_loading;
                View dialogView = inflater.inflate(layoutId, null);

                fragment.dialog.setContentView(dialogView);
                // Neither the back key nor an outside tap closes it, so only code can dismiss it.
                fragment.dialog.setCancelable(false);
                fragment.dialog.setCanceledOnTouchOutside(false);

                Window window = fragment.dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = DensityUtils.dpToPxWithContext(activity, 100.0F);
                    params.height = DensityUtils.dpToPxWithContext(activity, 100.0F);
                    // The window is forced to a 100dp square after the content is set, whatever
                    // size the layout asks for.
                    window.setAttributes(params);
                }

                ImageView loadingView = (ImageView) dialogView.findViewById(R.id.dialog_loading_image);
                if (loadingView != null) {
                    // One full turn every 900ms, repeating without end (-1), with a linear
                    // interpolator so the speed stays even through each loop.
                    fragment.loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", new float[]{0.0F, 360.0F});
                    fragment.loadingAnimator.setDuration(900L);
                    fragment.loadingAnimator.setRepeatCount(-1);
                    fragment.loadingAnimator.setInterpolator(new LinearInterpolator());
                }
            }

            // Repeated taps while the dialog is up neither show it again nor restart the spin.
            if (!fragment.dialog.isShowing()) {
                fragment.dialog.show();
                Animator animator = fragment.loadingAnimator;
                if (animator != null && !animator.isRunning()) {
                    fragment.loadingAnimator.start();
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        VideoItem item = fragment.videoItem;
        // The server identifies the video by qipuId, taken from the item's tvId.
        params.put("qipuId", String.valueOf(item.tvId));
        params.put("pubBusinessType", "1");

        KeyValuePair cloudControl = new KeyValuePair();
        cloudControl.key = "share_panel";

        SignedUrlRequest builder = new SignedUrlRequest<>();
        Request.Method method = Request.Method.GET;
        // The method, scheme, cloud-control block and signing flag are set directly on the
        // builder's urlBuilder and must be in place before buildRequest runs.
        CommonUrlBuilder urlBuilder = builder.urlBuilder;
        urlBuilder.method = method;
        urlBuilder.scheme = 3;
        builder.url("video-api.example/publish/ew/userVideo/delete");
        builder.addParams(params);
        urlBuilder.cloudControlParam = cloudControl;
        urlBuilder.signEnabled = true;
        builder.parser = new ResponseParser();

        HttpRequest.sendWithLifecycle(activity, builder.buildRequest(ResponseEntity.class), new DeleteVideoCallback(fragment));
        dialog.dismiss();
    }
}
