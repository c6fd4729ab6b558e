/*
 * Click listener whose onClick ignores the view and does nothing.
 */
package app.chat.ui2;

import android.view.View;

public final class ChatSettingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 空实现
    }
}
