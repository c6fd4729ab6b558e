/*
 * Click listener shared by two screens and chosen by kind: kind 0 dismisses a CareerPickerWindow,
 * and any other kind handles a tap on a search filter header. For a header tap with no network, a
 * fixed toast is shown and nothing else changes. Otherwise the tapped view becomes the adapter's
 * headerView and takes the selected state and bold type from the previous header.
 */
package com.iqiyi.pexui.editinfo;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.velreren.basecard.v3.viewmodel.row.SearchTopFilterRow;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.card.v3.R;

import network2.NetworkTypeUtils;

public final class DismissOrSelectClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    /**
     * target must be the type that kind selects, or the cast in onClick fails.
     */
    public DismissOrSelectClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((CareerPickerWindow) target).dismiss();
                return;
            default: {
                SearchTopFilterRow.SearchTopFilterAdapter searchTopFilterAdapter = (SearchTopFilterRow.SearchTopFilterAdapter) target;
                if (view.getTag() instanceof Integer) {
                    ((Integer) view.getTag()).getClass();
                    throw null;
                }
                // A null network info is taken as no network; the tap then only shows the toast
                // and leaves the selection unchanged.
                if (NetworkTypeUtils.getNetworkInfo(view.getContext(), false) == null) {
                    ToastUtils.defaultToast(view.getContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    return;
                }
                // Marks the tapped view through its tag_select tag.
                view.setTag(R.id.tag_select, "1");
                // The previous header loses its selected state and bold type before headerView
                // moves to the tapped view; headerView must be non-null at this point.
                searchTopFilterAdapter.headerView.setSelected(false);
                View view2 = searchTopFilterAdapter.headerView;
                // Type style changes only for TextView headers: style 0 is normal and style 1 is
                // bold.
                if (view2 instanceof TextView) {
                    ((TextView) view2).setTypeface(Typeface.defaultFromStyle(0));
                }
                searchTopFilterAdapter.headerView = view;
                view.setSelected(true);
                View view3 = searchTopFilterAdapter.headerView;
                if (view3 instanceof TextView) {
                    ((TextView) view3).setTypeface(Typeface.defaultFromStyle(1));
                }
                ((Integer) view.getTag()).getClass();
                throw null;
            }
        }
    }
}
