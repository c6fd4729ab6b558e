package im.atuser.ui;

import android.content.res.TypedArray;
import android.view.View;

import com.iqiyi.interact.wechat.at.AtUserActivity;

public final class SearchClearClickListener implements View.OnClickListener {

    /**
     * 0 means target is an AtUserActivity; any other value casts target to the dialog type below.
     */
    public final int actionType;

    public final Object target;

    public SearchClearClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                AtUserActivity activity = (AtUserActivity) target;
                final int DEFAULT_MODE = AtUserActivity.DEFAULT_MODE;
                // Cancels the search first, then reopens the keyboard with a delay so the user can
                // type again.
                activity.cancelSearch();
                if (activity.searchBox != null) {
                    activity.searchBox.showKeyboardDelayed();
                }
                AtUserActivity.sendPingback(activity, "20", "search_box", "search_clear");
                break;
            }
            default: {
                com.google.android.material.sidesheet.a_2 dialog = (com.google.android.material.sidesheet.a_2) target;
                // Acts only when dialog.e is true and the dialog is showing.
                if (dialog.e && dialog.isShowing()) {
                    // 1. 首次点击时读取主题中的 windowCloseOnTouchOutside 属性并缓存
                    if (!dialog.g) {
                        TypedArray types = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // Defaults to true when the theme does not set the attribute.
                        dialog.f = types.getBoolean(0, true);
                        // The TypedArray must be recycled once it has been read.
                        types.recycle();
                        dialog.g = true;
                    }
                    // 2. 关闭对话框
                    if (dialog.f) {
                        dialog.cancel();
                    }
                }
                break;
            }
        }
    }

}
