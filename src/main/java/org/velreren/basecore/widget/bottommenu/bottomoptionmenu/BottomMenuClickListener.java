/*
 * Closes the panel first when the builder's dismissOnClick flag is set, then hands the clicked
 * view to the builder's own listener if there is one.
 */
package org.velreren.basecore.widget.bottommenu.bottomoptionmenu;

import android.view.View;

/**
 * item点击监听代理，增加关闭面板的功能
 */
public final class BottomMenuClickListener implements View.OnClickListener {
    public final CustomBottomMenu.Builder builder;
    public final CustomBottomMenu menu;

    public BottomMenuClickListener(CustomBottomMenu.Builder builder, CustomBottomMenu menu) {
        this.builder = builder;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (builder.dismissOnClick) menu.dismiss();
        if (builder.onClickListener != null) builder.onClickListener.onClick(v);
    }
}
