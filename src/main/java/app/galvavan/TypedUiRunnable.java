/*
 * Bundles one of two actions so a Runnable can carry it. Type 0 delivers payload to a Callback,
 * and any other type sets a Bitmap on an ImageView. target and payload are cast only when run()
 * executes, so their classes must match the type or a ClassCastException is thrown there.
 */
package app.galvavan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.velreren.video.module.icommunication.Callback;

/**
 * 按 {@code type} 分支：0 时 {@code callback.onSuccess(payload)}，其余时 {@code imageView.setImageBitmap(bitmap)}。
 */
public final class TypedUiRunnable implements Runnable {
    /** 分支：0=回调结果，其余=设置图片。 */
    public final int type;
    /** 目标：{@link Callback} 或 {@link ImageView}。 */
    public final Object target;
    /** 载荷：回调结果或 {@link Bitmap}。 */
    public final Object payload;

    public TypedUiRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                Callback callback = (Callback) target;
                callback.onSuccess(payload);
                break;
            default:
                // A null target passes this cast and then throws NullPointerException at
                // setImageBitmap.
                ImageView qrLogo = (ImageView) target;
                Bitmap bitmap = (Bitmap) payload;
                qrLogo.setImageBitmap(bitmap);
                break;
        }
    }
}
