/*
 * Click handler for one region row: it passes its captured region to the adapter's
 * RegionSelectListener, which must not be null.
 */
package passport.region;

import android.view.View;

import com.iqiyi.passportsdk.bean.Region;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionAdapter adapter;

    public final Region region;


    public RegionClickListener(RegionAdapter adapter, Region region) {
        this.adapter = adapter;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onRegionSelected(region);
    }

}
