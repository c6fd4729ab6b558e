/*
 * Fills a RecyclerView with the area codes the list screen picks from. Each row shows a region
 * name and its code, and a RegionClickListener on each row returns the chosen Region through the
 * owning activity. The activity fills the region list directly through the public field.
 */
package app.areacode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.FontScaleHelper;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class RegionListAdapter extends RecyclerView.Adapter {
    public final AreaCodeListActivity activity;
    /**
     * Null until the activity assigns a list; getItemCount then reports 0, so no row is bound
     * against it.
     */
    public ArrayList regions;

    public RegionListAdapter(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        ArrayList regions = this.regions;
        if (regions == null) {
            return 0;
        }
        return regions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RegionViewHolder viewHolder = (RegionViewHolder) holder;
        Region region = (Region) this.regions.get(i);
        viewHolder.regionName.setText(region.province);
        // The field named city supplies the code text, so a value of "86" is shown as "+86".
        viewHolder.areaCodeText.setText("+" + region.city);
        // A fresh listener is made on every bind, so a recycled row always returns the Region it
        // currently shows.
        viewHolder.contentLayout.setOnClickListener(new RegionClickListener(this, region));
        FontScaleHelper.isFontChanged();
        FontScaleHelper.applyFontType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would fail.
        return new RegionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.psdk_area_code, viewGroup, false));
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout contentLayout;
        public final TextView areaCodeText;
        public final TextView regionName;

        public RegionViewHolder(View view) {
            super(view);
            // The row's clickable area is the view with id content, not the whole inflated view.
            this.contentLayout = (RelativeLayout) view.findViewById(R.id.content);
            this.regionName = (TextView) view.findViewById(R.id.phone_register_region);
            this.areaCodeText = (TextView) view.findViewById(R.id.phone_register_area_code);
        }
    }
}
