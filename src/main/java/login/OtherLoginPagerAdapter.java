/*
 * Builds each page of a horizontal pager as a row of login-way entries, looked up in pageItems by
 * page index. Each entry is a TextView with its icon above its title, tagged with its login type
 * and sharing one click listener, which tells entries apart by that tag. The page view itself is
 * the object the pager tracks.
 */
package login;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import psdk.view.OtherLoginWayView;

/**
 * The pages of the other-login-way pager: up to four login entries a page, each showing its icon
 * above its title. An entry's tag is its login type, which the click listener reads back.
 */
public final class OtherLoginPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * getCount returns this array's size while pages are fetched by position, so keys should run
     * from 0 to size minus one.
     */
    public SparseArray<List<OtherLoginWayView.LoginWayItem>> pageItems;
    public View.OnClickListener clickListener;

    @Override
    public int getCount() {
        return pageItems == null ? 0 : pageItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        // Each entry has weight 1 of 4, so it takes a quarter of the width; three entries leave
        // the last quarter empty.
        page.setWeightSum(4);
        List<OtherLoginWayView.LoginWayItem> items = pageItems.get(position);
        // A position with no list gives an empty page.
        if (items != null) {
            for (OtherLoginWayView.LoginWayItem item : items) {
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER_HORIZONTAL);
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
                itemView.setText(item.getTitleRes());
                itemView.setTag(item.getLoginType());
                itemView.setOnClickListener(clickListener);
                page.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
