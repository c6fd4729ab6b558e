/*
 * Title bar layout that inflates its view tree in the constructor, caches the title, left menu
 * container, status bar view and menu stub, and creates a PopupMenu anchored on the left container
 * plus a TitleBarClickHandler. Item clicks go first to a listener set through
 * setOnTitlebarItemClickListener and fall back to the click handler. Most setters skip work when
 * the cached view was not found, so they depend on initView having run.
 */
package titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.pritetor.titlebar.TitleBarClickHandler;

import com.iqiyi.pritetor.kits.R;

public class TitleBarView 
    extends RelativeLayout 
    implements View.OnClickListener, MenuItemEvent.OnItemClickListener {

    public final boolean enabled = false;
    public TitleBarClickHandler clickHandler;

    public ViewGroup titleBar;
    public LinearLayout leftMenuContainer;
    public PopupMenu leftMenu;
    public TextView title;
    public View statusBarView;
    public ViewStub menuContainer;

    public MenuItemEvent.OnItemClickListener itemClickListener;

    public TitleBarView(Context ctx) {
        super(ctx);
        initView(ctx);
    }

    @Override
    public final boolean onItemClick(View v, MenuItemEvent event) {
        MenuItemEvent.OnItemClickListener listener = itemClickListener;
        if (listener == null || !listener.onItemClick(v, event)) {
            clickHandler.onItemClick(v, event);
            return true;
        } else {
            return true;
        }
    }

    /**
     * Rounds half up for non-negative values; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public final int dpToPx(int dp) {
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5d);        
    }

    /**
     * Runs from the constructor; fields whose ids are absent from the layout stay null, which the
     * null-checking setters tolerate. The popup menu is created here but left empty.
     */
    public void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.phone_theme_title_bar, this, true);
        titleBar = (ViewGroup) findViewById(R.id.phone_title_bar);
        leftMenuContainer = (LinearLayout) findViewById(R.id.phone_title_left_menu_container);
        leftMenu = new PopupMenu(ctx, leftMenuContainer);
        title = (TextView) findViewById(R.id.phone_title_text);
        statusBarView = findViewById(R.id.pritetor_status_bar_view);
        menuContainer = (ViewStub) findViewById(R.id.phone_title_menu_container);
        clickHandler = new TitleBarClickHandler(ctx, this);
    }

    public LinearLayout getLeftMenuContainer() {
        return leftMenuContainer;
    }

    @Override
    public final void onClick(View v) {
        
    }

    public void setLeftMenuVisibility(boolean visibility) {
        if (leftMenuContainer != null) {
            leftMenuContainer.setVisibility(visibility ? VISIBLE: GONE);
        }
    }

    public void setOnTitleClickListener(View.OnClickListener clickListener) {
        if (title != null) {
            title.setOnClickListener(clickListener);
        }
    }

    public void setOnTitlebarItemClickListener(MenuItemEvent.OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setStatusBarHeight(int height) {
        if (statusBarView != null) {
            // The cast requires the status bar view's parent to be a LinearLayout; the height is
            // changed on the existing params object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
            }
        }
    }

    /**
     * Unlike the other setters, neither setTitle overload checks title for null.
     */
    public void setTitle(CharSequence titleText) {
        title.setText(titleText);
    }

    public void setTitleVisibility(boolean visibility) {
        if (title != null) {
            title.setVisibility(visibility ? VISIBLE: GONE);
        }
    }

    public void setTitle(@StringRes int titleRes) {
        title.setText(titleRes);
    }
}
