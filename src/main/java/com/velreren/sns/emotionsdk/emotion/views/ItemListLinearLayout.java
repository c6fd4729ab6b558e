/*
 * LinearLayout that carries a list of item views. On detach it clears that list and sets it to
 * null, so any reader after detachment sees null.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ItemListLinearLayout extends LinearLayout {
    public ArrayList items;

    public ItemListLinearLayout(Context context) {
        super(context);
        this.items = new ArrayList();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

    }
}
