/*
 * Opens a bottom menu when a list item is long-pressed, offering one action chosen by whether the
 * current user wrote the item. The menu dialog is built once and cached on the adapter. Each press
 * relabels the dialog's first option, attaches a fresh ItemMenuListener for this item and
 * position, and logs a long-press event before showing it. Items of type 0 carry a danmaku bean
 * and items of type 1 carry a comment.
 */
package app.danmaku.sendpanel;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.passport.util.PBUtil;
import app.ui.VibrationUtils;
import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuListItem;
import app.display.DensityUtils;

public final class DanmakuLongClickListener implements View.OnLongClickListener {
    public final DanmakuListAdapter host;
    public final DanmakuListItem item;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public DanmakuLongClickListener(DanmakuListAdapter host, DanmakuListItem item, RecyclerView.ViewHolder holder, int position) {
        this.host = host;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        DanmakuActionHandler presenter = this.host.presenter;
        VibrationUtils.vibrate();
        DanmakuListItem item = this.item;

        String commentID;
        // Items without an id cannot be deleted or reported
        if (item.getType() == 0 && item.getDanmakuBean() != null && TextUtils.isEmpty(item.getDanmakuBean().getContentId()) || item.getType() == 1 && item.getComment() != null && TextUtils.isEmpty(item.getComment().getCommentID())) {
            // Returning false leaves the long press unconsumed. A type 0 item with no bean is not
            // rejected here; it goes on with an empty id.
            return false;
        }
        if(this.host.listener == null){
            ChoiceDialog choiceDialog = new ChoiceDialog(this.host.context, R.style.DMMenuPopupAnimationDown);
            // 80 is Gravity.BOTTOM; together with width -1 (MATCH_PARENT) and a transparent
            // background, this makes a full-width sheet at the bottom of the screen.
            choiceDialog.getWindow().setGravity(80);
            choiceDialog.setContentView(R.layout.danmaku_list_pop_menu_dialog_layout);
            WindowManager.LayoutParams layoutParams = choiceDialog.getWindow().getAttributes();
            choiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            layoutParams.width = -1;
            choiceDialog.firstOption = (TextView) choiceDialog.findViewById(R.id.tv_opt);
            choiceDialog.firstOption.setOnClickListener(choiceDialog);
            choiceDialog.secondOption = (TextView) choiceDialog.findViewById(R.id.tv_cancel);
            choiceDialog.secondOption.setOnClickListener(choiceDialog);
            layoutParams.height = DensityUtils.dpToPxWithContext(choiceDialog.getContext(), 103.0f);
            choiceDialog.getWindow().setAttributes(layoutParams);
            choiceDialog.setCanceledOnTouchOutside(true);
            this.host.listener=choiceDialog;
        }
        boolean isSelf = false;
        if (item.getType() == 0) {
            // The item counts as the user's own only when its author uid equals the current user
            // id; otherwise the report option is offered.
            if (item.getDanmakuBean() != null && item.getDanmakuBean().getUserInfo() != null && item.getDanmakuBean().getUserInfo().getUid().equals(PBUtil.getUserId4())) {
                isSelf = true;
            }
        } else if (item.getType() == 1) {
            if (item.getComment() != null && item.getComment().getUserInfo() != null && item.getComment().getUserInfo().getUid().equals(PBUtil.getUserId4())) {
                isSelf = true;
            }
        }
        // The first option reads 删除 (delete) for the user's own item and 举报 (report) otherwise;
        // the listener set next acts on the same isSelf flag.
        this.host.listener.firstOption.setText(isSelf ? "删除" : "举报");
        this.host.listener.listener = new ItemMenuListener(this.host, this.holder, isSelf, item, this.position);
        if (presenter != null) {
            if (item.getType() == 0 && item.getDanmakuBean() != null) {
                commentID = item.getDanmakuBean().getContentId();
            } else if (item.getType() == 1 && item.getComment() != null) {
                commentID = item.getComment().getCommentID();
            } else {
                commentID = "";
            }
            // The event is logged only when the adapter has a presenter, and the id is empty for
            // items with no matching bean or comment.
            presenter.logBlockEvent("608241_comment_longpress", commentID);
        }
        this.host.listener.show();
        return true;
    }
}
