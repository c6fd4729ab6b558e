/*
 * Builds and shows a tip popup at the top of the anchor view's window, filled with a title and a
 * body text. The popup is also stored on the anchor as a tag. It returns null when the anchor is
 * missing or either text is empty, and it also returns null after reporting any exception thrown
 * while inflating or showing the popup.
 */
package org.velreren.context.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import org.velreren.context.QyContext;
import org.velreren.context.R;

import app.display.ScreenUtils2;
import app.display.DensityUtils;

public class PermissionPopupWindow {
    @Nullable
    public static PopupWindow createPermissionPopupWindow(@Nullable final View anchorView, final String title, final String content) {
        if (null == anchorView || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            final Context context = anchorView.getContext();
            final View permissionLayout = DensityUtils.inflateView(R.layout.permission_tip_layout, context);
            final TextView mTxtTitle = permissionLayout.findViewById(R.id.title);
            final TextView mTxtContent = permissionLayout.findViewById(R.id.content);
            mTxtTitle.setText(title);
            mTxtContent.setText(content);
            // The width is the screen width minus 40dp, leaving a margin; for example, a 1080px
            // screen at density 3 gives 1080 - 120 = 960px.
            int width = ScreenUtils2.getScreenWidth(QyContext.getAppContext()) - DensityUtils.dpToPxWithContext(anchorView.getContext(), 40.0F);
            // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup grows to fit the
            // content text.
            PopupWindow popupWindow = new PopupWindow(permissionLayout, width, -2);
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            popupWindow.setOutsideTouchable(true);
            // Keeps the shown popup reachable from the anchor view under this id key.
            anchorView.setTag(R.id.top_permission_popupwindow, popupWindow);
            return popupWindow;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }
}
