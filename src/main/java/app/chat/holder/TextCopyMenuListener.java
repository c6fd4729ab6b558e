/*
 * Long-press handler for a text message view that shows a one-item menu dialog. Choosing the item
 * copies the view's current text to the clipboard and shows a long toast.
 */
package app.chat.holder;

import android.view.View;
import android.widget.Toast;

import com.iqiyi.im.ui.view.message.TextMessageView;

import app.executor.SdkUtils;
import app.menu.MenuDialog;
import toast.ToastUtils2;

import java.util.ArrayList;

public final class TextCopyMenuListener implements TextMessageView.OnTextLongClickListener {

    @Override
    public final void onTextLongClick(final TextMessageView textView) {
        ArrayList<MenuDialog.MenuItem2> menuItems = new ArrayList<>();
        MenuDialog.MenuItem2 copyItem = new MenuDialog.MenuItem2();
        // The copy only runs when the clicked view's id is 0, the same value as this itemId. The
        // text is read at click time, not when the menu opens.
        copyItem.itemId = 0;
        copyItem.text = "复制";
        copyItem.listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String textToCopy = textView.getText().toString();
                if (v.getId() == 0) {
                    SdkUtils.copyToClipboard(v.getContext(), textToCopy);
                    ToastUtils2.makeToast(v.getContext(), "已复制", Toast.LENGTH_LONG);
                }
            }
        };
        menuItems.add(copyItem);

        MenuDialog menuDialog = new MenuDialog();
        menuDialog.menuItems = menuItems;
        // useNewStyle is a static flag, so setting it here affects every MenuDialog shown
        // afterwards, not only this one.
        MenuDialog.useNewStyle = true;
        menuDialog.show(textView.getContext(), textView);
    }
}
