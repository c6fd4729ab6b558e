package pagestack;

import android.view.KeyEvent;

import app.compat2.ThemeSupportFragment;

/**
 * 所有栈页面的 Fragment 基类。持有页面 ID，
 * 并提供可覆盖的按键处理方法。
 */
public class BasePageFragment extends ThemeSupportFragment {

    /** 当前页 ID。 */
    public int pageId;

    /** 按键处理，默认不处理。 */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Returning false lets PageNavigator treat back as a page pop.
        return false;
    }
}
