/*
 * Web container plugin that adds a container to the title bar, aligned to the end and centred
 * vertically. It puts a white 14-unit text label in that container, and the label's clicks go to a
 * CouponClickListener.
 */
package app.webbridge;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import android.text.TextUtils;

import app.webcontainer.WebContainerPlugin;

public final class CouponNavDecorator extends WebContainerPlugin {

    public RelativeLayout couponContainer;

    @Override
    public void decorateTitleBar(QYWebCustomNav nav) {
        super.decorateTitleBar(nav);
        // A new container is built, stored and added to the nav on every decorateTitleBar call,
        // replacing the earlier reference.
        couponContainer = new RelativeLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        couponContainer.setLayoutParams(lp);
        nav.addView(couponContainer);
        if (TextUtils.isEmpty("我的代金券")) {
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setText("我的代金券");
        // Gravity 17 is CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
        tv.setGravity(17);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14.0f);
        tv.setPadding(0, 0, 20, 0);
        tv.setOnClickListener(new CouponClickListener(this));
        // The MATCH_PARENT height lets the label take the container's full height.
        couponContainer.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
