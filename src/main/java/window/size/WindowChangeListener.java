/*
 * Declares a single callback that receives a Configuration together with a WindowSizeType.
 */
package window.size;

import android.content.res.Configuration;

import org.velreren.screentools.WindowSizeType;

/**
 * WindowManager 大小类型变化监听
 */

public interface WindowChangeListener {
    void onConfigOrWindowChange(Configuration configuration, WindowSizeType windowSizeType);
}
