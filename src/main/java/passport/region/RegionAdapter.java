/*
 * RecyclerView adapter that lists regions, each row showing a name and a plus-prefixed code.
 * Clicks are reported through RegionClickListener to the listener given at construction. regions
 * is assigned from outside; while it is null the list is empty, and a change needs the usual
 * notify call before it is shown.
 */
package passport.region;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;

import org.velreren.android.video.ui.account.R;

import region.RegionPopup;

public final class RegionAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final RegionPopup.RegionSelectListener listener;


    /**
     * Raw list; onBindViewHolder casts each element to Region.
     */
    public ArrayList regions;


    public RegionAdapter(Activity activity, RegionPopup.RegionSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(activity).inflate(R.layout.pad_psdk_area_code, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) viewHolder;
        Region region = (Region) regions.get(position);
        // The province field fills the name column and the city field fills the code column, so a
        // city of 44 shows as +44.
        regionViewHolder.regionName.setText(region.province);
        regionViewHolder.areaCode.setText("+" + region.city);
        // A new listener on each bind captures this row's region, so a recycled view reports the
        // region it currently shows.
        regionViewHolder.itemView.setOnClickListener(new RegionClickListener(this, region));
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView regionName;
        public final TextView areaCode;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            regionName = itemView.findViewById(R.id.pad_register_region);
            areaCode = itemView.findViewById(R.id.pad_register_area_code);
        }
    }
}
