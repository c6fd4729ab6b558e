/*
 * Activity that shows a web page on a transparent background above a live camera preview. onCreate
 * builds the web panel, clears the backgrounds of it and its children, hides children that are not
 * the core web view, and stacks the close button on top. The camera follows the static
 * ScanRegionHolder.instance and the surfaceReady flag. onResume creates the holder if it is
 * missing, then binds the surface at once or waits for surfaceCreated. onPause releases the camera
 * and clears the instance, so the next resume starts fresh.
 */
package com.velreren.scan;

import camera.ScanRegionHolder;
import app.scan.MediaSaveRunnable;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class QYWebViewTransparent extends AppCompatActivity implements SurfaceHolder.Callback {

    public FrameLayout containerView;
    public SurfaceView previewView;
    public View closeButton;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether it can
     * bind now or must wait for the callback.
     */
    public boolean surfaceReady;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_trans_layout);
        containerView = findViewById(R.id.container_view);
        previewView = findViewById(R.id.preview_view);
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        // The extra is passed to loadUrl unchanged, even when it is absent.
        String url = getIntent().getStringExtra("url");

        final QYWebviewCorePanel qyWebView = new QYWebviewCorePanel(this, this);
        qyWebView.setBackgroundColor(0);
        for (int i = 0, childCount = qyWebView.getChildCount(); i < childCount; i++) {
            View child = qyWebView.getChildAt(i);
            if (child instanceof QYWebviewCore) {
                qyWebView.getChildAt(i).setBackgroundColor(0);
            } else {
                qyWebView.getChildAt(i).setBackgroundColor(0);
                // INVISIBLE hides these children but keeps their layout space.
                qyWebView.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        qyWebView.getWebview().setBackgroundColor(0);
        qyWebView.loadUrl(url);
        qyWebView.setShowOrigin(false);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        qyWebView.setLayoutParams(params);
        containerView.addView(qyWebView);

        // re-add the close button so it stays on top of the web view
        containerView.removeView(closeButton);
        containerView.addView(closeButton);

        containerView.setBackgroundColor(0xff0000ff);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ScanRegionHolder sr2 = ScanRegionHolder.instance;
        if (sr2 != null) {
            if (sr2.camera != null) {
                // The preview stops before the camera is released, and the reference is nulled so
                // later checks see no camera.
                sr2.stopPreview();
                sr2.camera.release();
                sr2.camera = null;
            }
        }

        if (!surfaceReady) {
            // If the surface was never created, the callback added in onResume is still
            // registered; removing it stops a bind from happening after the pause.
            previewView.getHolder().removeCallback(this);
        }

        ScanRegionHolder current = ScanRegionHolder.instance;
        if (current != null) {
            current.release();
        }
        // Clearing the instance makes onResume build a new holder.
        ScanRegionHolder.instance = null;
    }

    /**
     * Requires ScanRegionHolder.instance to be set, which onResume ensures. Any failure to open or
     * preview nulls the camera reference and finishes the activity.
     */
    public final void bindHolder(SurfaceHolder holder) {
        try {
            ScanRegionHolder.instance.openDriver(holder);
            ScanRegionHolder.instance.startPreview();
        } catch (Throwable e) {
            ScanRegionHolder scanRegionHolder = ScanRegionHolder.instance;
            if (scanRegionHolder != null) {
                scanRegionHolder.camera = null;
            }
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ScanRegionHolder.instance == null) {
            ScanRegionHolder sr3 = new ScanRegionHolder(this);
            ScanRegionHolder.instance = sr3;
        }

        SurfaceHolder holder = previewView.getHolder();
        if (surfaceReady) {
            // The surface already exists, so no surfaceCreated call will come; bind directly.
            bindHolder(holder);
        } else {
            holder.addCallback(this);
            previewView.postDelayed(new MediaSaveRunnable(QYWebViewTransparent.this, 0), 1000L);
        }
        // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS.
        holder.setType(3);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The guard prevents binding twice when onResume has already bound an existing surface.
        if (!surfaceReady) {
            bindHolder(holder);
            surfaceReady = true;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Removing the callback here means the next onResume must register it again.
        holder.removeCallback(this);
    }
}
