/*
 * Builds an untitled dialog that sits at the bottom of the window at full width. Its content is a
 * vertical LinearLayout made in code: Builder.create adds one centred TextView per content entry,
 * then a confirm TextView only when confirm text was set. Content, confirm text and
 * selectedPosition are read once, when create runs. The row listeners read onItemClickListener and
 * dismissOnClick from the builder at tap time, so changing those on the builder after create still
 * affects the built menu. A row tap reports its index first and dismisses second.
 */
package org.velreren.basecore.widget.bottommenu.bottomoptionmenu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen: one row per BottomMenu (its operName), the row at the selected
 * position marked selected, and a confirm button under the rows. Built with {@link Builder}.
 */
public class CustomBottomMenu extends Dialog {

    /** Called with the tapped row's view and its position in the content list. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CustomBottomMenu(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        /**
         * Starts empty, so create without a setContent call builds at most the confirm button.
         */
        public List<BottomMenu> content = new ArrayList<>();
        public CharSequence confirmText;
        /** The confirm button's listener; BottomMenuClickListener runs it after dismissing. */
        public View.OnClickListener onClickListener;
        /** Whether a tap (confirm button or row) closes the menu. */
        public boolean dismissOnClick = true;
        /**
         * -1 matches no index, so by default no row is selected; any value outside 0..size-1
         * behaves the same way.
         */
        public int selectedPosition = -1;
        public OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(List<BottomMenu> content) {
            // A null list becomes an empty one so create can loop without a check; a non-null list
            // is kept by reference, so edits made to it before create show up as rows.
            this.content = content != null ? content : new ArrayList<BottomMenu>();
            return this;
        }

        public Builder setConfirmBtn(int textRes, View.OnClickListener listener) {
            this.confirmText = context.getString(textRes);
            this.onClickListener = listener;
            return this;
        }

        public Builder setSelectedPosition(int position) {
            this.selectedPosition = position;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public CustomBottomMenu create() {
            final CustomBottomMenu menu = new CustomBottomMenu(context);
            // Must run before setContentView below, because Android rejects window feature
            // requests once content has been set.
            menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < content.size(); i++) {
                final BottomMenu item = content.get(i);
                // A final copy of i, so each anonymous listener reports its own row's index and
                // not the loop's last value.
                final int position = i;
                TextView row = new TextView(context);
                row.setText(item.getOperName());
                row.setGravity(Gravity.CENTER);
                // A disabled row still gets the listener, but Android does not run click listeners
                // on a disabled view when it is touched, so that row neither reports nor
                // dismisses.
                row.setEnabled(item.getEnable());
                row.setSelected(i == selectedPosition);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                        if (dismissOnClick) {
                            menu.dismiss();
                        }
                    }
                });
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (confirmText != null) {
                TextView confirm = new TextView(context);
                confirm.setText(confirmText);
                confirm.setGravity(Gravity.CENTER);
                confirm.setOnClickListener(new BottomMenuClickListener(this, menu));
                root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            menu.setContentView(root);
            // getWindow can be null; when it is present, the window is pinned to the bottom and
            // stretched to full width, and its height follows the rows.
            Window window = menu.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return menu;
        }
    }
}
