package app.galvavan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iqiyi.interact.wechat.task.activity.TaskShareActivity;

import org.velreren.video.module.icommunication.Callback;

/**
 * 按 {@code type} 分支：0 时调 {@code CarrierAuth.getLoginTokenInner(payload, callback)}，
 * 其余时把 {@link Bitmap} 设到 {@code activity.qrLogo} 上；后者用 {@code qrLogo != null} 守卫。
 */
public final class TypedTaskRunnable implements Runnable {
    /** 分支：0=取登录令牌，其余=设置图片。 */
    public final int type;
    /** 目标：{@link Callback} 或 {@link TaskShareActivity}。 */
    public final Object target;
    /** 载荷：字符串或 {@link Bitmap}。 */
    public final Object payload;

    public TypedTaskRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The casts depend on type. 0 needs a Callback target and a String payload; any other
        // value needs a TaskShareActivity and a Bitmap. A mismatch throws ClassCastException.
        switch (type) {
            case 0:
                Callback callback = (Callback) target;
                CarrierAuth.getLoginTokenInner((String) payload, callback);
                break;
            default:
                TaskShareActivity activity = (TaskShareActivity) target;
                Bitmap bitmap = (Bitmap) payload;
                ImageView view = activity.qrLogo;
                // qrLogo may be null, in which case the bitmap is dropped instead of throwing.
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
                break;
        }
    }
}
