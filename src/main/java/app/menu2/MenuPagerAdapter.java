/*
 * Pages the shared entry list for the menu's ViewPager. Each page is a five-column RecyclerView
 * grid backed by a MenuItemAdapter for that page index, and the live page adapters are kept in
 * adapters by position.
 */
package app.menu2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class MenuPagerAdapter extends PagerAdapter {

    public ArrayList items;
    public MenuPopupWindow popup;
    public SparseArray<MenuItemAdapter> adapters;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object that instantiateItem returns is the RecyclerView itself.
        return view == object;
    }

    /**
     * Example: 25 entries give 25 / 10 + 1 = 3 pages, and an empty list still gives one page.
     */
    @Override
    public int getCount() {
        // 每页10条
        return items.size() / 10 + 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        RecyclerView recyclerView = new RecyclerView(context);
        // Five columns, so a full page of 10 cells shows as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        MenuItemAdapter adapter = new MenuItemAdapter();
        adapter.items = items;
        adapter.pageIndex = position;
        adapter.popup = popup;
        recyclerView.setAdapter(adapter);

        // Replaces any earlier adapter at this position; destroyItem removes it.
        adapters.put(position, adapter);

        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        adapters.remove(position);
    }

}
