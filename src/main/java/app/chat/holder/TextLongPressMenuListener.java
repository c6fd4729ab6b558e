/*
 * Long-press handler for a text message view that shows a one-item copy menu and logs each step of
 * the copy click under the tag MessageTextHolder. When the clicked view's id is 0, it copies the
 * text to the clipboard and shows a toast. Any other id only logs a warning and copies nothing.
 */
package app.chat.holder;

import android.view.View;
import android.widget.Toast;

import com.iqiyi.im.ui.view.message.TextMessageView;

import app.debug.EvvolioLog;
import app.executor.SdkUtils;
import app.menu.MenuDialog;
import toast.ToastUtils2;

import java.util.ArrayList;

public final class TextLongPressMenuListener implements TextMessageView.OnTextLongClickListener {

    private final static String TAG = "MessageTextHolder";

    @Override
    public final void onTextLongClick(final TextMessageView textView) {
        ArrayList<MenuDialog.MenuItem2> menuItems = new ArrayList<>();
        MenuDialog.MenuItem2 copyItem = new MenuDialog.MenuItem2();
        copyItem.itemId = 0;
        copyItem.text = "复制";
        copyItem.listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EvvolioLog.debugWithTag(TAG, "复制菜单点击事件触发, view.getId()=" + v.getId() + ", view=" + v);
                // The text is read when the item is clicked, so any change made after the menu
                // opened is what gets copied.
                String textToCopy = textView.getText().toString();
                EvvolioLog.debugWithTag(TAG, "要复制的文本: " + textToCopy);
                if (v.getId() == 0) {
                    EvvolioLog.debugWithTag(TAG, "开始执行复制操作");
                    SdkUtils.copyToClipboard(v.getContext(), textToCopy);
                    ToastUtils2.makeToast(v.getContext(), "已复制", Toast.LENGTH_LONG);
                    EvvolioLog.debugWithTag(TAG, "复制操作完成");
                } else {
                    EvvolioLog.warn(TAG, "view.getId()=" + v.getId() + " 不等于0，跳过复制操作。预期ID=0");
                }
            }
        };
        menuItems.add(copyItem);

        MenuDialog menuDialog = new MenuDialog();
        menuDialog.menuItems = menuItems;
        // The static style flag is set before show and stays set for every later dialog.
        MenuDialog.useNewStyle = true;
        menuDialog.show(textView.getContext(), textView);
    }
}
