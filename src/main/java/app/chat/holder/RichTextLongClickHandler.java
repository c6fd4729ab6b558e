/*
 * Handles a long press on a rich text message by building a one-item menu whose single entry
 * copies the message text through CopyClickListener. It then shows that menu anchored to the
 * pressed view.
 */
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
        CopyClickListener copyClickListener = new CopyClickListener(richTextMessageView);
        ArrayList<MenuDialog.MenuItem2> itemList = new ArrayList<>();
        MenuDialog.MenuItem2 item = new MenuDialog.MenuItem2();
        item.text = "复制";
        // Item id 0 lines up with the id check in CopyClickListener, which copies only for a view
        // with id 0.
        item.itemId = 0;
        item.listener = copyClickListener;
        itemList.add(item);
        MenuDialog menuDialog = new MenuDialog();
        menuDialog.menuItems = itemList;
        // useNewStyle is static, so setting it here applies to every MenuDialog.
        MenuDialog.useNewStyle = true;
        // The dialog is shown with the pressed view's own context and uses that view as its
        // anchor.
        menuDialog.show(richTextMessageView.getContext(), richTextMessageView);
    }
}
