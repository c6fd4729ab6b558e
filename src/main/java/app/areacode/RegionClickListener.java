/*
 * Click handler for one row of the area-code list. It hands the row's Region back to whichever
 * screen started the list, under the "region" extra, and then closes the list screen.
 */
package app.areacode;

import android.content.Intent;
import android.view.View;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionListAdapter adapter;
    public final Region region;

    public RegionClickListener(RegionListAdapter adapter, Region region) {
        this.adapter = adapter;
        this.region = region;
    }

    @Override
    public final void onClick(View view) {
        AreaCodeListActivity activity = adapter.activity;
        Intent intent = activity.getIntent();
        // The result reuses the intent that launched the activity, so any extras it already
        // carried are returned as well.
        intent.putExtra("region", region);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
