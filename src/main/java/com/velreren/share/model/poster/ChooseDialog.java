/*
 * Builds the bottom dialog that hosts a ChooseAdapter list of either quote lines or poster images.
 * The constructor inflates the content and themes the header and close icon for night mode. It
 * pins the window to the bottom at full width with no dimming, attaches the adapter, and picks the
 * title, layout manager and pingback block from isLineMode. It then scrolls to the preselected
 * item, sends a pingback, and registers scroll and dismiss listeners that receive this object.
 */
package com.velreren.share.model.poster;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareUtils;

import app.display.DensityUtils;

import com.iqiyi.pexui.editinfo.VisibilityToggleListener;
import com.velreren.share.R;

import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.theme.ThemeUtils;

import poster.PosterDismissListener;
import poster.PosterScrollListener;

public final class ChooseDialog {
    public final List<ShareModuleData.LineImage> images;
    public final List<ShareModuleData.LineText> lines;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final Dialog dialog;
    /**
     * This field keeps 0 here; the constructor's selectedIndex argument is passed only to the
     * adapter and to scrollToPosition.
     */
    public int selectedIndex = 0;
    public final String rpage;
    public final String block;
    public DialogInterface.OnDismissListener dismissListener;


    public ChooseDialog(Activity activity, ChooseCallback callback, boolean isLineMode, int selectedIndex,
                        List<ShareModuleData.LineImage> images, List<ShareModuleData.LineText> lines, String rpage) {
        this.images = images;
        this.lines = lines;
        this.rpage = rpage;
        contentView = View.inflate(activity, R.layout.dialog_choose_line, null);
        recyclerView = contentView.findViewById(R.id.recy);
        ImageView btnClose = contentView.findViewById(R.id.close);
        // The header's background has rounded corners of 12 and a colour chosen by night mode.
        ShareUtils.setHalfRoundedBackground(contentView.findViewById(R.id.dialog_header),
                12,
                ThemeUtils.isAppNightMode(activity) ? 0xFF151517 : 0xFFFFFFFF,
                false);
        // SRC_IN keeps the icon's shape but replaces its colour with white or black at alpha 0xBF,
        // about 75% opacity.
        btnClose.setColorFilter(ThemeUtils.isAppNightMode(activity) ? 0xBFFFFFFF : 0xBF000000, PorterDuff.Mode.SRC_IN);
        btnClose.setOnClickListener(new VisibilityToggleListener(ChooseDialog.this, 1));
        dialog = new Dialog(activity);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // getWindow may return null; in that case the dialog keeps its default window layout.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Setting dimAmount to 0 and clearing FLAG_DIM_BEHIND leaves the page behind undimmed;
            // the transparent window background lets the header's rounded corners show through.
            lp.dimAmount = 0f;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The adapter is set before the layout manager; RecyclerView lays out items only once both
        // are present.
        recyclerView.setAdapter(new ChooseAdapter(activity, isLineMode, images, lines, callback, selectedIndex));
        TextView titleView = contentView.findViewById(R.id.title);
        if (isLineMode) {
            block = "lyric_share_selectlyric";
            titleView.setText("选择台词");
            // Lines use a vertical list. Images use a 3-column grid with 7dp side padding and 10dp
            // top padding.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        } else {
            block = "lyric_share_selectpic";
            titleView.setText("选择画面");
            recyclerView.setPadding(DensityUtils.dip2px(activity, 7), DensityUtils.dip2px(activity, 10),
                    DensityUtils.dip2px(activity, 7), 0);
            // 默认一行3列
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        // This brings the preselected item into view when the dialog first opens.
        recyclerView.scrollToPosition(selectedIndex);

        // Sent when the dialog object is built, tagged with the page's rpage and the mode's block.
        PingbackMaker.act("21", rpage, block, "", null).send();

        recyclerView.addOnScrollListener(new PosterScrollListener(ChooseDialog.this));

        dialog.setOnDismissListener(new PosterDismissListener(ChooseDialog.this));
    }

    /**
     * Has no methods; the click listeners cast the callback to ShareLinePosterActivity and write
     * its fields directly.
     */
    public interface ChooseCallback {
    }
}
