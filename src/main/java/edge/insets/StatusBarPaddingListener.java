/*
 * Pads a view's top by the status-bar inset and grows its height to match, returning the insets
 * unconsumed.
 */
package edge.insets;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// 状态栏 Padding 工具类
public final class StatusBarPaddingListener implements OnApplyWindowInsetsListener {

    /**
     * The padded view; it may differ from the view v that receives the dispatch.
     */
    public final View view;

    public StatusBarPaddingListener(View target) {
        this.view = target;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat compat) {
        // 1) 取状态栏的 top inset 值
        int top_inset_value = compat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // 2) insets padding to View, 同时增加高度
        view.setPadding(view.getPaddingLeft(), top_inset_value, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Adds to the current height on every dispatch, so layout params must exist and hold a
        // pixel height; e.g. 100 px plus a 63 px inset gives 163.
        params.height += top_inset_value;
        view.setLayoutParams(params);
        // 3) 原样返回 insets
        return compat;
    }
}
