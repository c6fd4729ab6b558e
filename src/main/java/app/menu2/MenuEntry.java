/*
 * Holds a menu entry's id, title and icon, copied from an inflated MenuItem or left unset. Also
 * defines fixed resource ids for the built-in entries and the click callback that the popup calls.
 */
package app.menu2;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.iqiyi.pritetor.kits.R;

public final class MenuEntry {

    // ----------------------------------------------------------------------------------------
    //
    // define menu item id
    //
    // ----------------------------------------------------------------------------------------

    // 收藏
    public static final int addFavorId = R.id.pritetor_menu_item_add_favor;
    // 取消收藏
    public static final int cancelFavorId = R.id.pritetor_menu_item_cancel_favor;
    // 返回首页
    public static final int backHomeId = R.id.pritetor_menu_item_back_home;
    // 分享
    public static final int shareId = R.id.pritetor_menu_item_share;
    // 加入桌面
    public static final int addLauncherId = R.id.pritetor_menu_item_add_launcher;
    // 重启小程序
    public static final int restartAppId = R.id.pritetor_menu_item_restart_app;
    // 关于信息
    public static final int aboutId = R.id.pritetor_menu_item_about;

    public Drawable icon;
    public CharSequence title;
    /**
     * Compared with the id constants and with clicked views to find the entry; it is 0 when the
     * entry is built with the empty constructor.
     */
    public int id;

    public MenuEntry(MenuItem item) {
        id = item.getItemId();
        title = item.getTitle();
        icon = item.getIcon();
    }

    public MenuEntry() {
    }

    /**
     * The popup casts its host to this type and calls it with the clicked view and entry before
     * dismissing; the returned boolean is ignored.
     */
    public interface ItemClickListener {
        boolean onItemClick(View view, MenuEntry entry);
    }

}
