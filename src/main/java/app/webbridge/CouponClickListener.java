/*
 * Click listener attached to the coupon label that CouponNavDecorator builds; it keeps a reference
 * to that decorator.
 */
package app.webbridge;

import android.view.View;

public final class CouponClickListener implements View.OnClickListener {

    public final CouponNavDecorator decorator;

    public CouponClickListener(CouponNavDecorator plugin) {
        decorator = plugin;
    }

    @Override
    public void onClick(View v) {
        decorator.getClass();
    }
}
