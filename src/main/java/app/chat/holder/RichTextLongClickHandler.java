package app.chat.holder;

import com.iqiyi.im.ui.view.message.RichTextMessageView;

import java.util.ArrayList;

import app.menu.MenuDialog;

/**
 * long click listener for rich text.
 *
 */
public final class RichTextLongClickHandler implements RichTextMessageView.OnRichTextLongClickListener {

    @Override
    public final void onRichTextLongClick(RichTextMessageView richTextMessageView) {
        // itemId 0 must match the id that CopyClickListener checks, or tapping copy does nothing.
        CopyClickListener copyClickListener = new CopyClickListener(richTextMessageView);
        ArrayList<MenuDialog.MenuItem> itemList = new ArrayList<>();
        MenuDialog.MenuItem item = new MenuDialog.MenuItem();
        item.text = "复制";
        item.itemId = 0;
        item.listener = copyClickListener;
        itemList.add(item);
        MenuDialog menuDialog = new MenuDialog();
        menuDialog.menuItems = itemList;
        // autoDismiss is static, so setting it here applies to every MenuDialog.
        MenuDialog.autoDismiss = true;
        menuDialog.show(richTextMessageView.getContext(), richTextMessageView);
    }
}
