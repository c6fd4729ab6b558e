/*
 * On a long press of a rich-text message, shows a menu with a single copy item whose click is
 * handled by a CopyClickListener built for that view.
 */
package app.chat.holder;

import android.view.View;

import com.iqiyi.im.ui.view.message.RichTextMessageView;

import app.menu.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public final class RichTextCopyHandler implements RichTextMessageView.OnRichTextLongClickListener {

    @Override
    public final void onRichTextLongClick(RichTextMessageView view) {
        View.OnClickListener listener = new CopyClickListener(view);
        ArrayList<MenuDialog.MenuItem2> names = new ArrayList<>();
        MenuDialog.MenuItem2 item = new MenuDialog.MenuItem2();
        item.text = "复制";
        item.itemId = 0;
        item.listener = listener;
        names.add(item);

        MenuDialog menuDialog = new MenuDialog();
        menuDialog.menuItems = names;
        // useNewStyle is static, so setting it here affects every MenuDialog shown afterwards, not
        // just this one.
        MenuDialog.useNewStyle = true;
        menuDialog.show(view.getContext(), view);
    }
}
