package callback3;

import android.graphics.Bitmap;

/**
 * 图片加载回调接口。
 */
public interface LoadCallback2 {

    /** 图片加载完成。 */
    void onImage(Bitmap bitmap, String message);

    /** 消息回调。 */
    void onMessage(String message);
}
