/*
 * Installs a window-insets listener that, on each dispatch, maps the requested SystemBarType to a
 * WindowInsetsCompat type mask, sets the target's padding on all four sides to those insets, logs
 * them and returns the insets unconsumed so children still receive them.
 */
package edge.insets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velreren.baselib.edge.SystemBarType;

import debug.DebugLog;

// edge to edge 适配 工具类
// 作用: 按系统栏类型(状态栏/导航栏等)把 insets 设为 View 的 padding
public final class SystemBarInsets {

    // 系统栏 Insets Padding
    public static void applySystemBarInsets(View target, final SystemBarType barType) {
        // A null target installs nothing.
        if (target == null) return;
        // 1) 设置 OnApplyWindowInsetsListener 将所选系统栏的 insets 作为内边距注入到当前 View
        // 2) 返回未消费的 windowInsets
       ViewCompat.setOnApplyWindowInsetsListener(target, new OnApplyWindowInsetsListener() {
            // Replaces any insets listener already set on target, and runs on every inset
            // dispatch.
            @NonNull
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat compat) {
                int systemBars_mask; // (barType: 想要的系统栏类型)
                // Unlisted types fall back to systemBars, the same as SYSTEM_BAR.
                switch (barType) {
                    case SYSTEM_BAR: {
                        systemBars_mask = WindowInsetsCompat.Type.systemBars();
                        break;
                    }
                    case STATUS_BAR: {
                        systemBars_mask = WindowInsetsCompat.Type.statusBars();
                        break;
                    }
                    case NAVIGATION_BAR: {
                        systemBars_mask = WindowInsetsCompat.Type.navigationBars();
                        break;
                    }
                    case IME: {
                        systemBars_mask = WindowInsetsCompat.Type.ime();
                        break;
                    }
                    case DISPLAY_CUTOUT: {
                        systemBars_mask = WindowInsetsCompat.Type.displayCutout();
                        break;
                    }
                    case SYSTEM_GESTURES: {
                        systemBars_mask = WindowInsetsCompat.Type.systemGestures();
                        break;
                    }
                    case TAPPABLE_ELEMENT: {
                        systemBars_mask = WindowInsetsCompat.Type.tappableElement();
                        break;
                    }
                    default: {
                        systemBars_mask = WindowInsetsCompat.Type.systemBars();
                        break;
                    }
                }
                Insets insets = compat.getInsets(systemBars_mask);
                // Overwrites all existing padding instead of adding to it; e.g. STATUS_BAR with
                // insets (0,63,0,0) also sets left, right and bottom padding to 0.
                target.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                DebugLog.infoObject("applyWindowInsets:(" + insets.left + "," + insets.top + "," + insets.right + "," + insets.bottom + ")", FLAG);
                return compat;
            }
        });
    }

    // const
    private static final String FLAG = "EdgeFeature";
}
