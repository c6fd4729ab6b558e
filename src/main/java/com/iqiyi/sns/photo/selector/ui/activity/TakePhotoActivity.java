/*
 * Custom camera screen. onCreate opens the camera and sets its orientation and picture size, but
 * the preview starts only once the TextureView's surface is available. That same callback wires
 * the shutter button, which disables itself and hands a CameraSession and a callback holder
 * carrying an ActivityRef to PictureTakenCallback. The camera opened in onCreate is stopped and
 * released when the surface is destroyed.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import com.iqiyi.sns.photo.selector.R;

import java.io.IOException;

import camera.CameraCallbackHolder;
import app.compat2.OreoActivityFixer;
import app.photo.picker.CameraHolder;
import app.photo.picker.CameraSession;
import app.photo.picker.PictureTakenCallback;

public class TakePhotoActivity extends OreoActivityFixer implements TextureView.SurfaceTextureListener {
    public CameraHolder cameraHolder;
    public Button takePhotoButton;
    /**
     * Read from the "output" intent extra; stays null when there is no intent.
     */
    public Uri outputUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_activity_custom_photo);
        TextureView v = (TextureView) findViewById(R.id.pp_texture_view);
        this.takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
        Intent intent = getIntent();
        if (intent != null) {
            outputUri = (Uri) intent.getParcelableExtra("output");
        }
        v.setSurfaceTextureListener(this);
        Camera camera2 = Camera.open();
        this.cameraHolder = new CameraHolder();
        this.cameraHolder.camera = camera2;
        // Both the preview display and the saved picture are rotated by 90 degrees.
        camera2.setDisplayOrientation(90);
        Camera.Parameters parameters2 = cameraHolder.camera.getParameters();
        parameters2.setRotation(90);
        parameters2.setPictureSize(1280, 720);
        cameraHolder.camera.setParameters(parameters2);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            Camera myCamera = cameraHolder.camera;
            // A null surface fails early with this message; it is not caught by the IOException
            // handler below.
            if (surface == null) {
                throw new NullPointerException("You cannot start preview without a preview texture");
            }
            myCamera.setPreviewTexture(surface);
            myCamera.startPreview();
            CameraSession session = new CameraSession();
            session.cameraHolder = cameraHolder;
            CameraHolder holder = cameraHolder;
            NoOpAutoFocusCallback callback = new NoOpAutoFocusCallback();
            holder.camera.autoFocus(callback);
            ActivityRef activityRef = new ActivityRef(this);

            Button button = takePhotoButton;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Disabling the button keeps a second tap from calling takePicture while a
                    // capture is already under way.
                    takePhotoButton.setClickable(false);
                    CameraCallbackHolder holder = new CameraCallbackHolder();
                    holder.activityRef = activityRef;
                    // Only the JPEG callback is supplied; the shutter, raw and postview callbacks
                    // are null.
                    session.cameraHolder.camera.takePicture(null, null, null, new PictureTakenCallback(session, holder));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The preview is stopped before the camera is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        cameraHolder.camera.stopPreview();
        cameraHolder.camera.release();
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
